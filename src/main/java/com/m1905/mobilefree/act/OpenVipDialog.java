package com.m1905.mobilefree.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.m1905.mobilefree.R;

/** Offers membership from the player's ad bar; what VipAct returns is handed back to the player. */
public class OpenVipDialog extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_open_vip);
		findViewById(R.id.btn_open_vip).setOnClickListener(new OpenVipClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 210) {
			setResult(resultCode, data);
			finish();
		}
	}
}
