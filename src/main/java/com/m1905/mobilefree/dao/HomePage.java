/*
 * Carries a list of EBaseMovie entries together with the inherited Entity reply fields.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

public class HomePage extends Entity {
	private static final long serialVersionUID = 1L;
	List<EBaseMovie> lstEBaseMovies;

	public List<EBaseMovie> getLstEBaseMovies() {
		// A new empty list is returned without being stored, so anything added to it is lost; use
		// the setter to attach items.
		return null == lstEBaseMovies ? new ArrayList<EBaseMovie>()
				: lstEBaseMovies;
	}

	public void setLstEBaseMovies(List<EBaseMovie> lstEBaseMovies) {
		this.lstEBaseMovies = lstEBaseMovies;
	}

}
