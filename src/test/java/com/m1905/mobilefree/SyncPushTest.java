/*
 * Covers local history and favourites, their cloud sync, push messages and the app update, with
 * records written straight into MovieRecordDao before the screens are opened. Rows are tapped by
 * the title they show, and the effects are checked in the dao, in the intents Robolectric recorded
 * and in StubServer's areas. Sync runs through RecordService, which the program only starts:
 * runRecordService takes the last start intent, builds the service itself and waits for the action
 * broadcasts that mark each sync's end. Local records for the guest use the key "m1905", and the
 * logged-in account's use "10002". The update tests rewrite the server's "latest" version before
 * the app starts, which decides whether the update is optional or forced.
 */
package com.m1905.mobilefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.JsonObject;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.act.CommonAct;
import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.act.LoginAndRegisterAct;
import com.m1905.mobilefree.act.MainAct;
import com.m1905.mobilefree.act.StartAct;
import com.m1905.mobilefree.act.UpdateAppDialog;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.dao.PushUser;
import com.m1905.mobilefree.db.MovieRecordDao;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshListView;
import com.m1905.mobilefree.sync.RecordService;
import com.m1905.stubserver.SyncArea;
import com.m1905.stubserver.UpdateArea;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** History and favourites, their cloud sync, push messages and the app update. */
public class SyncPushTest extends ProgramTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads and writes the same local records that the screens show.
     */
    private final MovieRecordDao dao = new MovieRecordDao(app);

    private static BaseMovie film(String id, int type, String title, long watched, String added) {
        // The third constructor argument is the id with its first digit replaced by 2: "1003"
        // gives "2003", and that is the value the opened film intent must carry as "mdbid".
        BaseMovie movie = new BaseMovie(id, type, "2" + id.substring(1), title, "", "", watched);
        movie.setAddtime(added);
        movie.setScore("8.0");
        return movie;
    }

    private Activity open(String tag) {
        // CommonAct shows whichever screen its "tag" extra names, here "history" or "favourite".
        return AppRunner.open(new Intent(app, CommonAct.class).putExtra("tag", tag));
    }

    private static ListView rows(Activity screen, int list) {
        // The rows belong to the ListView inside the pull-to-refresh wrapper, not to the wrapper
        // itself.
        return ((PullToRefreshListView) screen.findViewById(list)).getRefreshableView();
    }

    /** Taps the row that shows this title. */
    private static void tap(ListView rows, String title) {
        // Only rows that are laid out are searched, so the title has to be on screen. The child
        // index is converted to an adapter position because the two differ once the list has
        // scrolled or has header views.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (AppRunner.texts(row).contains(title)) {
                int position = rows.getPositionForView(row);
                rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
                return;
            }
        }
        // The message lists every text in the list, which shows what was on screen instead.
        throw new AssertionError(title + " not in " + AppRunner.texts(rows));
    }

    /** Opens the film of a row, then deletes that row in edit mode after confirming. */
    private void openFilmThenDelete(Activity screen, int list, String title, String id) {
        ListView rows = rows(screen, list);
        // Idling first lets the list finish laying out its rows.
        AppRunner.idle(300);
        tap(rows, title);
        // Outside edit mode, the tap starts FilmDetailsAct with the row's film.
        Intent film = shadowOf(app).getNextStartedActivity();
        assertEquals(FilmDetailsAct.class.getName(), film.getComponent().getClassName());
        assertEquals(id, film.getStringExtra("id"));
        assertEquals(title, film.getStringExtra("title"));
        assertEquals("2" + id.substring(1), film.getStringExtra("mdbid"));

        // In edit mode, the same tap selects the row instead of opening it, so the delete button
        // acts on that row.
        screen.findViewById(R.id.ib_edit).performClick();
        tap(rows, title);
        screen.findViewById(R.id.btn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.dialog_positive).performClick();
        // Idling lets the deletion finish before the list is checked.
        AppRunner.idle(300);
        assertFalse(AppRunner.texts(rows).contains(title));
    }

    /** The history lists the films watched; a row opens its film and is deleted after confirming. */
    @Test
    public void historyOpensFilmAndDeletes() {
        dao.addPlaylog(film("1003", 2, "夏日便利店", 600, "1735000100"), "m1905", false);
        dao.addPlaylog(film("1005", 2, "纸飞机大冒险", 60, "1735000000"), "m1905", false);
        Activity history = open("history");
        // The dao lists the later addtime first: "1735000100" comes before "1735000000".
        assertEquals(Arrays.asList("夏日便利店", "纸飞机大冒险"), titles(dao.getPlaylog("m1905", null)));
        openFilmThenDelete(history, R.id.lv_play_history, "夏日便利店", "1003");
        // Deleting on the screen also removes the record from the dao.
        assertEquals(Arrays.asList("纸飞机大冒险"), titles(dao.getPlaylog("m1905", null)));
    }

    /** The favourites list likewise opens a film and deletes a row after confirming. */
    @Test
    public void favouritesOpenFilmAndDelete() {
        dao.addCollect(film("1002", 7, "星河信使", 0, "1735000100"), "m1905", false);
        dao.addCollect(film("1006", 7, "最后一班地铁", 0, "1735000000"), "m1905", false);
        Activity favourites = open("favourite");
        openFilmThenDelete(favourites, R.id.lv_mine_collect, "星河信使", "1002");
        assertEquals(Arrays.asList("最后一班地铁"), titles(dao.getCollect("m1905", null)));
    }

    private static List<String> titles(List<BaseMovie> movies) {
        List<String> titles = new ArrayList<>();
        for (BaseMovie m : movies) {
            titles.add(m.getTitle());
        }
        return titles;
    }

    private static List<String> ids(List<?> items) {
        List<String> ids = new ArrayList<>();
        for (Object o : items) {
            // Local records give their film id, and server records give "object_id". Sorting makes
            // the comparisons independent of the order either source returns.
            ids.add(o instanceof BaseMovie ? ((BaseMovie) o).getFilmid() : ((JsonObject) o).get("object_id").getAsString());
        }
        Collections.sort(ids);
        return ids;
    }

    private void logIn(Activity login) {
        ((EditText) login.findViewById(R.id.login_username)).setText("13800000002");
        ((EditText) login.findViewById(R.id.login_password)).setText("laozhou002");
        login.findViewById(R.id.login_submit).performClick();
        // Waiting for the login screen to finish, rather than just for the user, makes sure
        // control has gone back to the screen that opened it.
        assertTrue(AppRunner.idleUntil(login::isFinishing, 10000));
    }

    /** Runs the RecordService that the program started last, as the system would, until it broadcasts its end. */
    private void runRecordService(String... ends) {
        Intent start = null;
        // Every recorded service start is drained, so the intent kept is the last RecordService
        // start.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (RecordService.class.getName().equals(i.getComponent().getClassName())) {
                start = i;
            }
        }
        assertNotNull("RecordService started", start);
        // Earlier broadcasts are cleared, so only the end broadcasts of this run count.
        shadowOf(app).clearBroadcastIntents();
        // startCommand gets flags 0 and start id 1, as the system would pass for a first start.
        Robolectric.buildService(RecordService.class, start).create().startCommand(0, 1);
        assertTrue(AppRunner.idleUntil(() -> {
            List<String> sent = new ArrayList<>();
            for (Intent b : shadowOf(app).getBroadcastIntents()) {
                sent.add(b.getAction());
            }
            return sent.containsAll(Arrays.asList(ends));
        }, 10000));
    }

    /** Logging in from the history moves the guest's records to the account, syncs both lists and refreshes the shown one. */
    @Test
    public void loginSyncsRecordsAndRefreshesList() {
        dao.addPlaylog(film("1005", 2, "纸飞机大冒险", 300, "1736000000"), "m1905", false);
        dao.addCollect(film("1006", 7, "最后一班地铁", 0, "1736000000"), "m1905", false);
        Activity history = open("history");
        // The history screen's login button starts the login screen that follow picks up.
        history.findViewById(R.id.btn_msg_login).performClick();
        logIn(AppRunner.follow(LoginAndRegisterAct.class, 5000));
        runRecordService("com.m1905.mobilefree.sync.action.SYNC_HISTORY", "com.m1905.mobilefree.sync.action.SYNC_COLLECT");

        ListView rows = rows(history, R.id.lv_play_history);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(rows).contains("夏日便利店"), 5000));
        assertTrue(AppRunner.texts(rows).contains("纸飞机大冒险"));
        SyncArea sync = server.area(SyncArea.class);
        // The server now holds its own records (1003, and favourites 1002 and 1004) together with
        // the guest's 1005 and 1006.
        assertEquals(Arrays.asList("1003", "1005"), ids(sync.bucket("10002", "playlog")));
        assertEquals(Arrays.asList("1002", "1004", "1006"), ids(sync.bucket("10002", "collect")));
        assertEquals(Arrays.asList("1003", "1005"), ids(dao.getPlaylog("10002", null)));
        assertEquals(Arrays.asList("1002", "1004", "1006"), ids(dao.getCollect("10002", null)));
        // The watch time of 1003 is the value that the server's record carried.
        assertEquals(1520, dao.getWatchTime("10002", "1003"));
        // Empty pending-sync lists show the uploads went through.
        assertTrue(dao.getSyncPlaylog("10002", null, null).isEmpty());
        assertTrue(dao.getSyncCollect("10002", null, null).isEmpty());
        // The guest's history is emptied, which shows the records moved to the account rather than
        // being copied.
        assertTrue(dao.getPlaylog("m1905", null).isEmpty());
    }

    /** A pull to sync with the server down keeps the local records and their pending uploads, and ends the refresh. */
    @Test
    public void syncWithServerDownKeepsRecords() {
        logIn(AppRunner.open(new Intent(app, LoginAndRegisterAct.class)));
        // The final true marks the record as waiting for upload, which is why it appears under
        // "add" in the pending-sync list.
        dao.savePlaylog(film("1007", 2, "月光电台", 90, "1736000000"), "10002", true);
        server.stop();
        // Dropping the service starts from the login makes runRecordService take the one the pull
        // started.
        shadowOf(app).clearStartedServices();
        Activity history = open("history");
        PullToRefreshListView list = (PullToRefreshListView) history.findViewById(R.id.lv_play_history);
        pullDown(list);
        assertTrue(list.isRefreshing());
        runRecordService("com.m1905.mobilefree.sync.action.SYNC_HISTORY");
        // The refresh ends once the service broadcasts, even though the sync failed.
        assertFalse(list.isRefreshing());
        assertEquals(Arrays.asList("1007"), ids(dao.getPlaylog("10002", null)));
        assertEquals(Arrays.asList("1007"), ids(dao.getSyncPlaylog("10002", "add", null)));
        assertTrue(AppRunner.texts(list).contains("月光电台"));
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pullDown(View list) {
        // All events share one down time. The finger moves from y 10 to y 1000 at the list's
        // horizontal centre, far enough to count as a pull.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 1000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 1000, 0));
    }

    /** The start binds push (bind_flag, PushUser); a message shows a notification whose tap opens the screen of its cid. */
    @Test
    public void pushBindsAndNotificationOpensScreenByCid() throws Exception {
        AppRunner.startTo(StartAct.class, 5000);
        // A bind_flag of "ok" shows that push binding finished during the start.
        assertTrue(AppRunner.idleUntil(() -> "ok".equals(PreferenceManager.getDefaultSharedPreferences(app).getString("bind_flag", "")), 5000));
        // userId is private, so reflection reads it to check that it was filled in.
        Field userId = PushUser.class.getDeclaredField("userId");
        userId.setAccessible(true);
        assertFalse(((String) userId.get(AppContext.getInstance().getPushUser(app))).isEmpty());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With cid 1, the custom content names a film. Its numeric filmID 1002 is expected to come
        // back as the string extra "1002" on FilmDetailsAct.
        assertTrue(PushManager.deliverMessage(app, "{\"title\":\"新片上线\",\"description\":\"星河信使独家首映\",\"custom_content\":"
                + "{\"cid\":1,\"filmID\":1002,\"filmType\":7,\"mdbid\":2002,\"filmTitle\":\"星河信使\"}}", null));
        assertTrue(AppRunner.idleUntil(() -> shadowOf(manager).getAllNotifications().size() == 1, 5000));
        Notification film = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新片上线", shadowOf(film).getContentTitle().toString());
        // Clearing the recorded starts makes the next started activity the one the notification
        // opened.
        shadowOf(app).clearNextStartedActivities();
        film.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FilmDetailsAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("1002", opened.getStringExtra("id"));
        assertEquals("星河信使", opened.getStringExtra("title"));

        // With cid 9 and no film fields, tapping the notification opens StartAct. The loop picks
        // that notification by its title, because two notifications now exist.
        PushManager.deliverMessage(app, "{\"title\":\"活动\",\"description\":\"\",\"custom_content\":{\"cid\":9}}", null);
        assertTrue(AppRunner.idleUntil(() -> shadowOf(manager).getAllNotifications().size() == 2, 5000));
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("活动".equals(shadowOf(n).getContentTitle().toString())) {
                n.contentIntent.send();
            }
        }
        assertEquals(StartAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private JsonObject version(String name, String forbiddenBelow) {
        // The server's update data is changed in place, so publish receives this same object.
        JsonObject latest = server.data("update").getAsJsonObject().getAsJsonObject("latest");
        latest.addProperty("versioncode", 2);
        latest.addProperty("versionname", name);
        latest.addProperty("versionlab", name);
        latest.addProperty("forbidden_below", forbiddenBelow);
        return latest;
    }

    /**
     * Counts the update checks the app has made so far.
     */
    private long checks() {
        return server.received().stream().filter(r -> r.path.equals("/Index/checkupdate")).count();
    }

    /** A newer version is offered at the start (over https); "later" is not asked again for that version. */
    @Test
    public void updateOfferedAtStartUntilPutOff() {
        // Version 1.1, with forbidden_below at 1.0, is an optional update, so the "later" button
        // shows.
        server.area(UpdateArea.class).publish(version("1.1", "1.0"));
        UpdateAppDialog dialog = AppRunner.startTo(UpdateAppDialog.class, 20000);
        assertNotNull(dialog);
        assertEquals(1, checks());
        List<String> texts = AppRunner.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("更新提示", "后台更新")));
        dialog.findViewById(R.id.update_notice_button_lab).performClick();
        assertTrue(dialog.isFinishing());

        assertNotNull(AppRunner.startTo(MainAct.class, 20000));
        // A second start checks again, but within the 500 ms idle plus the 100 ms follow no dialog
        // comes back for the version that was put off.
        assertTrue(AppRunner.idleUntil(() -> checks() == 2, 10000));
        AppRunner.idle(500);
        assertNull(AppRunner.follow(UpdateAppDialog.class, 100));
    }

    /** A forced update downloads the APK, opens the installer and leaves the app (result -100). */
    @Test
    public void forcedUpdateDownloadsAndInstalls() {
        // With forbidden_below raised to 1.1, the update is forced: the "later" button is hidden
        // and downloading is the only way on.
        server.area(UpdateArea.class).publish(version("1.1", "1.1"));
        UpdateAppDialog dialog = AppRunner.startTo(UpdateAppDialog.class, 20000);
        assertNotNull(dialog);
        assertEquals(View.GONE, dialog.findViewById(R.id.update_notice_button_lab).getVisibility());
        dialog.findViewById(R.id.update_notice_button_download).performClick();
        assertTrue(AppRunner.idleUntil(dialog::isFinishing, 10000));
        // The result code -100 is what tells the caller to leave the app after the installer
        // opens.
        assertEquals(-100, shadowOf(dialog).getResultCode());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("1905V2.apk"));
    }
}
