// Stands in for Qihoo 360 game-ad SDK's QihooAdAgent: it has no ads, so every load ends closed at once.
package com.qihoo.gamead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamead.adinsert.AdInsertLinstener;

public class QihooAdAgent {
    private static AdInsertLinstener listener;

    public static void init(Context context) {
    }

    public static void setActionBarColors(int background, int divider) {
    }

    public static void setDetailButtonColors(int normal, int pressed) {
    }

    public static void setAdLinster(AdInsertLinstener l) {
        listener = l;
    }

    public static void loadAd(Context context) {
        final AdInsertLinstener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.closeAd();
                }
            });
        }
    }
}
