/*
 * Orders News objects by ascending getIndex and returns -1, 0 or 1; any other type throws
 * ClassCastException.
 */
package com.m1905.mobilefree.util;

import com.m1905.mobilefree.dao.News;

import java.util.Comparator;

public class NewsIndexComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {

		News a = (News) lhs;
		News b = (News) rhs;

		int flag = 0;
		if (a.getIndex() - b.getIndex() < 0) {
			flag = -1;
		} else if (a.getIndex() - b.getIndex() > 0) {
			flag = 1;
		} else {
			flag = 0;
		}

		return flag;
	}
}
