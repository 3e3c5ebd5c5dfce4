/*
 * Opens the login and register screen from the collect page's login hint button.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.view.View;

import com.m1905.mobilefree.act.LoginAndRegisterAct;

class LoginClickListener implements View.OnClickListener {

    final MyCollectFragment fragment;

    LoginClickListener(MyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LoginAndRegisterAct.class);
        // The result arrives with request code 207, but onActivityResult only calls super; the
        // hint is refreshed when onResume reruns loadCollection.
        fragment.startActivityForResult(intent, 207);
    }
}
