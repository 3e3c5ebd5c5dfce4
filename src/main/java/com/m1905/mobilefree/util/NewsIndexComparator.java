package com.m1905.mobilefree.util;

import com.m1905.mobilefree.dao.News;

import java.util.Comparator;

public class NewsIndexComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {

		News file1 = (News) lhs;
		News file2 = (News) rhs;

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
