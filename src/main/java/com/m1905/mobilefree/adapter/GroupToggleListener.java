/*
 * Click handler for a group's arrow that flips the group's expansion through the adapter's
 * listView.
 */
package com.m1905.mobilefree.adapter;

import android.view.View;

class GroupToggleListener implements View.OnClickListener {
    private final int groupPosition;
    final ConsumeExpandableAdapter owner;
	/**
	 * Captured when the row is bound, so a click acts on the state drawn then rather than reading
	 * it from the list.
	 */
	private final boolean expanded;

    GroupToggleListener(ConsumeExpandableAdapter owner, boolean expanded,
            int groupPosition) {
        this.owner = owner;
        this.expanded = expanded;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        
        if(!expanded) {
            owner.listView.expandGroup(groupPosition);
        } else {
            owner.listView.collapseGroup(groupPosition);
        }
    }
}
