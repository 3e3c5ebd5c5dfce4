/*
 * Positive-button handler for the play-history delete dialog: it closes the dialog, removes each
 * selected movie from the current user's play log, then clears the selection and reloads the list.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.dao.BaseMovie;

class ConfirmDeleteClickListener
    implements View.OnClickListener
{

    ConfirmDeleteClickListener(PlayHistoryFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        owner.confirmDialog.dismiss();
        String userId = "m1905";
        if(AppContext.getInstance().getUser() != null)
            userId = AppContext.getInstance().getUser().getUserId();
        for(BaseMovie movie : owner.adapter.getSelected())
            owner.historyDao.removePlaylog(userId, movie.getFilmid(), !"m1905".equals(userId));
        owner.adapter.clearSelected();
        owner.loadHistory();
    }

    final PlayHistoryFragment owner;
}
