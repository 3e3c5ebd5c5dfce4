package com.m1905.mobilefree.util;

import com.m1905.mobilefree.dao.BaseMovie;

import java.util.Comparator;

public class MovieIndexComparator implements Comparator {


	@Override
	public int compare(Object lhs, Object rhs) {
		BaseMovie file1 = (BaseMovie) lhs;
		BaseMovie file2 = (BaseMovie) rhs;
		int flag = 0;
		if (file1.getIndex() - file2.getIndex() < 0) {
			flag = -1;
		} else if (file1.getIndex() - file2.getIndex() > 0) {
			flag = 1;
		} else {
			flag = 0;
		}
		return flag;
	}
}
