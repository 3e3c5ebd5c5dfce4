/*
 * Drives the program's browse screens under Robolectric against the stub server: search, news,
 * topics, short videos, recommended apps, the guide, the web page and other films. Each test opens
 * a screen through AppRunner, either from the launcher or straight from an intent. It then waits
 * with idleUntil for text the stub data puts on screen, acts on a view, and checks one of these:
 * the next started intent, the requests the server received, or local storage. The private helpers
 * at the end find views by class, rows by shown text, item titles by reflection and the last
 * request for a path.
 */
package com.m1905.mobilefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.m1905.mobilefree.act.DirectionsAct;
import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.act.MainAct;
import com.m1905.mobilefree.act.MediaPlayerAct;
import com.m1905.mobilefree.act.NewsDetailAct;
import com.m1905.mobilefree.act.NewsDetailVideoAct;
import com.m1905.mobilefree.act.NewsImgGalleryAct;
import com.m1905.mobilefree.act.OtherFilmDetailsAct;
import com.m1905.mobilefree.act.RecomAppAct;
import com.m1905.mobilefree.act.SearchAct;
import com.m1905.mobilefree.act.ShortVideoAct;
import com.m1905.mobilefree.act.SimpleWebAct;
import com.m1905.mobilefree.act.TopicsAct;
import com.m1905.mobilefree.act.TopicsDetailAct;
import com.m1905.mobilefree.act.TransparentAct;
import com.m1905.mobilefree.config.AppConfig;
import com.m1905.mobilefree.dao.HotWords;
import com.m1905.mobilefree.db.HotWordDao;
import com.m1905.mobilefree.fragment.FilmTabFragment;
import com.m1905.mobilefree.fragment.VideoTabFragment;
import com.m1905.mobilefree.imggallery.TouchImageView;
import com.m1905.mobilefree.ui.SearchFilmEditText;
import com.m1905.stubserver.BrowseArea;
import com.m1905.stubserver.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Search, news articles and pictures, topics, short videos, recommended apps, guide, web page, other films. */
public class BrowseTest extends ProgramTest {

