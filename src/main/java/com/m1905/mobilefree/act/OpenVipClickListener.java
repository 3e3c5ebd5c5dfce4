/*
 * Starts the VIP activity from the dialog activity for a result, using request code 210.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.view.View;

class OpenVipClickListener implements View.OnClickListener {
	
	final OpenVipDialog dialog;
	
	OpenVipClickListener(OpenVipDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog, VipAct.class);
		dialog.startActivityForResult(intent, 210);
	}

}
