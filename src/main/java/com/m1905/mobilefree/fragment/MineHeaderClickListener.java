/*
 * Handles a tap on a MineFragment header view by calling clear on the fragment's tabListener,
 * which onAttach must already have set.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

class MineHeaderClickListener implements android.view.View.OnClickListener {
        final MineFragment fragment;

        MineHeaderClickListener(MineFragment fragment) {
            super();
            this.fragment = fragment;
        }

        public void onClick(View view) {
            fragment.tabListener.clear();
        }
    }
