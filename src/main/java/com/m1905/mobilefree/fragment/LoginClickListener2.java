/*
 * Opens the login and register screen from the play-history prompt with request code 208. The
 * fragment's onActivityResult only passes the result on to its superclass.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.view.View;

import com.m1905.mobilefree.act.LoginAndRegisterAct;

class LoginClickListener2 implements View.OnClickListener {
  final PlayHistoryFragment owner;
  
  LoginClickListener2(PlayHistoryFragment playHistoryFragment) {
    this.owner = playHistoryFragment;
  }
  
  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.owner.getActivity(), LoginAndRegisterAct.class);
    this.owner.startActivityForResult(intent, 208);
  }
}
