/*
 * Tests caching a free film for offline play. Before each test the stub data is copied into a temp
 * directory along with a 2 MB random film, a fresh stub server serves that copy, and a throttled
 * loopback relay is set as the proxy, so a download takes seconds and can be stopped halfway. The
 * same setup mounts storage with free space, deletes the target file and sets Wi-Fi as the
 * network. Tests start caching from the film page or through UrlFetcher, then check notifications,
 * the cache screen, the player and connectivity broadcasts against the download manager's state,
 * the requests the server saw and the bytes on disk. closeLink closes the relay and deletes the
 * temporary data.
 */
package com.m1905.mobilefree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.m1905.lib.http.DownloadState;
import com.m1905.mobilefree.act.DownloadAct;
import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.act.LocalPlayerAct;
import com.m1905.mobilefree.config.AppConfig;
import com.m1905.mobilefree.download.DownloadInfo;
import com.m1905.mobilefree.download.DownloadManager2;
import com.m1905.mobilefree.download.DownloadService;
import com.m1905.mobilefree.download.LocalVideoInfo;
import com.m1905.mobilefree.parser.UrlFetcher;
import com.m1905.mobilefree.util.PrefsUtils;
import com.m1905.stubserver.Request;
import com.m1905.stubserver.StubServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * Caching free films, the cache screens and local playback, against the server replacement
 * reached over a slow link (about 1 MB/s), with a 2 MB film so that a download lasts a few seconds.
 */
public class OfflineCacheTest extends ProgramTest {
    /**
     * The title is also the cached file's name under the download directory.
     */
    private static final String TITLE = "夏日便利店";
    /**
     * Server path of film 1003's file. It is written into the data copy and matched in the request
     * log.
     */
    private static final String FILM = "/files/film/1003_hd.mp4";

    private final Application app = RuntimeEnvironment.getApplication();
    private Path data;
    /**
     * Random content kept so the cached file can be compared byte for byte.
     */
    private byte[] film;
    private ServerSocket link;
    private File file;

