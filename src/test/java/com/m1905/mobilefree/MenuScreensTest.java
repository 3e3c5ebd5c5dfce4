/*
 * Drives MainAct's menu screens by handing a row code to notifyMessage and reading the fragment
 * tagged with that same code. Each test then checks the texts shown, the query keys the server
 * replacement received and the intents that taps start. Every test calls open first, because open
 * sets the main field that the shadowOf(main) checks read. Views are found by a recursive walk
 * that stops at adapter views, so list rows are tapped by position through performItemClick. Data
 * arrives asynchronously, so each check waits with AppRunner.idleUntil.
 */
package com.m1905.mobilefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.act.MainAct;
import com.m1905.mobilefree.act.MediaPlayerAct;
import com.m1905.mobilefree.act.NewsDetailAct;
import com.m1905.mobilefree.adapter.EpgAdapter;
import com.m1905.mobilefree.dao.Epg;
import com.m1905.mobilefree.fragment.NewsListFragment;
import com.m1905.stubserver.Films;
import com.m1905.stubserver.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The menu rows VIP films, CCTV6 live, party and news, from MainAct against the server replacement. */
public class MenuScreensTest extends ProgramTest {
    /**
     * Set by open. Every test must call open before any intent assertion, since started activities
     * are read from this activity's shadow.
     */
    private MainAct main;

