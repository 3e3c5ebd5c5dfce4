/*
 * Handles the banner ad's bar actions for MediaAdController: back, landscape, opening links, and a
 * title tap that leads to login or the VIP purchase. Each method casts owner.context, so the
 * controller must be built with an activity of that type.
 */
package com.m1905.mobilefree.media;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;

import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.act.LoginAndRegisterAct;
import com.m1905.mobilefree.act.SimpleWebAct;
import com.m1905.mobilefree.ad.BarControlListener;
import com.m1905.mobilefree.base.VideoActivity;

class BarControlHandler implements BarControlListener {
    final MediaAdController owner;

    BarControlHandler(MediaAdController owner) {
        this.owner = owner;
    }

    @Override
    public void exitFullScreen() {
        ((ActionBarActivity) owner.context).onBackPressed();
    }

    @Override
    public void openUrl(String url) {
        // Null or empty URLs are ignored; any other URL opens in SimpleWebAct under the "url"
        // extra.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(owner.context, SimpleWebAct.class);
            intent.putExtra("url", url);
            owner.context.startActivity(intent);
        }
    }

    /**
     * Has the same effect as exitFullScreen, since both go through onBackPressed.
     */
    @Override
    public void close() {
        ((ActionBarActivity) owner.context).onBackPressed();
    }

    @Override
    public void enterFullScreen() {
        ((ActionBarActivity) owner.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onTitleClick() {
        // With no user, the login screen opens with code 209, which
        // MediaAdController.onActivityResult handles. A VIP user's banner stops, and any other
        // user gets the VIP dialog.
        if (AppContext.getInstance().getUser() == null) {
            Intent intent = new Intent(owner.context, LoginAndRegisterAct.class);
            ((VideoActivity) owner.context).startActivityForResult(intent, 209);
        } else if (owner.isVip()) {
            owner.bannerAd.stop();
        } else {
            owner.openVip();
        }
    }
}
