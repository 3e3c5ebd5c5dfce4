/*
 * Starts the app from the launcher and follows it on to MainAct. The test then reads the left menu
 * through its LeftMenuAdapter, collecting each row's child code in adapter order.
 */
package com.m1905.mobilefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import com.m1905.mobilefree.act.MainAct;
import com.m1905.mobilefree.adapter.LeftMenuAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StartTest extends ProgramTest {
    /** The launcher opens StartAct, which leads to MainAct, whose left menu lists the rows of menuInfo.txt. */
    @Test
    public void launcherReachesMainWithMenuRows() {
        MainAct main = AppRunner.startTo(MainAct.class, 20000);
        assertNotNull("MainAct shows", main);
        ListView list = (ListView) main.findViewById(R.id.left_menu_list);
        LeftMenuAdapter adapter = (LeftMenuAdapter) list.getAdapter();
        List<String> codes = new ArrayList<>();
        // Going through the adapter, rather than the laid-out rows, reads every row, including any
        // that are off screen.
        for (int i = 0; i < adapter.getCount(); i++) {
            codes.add(adapter.getItemAt(i).getMenuChildCode());
        }
        assertEquals(Arrays.asList("topics", "all", "live6", "latestnews", "morenews", "liveshow", "mine"), codes);
        // The first row is expected to be the one selected at start.
        assertEquals("topics", adapter.getSelectedCode());
    }
}
