package com.m1905.mobilefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.m1905.mobilefree.act.MainAct;
import com.m1905.mobilefree.act.SplashAdAct;
import com.m1905.stubserver.AdArea;
import com.m1905.stubserver.Request;
import com.m1905.stubserver.StartArea;

import java.util.List;

import org.junit.Test;

/** Issue 3: device registration, the start ad and the home page, from the launcher against the server replacement. */
public class HomeTest extends ProgramTest {
    /** J2: the start registers the device under the id of the common parameters. */
    @Test
    public void startRegistersDevice() {
        assertNotNull(AppRunner.startTo(MainAct.class, 20000));
        assertTrue(AppRunner.idleUntil(() -> !server.area(StartArea.class).devices().isEmpty(), 5000));
        StartArea.Device device = server.area(StartArea.class).devices().values().iterator().next();
        assertEquals(1, device.starts);
    }

    /** J1: the start ad of slot 2209061 is fetched, shown on SplashAdAct, and its show is tracked. */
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
}
