package com.m1905.mobilefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.m1905.mobilefree.act.MainAct;
import com.m1905.mobilefree.act.SplashAdAct;
import com.m1905.stubserver.AdArea;
import com.m1905.stubserver.Request;
import com.m1905.stubserver.StartArea;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.m1905.mobilefree.act.FilmDetailsAct;

import java.util.List;

import org.junit.Test;

/** Device registration, the start ad and the home page, from the launcher against the server replacement. */
public class HomeTest extends ProgramTest {
    /** The start registers the device under the id of the common parameters. */
    @Test
    public void startRegistersDevice() {
        assertNotNull(AppRunner.startTo(MainAct.class, 20000));
        assertTrue(AppRunner.idleUntil(() -> !server.area(StartArea.class).devices().isEmpty(), 5000));
        StartArea.Device device = server.area(StartArea.class).devices().values().iterator().next();
        assertEquals(1, device.starts);
    }

    /** The start ad of slot 2209061 is fetched, shown on SplashAdAct, and its show is tracked. */
    @Test
    public void startAdShowsBeforeMain() {
        assertNotNull(AppRunner.startTo(SplashAdAct.class, 20000));
        assertNotNull(AppRunner.follow(MainAct.class, 20000));
        List<Request> hits = server.area(AdArea.class).hits();
        boolean shown = false;
        for (Request hit : hits) {
            shown |= "216".equals(hit.query.get("et"));
        }
        assertTrue("show tracked: " + hits, shown);
    }

    /** A tap on the start ad is tracked, also when no touch position came first. */
    @Test
    public void startAdClickTracked() {
        SplashAdAct ad = AppRunner.startTo(SplashAdAct.class, 20000);
        ad.findViewById(R.id.view_ad_fs_image).performClick();
        assertTrue(AppRunner.idleUntil(() -> {
            for (Request hit : server.area(AdArea.class).hits()) {
                if ("214".equals(hit.query.get("et"))) return true;
            }
            return false;
        }, 10000));
    }

    /** The home page shows the data's groups as tabs of film grids; a film opens its page; a start with the server down shows the cached home. */
    @Test
    public void homeShowsGroupsOpensFilmAndIsCached() {
        MainAct main = AppRunner.startTo(MainAct.class, 20000);
        View content = main.findViewById(R.id.main_content);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(content).contains("VIP独享"), 10000));
        List<String> texts = AppRunner.texts(content);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("热播推荐", "VIP独享", "免费看片", "星河信使")));

        GridView grid = findGrid(content);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent film = shadowOf(main).getNextStartedActivity();
        assertEquals(FilmDetailsAct.class.getName(), film.getComponent().getClassName());
        assertEquals("星河信使", film.getStringExtra("title"));

        server.stop();
        MainAct again = AppRunner.startTo(MainAct.class, 20000);
        View cached = again.findViewById(R.id.main_content);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(cached).contains("星河信使"), 10000));
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView && view.isShown()) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView grid = findGrid(group.getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }
}
