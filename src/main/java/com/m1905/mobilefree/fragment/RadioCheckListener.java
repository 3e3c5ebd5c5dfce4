/*
 * Keeps a single radio button checked across VipProductAdapter rows. When a button becomes
 * checked, it unchecks the one recorded in checkedPosition and records the new one in both the
 * adapter and the owning fragment.
 */
package com.m1905.mobilefree.fragment;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
	final VipProductAdapter adapter;

	RadioCheckListener(VipProductAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the old button below calls this listener again with false, which does nothing
		// here.
		if (isChecked) {
			if (adapter.checkedPosition != -1) {
				// Button ids are set to row positions in getView, so the previously checked row is
				// found by its position through the activity's view tree.
				RadioButton lastChecked = (RadioButton) adapter.owner
						.getActivity().findViewById(adapter.checkedPosition);
				if (lastChecked != null) {
					lastChecked.setChecked(!isChecked);
				}
			}
			adapter.checkedPosition = buttonView.getId();
			// The fragment's selectedIndex and the adapter's checkedPosition always end with the
			// same position. For example, tapping row 2 after row 0 unchecks id 0 and stores 2 in
			// both.
			adapter.owner.selectedIndex = adapter.checkedPosition;
		}
	}
}
