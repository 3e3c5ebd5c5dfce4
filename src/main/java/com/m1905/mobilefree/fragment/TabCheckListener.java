/*
 * Maps the two tab radio buttons to pager pages 0 and 1 with a smooth scroll. onPageSelected
 * checks the matching button back, which keeps the tabs and the pager in step.
 */
package com.m1905.mobilefree.fragment;

import android.widget.RadioGroup;

import com.m1905.mobilefree.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final CacheTabFragment owner;

	TabCheckListener(CacheTabFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_caching_tab) {
			owner.viewPager.setCurrentItem(0, true);
		} else if (checkedId == R.id.rb_cached_tab) {
			owner.viewPager.setCurrentItem(1, true);
		}
	}
}
