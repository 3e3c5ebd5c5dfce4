/*
 * Opens a recommended app's URL with a view intent when its row button is tapped, reading the app
 * from the button tag that RecomAppAdapter set.
 */
package com.m1905.mobilefree.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.m1905.mobilefree.dao.RecomApp;
import com.m1905.mobilefree.util.StringUtils;

/**
 * onClick
 */
class RecomAppClickListener implements View.OnClickListener {
    final RecomAppAdapter adapter;

    RecomAppClickListener(RecomAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        RecomApp app = (RecomApp) v.getTag();
        // An empty URL makes the tap do nothing; otherwise the handler the system picks for the
        // URI is started.
        if (StringUtils.isEmpty(app.getUrl()) == false) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(app.getUrl()));
            adapter.context.startActivity(intent);
        }
    }
}
