/*
 * Drives the film details screen end to end under Robolectric, against the inherited stub server.
 * Each test opens the page through openFilm or buildActivity and waits with AppRunner.idleUntil
 * for shown texts or player state. It then acts through clicks, key and touch events or delivered
 * activity results. Before each test, media sources report a one-minute duration and the network
 * reads as Wi-Fi; tests that need mobile data or a dead server change that themselves. What the
 * app sent is checked by reading paid marks, posted comments, ad hits and received requests back
 * from the server's areas.
 */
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
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.JsonObject;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.act.CommentScoreAct;
import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.act.LoginAndRegisterAct;
import com.m1905.mobilefree.act.MainAct;
import com.m1905.mobilefree.act.OpenVipDialog;
import com.m1905.mobilefree.act.ReplayCommentAct;
import com.m1905.mobilefree.act.SimpleWebAct;
import com.m1905.mobilefree.act.VipAct;
import com.m1905.mobilefree.act.VodPayAct;
import com.m1905.mobilefree.ad.AdItstView;
import com.m1905.mobilefree.db.MovieRecordDao;
import com.m1905.mobilefree.media.LeadView;
import com.m1905.mobilefree.media.VideoView;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshListView;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.PrefsUtils;
import com.m1905.stubserver.AccountArea;
import com.m1905.stubserver.AdArea;
import com.m1905.stubserver.FilmArea;
import com.m1905.stubserver.PayArea;
import com.m1905.stubserver.Request;
import com.m1905.stubserver.Response;
import com.m1905.stubserver.StubServer;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The film page, its player and its ads, against the server replacement. */
public class FilmPageTest extends ProgramTest {
    /**
     * Base of the film file addresses the stub server hands out; the player source asserts compare
     * against it plus a file name, such as FILES + "1005_hd.mp4".
     */
    private static final String FILES = "http://api.example/files/film/";
    /** The film page last opened, as the system runs it. */
    private ActivityController<FilmDetailsAct> page;

