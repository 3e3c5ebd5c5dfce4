/*
 * Starts the app up to MainAct and checks that the records MobclickAgent collected during the
 * start include the StartAct visit and the fsevent_id event.
 */
package com.m1905.mobilefree;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.m1905.mobilefree.act.MainAct;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The screens' visits and events reach the analytics stand-in. */
public class AnalyticsTest extends ProgramTest {
    @Test
    public void startScreenVisitAndAdEventArrive() {
        // Only records added after this index are checked, so records from earlier tests do not
        // count.
        int before = MobclickAgent.getRecords().size();
        assertNotNull(AppRunner.startTo(MainAct.class, 20000));
        List<String> received = new ArrayList<>();
        for (MobclickAgent.Record record : MobclickAgent.getRecords().subList(before, MobclickAgent.getRecords().size())) {
            received.add(record.toString());
        }
        // The whole list goes into the failure message, so a miss shows what did arrive.
        assertTrue(received.toString(), received.contains("pageStart:StartAct"));
        assertTrue(received.toString(), received.contains("pageEnd:StartAct"));
        assertTrue(received.toString(), received.contains("event:fsevent_id"));
    }
}
