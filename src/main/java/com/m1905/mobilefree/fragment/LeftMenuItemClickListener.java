/*
 * Forwards a tap on a left menu row to the host: the position is looked up in the fragment's
 * adapter, and that entry's menu child code is sent as the message through the fragment's
 * tabListener.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.dao.LeftMenuChild;

class LeftMenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        final LeftMenuFragment fragment;

        LeftMenuItemClickListener(LeftMenuFragment fragment) {
            super();
            this.fragment = fragment;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LeftMenuChild child = fragment.menuAdapter.getItemAt(position);
            fragment.tabListener.notifyMessage(child.getMenuChildCode());
        }
    }
