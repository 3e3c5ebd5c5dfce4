/*
 * Runs commands that the film details screen posts as messages. Code 105 switches to a related
 * film, 109 opens the comment options or the login screen, 108 starts playback and 3 removes the
 * purchase hint. Any other code is ignored.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.m1905.mobilefree.dao.EReleated;
import com.m1905.mobilefree.util.FileCipher;

class FilmDetailsHandler extends Handler {

    final FilmDetailsAct activity;

    FilmDetailsHandler(FilmDetailsAct filmDetailsAct) {
        super();
        this.activity = filmDetailsAct;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 105:
                // 切换到所选的相关影片
                this.activity.saveCurrentProgress();
                // The FileCipher step runs only when a download path is set; an empty or null path
                // skips it.
                if (!TextUtils.isEmpty(this.activity.downloadPath))
                    FileCipher.getInstance(this.activity).ensureDecrypted(this.activity.downloadPath);
                // For code 105, msg.obj must be an EReleated.Releated, or the cast throws
                // ClassCastException.
                EReleated.Releated releated = (EReleated.Releated) msg.obj;
                this.activity.filmId = releated.getId();
                this.activity.filmType = releated.getType();
                this.activity.movieId = releated.getMdbid();
                this.activity.filmTitle = releated.getTitle();
                this.activity.imgUrl = releated.getImg();
                // reloadFilm() runs last, after all five fields hold the new film's values.
                this.activity.reloadFilm();
                break;
            case 109:
                // A signed-in user gets the options at once. Otherwise the login screen opens with
                // extras that mark a comment from this film, and its result comes back under
                // request code 211.
                if (AppContext.getInstance().getUser() != null) {
                    this.activity.showOptions();
                } else {
                    Intent intent = new Intent(this.activity,
                            LoginAndRegisterAct.class);
                    intent.putExtra("isFromFilm", true);
                    intent.putExtra("isComment", true);
                    intent.putExtra("id", this.activity.filmId);
                    this.activity.startActivityForResult(intent,
                            211);
                }
                break;
            case 108:
                this.activity.playVideo();
                break;
            case 3:
                // Code 3 takes the purchase hint away.
                this.activity.videoOverlay.setEnabled(false);
                this.activity.videoOverlay.showHint(null);
                break;
        }
    }
}
