/*
 * Handles a dialog button on the film details screen: built with true it calls handleBuy(), and
 * built with false it closes the screen. The choice is fixed when the listener is built, so each
 * behaviour needs its own instance.
 */
package com.m1905.mobilefree.act;

import android.content.DialogInterface;

class FilmExitDialogClickListener implements DialogInterface.OnClickListener {

    final FilmDetailsAct activity;

    private final boolean reloadOnClick;

    FilmExitDialogClickListener(FilmDetailsAct filmDetailsAct, boolean reloadOnClick) {
        this.activity = filmDetailsAct;
        this.reloadOnClick = reloadOnClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.reloadOnClick)
            this.activity.handleBuy();
        else
            this.activity.finish();
    }
}
