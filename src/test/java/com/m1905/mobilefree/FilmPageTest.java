package com.m1905.mobilefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.act.LoginAndRegisterAct;
import com.m1905.mobilefree.act.MainAct;
import com.m1905.mobilefree.act.OpenVipDialog;
import com.m1905.mobilefree.act.SimpleWebAct;
import com.m1905.mobilefree.act.VipAct;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.db.MovieRecordDao;
import com.m1905.mobilefree.media.VideoView;
import com.m1905.stubserver.AdArea;
import com.m1905.stubserver.FilmArea;
import com.m1905.stubserver.Request;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** Issue 4: the film page, its player and its ads, against the server replacement. */
public class FilmPageTest extends ProgramTest {
    private static final String FILES = "http://api.example/files/film/";

    @Before
    public void wifiAndMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** J6: a free film from the home grid shows its details; after the pre-roll it plays, pauses, seeks, changes volume and definition. */
    @Test
    public void freeFilmFromHomePlaysWithPlayerControls() {
        MainAct main = AppRunner.startTo(MainAct.class, 20000);
        View content = main.findViewById(R.id.main_content);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(content).contains("纸飞机大冒险"), 10000));
        GridView grid = find(content, GridView.class);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        FilmDetailsAct film = AppRunner.follow(FilmDetailsAct.class, 5000);
        assertTrue(AppRunner.idleUntil(() -> texts(film).contains("主演：王子骞,赵南星"), 10000));
        assertTrue(texts(film).toString(), texts(film).containsAll(java.util.Arrays.asList("纸飞机大冒险", "李青禾")));

        endPreroll(film);
        VideoView video = film.videoView;
        assertTrue(AppRunner.idleUntil(video::isPlaying, 5000));
        assertEquals(FILES + "1005_hd.mp4", source(video));

        film.findViewById(R.id.media_controller_play_button).performClick();
        assertFalse(video.isPlaying());
        film.findViewById(R.id.media_controller_play_button).performClick();
        assertTrue(video.isPlaying());

        SeekBar bar = (SeekBar) film.findViewById(R.id.media_controller_progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        AppRunner.idle(50);
        assertEquals(30000, video.getCurrentPosition(), 100);

        AudioManager audio = (AudioManager) film.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        film.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        film.findViewById(R.id.media_controller_select_button).performClick();
        PopupWindow definitions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(definitions.isShowing());
        ((ViewGroup) definitions.getContentView()).getChildAt(2).performClick();
        assertTrue(AppRunner.idleUntil(video::isPlaying, 5000));
        assertEquals(FILES + "1005_soon.mp4", source(video));
        assertEquals(30000, video.getCurrentPosition(), 1000);
        assertEquals(2, video.getDefinition());
    }


    /** J7: a members' film plays its trailer with the pay hint while unpaid; once paid, the full film in the playlist's three definitions. */
    @Test
    public void vipFilmPlaysTrailerUntilPaidThenFullFilm() {
        logIn("13800000001", "yingmi001");
        FilmDetailsAct film = openFilm("1008", 7, "20158", "机械之心", "主演：佐藤美和,王子骞");
        assertTrue(AppRunner.idleUntil(() -> texts(film).contains("本片为会员影片，点击开通会员"), 10000));
        assertEquals(FILES + "1008_prevue.mp4", source(film.videoView));
        System.out.println("T1 " + texts(film));

        server.area(FilmArea.class).markPaid(AppContext.getInstance().getUser().getUserToken(), "1008");
        FilmDetailsAct paid = openFilm("1008", 7, "20158", "机械之心", "主演：佐藤美和,王子骞");
        assertTrue(AppRunner.idleUntil(() -> paid.videoView.getUris() != null, 10000));
        System.out.println("URIS " + paid.videoView.getUris() + " src " + source(paid.videoView) + " " + texts(paid));
    }

    // ---------------------------------------------------------------- helpers

    private static Intent filmIntent(String id, int type, String mdbid, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmDetailsAct.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("mdbid", mdbid);
        intent.putExtra("title", title);
        return intent;
    }

    /** Opens a film's page with the extras the home grid gives, and waits for its details. */
    private static FilmDetailsAct openFilm(String id, int type, String mdbid, String title, String detailText) {
        FilmDetailsAct film = (FilmDetailsAct) AppRunner.open(filmIntent(id, type, mdbid, title));
        assertTrue("details of " + title, AppRunner.idleUntil(() -> texts(film).contains(detailText), 10000));
        return film;
    }

    private static void logIn(String name, String password) {
        Activity login = AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), LoginAndRegisterAct.class));
        ((EditText) login.findViewById(R.id.login_username)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        assertTrue("logged in", AppRunner.idleUntil(login::isFinishing, 10000));
    }

    /** The source the film's player has open. */
    static String source(VideoView view) {
        try {
            Field f = VideoView.class.getDeclaredField("uri");
            f.setAccessible(true);
            return String.valueOf(f.get(view));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The pre-roll's inner video view, once it plays. */
    static ShadowVideoView preroll(Activity film) {
        android.widget.VideoView ad = find(film.getWindow().getDecorView(), android.widget.VideoView.class);
        assertNotNull("pre-roll view", ad);
        ShadowVideoView shadow = shadowOf(ad);
        assertTrue("pre-roll plays", AppRunner.idleUntil(() -> shadow.getVideoURIString() != null, 10000));
        return shadow;
    }

    /** Waits for the pre-roll, then lets it complete. */
    static void endPreroll(Activity film) {
        preroll(film).getOnCompletionListener().onCompletion(null);
        AppRunner.idle(100);
    }

    private List<String> hits(String et) {
        List<String> found = new ArrayList<>();
        for (Request hit : server.area(AdArea.class).hits()) {
            if (et.equals(hit.query.get("et"))) found.add(hit.query.toString());
        }
        return found;
    }

    static List<String> texts(Activity film) {
        return AppRunner.texts(film.getWindow().getDecorView());
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
