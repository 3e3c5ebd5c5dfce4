/*
 * Comparing the time text lexically puts fixed-width times in clock order, so "09:30" comes before
 * "10:00".
 */
package com.m1905.mobilefree.util;

import com.m1905.mobilefree.dao.Epg;

import java.util.Comparator;

/** Programmes by start time ("HH:mm"). */
public class EpgComparator implements Comparator<Epg> {

	@Override
	public int compare(Epg lhs, Epg rhs) {
		return lhs.getTime().compareTo(rhs.getTime());
	}
}