    /**
     * Runs before every test, so each starts on Wi-Fi with every media source reporting the same
     * length.
     */
    @Before
    public void wifiAndMedia() {
        // Each data source gets a 60000 ms duration with no preparation delay, so seek and resume
        // positions in the tests are fractions of one minute that players can reach at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Wi-Fi keeps the page from asking before it loads; mobileDataAndLoadFailure switches to
        // mobile data to get that question.
        network(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Replaces the active network seen by the whole application with a connected one of the given
     * ConnectivityManager type.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow lets the test set the network info that the app's connectivity checks will
        // read.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * A free film from the home grid shows its details; after the pre-roll it plays, pauses, seeks, changes
     * volume and switches definition at the same position, saving it; a swipe to the right seeks forward.
     */
    @Test
    public void freeFilmFromHomePlaysWithPlayerControls() {
        // Starts the app at the home screen, allowing up to 20 seconds for it to come up.
        MainAct main = AppRunner.startTo(MainAct.class, 20000);
        View content = main.findViewById(R.id.main_content);
        // The grid is only clicked once the home data has arrived, which is shown by a film title
        // appearing in the content.
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(content).contains("纸飞机大冒险"), 10000));
        GridView grid = find(content, GridView.class);
        // Position 1 of the home grid is expected to be the free film with id 1005, whose cast
        // line is awaited next.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        FilmDetailsAct film = AppRunner.follow(FilmDetailsAct.class, 5000);
        assertTrue(AppRunner.idleUntil(() -> texts(film).contains("主演：王子骞,赵南星"), 10000));
        assertTrue(texts(film).toString(), texts(film).containsAll(Arrays.asList("纸飞机大冒险", "李青禾")));

        // The film itself only starts once the pre-roll completes, so isPlaying is checked after
        // ending it.
        endPreroll(film);
        VideoView video = film.videoView;
        assertTrue(AppRunner.idleUntil(video::isPlaying, 5000));
        assertEquals(FILES + "1005_hd.mp4", source(video));

        // The play button toggles: the first click pauses and the second resumes, each checked at
        // once without idling.
        film.findViewById(R.id.media_controller_play_button).performClick();
        assertFalse(video.isPlaying());
        film.findViewById(R.id.media_controller_play_button).performClick();
        assertTrue(video.isPlaying());

        SeekBar bar = (SeekBar) film.findViewById(R.id.media_controller_progress);
        // Calls the listener directly as a user drag would (fromUser true). Progress 500 is
        // expected to land half way into the 60000 ms film, at about 30000 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        AppRunner.idle(50);
        assertEquals(30000, video.getCurrentPosition(), 100);

        AudioManager audio = (AudioManager) film.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The key goes straight to the activity's onKeyDown, and the test expects the music stream
        // volume to rise by exactly one step.
        film.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        film.findViewById(R.id.media_controller_select_button).performClick();
        // The definition menu is a PopupWindow, so it is fetched as the application's latest popup
        // rather than searched for in the page.
        PopupWindow definitions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(definitions.isShowing());
        ((ViewGroup) definitions.getContentView()).getChildAt(2).performClick();
        assertTrue(AppRunner.idleUntil(video::isPlaying, 5000));
        assertEquals(FILES + "1005_soon.mp4", source(video));
        assertEquals(30000, video.getCurrentPosition(), 1000);
        assertEquals(2, video.getDefinition());
        assertEquals(2, PrefsUtils.getPlayQuality(film));

        // The media controller is a ViewGroup, and the gesture guide is looked up among its direct
        // children.
        ViewGroup player = (ViewGroup) video.getMediaController();
        View guide = null;
        // Keeps the last LeadView found, in case more than one child is a guide.
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof LeadView) {
                guide = player.getChildAt(i);
            }
        }
        assertNotNull("the gesture guide shows again after the ad", guide);
        guide.performClick();
        // A click on the guide removes it from the controller, so it no longer catches the
        // following touches.
        assertNull(guide.getParent());
        long t = SystemClock.uptimeMillis();
        // A 40-pixel drag to the right on the controller within 40 ms. From about 30000 ms, the
        // position must pass 40000 ms, a forward seek of more than ten seconds.
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 140, 100, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 140, 100, 0));
        AppRunner.idle(50);
        assertTrue("a finger moving right seeks forward", video.getCurrentPosition() > 40000);
    }

    /** On a narrow screen a description over five lines shows five; the arrow or the text expands and collapses it. */
    @Test
    @Config(qualifiers = "w160dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longDescriptionExpandsAndCollapses() {
        // Film 1008 has a description long enough to wrap past five lines at the 160dp width set
        // by the qualifiers above.
        FilmDetailsAct film = openFilm("1008", 7, "20158", "机械之心", "主演：佐藤美和,王子骞");
        // The short idle lets layout run, so the line count reflects the real text width.
        AppRunner.idle(100);
        TextView description = (TextView) film.findViewById(R.id.description);
        View arrow = film.findViewById(R.id.btn_show_intro);
        // Native graphics gives real text measurement, so getLineCount counts wrapped lines; the
        // arrow is only expected when the count exceeds five.
        assertTrue(description.getLineCount() > 5);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals(5, description.getMaxLines());
        // The arrow expands to Integer.MAX_VALUE lines, and a click on the text itself folds it
        // back to five.
        arrow.performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        description.performClick();
        assertEquals(5, description.getMaxLines());
    }

    /**
     * A members' film plays its trailer with the pay hint while unpaid; once the test marks it paid, the full
     * film under DRM, its HLS playlist split into the three definitions (0 super, 1 high, 2 smooth).
     */
    @Test
    public void vipFilmPlaysTrailerUntilPaidThenFullFilm() {
        // Logs in first, so the page knows the user's token when it decides between trailer and
        // full film.
        logIn("13800000001", "yingmi001");
        FilmDetailsAct film = openFilm("1008", 7, "20158", "机械之心", "主演：佐藤美和,王子骞");
        endPreroll(film);
        assertTrue(AppRunner.idleUntil(() -> texts(film).contains("本片为会员影片，点击开通会员"), 5000));
        // While unpaid, the player source is the trailer file ("_prevue") and the pay hint is
        // shown.
        assertEquals(FILES + "1008_prevue.mp4", source(film.videoView));

        // Paid state lives on the server, keyed by the logged-in user's token and the film id, so
        // the app only sees it on a fresh load.
        server.area(FilmArea.class).markPaid(AppContext.getInstance().getUser().getUserToken(), "1008");
        // A second page is opened for the same film; the first stays open but is not used again.
        FilmDetailsAct paid = openFilm("1008", 7, "20158", "机械之心", "主演：佐藤美和,王子骞");
        // The DRM path fills the definition map asynchronously, so the test waits for getUris to
        // become non-null before reading it.
        assertTrue(AppRunner.idleUntil(() -> paid.videoView.getUris() != null, 10000));
        // No alert dialog is taken to mean the licence was acquired without an error.
        assertNull("licence acquired", ShadowAlertDialog.getLatestAlertDialog());
        // Keys 0, 1 and 2 map to the super, high and smooth playlists.
        Map<Integer, Uri> uris = paid.videoView.getUris();
        assertEquals(FILES + "1008/super.m3u8", uris.get(0).toString());
        assertEquals(FILES + "1008/high.m3u8", uris.get(1).toString());
        assertEquals(FILES + "1008/soon.m3u8", uris.get(2).toString());
        endPreroll(paid);
        assertTrue(AppRunner.idleUntil(paid.videoView::isPlaying, 5000));
        assertFalse(texts(paid).contains("本片为会员影片，点击开通会员"));
    }

    /**
     * A single film bought from the page (the purchase screen's result) plays in full from its direct addresses;
     * the thanks hint goes after a while and the related films stay.
     */
    @Test
    public void vipPurchaseResultPlaysFullFilm() {
        logIn("13800000001", "yingmi001");
        FilmDetailsAct film = openFilm("1002", 7, "20152", "星河信使", "主演：Nora Hale,Tom Birch");
        // Scrolling to rows 1 and 2 brings the related films into view, so their titles can be
        // waited for.
        scroll(film, 1);
        scroll(film, 2);
        assertTrue(AppRunner.idleUntil(() -> texts(film).contains("雾港追踪"), 10000));
        endPreroll(film);
        assertTrue(AppRunner.idleUntil(() -> texts(film).contains("本片为点播影片，单片点播价5.0元，立即购买"), 5000));
        // For a logged-in user the buy button opens VodPayAct for a result, not an ordinary start.
        film.findViewById(R.id.btn_recharge).performClick();
        ShadowActivity.IntentForResult buy = shadowOf(film).getNextStartedActivityForResult();
        assertEquals(VodPayAct.class.getName(), buy.intent.getComponent().getClassName());

        // The server is marked paid before the result is delivered, so the reload triggered by
        // RESULT_OK sees the film as bought.
        server.area(FilmArea.class).markPaid(AppContext.getInstance().getUser().getUserToken(), "1002");
        // Delivering RESULT_OK with no data stands for a finished purchase; the page must reload
        // and switch to the direct "_sd" address.
        shadowOf(film).receiveResult(buy.intent, Activity.RESULT_OK, null);
        // source never returns null, because a missing uri becomes the string "null", so equals is
        // safe while the load is pending.
        assertTrue(AppRunner.idleUntil(() -> source(film.videoView).equals(FILES + "1002_sd.mp4"), 10000));
        assertEquals(FILES + "1002_soon.mp4", film.videoView.getUris().get(2).toString());
        // Waits 3.5 seconds so the purchase thanks hint has had time to go before the texts are
        // read.
        AppRunner.idle(3500);
        endPreroll(film);
        assertTrue(AppRunner.idleUntil(film.videoView::isPlaying, 5000));
        List<String> shown = texts(film);
        // The thanks hint must be gone, while the related film title loaded earlier must still be
        // shown.
        assertFalse(shown.toString(), shown.contains("购买成功，有效播放期为48小时，感谢支持!"));
        assertTrue(shown.toString(), shown.contains("雾港追踪"));
    }

    /** A guest's buy goes to login with the price; a film under turnoff isn't sold here; a film gone shows its dialog. */
    @Test
    public void vipBuyRulesAndFilmGone() {
        // No logIn here, so the page runs as a guest and buying must go through login.
        FilmDetailsAct film = openFilm("1002", 7, "20152", "星河信使", "主演：Nora Hale,Tom Birch");
        endPreroll(film);
        assertTrue(AppRunner.idleUntil(() -> texts(film).contains("本片为点播影片，单片点播价5.0元，立即购买"), 5000));
        // A guest sees only the trailer file of the paid film.
        assertEquals(FILES + "1002_prevue.mp4", source(film.videoView));
        film.findViewById(R.id.btn_recharge).performClick();
        ShadowActivity.IntentForResult login = shadowOf(film).getNextStartedActivityForResult();
        // The login intent also stays queued among started activities, so clearing keeps the null
        // check on the next page from seeing it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(LoginAndRegisterAct.class.getName(), login.intent.getComponent().getClassName());
        // Request 206 carries the film id as an int and the price, so login can continue to
        // payment for this film.
        assertEquals(206, login.requestCode);
        assertTrue(login.intent.getBooleanExtra("isFromFilmPay", false));
        assertEquals(1002, login.intent.getIntExtra("id", 0));
        assertEquals(5.0, login.intent.getDoubleExtra("price", 0), 0.001);

        // Film 1008 is members-only, and its buy button must show the not-sold message instead of
        // starting any screen.
        FilmDetailsAct limited = openFilm("1008", 7, "20158", "机械之心", "主演：佐藤美和,王子骞");
        endPreroll(limited);
        limited.findViewById(R.id.btn_recharge).performClick();
        assertNull(shadowOf(limited).getNextStartedActivity());
        // The message is read from the latest AlertDialog, which is how the page reports that the
        // film can't be bought here.
        assertEquals("该影片暂不支持在本客户端购买", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Built directly rather than through openFilm, because no details ever appear for film
        // 1999 and openFilm would fail waiting for them.
        FilmDetailsAct gone = Robolectric.buildActivity(FilmDetailsAct.class,
                filmIntent("1999", 7, "20199", "下线影片")).setup().get();
        // The gone dialog is shown after a load, so the test waits until it exists and is showing.
        assertTrue(AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该影片已下线", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // The negative button of the gone dialog finishes the page.
        dialog.findViewById(R.id.dialog_negative).performClick();
        assertTrue(gone.isFinishing());
    }

    /** The related films load with the list; tapping one reloads the page with that film. */
    @Test
    public void relatedFilmReloadsPage() {
        // Type 2 is used here for a free film and type 7 below for members' films; each goes
        // through a different detail call.
        FilmDetailsAct film = openFilm("1003", 2, "20153", "夏日便利店", "主演：佐藤美和,中村翔");
        scroll(film, 1);
        scroll(film, 2);
        assertTrue(AppRunner.idleUntil(() -> texts(film).contains("纸飞机大冒险"), 10000));
        // The related films are a GridView inside the comment list, found by a depth-first search.
        GridView related = find(commentList(film), GridView.class);
        // Tapping related item 0 must reload this same page with film 1005, shown by its cast line
        // and the id sent in the last detail request.
        related.performItemClick(related.getChildAt(0), 0, 0);
        assertTrue(AppRunner.idleUntil(() -> texts(film).contains("主演：王子骞,赵南星"), 10000));
        // The free film was fetched through /Vod/vodDetail, and the id query parameter shows which
        // film was asked for.
        assertEquals("1005", lastRequest("/Vod/vodDetail").query.get("id"));

        FilmDetailsAct vip = openFilm("1001", 7, "20151", "雾港追踪", "主演：林远,苏晴");
        scroll(vip, 1);
        scroll(vip, 2);
        assertTrue(AppRunner.idleUntil(() -> texts(vip).contains("最后一班地铁"), 10000));
        GridView vipRelated = find(commentList(vip), GridView.class);
        vipRelated.performItemClick(vipRelated.getChildAt(0), 0, 0);
        assertTrue(AppRunner.idleUntil(() -> texts(vip).contains("主演：孙晓岚,唐宁"), 10000));
        // For a members' film the reload goes through /Vip/vipDetail instead.
        assertEquals("1006", lastRequest("/Vip/vipDetail").query.get("id"));
    }

    /** Without Wi-Fi the page asks before loading; a failed load shows the error, and a tap on it loads again. */
    @Test
    public void mobileDataAndLoadFailure() throws Exception {
        // Mobile data makes the page ask before it loads anything.
        network(ConnectivityManager.TYPE_MOBILE);
        // With the server stopped, the load after the user agrees is bound to fail.
        server.stop();
        FilmDetailsAct film = Robolectric.buildActivity(FilmDetailsAct.class,
                filmIntent("1005", 2, "20155", "纸飞机大冒险")).setup().get();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("你现在是处于非wifi环境，如果继续播放将会耗费较多流量，是否继续播放？",
                ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        // Agreeing to continue starts the load, which must end in the retry error text.
        ask.findViewById(R.id.dialog_positive).performClick();
        assertTrue(AppRunner.idleUntil(() -> texts(film).contains("网络不给力，点击重试！"), 10000));

        // A fresh server is started, and the proxy is pointed at its new port so the app's
        // requests reach it.
        server = new StubServer().start();
        StubServer.setProxy(server.port());
        // Tapping the error retries, but the network is still mobile data, so the same question
        // comes first and must be answered.
        film.findViewById(R.id.errorHolder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertTrue(AppRunner.idleUntil(() -> texts(film).contains("主演：王子骞,赵南星"), 10000));
        assertFalse(texts(film).contains("网络不给力，点击重试！"));
    }

    /** The film's comments are listed; a guest is sent to login; a user's posted comment is stored and listed. */
    @Test
    public void commentsListedAndPosted() {
        // First pass as a guest: comments are listed, but writing one must go to login.
        FilmDetailsAct guest = openFilm("1005", 2, "20155", "纸飞机大冒险", "主演：王子骞,赵南星");
        showComments(guest);
        assertTrue(AppRunner.idleUntil(() -> texts(guest).contains("孩子看得很开心。"), 10000));
        // pb_loading is the control clicked to write a comment; for a guest it opens login with
        // request 211.
        guest.findViewById(R.id.pb_loading).performClick();
        AppRunner.idle(50);
        ShadowActivity.IntentForResult login = shadowOf(guest).getNextStartedActivityForResult();
        assertEquals(LoginAndRegisterAct.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(211, login.requestCode);

        logIn("13800000001", "yingmi001");
        FilmDetailsAct film = openFilm("1005", 2, "20155", "纸飞机大冒险", "主演：王子骞,赵南星");
        showComments(film);
        assertTrue(AppRunner.idleUntil(() -> texts(film).contains("孩子看得很开心。"), 10000));
        film.findViewById(R.id.pb_loading).performClick();
        AppRunner.idle(50);
        // For a logged-in user the same click opens a dialog with a text field and a submit
        // button.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.etMessage)).setText("纸飞机折得真好看");
        popup.findViewById(R.id.btnSubmit).performClick();
        // The new comment must be listed with the user's display name, and the server must have
        // stored it for movie 20155 and user 10001.
        assertTrue(AppRunner.idleUntil(() -> texts(film).contains("纸飞机折得真好看"), 10000));
        assertTrue(texts(film).contains("小林看电影"));
        JsonObject posted = server.area(FilmArea.class).posted().get(0);
        assertEquals("20155", posted.get("movieid").getAsString());
        assertEquals("10001", posted.get("usercode").getAsString());
        // A successful submit closes the dialog.
        assertFalse(popup.isShowing());
    }

    /** Comments come in pages of 20: a pull from the end of the first page loads the second. */
    @Test
    public void commentsPageOnPullFromEnd() throws Exception {
        // Twenty comments are posted straight to the server. Together with the comment the server
        // already lists for this film, that makes 21, one more than a page.
        for (int i = 1; i <= 20; i++) {
            postComment("10001", "20155", "第" + i + "条评论");
        }
        logIn("13800000001", "yingmi001");
        FilmDetailsAct film = openFilm("1005", 2, "20155", "纸飞机大冒险", "主演：王子骞,赵南星");
        showComments(film);
        ListView list = commentList(film);
        // Besides the comments, the list holds four other rows, so a full first page counts 4 +
        // 20.
        assertTrue(AppRunner.idleUntil(() -> list.getCount() == 4 + 20, 10000));
        // Selecting the last row puts the list at its end, which the pull-up gesture needs before
        // it loads more.
        list.setSelection(list.getCount() - 1);
        AppRunner.idle(100);
        // The pull goes to the PullToRefreshListView wrapper, not to its inner ListView, because
        // the wrapper handles the gesture.
        pullUp(film.findViewById(R.id.comment_list));
        // The second page holds the one remaining comment, giving 4 + 21, and it was asked for
        // with pi=2.
        assertTrue(AppRunner.idleUntil(() -> list.getCount() == 4 + 21, 10000));
        assertEquals("2", lastRequest("/Comment/commentList").query.get("pi"));
    }

    /** CommentScoreAct, opened by intent, sends only with a score or text, and posts the scored comment. */
    @Test
    public void commentScoreActPostsScoredComment() {
        logIn("13800000001", "yingmi001");
        // The screen is opened straight by intent with an int movie id, not from the film page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentScoreAct.class);
        intent.putExtra("movieid", 20153);
        intent.putExtra("title", "夏日便利店");
        Activity screen = AppRunner.open(intent);
        AppRunner.idle(100);
        View submit = screen.findViewById(R.id.menu_comment_submit);
        // Submit starts disabled, with neither text nor rating.
        assertFalse(submit.isEnabled());
        EditText text = (EditText) screen.findViewById(R.id.comment_edit);
        text.setText("店长太可爱了!");
        // Deleting the last character of the seven-character text leaves six, so submit must stay
        // enabled while any text remains.
        text.getText().delete(6, 7);
        assertTrue("text remains", submit.isEnabled());
        // With the text cleared and no rating, submit turns disabled again.
        text.getText().clear();
        assertFalse(submit.isEnabled());
        ((RatingBar) screen.findViewById(R.id.rating_bar)).setRating(4);
        assertTrue(submit.isEnabled());
        text.setText("店长太可爱了");
        submit.performClick();
        assertTrue(AppRunner.idleUntil(screen::isFinishing, 10000));
        // Result code 1 is what the screen sets after a successful post.
        assertEquals(1, shadowOf(screen).getResultCode());
        JsonObject posted = server.area(FilmArea.class).posted().get(0);
        assertEquals("店长太可爱了", posted.get("content").getAsString());
        // A rating of 4 is expected to be posted as 8.0, twice the star count.
        assertEquals(8.0, posted.get("score").getAsDouble(), 0.01);
        assertEquals("20153", posted.get("movieid").getAsString());
    }

    /** ReplayCommentAct quotes the comment, enables sending only with text, and posts the reply. */
    @Test
    public void replayCommentActPostsReply() {
        logIn("13800000001", "yingmi001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplayCommentAct.class);
        intent.putExtra("movieid", 20153);
        intent.putExtra("title", "夜班店员");
        intent.putExtra("content", "店长太真实了哈哈。");
        Activity screen = AppRunner.open(intent);
        AppRunner.idle(100);
        EditText text = (EditText) screen.findViewById(R.id.reply_comment_content);
        // The reply field opens quoting the comment as "//@" + title + ":" + content.
        assertEquals("//@夜班店员:店长太真实了哈哈。", text.getText().toString());
        View send = screen.findViewById(R.id.action_send);
        // reply_comment_send is clicked with the quote in the field, and afterwards the field must
        // be empty and action_send disabled.
        screen.findViewById(R.id.reply_comment_send).performClick();
        assertEquals("", text.getText().toString());
        assertFalse(send.isEnabled());
        // Typing text enables action_send, and the posted content must be exactly the typed reply,
        // with no quote.
        text.setText("同意，收银机那段最好笑");
        assertTrue(send.isEnabled());
        send.performClick();
        assertTrue(AppRunner.idleUntil(screen::isFinishing, 10000));
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("同意，收银机那段最好笑", server.area(FilmArea.class).posted().get(0).get("content").getAsString());
    }

    /** The favourite toggle writes record and sync_record for the user, and stays across a restart of the screen. */
    @Test
    public void favouriteStaysAcrossRestart() {
        logIn("13800000001", "yingmi001");
        // The DAO reads the same local database the page writes, so records can be checked without
        // the UI.
        MovieRecordDao records = new MovieRecordDao(RuntimeEnvironment.getApplication());
        FilmDetailsAct film = openFilm("1005", 2, "20155", "纸飞机大冒险", "主演：王子骞,赵南星");
        // Adding a favourite writes two rows for user 10001: the favourite itself and an "add" row
        // in the sync records.
        film.findViewById(R.id.action_favorite).performClick();
        assertEquals("纸飞机大冒险", records.getCollect("10001", "1005").get(0).getTitle());
        assertEquals("add", records.getSyncCollect("10001", "add", "1005").get(0).getOp());

        // Ends the page's life through its controller, so what the page saved must come from the
        // local database and not from memory.
        page.pause().stop().destroy();
        FilmDetailsAct again = openFilm("1005", 2, "20155", "纸飞机大冒险", "主演：王子骞,赵南星");
        // The reopened page must read the stored favourite and show the toggle selected.
        assertTrue(again.findViewById(R.id.action_favorite).isSelected());
        // Removing it deletes the favourite and leaves one "del" sync row.
        again.findViewById(R.id.action_favorite).performClick();
        assertTrue(records.getCollect("10001", "1005").isEmpty());
        assertEquals(1, records.getSyncCollect("10001", "del", "1005").size());
    }

    /** Leaving the player saves the watch time; reopening the film resumes from it. */
    @Test
    public void watchTimeSavedAndResumed() {
        FilmDetailsAct film = openFilm("1005", 2, "20155", "纸飞机大冒险", "主演：王子骞,赵南星");
        endPreroll(film);
        assertTrue(AppRunner.idleUntil(film.videoView::isPlaying, 5000));
        // Plays for five seconds of idle time before the page is torn down.
        AppRunner.idle(5000);
        // Tearing down through the controller is what makes the page save its watch time.
        page.pause().stop().destroy();
        // Watch time is stored in whole seconds, under the key this guest run uses, so five
        // seconds of play reads as 5.
        assertEquals(5, new MovieRecordDao(RuntimeEnvironment.getApplication()).getWatchTime("m1905", "1005"));

        FilmDetailsAct again = openFilm("1005", 2, "20155", "纸飞机大冒险", "主演：王子骞,赵南星");
        endPreroll(again);
        assertTrue(AppRunner.idleUntil(again.videoView::isPlaying, 5000));
        // The reopened player must resume within half a second of 5000 ms, after its own pre-roll.
        assertEquals(5000, again.videoView.getCurrentPosition(), 500);
    }

    /**
     * The pre-roll plays before the film with its show and close pixels; a click is tracked and opens the landing
     * page; a pause shows the interstitial, tracked, and playing again hides it.
     */
    @Test
    public void prerollAndInterstitialAreTracked() {
        FilmDetailsAct film = openFilm("1005", 2, "20155", "纸飞机大冒险", "主演：王子骞,赵南星");
        // preroll waits for the ad's own VideoView to get a source, without completing it.
        ShadowVideoView ad = preroll(film);
        // Ad hits are told apart by their "et" query value; the film must not play while the ad is
        // on.
        assertTrue(AppRunner.idleUntil(() -> !hits("217").isEmpty(), 5000));
        assertFalse(film.videoView.isPlaying());

        // Clicking the ad must send a tracked hit carrying "pst=" and open its landing page in
        // SimpleWebAct.
        film.findViewById(R.id.action_tv).performClick();
        assertTrue(AppRunner.idleUntil(() -> hits("206").stream().anyMatch(h -> h.contains("pst=")), 5000));
        Intent web = shadowOf(film).getNextStartedActivity();
        assertEquals(SimpleWebAct.class.getName(), web.getComponent().getClassName());
        assertEquals("http://adserver.example/files/ad/fs-1.html", web.getStringExtra("url"));

        // Completing the ad by hand starts the film, which the test expects to come with an "et"
        // 208 hit.
        ad.getOnCompletionListener().onCompletion(null);
        assertTrue(AppRunner.idleUntil(() -> film.videoView.isPlaying() && !hits("208").isEmpty(), 5000));
        film.videoView.pause();
        // Pausing the film must bring an interstitial hit and add an AdItstView into the media
        // controller.
        assertTrue(AppRunner.idleUntil(() -> !hits("65").isEmpty(), 10000));
        View interstitial = find(film.videoView.getMediaController(), AdItstView.class);
        assertNotNull(interstitial);
        film.videoView.start();
        // Starting again removes the interstitial view from the controller.
        assertNull(find(film.videoView.getMediaController(), AdItstView.class));
    }

    /** A VIP user's film plays at once, without any ad call. */
    @Test
    public void vipUserGetsNoAds() throws Exception {
        // a membership bought before: an order made through the server's own call, then paid
        String token = server.area(AccountArea.class).account("10002").get("token").getAsString();
        // The order request is DES-encrypted and then URL-encoded, the form the server's
        // productPay call reads.
        String request = URLEncoder.encode(DesCipher.encrypt("productcode=vip_month&usercode=10002"
                + "&username=13800000002&token=" + token), "UTF-8");
        // The host is reached through the test's network routing, the same way the app's own
        // requests reach the stub server.
        HttpURLConnection c = (HttpURLConnection) new URL("http://vip.pay.example/Pay/productPay?request=" + request)
                .openConnection();
        assertEquals(200, c.getResponseCode());
        c.disconnect();
        PayArea pay = server.area(PayArea.class);
        // The only order on the server is marked paid by its serial number, which makes user 10002
        // a member before they log in.
        assertTrue(pay.markPaid(pay.orders().get(0).get("sn").getAsString()));
        logIn("13800000002", "laozhou002");
        FilmDetailsAct film = openFilm("1005", 2, "20155", "纸飞机大冒险", "主演：王子骞,赵南星");
        // A member's film must play with no pre-roll to end first.
        assertTrue(AppRunner.idleUntil(film.videoView::isPlaying, 5000));
        film.videoView.pause();
        // Pausing and idling gives the page a chance to ask for an interstitial; none of the
        // requests received may go to the ad server's host.
        AppRunner.idle(500);
        for (Request r : server.received()) {
            assertFalse(r.host + r.path, r.host.startsWith("adserver.example"));
        }
    }

    /** When the ad server fails, the film plays without a pre-roll. */
    @Test
    public void filmPlaysWhenAdServerFails() {
        // Every call to the ad API answers 500, so no pre-roll can be loaded.
        server.route("adserver.example/api.htm", req -> Response.status(500));
        FilmDetailsAct film = openFilm("1005", 2, "20155", "纸飞机大冒险", "主演：王子骞,赵南星");
        // The film must still start on its own, without endPreroll, from the usual "_hd" file.
        assertTrue(AppRunner.idleUntil(film.videoView::isPlaying, 5000));
        assertEquals(FILES + "1005_hd.mp4", source(film.videoView));
    }

    /** The ad bar sends a guest to login (209); a user who isn't VIP then gets OpenVipDialog (210), then VipAct. */
    @Test
    public void adBarLeadsToLoginThenOpenVip() {
        FilmDetailsAct film = openFilm("1005", 2, "20155", "纸飞机大冒险", "主演：王子骞,赵南星");
        // Waits for the pre-roll, since the ad bar belongs to it.
        preroll(film);
        // For a guest, the ad bar's title opens login with request 209.
        film.findViewById(R.id.title_tv).performClick();
        ShadowActivity.IntentForResult login = shadowOf(film).getNextStartedActivityForResult();
        assertEquals(LoginAndRegisterAct.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(209, login.requestCode);

        // The user is logged in before the login result arrives, so the page's handler finds a
        // user who isn't a member.
        logIn("13800000001", "yingmi001");
        shadowOf(film).receiveResult(login.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult open = shadowOf(film).getNextStartedActivityForResult();
        assertEquals(OpenVipDialog.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(210, open.requestCode);
        // OpenVipDialog is an activity; it is opened from the captured intent, and its button must
        // start VipAct.
        Activity dialog = AppRunner.open(open.intent);
        dialog.findViewById(R.id.btn_open_vip).performClick();
        assertEquals(VipAct.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }

    /** A free film's share reaches ShareSDK with its share address; a VIP film can't be shared. */
    @Test
    public void shareUsesFilmShareUrl() {
        FilmDetailsAct film = openFilm("1005", 2, "20155", "纸飞机大冒险", "主演：王子骞,赵南星");
        // Counts earlier shares, so the one this click adds is found by its index.
        int before = ShareSDK.getShares().size();
        film.findViewById(R.id.action_share).performClick();
        // A free film's share shows no toast, while a members' film's share shows the
        // not-supported toast and adds no share.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, ShareSDK.getShares().size());
        Map<String, Object> share = ShareSDK.getShares().get(before);
        assertEquals("纸飞机大冒险", share.get("title"));
        // The shared address is the film's share page built from its id.
        assertEquals("http://m.mapps.example/film/1005.html", share.get("url"));

        FilmDetailsAct vip = openFilm("1002", 7, "20152", "星河信使", "主演：Nora Hale,Tom Birch");
        vip.findViewById(R.id.action_share).performClick();
        assertEquals("暂不支持分享哦~", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    private static Intent filmIntent(String id, int type, String mdbid, String title) {
        // Carries the same extras the home grid passes: id and mdbid as strings, type as an int
        // and the title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmDetailsAct.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("mdbid", mdbid);
        intent.putExtra("title", title);
        return intent;
    }

    /** Opens a film's page with the extras the home grid gives, and waits for its details. */
    private FilmDetailsAct openFilm(String id, int type, String mdbid, String title, String detailText) {
        // setup runs the page through create, start and resume; the controller is kept in page so
        // tests can end this page's life.
        page = Robolectric.buildActivity(FilmDetailsAct.class, filmIntent(id, type, mdbid, title)).setup();
        FilmDetailsAct film = page.get();
        // Fails with the film's title if its detail text doesn't show within ten seconds.
        assertTrue("details of " + title, AppRunner.idleUntil(() -> texts(film).contains(detailText), 10000));
        return film;
    }

    /**
     * Logs in through the real login screen, so the app's user and token are set the same way as
     * for a user.
     */
    private static void logIn(String name, String password) {
        Activity login = AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), LoginAndRegisterAct.class));
        ((EditText) login.findViewById(R.id.login_username)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        // The login screen finishing is taken as a successful login.
        assertTrue("logged in", AppRunner.idleUntil(login::isFinishing, 10000));
    }

    /**
     * The page's main list is the inner ListView of the pull-to-refresh wrapper; details, related
     * films and comments are all rows of it.
     */
    private static ListView commentList(FilmDetailsAct film) {
        return ((PullToRefreshListView) film.findViewById(R.id.comment_list)).getRefreshableView();
    }

    /** Scrolls the page's list so that the row at this position is at the top, as a user does. */
    private static void scroll(FilmDetailsAct film, int position) {
        // setSelection puts that row at the top, and the idle lets rows that load on scroll ask
        // for their data.
        commentList(film).setSelection(position);
        AppRunner.idle(100);
    }

    /** Scrolls down past the film's details and the related films, to the comments. */
    private static void showComments(FilmDetailsAct film) {
        // Positions 1, 2 and 3 are scrolled in turn, so each row between loads before the
        // comments.
        scroll(film, 1);
        scroll(film, 2);
        scroll(film, 3);
    }

    /**
     * Returns the most recent request received on the given path, or null if none has come yet.
     */
    private Request lastRequest(String path) {
        Request last = null;
        for (Request r : server.received()) {
            if (r.path.equals(path)) last = r;
        }
        return last;
    }

    /** A comment sent to the server by this test's own call, as the comment screens send it. */
    private static void postComment(String user, String movieId, String content) throws Exception {
        // Posts straight to the comment endpoint, so the comments exist before the app loads
        // anything.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/Comment/index").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Only the content is URL-encoded; user and movie id go in unchanged, so they must be
        // plain digits, and the score is always 0.
        String body = "usercode=" + user + "&movieid=" + movieId + "&score=0&content=" + URLEncoder.encode(content, "UTF-8");
        c.getOutputStream().write(body.getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** A finger dragged up from the end of the list, past the footer's height. */
    private static void pullUp(View ptr) {
        // Each event gets a time 20 ms after the last, so the events form one gesture starting at
        // t.
        long t = SystemClock.uptimeMillis();
        int x = ptr.getWidth() / 2;
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 150, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, 0, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, 0, 0));
    }

    /** The source the film's player has open. */
    static String source(VideoView view) {
        try {
            Field f = VideoView.class.getDeclaredField("uri");
            f.setAccessible(true);
            // An unset field gives the string "null", not null, so callers can call equals on the
            // result.
            return String.valueOf(f.get(view));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The pre-roll's inner video view, once it plays. */
    static ShadowVideoView preroll(Activity film) {
        // Takes the first platform VideoView in the window, searched depth-first, as the
        // pre-roll's.
        android.widget.VideoView ad = find(film.getWindow().getDecorView(), android.widget.VideoView.class);
        assertNotNull("pre-roll view", ad);
        ShadowVideoView shadow = shadowOf(ad);
        // The ad counts as playing once a video URI has been set on it.
        assertTrue("pre-roll plays", AppRunner.idleUntil(() -> shadow.getVideoURIString() != null, 10000));
        return shadow;
    }

    /** Waits for the pre-roll, then lets it complete. */
    static void endPreroll(Activity film) {
        // The ad's completion listener is called with null, which is taken to end the pre-roll as
        // the real end of the ad would.
        preroll(film).getOnCompletionListener().onCompletion(null);
        // The idle lets the page react and start the film.
        AppRunner.idle(100);
    }

    /**
     * Collects the query strings of the ad server's hits whose "et" parameter equals the given
     * value, in the order they arrived.
     */
    private List<String> hits(String et) {
        List<String> found = new ArrayList<>();
        for (Request hit : server.area(AdArea.class).hits()) {
            if (et.equals(hit.query.get("et"))) found.add(hit.query.toString());
        }
        return found;
    }

    /**
     * Lists the texts shown anywhere in the activity's window, dialogs excluded.
     */
    static List<String> texts(Activity film) {
        return AppRunner.texts(film.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the view itself if it matches, otherwise the first match
     * among its children in child order, or null when none matches.
     */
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
