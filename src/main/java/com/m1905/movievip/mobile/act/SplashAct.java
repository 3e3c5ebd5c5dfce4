/*
 * Splash screen that shows a cached ad image before moving on to MainAct. It goes straight to
 * MainAct when the cached ad path is empty, fails AppUtil.isValidPath, or the file under
 * ConstValues.CACHE_DIR named by HashUtils.toFileName cannot be decoded. Otherwise it shows the
 * image full screen and schedules SplashTimerTask after delayMillis.
 */
package com.m1905.movievip.mobile.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.m1905.movievip.mobile.common.ConstValues;
import com.m1905.movievip.mobile.util.AppUtil;
import com.m1905.movievip.mobile.util.HashUtils;
import com.m1905.movievip.mobile.util.NetworkUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

/**
 * 闪屏
 */
public class SplashAct extends Activity {

	private final String tag = "SplashAct";

    ImageView splashView;
    /**
     * Time the ad stays on screen before the timer task runs: 2000 ms, which is 2 seconds.
     */
    private long delayMillis = 2000L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String imgurl = NetworkUtils2.getCachedAdPath(this);

        if (TextUtils.isEmpty(imgurl) || !AppUtil.isValidPath(imgurl))
            goToMain();
        else {
            Drawable d = BitmapDrawable.createFromPath(ConstValues.CACHE_DIR + HashUtils.toFileName(imgurl));
            if (d == null)
                goToMain();
            else {
                splashView = new ImageView(this);
                splashView.setBackgroundDrawable(d);
                setContentView(splashView);

                // 设置闪屏时间
                Timer timer = new Timer();
                // java.util.Timer runs the task on its own background thread, not on the UI
                // thread.
                timer.schedule(new SplashTimerTask(this), delayMillis);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; returning false here keeps the back press away from the
        // superclass handler while the splash is shown.
        if (4 == event.getKeyCode())
            return false;
        return super.onKeyDown(keyCode, event);
    }

    final void goToMain() {
        startActivity(new Intent(this, MainAct.class));
        // Finishing here keeps the splash out of the back stack, so backing out of MainAct does
        // not return to it.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

}
