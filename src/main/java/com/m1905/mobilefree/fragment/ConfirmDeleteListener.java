/*
 * Positive button of the delete dialog: it removes every selected movie from the local collection
 * store, then reloads the page.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.dao.BaseMovie;

class ConfirmDeleteListener implements View.OnClickListener {

    final MyCollectFragment fragment;

    ConfirmDeleteListener(MyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmDialog.dismiss();
        // Same user rule as loadCollection: the logged-in user's id, otherwise the literal
        // "m1905", so records are removed from the same set that was listed.
        String userId = AppContext.getInstance().getUser() != null ? AppContext.getInstance().getUser().getUserId
                () : "m1905";
        for (BaseMovie movie : fragment.adapter.getSelected()) {
            // The third argument is true only when a logged-in user's id is in use.
            fragment.collectDao.removeCollectRecord(userId, movie.getFilmid(), !"m1905".equals(userId));
        }

        // The selection is cleared before reloading so it holds no movies that were just deleted.
        fragment.adapter.clearSelected();
        fragment.loadCollection();
    }
}
