/*
 * Opens CommonAct with tag "setting" for a result under request code 1, started through the
 * fragment so that MineFragment.onActivityResult receives the result and can refresh the menu or
 * exit the app.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.view.View;

class MineSettingClickListener implements android.view.View.OnClickListener {
        final MineFragment fragment;

        MineSettingClickListener(MineFragment fragment) {
            super();
            this.fragment = fragment;
        }

        public void onClick(View view) {
            fragment.startActivityForResult((new Intent(fragment.getActivity(), com.m1905.mobilefree.act.CommonAct.class)).putExtra("tag", "setting"), 1);
        }
    }