    @Before
    public void slowServerAndEmptyCache() throws Exception {
        // Copies the stub data tree so tests can rewrite files such as the film page JSON without
        // changing the shared stubs.
        data = Files.createTempDirectory("offline-cache");
        Path stubs = new File("stubs/data").toPath();
        try (Stream<Path> all = Files.walk(stubs)) {
            for (Path p : (Iterable<Path>) all::iterator) {
                Path to = data.resolve(stubs.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        // 2 << 20 is 2,097,152 bytes. At 8192 bytes per pause of about 8 ms this takes roughly two
        // seconds to arrive.
        film = new byte[2 << 20];
        new Random(9).nextBytes(film);
        Files.write(data.resolve(FILM.substring(1)), film);
        // Replaces the inherited server with one serving the copied data, then sends the app's
        // HTTP through the slow relay by its port.
        server.stop();
        server = new StubServer(data.toFile()).start();
        link = slowLink(server.port());
        StubServer.setProxy(link.getLocalPort());

        // Reports mounted external storage with free blocks registered under its directory, so
        // storage and space queries succeed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        file = new File(AppConfig.downloadDir + TITLE);
        // Removes any leftover file so that length checks start from zero.
        file.delete();
        network(ConnectivityManager.TYPE_WIFI);
        // Every media source reports a 60000 ms duration, so the player can prepare its source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void closeLink() throws IOException {
        // Closing the relay socket makes accept fail, which ends the accept loop. Reverse path
        // order puts children before their parents, so each directory is already empty when it is
        // deleted.
        link.close();
        try (Stream<Path> all = Files.walk(data)) {
            all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    /** A free film is cached from its page at the chosen definition; its notification leads to the cache screen, where it completes scrambled and shows as finished. */
    @Test
    public void freeFilmCachedFromItsPage() {
        // Play quality 1 is the definition the finished download is expected to record.
        PrefsUtils.setPlayQuality(app, 1);
        FilmDetailsAct page = (FilmDetailsAct) AppRunner.open(filmIntent("1003", 2, "20153", TITLE));
        View cache = page.findViewById(R.id.action_download);
        // The cache button becomes clickable only after the page's download lookup answers, so
        // this wait covers that request over the slow link.
        assertTrue("the lookup allows caching", AppRunner.idleUntil(cache::isClickable, 30000));
        cache.performClick();
        assertTrue(AppRunner.idleUntil(() -> "已成功加入缓存列表".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The newest /Vod/download request must be for film 1003 with type 2, as given in the page
        // intent.
        Request lookup = requests("/Vod/download").get(requests("/Vod/download").size() - 1);
        assertEquals("1003", lookup.param("id"));
        assertEquals("2", lookup.param("type"));

        // Notification 100 is the in-progress one. Its saved content intent is opened as a tap
        // would open it, which lands on the caching list.
        assertTrue(AppRunner.idleUntil(() -> notification(100) != null, 5000));
        assertEquals(TITLE + "正在缓存中...", String.valueOf(notification(100).tickerText));
        Activity screen = AppRunner.open(shadowOf(notification(100).contentIntent).getSavedIntent());
        ListView caching = (ListView) screen.findViewById(R.id.lvManageList);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(caching).contains(TITLE), 5000));
        // The file must still be shorter than the film here, proving the screen shows a running
        // download.
        assertTrue("still loading when shown", file.length() < film.length);

        // Notification 101 marks completion and opens the finished list. The 60 s bound allows for
        // the slow link.
        assertTrue("completed", AppRunner.idleUntil(() -> notification(101) != null, 60000));
        Activity done = AppRunner.open(shadowOf(notification(101).contentIntent).getSavedIntent());
        ListView cached = (ListView) done.findViewById(R.id.list);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(cached).contains(TITLE), 5000));
        assertScrambled(film, file);
        DownloadInfo info = manager().findByFilmId("1003");
        assertEquals(DownloadState.SUCCESS, info.getState());
        assertEquals(1, info.getDefinition());
    }

    /** On the cache screen a download pauses, goes on with a Range from where it stopped, and once finished is deleted in edit mode after confirmation. */
    @Test
    public void cacheScreenPausesResumesAndDeletes() throws Exception {
        // The screen is opened before caching starts, so its list is seen picking up the new
        // download.
        DownloadAct screen = cacheScreen();
        ListView caching = (ListView) screen.findViewById(R.id.lvManageList);
        cache();
        // Waits for one row, LOADING state and some bytes on disk, so the pause below leaves a
        // partial file.
        assertTrue(AppRunner.idleUntil(() -> caching.getChildCount() == 1 && state() == DownloadState.LOADING
                && file.length() > 0, 30000));
        // Tapping the row of a loading download pauses it, and the manager reports that as
        // CANCELLED.
        caching.performItemClick(caching.getChildAt(0), 0, 0);
        assertTrue(AppRunner.idleUntil(() -> state() == DownloadState.CANCELLED, 5000));
        // The first idle lets in-flight writes settle. The length is then read twice, 500 ms
        // apart, to show that nothing more is written.
        AppRunner.idle(300);
        long stopped = file.length();
        AppRunner.idle(500);
        assertEquals("stays stopped", stopped, file.length());
        assertTrue(stopped + " of " + film.length, stopped > 0 && stopped < film.length);
        assertTrue(AppRunner.texts(caching).contains(app.getString(R.string.download_list_status_cancelled)));

        // A second tap resumes the download. The only Range request for the film must start at the
        // stopped length: for example, 700000 bytes stopped gives bytes=700000-.
        caching.performItemClick(caching.getChildAt(0), 0, 0);
        assertTrue("completed", AppRunner.idleUntil(() -> manager().getFinishedCount() == 1, 60000));
        List<String> ranges = new ArrayList<>();
        for (Request r : requests(FILM)) {
            if (r.header("Range") != null) ranges.add(r.header("Range"));
        }
        assertEquals(Arrays.asList("bytes=" + stopped + "-"), ranges);
        assertScrambled(film, file);

        // Switches to the finished tab, enters edit mode through the bottom bar, selects the row
        // and asks to delete. Confirming must remove the row, the file and the manager's record.
        screen.findViewById(R.id.rb_cached_tab).performClick();
        ListView cached = (ListView) screen.findViewById(R.id.list);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(cached).contains(TITLE), 5000));
        screen.findViewById(R.id.rlBottomBar).performClick();
        cached.performItemClick(cached.getChildAt(0), 0, 0);
        screen.findViewById(R.id.delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.texts(ask.getWindow().getDecorView()).contains("你确定要删除选中的缓存吗？"));
        ask.findViewById(R.id.dialog_positive).performClick();
        AppRunner.idle(300);
        assertFalse(AppRunner.texts(cached).contains(TITLE));
        assertFalse(file.exists());
        assertFalse(manager().hasFilm("1003"));
    }

    /** A finished film plays from the finished tab with its header restored, its details refreshed, and the header scrambled again on leaving. */
    @Test
    public void finishedFilmPlaysFromCacheScreen() throws Exception {
        DownloadAct screen = cacheScreen();
        cache();
        assertTrue("completed", AppRunner.idleUntil(() -> manager().getFinishedCount() == 1, 60000));
        // The scrambled bytes are kept so the file can be compared again after the player leaves.
        byte[] scrambled = Files.readAllBytes(file.toPath());
        screen.findViewById(R.id.rb_cached_tab).performClick();
        ListView cached = (ListView) screen.findViewById(R.id.list);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(cached).contains(TITLE), 5000));