    /** The VIP grid lists the VIP films of the data; a film opens its page as type 7. */
    @Test
    public void vipGridListsVipFilmsAndOpensFilm() {
        // The wait targets a single film so that the grid has loaded before the fuller text check
        // runs.
        View view = open("all");
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(view).contains("机械之心"), 10000));
        List<String> texts = AppRunner.texts(view);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("雾港追踪", "星河信使", "长街旧梦", "最后一班地铁")));
        // A film that is in the data but outside the VIP list must be absent, which shows the grid
        // filters rather than listing every film.
        assertFalse(texts.toString(), texts.contains("夏日便利店"));

        GridView grid = (GridView) view.findViewById(R.id.gridView);
        // Clicks position 1 with id 1 and no view. The title and id 1002 asserted below show that
        // the listener resolves the film by position alone.
        grid.performItemClick(null, 1, 1);
        Intent film = shadowOf(main).getNextStartedActivity();
        assertEquals(FilmDetailsAct.class.getName(), film.getComponent().getClassName());
        assertEquals("星河信使", film.getStringExtra("title"));
        assertEquals("1002", film.getStringExtra("id"));
        assertEquals(7, film.getIntExtra("type", 0));
    }

    /** Each filter row's key reaches the server, and the grid shows what it filtered ("更早": that year or earlier). */
    @Test
    public void vipFiltersReachServer() {
        View view = open("all");
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(view).contains("机械之心"), 10000));
        // Each pick clicks the matching radio button, which triggers a new list request. Each wait
        // needs a film to appear and another to vanish, so a stale grid cannot pass.
        pick(view, R.id.yearGroup, "更早");
        assertTrue(AppRunner.idleUntil(() -> shows(view, "长街旧梦", "最后一班地铁") && !shows(view, "机械之心"), 10000));
        // Resets the year to the all option before narrowing by category, so the category result
        // is not also cut by year.
        pick(view, R.id.yearGroup, "全部");
        pick(view, R.id.categoryGroup, "科幻");
        assertTrue(AppRunner.idleUntil(() -> shows(view, "星河信使", "机械之心") && !shows(view, "雾港追踪"), 10000));
        pick(view, R.id.regionGroup, "日韩");
        assertTrue(AppRunner.idleUntil(() -> shows(view, "机械之心") && !shows(view, "星河信使"), 10000));
        pick(view, R.id.yearGroup, "2014");
        // Year 2014 combined with the category and region still selected matches nothing, so the
        // empty-result text appears.
        assertTrue(AppRunner.idleUntil(() -> shows(view, "无结果") && !shows(view, "机械之心"), 10000));
        // Filters accumulate across picks. The last list request must carry all three keys
        // together: mtype and areas both sent as 4, and years as 2014.
        Request last = lastRequest("/Vip/vipList/Vip/vipList");
        assertEquals("4", last.query.get("mtype"));
        assertEquals("4", last.query.get("areas"));
        assertEquals("2014", last.query.get("years"));
    }

    /** The live row shows the week and today's programmes; the one on air plays live, another opens its film. */
    @Test
    public void liveShowsWeekAndPlays() {
        // The wait on the on-air marker text shows that the schedule has been built.
        View view = open("live6");
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(view).contains("正在直播"), 10000));
        assertTrue(AppRunner.texts(view).containsAll(Arrays.asList("周一", "周日")));
        // There can be several EpgAdapter lists, and today's is the one holding a playing
        // programme. The loop keeps the last match.
        ListView today = null;
        for (ListView list : find(view, ListView.class)) {
            if (list.getAdapter() instanceof EpgAdapter && playing(list) >= 0) {
                today = list;
            }
        }
        assertNotNull(today);
        EpgAdapter epgs = (EpgAdapter) today.getAdapter();
        int on = playing(today);
        // The header's on-air text must equal the title of the playing entry in today's list.
        assertEquals(epgs.getEpg(on).getTitle(), ((TextView) view.findViewById(R.id.live_on_air)).getText().toString());

        // Tapping the playing entry starts the player in style 1 with the live stream address, not
        // a film page.
        today.performItemClick(null, on, on);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaPlayerAct.class.getName(), live.getComponent().getClassName());
        assertEquals(1, live.getIntExtra("style", 0));
        assertEquals("http://api.example/files/live/cctv6.mp4", live.getStringExtra("url"));

        // Picks the last entry that is not playing and has a non-empty content id, since only such
        // an entry names a film to open. If there is none, other stays -1.
        int other = -1;
        for (int i = 0; i < epgs.getCount(); i++) {
            if (i != on && !epgs.getEpg(i).getContentid().isEmpty()) {
                other = i;
            }
        }
        Epg film = epgs.getEpg(other);
        today.performItemClick(null, other, other);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(FilmDetailsAct.class.getName(), page.getComponent().getClassName());
        // The opened page is checked against the server's own film record. Its id must lead to a
        // film whose title matches the schedule entry, and its type must be that film's type.
        assertEquals(film.getTitle(), Films.get(server, page.getStringExtra("id")).get("title").getAsString());
        assertEquals(Films.get(server, film.getContentid()).get("type").getAsInt(), page.getIntExtra("type", 0));
    }

    /** The party row shows the live banner and the party's films; the banner plays, a film opens its page. */
    @Test
    public void partyShowsLiveAndFilms() {
        View view = open("liveshow");
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(view).contains("电影频道新春晚会"), 10000));
        assertTrue(AppRunner.texts(view).containsAll(Arrays.asList("纸飞机大冒险", "夏日便利店")));

        // The banner's play button starts the player in style 2 with the party stream, unlike the
        // style 1 used for the live row.
        view.findViewById(R.id.header_image_play).performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaPlayerAct.class.getName(), live.getComponent().getClassName());
        assertEquals(2, live.getIntExtra("style", 0));
        assertEquals("http://api.example/files/live/party.mp4", live.getStringExtra("url"));

        // The first ListView found holds the films. Positions count header views, so with one
        // header the click lands on position 2, the second film.
        ListView list = find(view, ListView.class).get(0);
        int second = list.getHeaderViewsCount() + 1;
        // Passes the list's own id for that position, as a real tap would.
        list.performItemClick(null, second, list.getItemIdAtPosition(second));
        Intent film = shadowOf(main).getNextStartedActivity();
        assertEquals(FilmDetailsAct.class.getName(), film.getComponent().getClassName());
        assertEquals("夏日便利店", film.getStringExtra("title"));
        assertEquals("1003", film.getStringExtra("id"));
        assertEquals(2, film.getIntExtra("type", 0));
    }

    /** More news has a page per menu category, each listing its news from News/newsList; a news opens NewsDetailAct. */
    @Test
    public void moreNewsListsEachCategory() {
        // The morenews fragment holds one NewsListFragment per category in its child fragment
        // manager, told apart by the cat argument.
        open("morenews");
        Fragment all = main.getSupportFragmentManager().findFragmentByTag("morenews");
        // Waits until the category pages have views and their lists have arrived. Category 2 must
        // still render a page, showing the empty-data text.
        assertTrue(AppRunner.idleUntil(() -> category(all, "4") != null
                && AppRunner.texts(category(all, "4").getView()).contains("《纸飞机大冒险》配音现场")
                && AppRunner.texts(category(all, "3").getView()).contains("《星河信使》特效团队访谈")
                && AppRunner.texts(category(all, "2").getView()).contains("暂无数据")
                && AppRunner.texts(category(all, "1").getView()).contains("《雾港追踪》定档暑期"), 10000));
        // Category 1 lists only its own news. A title belonging to category 4 must not appear
        // there.
        List<String> first = AppRunner.texts(category(all, "1").getView());
        assertTrue(first.toString(), first.containsAll(Arrays.asList("《雾港追踪》定档暑期", "《长街旧梦》剧照曝光")));
        assertFalse(first.toString(), first.contains("《纸飞机大冒险》配音现场"));

        // Taps the first row after the headers in category 4. The intent's cid is 3 while the
        // page's category is 4, so cid comes from the news item, not from the page.
        ListView list = find(category(all, "4").getView(), ListView.class).get(0);
        int top = list.getHeaderViewsCount();
        list.performItemClick(null, top, list.getItemIdAtPosition(top));
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailAct.class.getName(), news.getComponent().getClassName());
        assertEquals(504, news.getIntExtra("id", 0));
        assertEquals(3, news.getIntExtra("cid", 0));
    }

    /**
     * Starts MainAct and asks it for the row with this code. The 100 ms idle lets the fragment
     * transaction run before the fragment is looked up by the same code used as its tag.
     */
    private View open(String code) {
        main = AppRunner.startTo(MainAct.class, 20000);
        main.notifyMessage(code);
        AppRunner.idle(100);
        return main.getSupportFragmentManager().findFragmentByTag(code).getView();
    }

    /**
     * True only when every given text is on screen; with no texts given it is true.
     */
    private static boolean shows(View view, String... texts) {
        return AppRunner.texts(view).containsAll(Arrays.asList(texts));
    }

    /**
     * Uses contentEquals because getText returns a CharSequence. Clicks the first button whose
     * label matches and fails when the group has none.
     */
    private static void pick(View view, int groupId, String label) {
        RadioGroup group = (RadioGroup) view.findViewById(groupId);
        for (RadioButton button : find(group, RadioButton.class)) {
            if (label.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no filter " + label);
    }

    /**
     * Scans every request the server received in order and keeps the last one with this exact
     * path, so the result reflects the latest filter choice. Returns null when nothing matched.
     */
    private Request lastRequest(String path) {
        Request last = null;
        for (Request r : server.received()) {
            if (r.path.equals(path)) {
                last = r;
            }
        }
        return last;
    }

    /**
     * Returns the index of the first programme marked as playing, or -1 when none is. The live
     * test uses it both to pick today's list and to find the on-air row.
     */
    private static int playing(ListView list) {
        EpgAdapter adapter = (EpgAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getEpg(i).isPlaying()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the child page whose cat argument equals catid. Pages with no view yet are skipped,
     * so null means not ready, and a null fragment list is treated the same way.
     */
    private static Fragment category(Fragment all, String catid) {
        List<Fragment> pages = all.getChildFragmentManager().getFragments();
        if (pages != null) {
            for (Fragment f : pages) {
                if (f instanceof NewsListFragment && f.getView() != null
                        && catid.equals(f.getArguments().getString("cat"))) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Collects views of the given type depth-first in layout order, the root included. An
     * AdapterView is collected itself, but its row children are not searched.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), type));
            }
        }
        return found;
    }
}
