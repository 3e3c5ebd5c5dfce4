package com.m1905.mobilefree;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.act.MainAct;
import com.m1905.stubserver.Request;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Issue 4: the film page, its player and its ads, against the server replacement. */
public class FilmPageTest extends ProgramTest {
    @Before
    public void wifiAndMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void explore() {
        MainAct main = AppRunner.startTo(MainAct.class, 20000);
        View content = main.findViewById(R.id.main_content);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(content).contains("纸飞机大冒险"), 10000));
        GridView grid = findGrid(content);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        FilmDetailsAct film = AppRunner.follow(FilmDetailsAct.class, 5000);
        assertNotNull(film);
        AppRunner.idle(5000);
        System.out.println("TEXTS " + AppRunner.texts(film.getWindow().getDecorView()));
        for (Request r : server.received()) System.out.println("REQ " + r.method + " " + r.host + r.path + " " + r.query);
        System.out.println("PLAYING " + film.videoView.isPlaying() + " " + film.videoView.getCurrentPosition());
    }

    static GridView findGrid(View view) {
        if (view instanceof GridView && view.isShown()) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) view).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }
}