        // The tap starts LocalPlayerAct through the application, so the intent is read from the
        // app's shadow and the activity is built from it directly.
        cached.performItemClick(cached.getChildAt(0), 0, 0);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(LocalPlayerAct.class.getName(), play.getComponent().getClassName());
        ActivityController<LocalPlayerAct> player = Robolectric.buildActivity(LocalPlayerAct.class, play).setup();
        // Setting up the player restores the first 28 bytes, so while it plays the file equals the
        // original film.
        assertArrayEquals("header restored", film, Files.readAllBytes(file.toPath()));
        // The player then requests the film's details and opens the cached file as its source,
        // which is read through reflection.
        assertTrue(AppRunner.idleUntil(() -> !requests("/Vod/vodDetail").isEmpty()
                && file.getPath().equals(source(player.get())), 10000));
        assertEquals("1003", requests("/Vod/vodDetail").get(0).param("id"));

        // Pausing, stopping and destroying the player writes the scrambled header back, so the
        // file equals its bytes from before playing.
        player.pause().stop().destroy();
        assertArrayEquals("scrambled again", scrambled, Files.readAllBytes(file.toPath()));
    }

    /** A cached film whose file is gone is reported, and the player closes. */
    @Test
    public void missingCachedFileIsReported() {
        // A local record that points at the deleted file. The player must show the lost-file
        // dialog, finish on confirm and never request details.
        LocalVideoInfo gone = new LocalVideoInfo(1, "1003", TITLE, "", "20153", 2, "", file.getPath());
        Activity player = AppRunner.open(new Intent(app, LocalPlayerAct.class).putExtra("info", gone));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppRunner.texts(dialog.getWindow().getDecorView()).contains("该缓存文件已丢失…"));
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertTrue(player.isFinishing());
        assertTrue(requests("/Vod/vodDetail").isEmpty());
    }

    /** The server's isdownload 0 refuses a free film: the page's cache button stays inactive, and a cache request for it queues nothing. */
    @Test
    public void filmServerDoesNotAllowIsRefused() throws Exception {
        // Sets isdownload to 0 for film 1007 in the copied film page data before the page opens.
        // The shared stubs stay unchanged.
        Path page = data.resolve("film_page.json");
        String json = new String(Files.readAllBytes(page), StandardCharsets.UTF_8);
        com.google.gson.JsonObject o = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
        o.getAsJsonObject("films").getAsJsonObject("1007").addProperty("isdownload", 0);
        Files.write(page, o.toString().getBytes(StandardCharsets.UTF_8));

        FilmDetailsAct film = (FilmDetailsAct) AppRunner.open(filmIntent("1007", 2, "20157", "月光电台"));
        View cache = film.findViewById(R.id.action_download);
        // downloadStatus, read by reflection, is non-null once the lookup has answered, and only
        // then does the button's inactive state mean anything.
        assertTrue(AppRunner.idleUntil(() -> downloadStatus(film) != null, 30000));
        assertFalse(cache.isClickable());
        // Clicking the inactive button shows the failure toast. Afterwards there is no record, and
        // neither of the film's files was requested.
        cache.performClick();
        assertTrue(AppRunner.idleUntil(() -> "添加缓存失败！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        AppRunner.idle(300);
        assertFalse(manager().hasFilm("1007"));
        assertTrue(requests("/files/film/1007_hd.mp4").isEmpty() && requests("/files/film/1007_sd.mp4").isEmpty());
    }

    /** The download service pauses unfinished downloads when the network turns to mobile data; Wi-Fi or no network leaves them running. */
    @Test
    public void mobileDataPausesDownloads() {
        // Getting the manager starts DownloadService. The started intent is taken from the app and
        // the service is created from it, so its onCreate runs.
        DownloadManager2 manager = manager();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, started).create();
        cache();
        assertTrue(AppRunner.idleUntil(() -> manager.getUnfinishedCount() == 1 && state() == DownloadState.LOADING, 30000));

        // The first broadcast arrives on Wi-Fi and the second with no active network. The second
        // shows the disconnected toast, but the download stays LOADING and the file keeps growing.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        long before = file.length();
        AppRunner.idle(500);
        assertEquals("网络已断开，请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(DownloadState.LOADING, state());
        assertTrue("still loading", file.length() > before);

        // Switching to mobile data and broadcasting pauses the download. Two length reads 500 ms
        // apart must match, and the length must be below the full film.
        network(ConnectivityManager.TYPE_MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppRunner.idleUntil(() -> state() == DownloadState.CANCELLED, 5000));
        AppRunner.idle(300);
        long stopped = file.length();
        AppRunner.idle(500);
        assertEquals(stopped, file.length());
        assertTrue(stopped < film.length);
        assertEquals(DownloadState.CANCELLED, manager.findByFilmId("1003").getState());
    }

    // ---------------------------------------------------------------- helpers

    /** What the film page's cache button does for the free film on Wi-Fi, at definition 1. */
    private void cache() {
        // Starts the download asynchronously; its progress is observed through manager() and
        // state().
        new UrlFetcher(app).requestDownloadUrl(TITLE, "1003", "20153", "", 2, "", 1, "", true);
    }

    /** The cache screen as the main screen's menu opens it. */
    private DownloadAct cacheScreen() {
        return (DownloadAct) AppRunner.open(new Intent(app, DownloadAct.class));
    }

    private DownloadManager2 manager() {
        return DownloadService.getDownloadManager(app);
    }

    /**
     * State of the first unfinished download, or null when none is queued, so waits can poll
     * before the download exists.
     */
    private DownloadState state() {
        return manager().getUnfinishedCount() > 0 ? manager().getUnfinished(0).getState() : null;
    }

    /**
     * The notification posted under this id, or null if none, read from the notification manager's
     * shadow.
     */
    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /**
     * Matches paths ignoring case and keeps the server's arrival order, so the last element is the
     * latest request.
     */
    private List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request r : server.received()) {
            if (r.path.equalsIgnoreCase(path)) found.add(r);
        }
        return found;
    }

    /**
     * Makes the active network a connected one of the given type, as ConnectivityManager reports
     * it.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    private static Intent filmIntent(String id, int type, String mdbid, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), FilmDetailsAct.class).putExtra("id", id)
                .putExtra("type", type).putExtra("mdbid", mdbid).putExtra("title", title);
    }

    private static Object downloadStatus(FilmDetailsAct film) {
        return field(FilmDetailsAct.class, "downloadStatus", film);
    }

    /** The source the player has open. */
    private static String source(LocalPlayerAct player) {
        return String.valueOf(field(com.m1905.mobilefree.media.VideoView.class, "uri", player.videoView));
    }

    /**
     * Reads a private field by reflection. A missing field becomes an IllegalStateException, so a
     * renamed field fails the test at once.
     */
    private static Object field(Class<?> type, String name, Object owner) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file holds the film with its first 28 bytes changed. */
    private static void assertScrambled(byte[] film, File file) {
        byte[] got;
        try {
            got = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        assertEquals(film.length, got.length);
        assertArrayEquals(Arrays.copyOfRange(film, 28, film.length), Arrays.copyOfRange(got, 28, got.length));
        assertFalse("header scrambled", Arrays.equals(Arrays.copyOf(film, 28), Arrays.copyOf(got, 28)));
    }

    /** A loopback relay in front of the server that passes its answers on in 8 KB steps, about 1 MB/s. */
    private static ServerSocket slowLink(int port) throws IOException {
        // Port 0 picks a free port with a backlog of 50, and the relay binds to loopback only.
        ServerSocket link = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!link.isClosed()) {
                try {
                    // Each client connection gets its own upstream socket and two pump threads.
                    // Requests go upstream without delay, while answers come back with an 8 ms
                    // pause per buffer of up to 8192 bytes, about 1 MB/s.
                    Socket client = link.accept();
                    Socket upstream = new Socket(InetAddress.getLoopbackAddress(), port);
                    daemon(() -> pipe(client, upstream, 0));
                    daemon(() -> pipe(upstream, client, 8));
                } catch (IOException e) {
                    // Accept fails once link is closed, and that ends the loop.
                    return;
                }
            }
        });
        return link;
    }

    private static void pipe(Socket from, Socket to, long pause) {
        byte[] buffer = new byte[8192];
        try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            // Copies until read returns end of stream, sleeping the pause after each chunk.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                Thread.sleep(pause);
            }
        } catch (IOException | InterruptedException e) {
            // the other side closed
        } finally {
            // When either direction ends, both sockets are closed, so the opposite pump's blocking
            // read or write fails and that thread ends too.
            try {
                from.close();
                to.close();
            } catch (IOException e) {
                // closed already
            }
        }
    }

    /**
     * Daemon threads, so a relay left running cannot keep the JVM alive after the tests.
     */
    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "slow-link");
        t.setDaemon(true);
        t.start();
    }
}
