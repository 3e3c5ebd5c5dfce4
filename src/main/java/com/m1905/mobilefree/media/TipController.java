/*
 * Holds tip settings (title, style and an enabled flag) and forwards tip text to a TipCallback.
 * Calls made before a listener is set do not reach any receiver. Empty or null text becomes a
 * clear instead of a show.
 */
package com.m1905.mobilefree.media;

import android.text.TextUtils;

import com.m1905.mobilefree.util.Logger;

public class TipController {

    public String title = "cx测试播放器";

    public int style = 1;

    public boolean enabled = false;

    private TipCallback listener;

    public TipController setStyle(int style) {
        // Changing the style resets the listener's display, while setTitle notifies no one.
        this.style = style;

        if (listener != null) {
            listener.onReset();
        }


        return this;
    }

    public TipController setTitle(String title) {
        this.title = title;
        return this;
    }

    public void hide() {
        if (listener != null) {
            listener.onHide();
        }
    }

    public void setListener(TipCallback listener) {
        this.listener = listener;
    }

    public void show(CharSequence text) {
        if (listener != null) {
            if (!TextUtils.isEmpty(text)) {
                listener.onShow(text);
            } else {
                listener.onClear();
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void showHint(CharSequence sequence) {
        // Unlike show, a missing listener is logged here rather than skipped silently.
        if (listener == null)
            Logger.logError(listener);
        else if (!TextUtils.isEmpty(sequence)) {
            listener.onHint(sequence);
        } else {
            listener.onClearHint();
        }
    }
}