    /** The home page's search button opens search: hot words, suggestions while typing, results, a result opens its film. */
    @Test
    public void searchFromHomeFindsAndOpensFilm() {
        // startTo also mounts external storage, which the picture save in a later test needs. Any
        // screens the launcher passes through on the way are followed until MainAct shows, within
        // 20000 ms of looper time.
        MainAct main = AppRunner.startTo(MainAct.class, 20000);
        // The search button belongs to the fragment tagged "topics"; getView is null until that
        // fragment has built its view, so startTo must have returned MainAct first.
        main.getSupportFragmentManager().findFragmentByTag("topics").getView().findViewById(R.id.search).performClick();
        // performClick only records the started intent; follow takes it from
        // getNextStartedActivity and opens SearchAct itself.
        SearchAct search = AppRunner.follow(SearchAct.class, 5000);
        View hot = search.findViewById(R.id.search_hotword_list);
        // Hot words arrive from the stub server on a background thread, so the test waits for one
        // known word before reading the whole list.
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(hot).contains("雾港追踪"), 10000));
        // items reads the adapter's titles rather than the shown text, so this checks the exact
        // order and count, including rows laid out off screen.
        assertEquals(Arrays.asList("雾港追踪", "星河信使", "科幻", "林远", "动画", "夏日便利店", "爱情", "机械之心"), items(hot));

        // The real EditText sits inside SearchFilmEditText; setting text on it is what brings up
        // the suggestions checked next.
        EditText box = ((SearchFilmEditText) search.findViewById(R.id.input_or_retry)).getEdt();
        box.setText("林远");
        View suggest = search.findViewById(R.id.search_more_list);
        assertTrue(AppRunner.idleUntil(() -> suggest.isShown() && AppRunner.texts(suggest).contains("月光电台"), 10000));
        assertTrue(AppRunner.texts(suggest).contains("雾港追踪"));
        // The hot word without the keyword must be missing, which shows the suggestions are
        // filtered by the keyword and are not a copy of the hot word list.
        assertFalse(AppRunner.texts(suggest).contains("星河信使"));

        // Simulates the keyboard's search key rather than a button click.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = find(search.findViewById(R.id.search_history_layout), ListView.class).get(0);
        assertTrue(AppRunner.idleUntil(() -> results.isShown() && AppRunner.texts(results).contains("月光电台"), 10000));
        assertTrue(AppRunner.texts(results).contains("雾港追踪"));
        // The stub counts searches per keyword; exactly one search for the keyword reached it.
        assertEquals(Integer.valueOf(1), server.area(BrowseArea.class).searches().get("林远"));
        // getAll lists the newest entry first, so the keyword just searched heads the stored
        // history.
        assertEquals("林远", new HotWordDao(search).getAll().get(0).getTitle());

        // position only looks at laid out rows, so the wanted result must be within the visible
        // part of the list.
        int row = position(results, "月光电台");
        results.performItemClick(null, row, results.getItemIdAtPosition(row));
        Intent film = shadowOf(search).getNextStartedActivity();
        assertEquals(FilmDetailsAct.class.getName(), film.getComponent().getClassName());
        // id, type and mdbid come from the stub's search result for this film and are passed on as
        // intent extras.
        assertEquals("1007", film.getStringExtra("id"));
        assertEquals(2, film.getIntExtra("type", 0));
        assertEquals("20157", film.getStringExtra("mdbid"));
        assertEquals("月光电台", film.getStringExtra("title"));
    }

    /** Search history: at most 4 words, the oldest goes first, a repeat stays one entry; clearing asks, and only "确定" empties it. */
    @Test
    public void searchHistoryKeepsFourWordsAndClearsOnConfirm() throws InterruptedException {
        SearchAct search = (SearchAct) AppRunner.open(new Intent(app(), SearchAct.class));
        EditText box = ((SearchFilmEditText) search.findViewById(R.id.input_or_retry)).getEdt();
        // Six searches with one repeat. Newest first, they give 中村翔, 爱情, 科幻, 动画, 林远, with the
        // repeated 科幻 kept once at its later place; the cap of four then drops 林远.
        for (String word : new String[]{"科幻", "林远", "动画", "科幻", "爱情", "中村翔"}) {
            box.setText(word);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // A little real time passes between searches, so each entry is saved at a later moment
            // than the one before it.
            Thread.sleep(5);
        }
        List<String> words = new ArrayList<>();
        for (HotWords w : new HotWordDao(search).getAll()) {
            words.add(w.getTitle());
        }
        assertEquals(Arrays.asList("中村翔", "爱情", "科幻", "动画"), words);

        // An empty box shows the history list instead of suggestions.
        box.setText("");
        View history = search.findViewById(R.id.search_history_list);
        assertTrue(AppRunner.idleUntil(() -> history.isShown() && AppRunner.texts(history).containsAll(words), 5000));
        search.findViewById(R.id.btn_search_records_clear).performClick();
        // The clear dialog uses the program's own layout, so its message and buttons are found by
        // id on the latest dialog.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals(search.getString(R.string.confirm_clear), ((TextView) dialog).getText().toString());
        // The negative button must leave all four entries in the table.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        assertEquals(4, new HotWordDao(search).getAll().size());

        search.findViewById(R.id.btn_search_records_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertTrue(new HotWordDao(search).getAll().isEmpty());
        // Once the history is empty, its whole container is hidden, not just the list.
        assertFalse(search.findViewById(R.id.search_history_container).isShown());
    }

    /** Search keywords: an empty keyword asks for input and searches nothing; a keyword without films says so and is no hot word. */
    @Test
    public void searchEmptyKeywordAndNoResult() {
        SearchAct search = (SearchAct) AppRunner.open(new Intent(app(), SearchAct.class));
        EditText box = ((SearchFilmEditText) search.findViewById(R.id.input_or_retry)).getEdt();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The toast is posted to the main looper, so the looper must run before reading it.
        AppRunner.idle(500);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // request returns null when no received path ends with the given one, so no search request
        // was sent.
        assertNull(request("/Search/searchList"));
        assertTrue(new HotWordDao(search).getAll().isEmpty());

        box.setText("无此片");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView empty = (TextView) search.findViewById(R.id.empty_hint);
        // startsWith is used because the hint continues after this fixed opening.
        assertTrue(AppRunner.idleUntil(() -> empty.isShown() && empty.getText().toString().startsWith("很抱歉，没有搜索到相关结果"), 10000));
        // The keyword reaches the server in the kw query parameter.
        assertEquals("无此片", request("/Search/searchList").query.get("kw"));
        // A search that found nothing leaves no count in the stub's search map.
        assertFalse(server.area(BrowseArea.class).searches().containsKey("无此片"));
    }

    /** Latest news shows the top list and the news by date; an article shows; a picture news pages its pictures, opens the gallery, which pages and saves one; a video news plays. */
    @Test
    public void newsArticlePicturesAndVideo() throws Exception {
        // Sets up a connected wifi network and playable media before the video news is opened.
        wifi();
        MainAct main = AppRunner.startTo(MainAct.class, 20000);
        // Switches MainAct to the "latestnews" tab; the short idle lets the fragment transaction
        // run so the lookup by tag finds the fragment.
        main.notifyMessage("latestnews");
        AppRunner.idle(100);
        View hot = main.getSupportFragmentManager().findFragmentByTag("latestnews").getView();
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(hot).contains("今日头条"), 10000));
        // The date header of the grouped news list is shown as text alongside the top list and the
        // news titles.
        assertTrue(AppRunner.texts(hot).containsAll(Arrays.asList("《雾港追踪》定档暑期", "《纸飞机大冒险》配音现场", "07月20日")));

        ((ViewGroup) hot.findViewById(R.id.hot_news_top_list)).getChildAt(0).performClick();
        // The article is opened from the intent main recorded, rather than through follow, because
        // main stays the current screen.
        NewsDetailAct article = (NewsDetailAct) AppRunner.open(shadowOf(main).getNextStartedActivity());
        View page = article.getWindow().getDecorView();
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(page).contains("《雾港追踪》定档暑期"), 10000));
        // The message argument prints every text on the page if the body phrase is missing.
        assertTrue(AppRunner.texts(page).toString(), AppRunner.texts(page).toString().contains("老缉私警察陆川"));

        ExpandableListView list = (ExpandableListView) hot.findViewById(R.id.hot_news_list);
        // Group 0's header takes a flat slot before its children, so the packed position for child
        // 1 of group 0 must be converted to the flat position the ListView click expects.
        int child = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        list.performItemClick(null, child, list.getItemIdAtPosition(child));
        NewsDetailAct pictures = (NewsDetailAct) AppRunner.open(shadowOf(main).getNextStartedActivity());
        ViewPager pager = (ViewPager) pictures.findViewById(R.id.pager);
        assertTrue(AppRunner.idleUntil(() -> pager.getAdapter().getCount() == 3, 10000));
        // The total shows as "/3", and the current index is 1-based, so page index 1 below reads
        // "2".
        assertEquals("/3", ((TextView) pictures.findViewById(R.id.total_pic_count)).getText().toString());
        pager.setCurrentItem(1);
        AppRunner.idle(100);
        assertEquals("2", ((TextView) pictures.findViewById(R.id.current_pic_index)).getText().toString());
        // Only the page whose left edge equals the pager's scroll offset is the shown one;
        // clicking it opens the gallery.
        for (View v : find(pager, View.class)) {
            if (v.getParent() == pager && v.getLeft() == pager.getScrollX()) v.performClick();
        }
        Intent open = shadowOf(pictures).getNextStartedActivity();
        assertEquals(NewsImgGalleryAct.class.getName(), open.getComponent().getClassName());
        assertEquals(Arrays.asList("http://api.example/files/browse/pic_601_1.png", "http://api.example/files/browse/pic_601_2.png",
                "http://api.example/files/browse/pic_601_3.png"), open.getStringArrayListExtra("picUrls"));
        // currentIndex is 0-based, matching the second picture that was shown.
        assertEquals(1, open.getIntExtra("currentIndex", -1));

        NewsImgGalleryAct gallery = (NewsImgGalleryAct) AppRunner.open(open);
        ViewPager photos = find(gallery.getWindow().getDecorView(), ViewPager.class).get(0);
        assertEquals(1, photos.getCurrentItem());
        // Jumps straight to the third picture with no scroll animation, so the scroll offset is
        // final for currentImage.
        photos.setCurrentItem(2, false);
        AppRunner.idle(100);
        TouchImageView shown = currentImage(photos);
        // The image view stays hidden until its picture has loaded.
        assertTrue(AppRunner.idleUntil(() -> shown.getVisibility() == View.VISIBLE, 10000));
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, never an up; idling 1000 ms of looper time lets
        // press-and-hold handling run, after which an AlertDialog is expected.
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppRunner.idle(1000);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(choice);
        shadowOf(choice).clickOnItem(0);
        // The saved file is named after the last segment of the picture's url; the failure message
        // adds the latest toast to show why saving failed.
        File saved = new File(AppConfig.IMAGE_SAVE_DIR, "pic_601_3.png");
        assertTrue(saved.getPath() + ShadowToast.getTextOfLatestToast(), saved.length() > 0);

        // Child 0 of group 0 is the video news, while child 1 above was the picture news.
        int video = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.performItemClick(null, video, list.getItemIdAtPosition(video));
        NewsDetailVideoAct player = (NewsDetailVideoAct) AppRunner.open(shadowOf(main).getNextStartedActivity());
        View screen = player.getWindow().getDecorView();
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(screen).contains("《纸飞机大冒险》配音现场"), 10000));
        assertTrue(AppRunner.idleUntil(() -> ((ViewPager) player.findViewById(R.id.picture_pager)).getAdapter().getCount() == 2, 10000));
        // FilmPageTest.source reads the source set on the player's video view; playing depends on
        // the wifi and media setup done at the start.
        assertTrue(AppRunner.idleUntil(() -> "http://api.example/files/browse/video_405.mp4".equals(FilmPageTest.source(player.videoView)), 10000));
    }

    /** News error path: an unknown news id shows the error tip, in the article page and in the video news page. */
    @Test
    public void unknownNewsShowsErrorTip() {
        wifi();
        // Id 999 is unknown to the stub; type 1 opens it as an article.
        NewsDetailAct article = (NewsDetailAct) AppRunner.open(new Intent(app(), NewsDetailAct.class).putExtra("id", 999).putExtra("type", 1));
        View page = article.getWindow().getDecorView();
        String failed = app().getString(R.string.tip_load_failed);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(page).contains(failed), 10000));

        // The same unknown id with type 4 goes to the video news page, which has its own error
        // layout and text.
        NewsDetailVideoAct video = (NewsDetailVideoAct) AppRunner.open(new Intent(app(), NewsDetailVideoAct.class).putExtra("id", 999).putExtra("type", 4));
        View error = video.findViewById(R.id.errorLayout);
        assertTrue(AppRunner.idleUntil(error::isShown, 10000));
        assertEquals("加载失败，轻触刷新", ((TextView) video.findViewById(R.id.errorText)).getText().toString());
    }

    /** A topic page with film and video tabs is rebuilt after a rotation and loads again. */
    @Test
    public void topicPageSurvivesRecreate() {
        Intent open = new Intent(app(), TopicsDetailAct.class).putExtra("id", 201).putExtra("typeid", 1)
                .putExtra("title", "").putExtra("img", "");
        // The activity is built through a kept controller rather than AppRunner.open, so the test
        // can recreate it below.
        ActivityController<TopicsDetailAct> topic = Robolectric.buildActivity(TopicsDetailAct.class, open).setup();
        View page = topic.get().getWindow().getDecorView();
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(page).contains("港片新浪潮"), 10000));
        // recreate destroys the activity and builds a new instance, as a rotation does.
        // topic.get() then returns the new one, so the old decor view must not be reused.
        topic.recreate();
        View again = topic.get().getWindow().getDecorView();
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(again).contains("港片新浪潮"), 10000));
    }

    /** The topic list; a topic with films and videos opens, its film tab opens a film page, its video tab plays (style 5). */
    @Test
    public void topicsListAndDetailTabs() {
        TopicsAct topics = (TopicsAct) AppRunner.open(new Intent(app(), TopicsAct.class));
        View list = topics.findViewById(R.id.speciallist_pulllist);
        assertTrue(AppRunner.idleUntil(() -> list.isShown() && AppRunner.texts(list).contains("港片新浪潮"), 10000));
        assertTrue(items(list).containsAll(Arrays.asList("科幻幻想周", "一周短片精选", "编辑部的夏日片单")));
        Request first = request("/index/specialList");
        // The first page of topics is requested with pi 1 and ps 5.
        assertEquals("1", first.query.get("pi"));
        assertEquals("5", first.query.get("ps"));

        ListView rows = find(list, ListView.class).get(0);
        int row = position(rows, "港片新浪潮");
        // The row view is passed as well. The child index is the adapter position minus the first
        // visible position; for example, with a first visible position of 1, row 3 is child 2.
        rows.performItemClick(rows.getChildAt(row - rows.getFirstVisiblePosition()), row, rows.getItemIdAtPosition(row));
        Intent open = shadowOf(topics).getNextStartedActivity();
        assertEquals(TopicsDetailAct.class.getName(), open.getComponent().getClassName());
        assertEquals(201, open.getIntExtra("id", 0));
        TopicsDetailAct detail = (TopicsDetailAct) AppRunner.open(open);
        View page = detail.getWindow().getDecorView();
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(page).contains("港片新浪潮"), 10000));

        // The tabs live as child fragments of the page's fragments, so tabList searches one level
        // down.
        ListView films = tabList(detail, FilmTabFragment.class);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(films).contains("最后一班地铁"), 5000));
        int film = position(films, "长街旧梦");
        films.performItemClick(null, film, films.getItemIdAtPosition(film));
        Intent filmPage = shadowOf(detail).getNextStartedActivity();
        assertEquals(FilmDetailsAct.class.getName(), filmPage.getComponent().getClassName());
        assertEquals("1004", filmPage.getStringExtra("id"));
        assertEquals(7, filmPage.getIntExtra("type", 0));
        assertEquals("20154", filmPage.getStringExtra("mdbid"));

        // tab_1 selects the video tab; the idle lets its fragment build its list before tabList
        // looks for it.
        page.findViewById(R.id.tab_1).performClick();
        AppRunner.idle(200);
        ListView videos = tabList(detail, VideoTabFragment.class);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(videos).contains("《长街旧梦》主演访谈"), 5000));
        int v = position(videos, "《长街旧梦》主演访谈");
        videos.performItemClick(null, v, videos.getItemIdAtPosition(v));
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(MediaPlayerAct.class.getName(), play.getComponent().getClassName());
        // Style 5, the video id and the url are what the player needs to play a topic video.
        assertEquals(5, play.getIntExtra("style", 0));
        assertEquals(404, play.getIntExtra("videoid", 0));
        assertEquals("http://api.example/files/browse/video_404.mp4", play.getStringExtra("url"));
    }

    /** Topic kinds: a film list whose web entry opens SimpleWebAct (7), a video list only (5), text only (6). */
    @Test
    public void topicKindsShowTheirBodies() {
        // Typeid 7 is a film list whose web entry opens SimpleWebAct rather than a film page.
        TopicsDetailAct films = topic(202, 7);
        ListView list = (ListView) films.findViewById(R.id.listView);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(list).contains("星际短片展映"), 10000));
        int web = position(list, "星际短片展映");
        list.performItemClick(null, web, list.getItemIdAtPosition(web));
        Intent open = shadowOf(films).getNextStartedActivity();
        assertEquals(SimpleWebAct.class.getName(), open.getComponent().getClassName());
        assertEquals("http://api.example/files/browse/topic_202.html", open.getStringExtra("url"));

        TopicsDetailAct videos = topic(203, 5);
        View page = videos.getWindow().getDecorView();
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(page).contains("《纸飞机大冒险》配音幕后"), 10000));
        // A video-only topic has no tabs, so no ViewPager is laid out.
        assertTrue(find(page, ViewPager.class).isEmpty());

        TopicsDetailAct text = topic(204, 6);
        View textPage = text.getWindow().getDecorView();
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(textPage).contains("编辑部的夏日片单"), 10000));
        // A text-only topic lays out neither a list nor a pager.
        assertTrue(find(textPage, ListView.class).isEmpty());
        assertTrue(find(textPage, ViewPager.class).isEmpty());
    }

    /** The short videos list; a video plays in the player, which lists related videos (Video/videoRelate), and one of them plays. */
    @Test
    public void shortVideosPlayWithRelated() {
        wifi();
        ShortVideoAct shorts = (ShortVideoAct) AppRunner.open(new Intent(app(), ShortVideoAct.class));
        View grid = shorts.findViewById(R.id.grid_videos);
        assertTrue(AppRunner.idleUntil(() -> grid.isShown() && AppRunner.texts(grid).contains("《机械之心》概念预告"), 10000));
        android.widget.GridView videos = find(grid, android.widget.GridView.class).get(0);
        // The adapter count checks all six videos from the stub, including any not yet laid out.
        assertEquals(6, videos.getAdapter().getCount());
        int second = position(videos, "《星河信使》特效揭秘");
        videos.performItemClick(null, second, videos.getItemIdAtPosition(second));
        Intent play = shadowOf(shorts).getNextStartedActivity();
        assertEquals(MediaPlayerAct.class.getName(), play.getComponent().getClassName());
        assertEquals("http://api.example/files/browse/video_402.mp4", play.getStringExtra("url"));
        assertEquals(402, play.getIntExtra("videoid", 0));
        assertEquals(5, play.getIntExtra("style", 0));

        MediaPlayerAct player = (MediaPlayerAct) AppRunner.open(play);
        View screen = player.getWindow().getDecorView();
        // The related-videos control is looked up by the plain id 1, not by an R.id constant.
        View related = screen.findViewById(1);
        assertNotNull(related);
        related.performClick();
        // The related list appears in a PopupWindow, which Robolectric records as the latest shown
        // by the application.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        View panel = popup.getContentView();
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(panel).contains("《机械之心》概念设计"), 10000));
        // The related request carries the id of the video now playing.
        assertEquals("402", request("/Video/videoRelate").query.get("videoid"));
        ListView list = find(panel, ListView.class).get(0);
        int pick = position(list, "《月光电台》主题曲");
        list.performItemClick(null, pick, list.getItemIdAtPosition(pick));
        AppRunner.idle(200);
        // Picking a related video closes the panel and switches the same player to the new source,
        // without starting another activity.
        assertFalse(popup.isShowing());
        assertTrue(AppRunner.idleUntil(() -> "http://api.example/files/film/video_304.mp4".equals(FilmPageTest.source(player.videoView)), 5000));
    }

    /** Recommended apps lists the server's apps; tapping one opens its url. */
    @Test
    public void recomAppsOpenTheirUrl() {
        RecomAppAct apps = (RecomAppAct) AppRunner.open(new Intent(app(), RecomAppAct.class));
        ListView list = (ListView) apps.findViewById(R.id.appListView);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(list).contains("台词本"), 10000));
        assertTrue(AppRunner.texts(list).containsAll(Arrays.asList("影迷日记", "影院速购", "附近影院排片查询与在线选座。")));
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 and id 1 are passed directly; no row view is needed to start the url.
        list.performItemClick(null, 1, 1);
        Intent view = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The app's url opens through a plain ACTION_VIEW intent.
        assertEquals("http://m.mapps.example/app/702.html", view.getDataString());
    }

    /** The guide pages through three pages, its tabs follow, and the last page's button closes it; the overlay takes a touch only after a moment, then records it was seen. */
    @Test
    public void guidePagesAndOverlay() throws InterruptedException {
        DirectionsAct guide = (DirectionsAct) AppRunner.open(new Intent(app(), DirectionsAct.class));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vPager_directions);
        RadioGroup tabs = (RadioGroup) guide.findViewById(R.id.rg_directions);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        AppRunner.idle(100);
        // Pages map to radio buttons: page 1 checks rb_directions_main and page 2 checks
        // rb_directions_right.
        assertEquals(R.id.rb_directions_main, tabs.getCheckedRadioButtonId());
        pager.setCurrentItem(2);
        AppRunner.idle(100);
        assertEquals(R.id.rb_directions_right, tabs.getCheckedRadioButtonId());
        guide.findViewById(R.id.direct_button).performClick();
        AppRunner.idle(100);
        assertTrue(guide.isFinishing());

        TransparentAct overlay = (TransparentAct) AppRunner.open(new Intent(app(), TransparentAct.class));
        // A touch right after opening must not close the overlay.
        touch(overlay);
        assertFalse(overlay.isFinishing());
        // This wait is real time (Thread.sleep), not looper time.
        Thread.sleep(1200);
        touch(overlay);
        assertTrue(overlay.isFinishing());
        // Closing the overlay stores 1 under IS_OPEN_NAVIGATION in the NAVIGATION_DATA
        // preferences.
        assertEquals(1, app().getSharedPreferences("NAVIGATION_DATA", Context.MODE_PRIVATE).getInt("IS_OPEN_NAVIGATION", 0));
    }

    /** The web page shows the title and loads the url; pulling to refresh loads it again. */
    @Test
    public void webPageLoadsAndRefreshes() {
        String url = "http://m.mapps.example/news/501.html";
        SimpleWebAct web = (SimpleWebAct) AppRunner.open(new Intent(app(), SimpleWebAct.class).putExtra("url", url).putExtra("title", "活动页"));
        assertTrue(AppRunner.texts(web.getWindow().getDecorView()).contains("活动页"));
        WebView view = (WebView) web.findViewById(R.id.main_webview);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // Loading a second url starts a load, which shows the refresh spinner checked next.
        view.loadUrl("http://m.mapps.example/news/502.html");
        android.support.v4.widget.SwipeRefreshLayout swipe = (android.support.v4.widget.SwipeRefreshLayout) web.findViewById(R.id.swipe_container);
        assertTrue(swipe.isRefreshing());
        // SwipeRefreshLayout offers no getter for its listener, so it is read by reflection and
        // called directly. The refresh loads the intent's url again, not the last url loaded.
        refreshListener(swipe).onRefresh();
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    /** Other films: the page of a film not played here shows its description, trailers and news videos, each of which plays; an unknown id shows the error view. */
    @Test
    public void otherFilmShowsVideosOrError() {
        wifi();
        OtherFilmDetailsAct film = (OtherFilmDetailsAct) AppRunner.open(new Intent(app(), OtherFilmDetailsAct.class)
                .putExtra("id", "20151").putExtra("title", "雾港追踪"));
        View page = film.getWindow().getDecorView();
        // A title from the news videos grid and one from the trailers grid must both appear.
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(page).contains("《长街旧梦》主演访谈"), 10000));
        assertTrue(AppRunner.texts(page).contains("《雾港追踪》正式预告"));
        String description = ((TextView) film.findViewById(R.id.other_film_description)).getText().toString();
        assertFalse(description.isEmpty());

        AdapterView<?> advance = (AdapterView<?>) film.findViewById(R.id.other_film_advance_grid);
        // Item 0 of each grid starts the player with that video's url.
        advance.performItemClick(null, 0, 0);
        Intent trailer = shadowOf(film).getNextStartedActivity();
        assertEquals(MediaPlayerAct.class.getName(), trailer.getComponent().getClassName());
        assertEquals("http://api.example/files/browse/video_401.mp4", trailer.getStringExtra("url"));
        AdapterView<?> news = (AdapterView<?>) film.findViewById(R.id.other_film_news_grid);
        news.performItemClick(null, 0, 0);
        Intent newsVideo = shadowOf(film).getNextStartedActivity();
        assertEquals(MediaPlayerAct.class.getName(), newsVideo.getComponent().getClassName());
        assertEquals("http://api.example/files/browse/video_404.mp4", newsVideo.getStringExtra("url"));

        // Id 99999 is unknown to the stub, so the error view must show instead of the film.
        OtherFilmDetailsAct none = (OtherFilmDetailsAct) AppRunner.open(new Intent(app(), OtherFilmDetailsAct.class)
                .putExtra("id", "99999").putExtra("title", "无"));
        assertTrue(AppRunner.idleUntil(() -> none.findViewById(R.id.other_film_error).isShown(), 10000));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void wifi() {
        // Every data source gets media info with a 60000 ms duration and no preparation delay, so
        // players can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected wifi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * typeid chooses the kind of topic body.
     */
    private TopicsDetailAct topic(int id, int typeid) {
        return (TopicsDetailAct) AppRunner.open(new Intent(app(), TopicsDetailAct.class).putExtra("id", id)
                .putExtra("typeid", typeid).putExtra("title", "").putExtra("img", ""));
    }

    private static ListView tabList(TopicsDetailAct detail, Class<? extends Fragment> tab) {
        // Support fragment managers may list null entries, and older ones may return null instead
        // of an empty child list; both checks skip these cases.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getChildFragmentManager().getFragments() != null) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    // The first matching tab with a built view wins; a tab with no view yet is
                    // passed over, and the error below follows if none has one.
                    if (tab.isInstance(c) && c.getView() != null) {
                        return (ListView) c.getView().findViewById(R.id.listView);
                    }
                }
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /**
     * The shown page is the one whose left edge equals the pager's scroll offset; each image's
     * parent is its page.
     */
    private static TouchImageView currentImage(ViewPager pager) {
        for (TouchImageView v : find(pager, TouchImageView.class)) {
            View page = (View) v.getParent();
            if (page.getLeft() == pager.getScrollX()) {
                return v;
            }
        }
        throw new AssertionError("no current image");
    }

    private static void touch(Activity activity) {
        long now = SystemClock.uptimeMillis();
        // The single down event at (5, 5) goes straight to Activity.onTouchEvent, bypassing the
        // view tree.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    private static android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener(Object swipe) {
        try {
            // mListener is SwipeRefreshLayout's private listener field.
            java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            return (android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(swipe);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The titles of all the items of the list under the view, shown or not (getTitle of each). */
    private static List<String> items(View view) {
        // Uses the first AdapterView found depth-first under the view.
        AdapterView<?> list = find(view, AdapterView.class).get(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // getItemAtPosition also covers header and footer rows; null items are skipped, and
            // String.valueOf turns a null title into "null".
            Object item = list.getItemAtPosition(i);
            try {
                if (item != null) titles.add(String.valueOf(item.getClass().getMethod("getTitle").invoke(item)));
            } catch (ReflectiveOperationException e) {
                // a header or footer row
            }
        }
        return titles;
    }

    /** The adapter position of the first item whose row shows the text. */
    private static int position(AdapterView<?> list, String text) {
        // Only laid out children are checked, so rows outside the visible part are never found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.texts(list.getChildAt(i)).contains(text)) {
                // The child index plus the first visible position gives the adapter position.
                return list.getFirstVisiblePosition() + i;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppRunner.texts(list));
    }

    private Request request(String path) {
        Request last = null;
        // Scans every received request and keeps the last one whose path ends with the given
        // suffix, or null if none matches.
        for (Request r : server.received()) {
            if (r.path.endsWith(path)) {
                last = r;
            }
        }
        return last;
    }

    /**
     * A depth-first walk that includes the view itself. Unlike AppRunner.texts, it also collects
     * hidden views.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), type));
            }
        }
        return found;
    }
}
