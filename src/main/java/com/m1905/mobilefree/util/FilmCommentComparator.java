package com.m1905.mobilefree.util;

import com.m1905.mobilefree.dao.FilmComment;

import java.util.Comparator;

/** Comments in the order the server numbered them. */
public class FilmCommentComparator implements Comparator<FilmComment> {

	@Override
	public int compare(FilmComment lhs, FilmComment rhs) {
		return lhs.getIndex() < rhs.getIndex() ? -1 : (lhs.getIndex() == rhs.getIndex() ? 0 : 1);
	}
}
