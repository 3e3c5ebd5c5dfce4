/*
 * Validates the text typed into a dialog and, when it passes, asks the account screen to update
 * the user's nickname with it, then closes the dialog. When the text fails, it shows an error
 * label and leaves the dialog open. Each instance is built for one dialog, holding that dialog's
 * activity, input box and error view.
 */
package com.m1905.mobilefree.act;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.util.InputValidator;

class AccountPasswordClickListener implements View.OnClickListener {

    final AccountManagementAct activity;

    private final EditText nicknameInput;
    private final Dialog dialog;
    private final TextView errorView;

    AccountPasswordClickListener(AccountManagementAct accountManagementAct, EditText nicknameInput, Dialog dialog, TextView errorView) {
        this.activity = accountManagementAct;
        this.nicknameInput =nicknameInput;
        this.dialog =dialog;
        this.errorView =errorView;
    }

    @Override
    public void onClick(View v) {
        // Surrounding spaces are trimmed before any check, so "  abcdef  " is judged as "abcdef".
        String nickname = this.nicknameInput.getText().toString()
                .trim();
        if (!TextUtils.isEmpty(nickname)
                && InputValidator
                .isValidPassword(nickname)
                && nickname.getBytes().length <= 15
                && nickname.getBytes().length >= 6) {
            User user = AppContext.getInstance().getUser();
            // With no signed-in user nothing is sent, but the dialog still closes.
            if (user != null) {
                activity.updateNick(
                        user.getUserId(),
                        nickname);
            }
            this.dialog
                    .dismiss();
        } else {
            // This listener only ever shows the label and never hides it again.
            if (this.errorView
                    .getVisibility() == View.GONE)
                this.errorView
                        .setVisibility(View.VISIBLE);
        }
    }
}
