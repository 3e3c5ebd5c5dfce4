/*
 * Shared by the edit icon and the cancel text, it toggles select mode on the collect list.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

class EditModeClickListener implements View.OnClickListener {

    final MyCollectFragment fragment;

    EditModeClickListener(MyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Already selecting means the cancel text was tapped: updateSelectionUi leaves select
        // mode, hides the bottom bar and recomputes the login hint.
        if (fragment.adapter.isSelectMode()) {
            fragment.updateSelectionUi();
        } else {
            fragment.adapter.setSelectMode(true);
            fragment.updateBottomBarPadding();
            fragment.updateLoginHint();
        }
        // Swaps which of the edit icon and the cancel text is visible to match the new mode.
        fragment.updateEditButtons();
    }
}
