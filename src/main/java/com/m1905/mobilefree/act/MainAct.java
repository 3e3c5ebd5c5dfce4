/*
 * Runs the app's main screen: a sliding side menu whose choices arrive as string messages in
 * notifyMessage and swap content fragments keyed by that string, plus startup auto-login, update
 * checking and tracking of the update download. onCreate builds the fragments, menu, update
 * handler and download receiver, tries to log in, then starts the update check. handleUpdate
 * compares the offered update with a download id and version code saved in preferences as
 * "id,versionCode". Depending on that, it reuses, removes or restarts the download through the
 * update dialog. checkForcedUpdate, run once update handling ends, reopens that flow for forbidden
 * or must-update versions. The public static currentUpdate and updateChecking fields are shared
 * with any code that reads them, and the download-complete receiver is unregistered on pause and
 * registered again on resume.
 */
package com.m1905.mobilefree.act;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.ad.download.AdHttpClient;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.config.AppConfig;
import com.m1905.mobilefree.config.version.AppVersion;
import com.m1905.mobilefree.dao.Update;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.fragment.AllNewsFragment;
import com.m1905.mobilefree.fragment.HotNewsFragment;
import com.m1905.mobilefree.fragment.LeftMenuFragment;
import com.m1905.mobilefree.fragment.LiveTvFragment;
import com.m1905.mobilefree.fragment.MineFragment;
import com.m1905.mobilefree.fragment.PartyFragment;
import com.m1905.mobilefree.fragment.RecommendFragment;
import com.m1905.mobilefree.fragment.VipMovieFragment;
import com.m1905.mobilefree.parser.ResponseParser;
import com.m1905.mobilefree.parser.UpdateManager;
import com.m1905.mobilefree.receiver.UpdateAppDownloadReceiver;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.Md5Util;
import com.m1905.mobilefree.util.PrefsUtils;
import com.qihoo.gamead.QihooAdAgent;

import java.util.HashMap;

public class MainAct extends SlidingFragmentActivity implements MessageListener {

    /**
     * Content fragments keyed by the menu code that notifyMessage receives; each instance is made
     * once in initContent, added to main_content the first time it is chosen, and only hidden or
     * shown after that.
     */
    private HashMap<String, Fragment> fragments;
    /**
     * 主界面版本更新
     */
    public static Update currentUpdate = null;
    /**
     * Receives the messages of the update check that onCreate starts with
     * UpdateManager.checkUpdate.
     */
    private Handler updateHandler;
    /**
     * Static, so its value outlives this activity instance; checkForcedUpdate resets it to false.
     */
    public static boolean updateChecking = false;
    private BroadcastReceiver downloadReceiver;
    /**
     * Records whether downloadReceiver is registered, so onResume does not register it a second
     * time right after initContent already did.
     */
    private boolean downloadReceiverRegistered = false;

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    void applyUpdate(final Update update, boolean hideRemind) {
        handleUpdate(update);
    }

    /**
     * 处理两次退出应用
     */
    private long lastBackPressTime;

    /**
     * Exits only on a second press within 2000 ms of the one that showed the toast. Presses at 0
     * ms and 1500 ms exit, while presses at 0 ms and 2500 ms just show the toast twice.
     * lastBackPressTime starts at 0, so the first press always shows the toast.
     */
    private void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            AppUtils.showToast(this, "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            exitApp();
        }
    }

    /**
     * 退出应用
     */
    public void exitApp() {
        // Clears the menu reference held by the shared AppContext before the activity finishes.
        if (AppContext.getInstance().getMenu() != null) {
            AppContext.getInstance().setMenu(null);
        }
        // Stops the record service with an intent limited to this app's package, then finishes
        // this activity.
        stopService(new Intent("com.m1905.mobilefree.sync.action.RECORD_SERVICE").setPackage(getPackageName()));
        finish();
    }

    private void initHandler() {
        // Messages posted to updateHandler are handled by MainUpdateHandlerCallback, which is
        // given this activity.
        updateHandler = new Handler(new MainUpdateHandlerCallback(this));
    }

    /**
     * 升级处理结束后检查是否有需要强制更新的
     */
    final void checkForcedUpdate() {
        // Cleared first, so the flag is reset even when no update is pending.
        updateChecking = false;
        // Reopens the update flow only if the update has getForbidden() == 1 or getNeedUpdate() ==
        // 2, and its versionlab differs from the version the user chose not to be reminded about;
        // getNoRemindVersion must not return null, or equals would throw.
        if (currentUpdate != null
                && (currentUpdate.getForbidden() == 1 || currentUpdate
                .getNeedUpdate() == 2)
                && !UpdateManager.getNoRemindVersion(this).equals(
                        currentUpdate.getVersionlab())) {
            applyUpdate(currentUpdate, false);
        }
        // Apart from the dialog decision, any non-empty versionpicx URL is handed to
        // cacheVersionPic.
        if (currentUpdate != null
                && !TextUtils.isEmpty(currentUpdate.getVersionpicx())) {
            cacheVersionPic(currentUpdate.getVersionpicx());
        }

    }

    protected void initContent() {
        // All seven fragments are built at once, but only "topics" is attached now; notifyMessage
        // adds the others the first time they are chosen.
        fragments = new HashMap<String, Fragment>();
        fragments.put("topics", new RecommendFragment());
        fragments.put("all", new VipMovieFragment());
        fragments.put("live6", new LiveTvFragment());
        fragments.put("liveshow", new PartyFragment());

        fragments.put("latestnews", new HotNewsFragment());
        fragments.put("morenews", new AllNewsFragment());
        fragments.put("mine", new MineFragment());

        setBehindContentView(R.layout.menu_frame);
        FragmentTransaction t = this.getSupportFragmentManager()
                .beginTransaction();
        // notifyMessage and refreshMenu dereference menuFragment, so it must be set here before
        // either runs.
        menuFragment = new LeftMenuFragment();
        t.replace(R.id.main_menu, menuFragment);
        // The tag equals the map key, which is how notifyMessage later finds the fragment with
        // findFragmentByTag.
        t.add(R.id.main_content, fragments.get("topics"), "topics");
        t.commit();

        // customize the SlidingMenu
        getSlidingMenu().setBehindOffset(140);
        getSlidingMenu().setFadeDegree(0.35f);
        // Margin touch mode lets the menu be dragged open only from the screen edge, not from
        // anywhere on the content.
        getSlidingMenu().setTouchModeAbove(
                SlidingMenu.TOUCHMODE_MARGIN);
        getSlidingMenu()
                .setOnCloseListener(new MainSlidingCloseListener(this));
        getSlidingMenu().setOnOpenListener(new MainSlidingOpenListener(this));
        getSlidingMenu().setOnOpenedListener(new MainSlidingOpenedListener(this));

        // The ad agent is set up here, before any "recomapp" message calls QihooAdAgent.loadAd.
        initAds();

        // 版本更新初始化
        initHandler();
        // registerDownloadReceiver sets downloadReceiverRegistered, which onResume checks.
        registerDownloadReceiver();

    }

    private void initAds() {
        QihooAdAgent.init(MainAct.this);// 初始化360推荐应用广告
        // The colours are ARGB ints: 0xff353535 is an opaque dark grey and 0x20ffffff a mostly
        // transparent white.
        QihooAdAgent.setActionBarColors(0xff353535, 0x20ffffff);

        QihooAdAgent.setDetailButtonColors(Color.GREEN, Color.BLUE);

        QihooAdAgent.setAdLinster(new MainAdInsertListener(this));

    }

    /**
     * Does anything only when both a username and a password are saved. With auto-login on, it
     * sends a network login. Otherwise it rebuilds the user offline from the saved key and
     * installs it in AppContext only if the parsed user name equals the saved one, copying the
     * saved password onto it.
     */
    protected void autoLogin() {
        // 启动时尝试登陆
        if (!TextUtils.isEmpty(PrefsUtils.getUsername(this))
                && !TextUtils.isEmpty(PrefsUtils.getPassword(this))) {
            if (PrefsUtils.isAutoLogin(this)) {
                loginUser(PrefsUtils.getUsername(this),
                        PrefsUtils.getPassword(this));
            } else {
                User user = ResponseParser.parseUser(this,
                        PrefsUtils.getSavedKey(this));
                if (user != null
                        && PrefsUtils.getUsername(this).equals(
                        user.getUserName())) {
                    user.setUpass(PrefsUtils.getPassword(this));
                    AppContext.getInstance().setUser(user);
                }
            }
        }
    }

    protected void loginUser(String name, final String pass) {
        // The request runs asynchronously on the shared queue, so the outcome arrives in
        // MainAutoLoginListener or MainAutoLoginErrorListener, not here.
        MainLoginRequest request = new MainLoginRequest(this,
                1, "http://api.example/User/login", new MainAutoLoginListener(this, pass, name), new MainAutoLoginErrorListener(this),
                name, pass);
        AppContext.requestQueue.add(request);
    }

    LeftMenuFragment menuFragment;

    @Override
    public void notifyMessage(String message) {
        // Codes are matched case-insensitively. search, download, history and login open other
        // screens, and recomapp loads the recommended-app ads. Any other string is treated as a
        // content fragment code.
        if ("search".equalsIgnoreCase(message)) {
            Intent intent = new Intent(this, SearchAct.class);
            startActivity(intent);
        } else if ("download".equalsIgnoreCase(message)) {
            Intent intent = new Intent(this, DownloadAct.class);
            startActivity(intent);
        } else if ("history".equalsIgnoreCase(message)) {
            Intent intent = new Intent(MainAct.this, CommonAct.class).putExtra("tag", "history");
            startActivity(intent);
        } else if ("recomapp".equalsIgnoreCase(message)) {
            QihooAdAgent.loadAd(this);
        } else if ("login".equalsIgnoreCase(message)) {

            Intent intent = new Intent(this, LoginAndRegisterAct.class);
            // Request code 299 makes onActivityResult refresh the menu's user info when login
            // returns, whatever its result code.
            startActivityForResult(intent, 299);

        } else {

            // Hides the currently selected fragment first; the adapter's selected code must name a
            // fragment that findFragmentByTag can find.
            FragmentTransaction t = this.getSupportFragmentManager()
                    .beginTransaction();
            t.hide(getSupportFragmentManager().findFragmentByTag(
                    menuFragment.getMenuAdapter().getSelectedCode()));
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                    message);
            // An already added fragment is only shown again, which keeps its state;
            // commitAllowingStateLoss lets the switch go through even after the activity state has
            // been saved.
            if (fragment != null && fragment.isAdded()) {

                menuFragment.getMenuAdapter().setSelectedCode(message);
                getSlidingMenu().showContent();
                t.show(fragment);
                t.commitAllowingStateLoss();

            } else {

                // For a code that is not in the map, only a toast appears; the transaction holding
                // the hide is never committed, so the current fragment stays visible.
                Fragment f = fragments.get(message);
                if (f != null) {

                    menuFragment.getMenuAdapter().setSelectedCode(message);
                    getSlidingMenu().showContent();
                    t.add(R.id.main_content, fragments.get(message), message);
                    t.commitAllowingStateLoss();

                } else {

                    AppUtils.showToast(this, "此功能暂未开放");

                }
            }
        }
    }

    @Override
    public void notifyMessages(String... params) {
    }

    @Override
    public void clear() {
        // Opens the sliding menu if closed, closes it if open.
        toggle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 299 is the login screen; 300 is the update dialog, whose result code -100 exits the app.
        switch (requestCode) {
            case 299:
                refreshMenu();
                break;
            case 300:

                if (resultCode == -100) {
                    exitApp();
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // initContent must run before the update check, because it creates the updateHandler that
        // checkUpdate receives.
        initContent();
        autoLogin();
        UpdateManager.checkUpdate(this, updateHandler, false);

    }

    /**
     * 检查手机版本更新中使用到的DownloadManager当前的下载状况（返回已下载的和总共需要下载的尺寸及下载状态）
     *
     * @param downloadId 文件ID
     * @return An integer array of length 3: the downloaded byte count, the
     * total byte count and the download status; the two sizes are -1 if the
     * download can't be queried
     */
    public int[] getDownloadStatus(long downloadId) {

        // Slot 2 stays 0 when no row is found; 0 matches neither status case in handleUpdate, so
        // that download is left alone.
        int[] bytesAndStatus = new int[3];
        bytesAndStatus[0] = -1;
        bytesAndStatus[1] = -1;

        DownloadManager downloadManager = (DownloadManager) this
                .getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {

            return bytesAndStatus;

        }

        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(downloadId);
        Cursor cursor = null;

        try {

            cursor = downloadManager.query(query);
            // An unknown id gives an empty cursor and keeps the -1 sizes; the finally block closes
            // the cursor even if a column lookup throws.
            if (cursor != null && cursor.moveToFirst()) {

                bytesAndStatus[0] = cursor.getInt(cursor
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

                bytesAndStatus[1] = cursor.getInt(cursor
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                bytesAndStatus[2] = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));

            }
        } finally {

            if (cursor != null) {

                cursor.close();

            }

        }
        return bytesAndStatus;

    }

    /**
     * A local path is only saved to preferences when it differs from the saved one. A remote URL
     * is downloaded into the cache directory under the MD5 of the URL, so the same URL always maps
     * to the same file name, and MainSplashDownloadCallback gets the URL to handle the result.
     */
    protected void cacheVersionPic(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (AppUtils.isLocalFile(url)) {
                String localUrl = PrefsUtils.getVersionPic(this);
                if (!url.equals(localUrl)) {
                    PrefsUtils.saveVersionPic(this, url);
                }
            } else {
                String md5 = Md5Util.md5(url);
                AdHttpClient client = new AdHttpClient();
                client.download(url, AppConfig.cacheDir + md5, true, false,
                        new MainSplashDownloadCallback(this, url));
            }
        }

    }

    protected void handleUpdate(Update update) {

        if (update != null) {

            // The saved value has the form "downloadId,versionCode"; for example "42,310" gives
            // downId 42 and savedUpdate 310.
            String updateInfo = PrefsUtils.getUpdateInfo(this);
            String[] info = TextUtils.isEmpty(updateInfo) ? null : updateInfo
                    .split(String.valueOf(','));

            long downId = 0;

            int savedUpdate = 0;

            // A malformed or one-field value makes parseInt or the array index throw; downId then
            // falls back to 0 and the dialog is shown for a fresh download.
            try {

                if (info != null) {

                    downId = Integer.parseInt(info[0]);

                    savedUpdate = Integer.parseInt(info[1]);

                }

            } catch (Exception e) {

                downId = 0;

            }

            // If a download is saved, a newer offered version (say 320 against a saved 310)
            // discards it and asks again. Otherwise the saved download's status decides what
            // happens.
            if (downId > 0) {

                int[] status = getDownloadStatus(downId);

                // 发现更新的版本，需要先删除现有的下载完成的apk文件，再点确定后replace
                if (update.getVersionCode() > savedUpdate) {

                    cancelDownload(this, downId);

                    startActivityForResult(
                            new Intent(this, UpdateAppDialog.class).putExtra("update", update),
                            300);

                } else {

                    switch (status[2]) {

                        case DownloadManager.STATUS_SUCCESSFUL:

                            // 捕获到已下载的apk文件是同一个，这里主动发广播让安装界面弹出
                            if (savedUpdate > AppVersion.getVersionCode()) {

                                sendBroadcast(new Intent(
                                        DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                                        .putExtra(
                                                DownloadManager.EXTRA_DOWNLOAD_ID,
                                                downId));

                            } else {

                                cancelDownload(this, downId);

                            }

                            break;

                        // A failed download is removed and the user is asked again.
                        case DownloadManager.STATUS_FAILED:

                            cancelDownload(this, downId);
                            startActivityForResult(
                                    new Intent(this, UpdateAppDialog.class).putExtra("update", update),
                                    300);

                            break;

                        // Pending, running or paused downloads, and a status of 0 when the id is
                        // not found, are left untouched.
                        default:

                            break;

                    }

                }

            } else {

                // No saved download id, so the dialog is shown directly.
                startActivityForResult(
                        new Intent(this, UpdateAppDialog.class).putExtra("update", update),
                        300);

            }

        }

    }

    /**
     * Cancel a specific download managed by DownloadManager
     *
     * @param id
     */
    protected void cancelDownload(Context context, long id) {

        // Ignores a null context or an id of 0 or less. The saved update info is cleared even when
        // DownloadManager is unavailable, so handleUpdate no longer looks at this id.
        if (context != null && id > 0) {

            DownloadManager downloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);

            if (downloadManager != null) {

                downloadManager.remove(id);

            }

            PrefsUtils
                    .saveUpdateInfo(context, "");

        }

    }

    /**
     * Register a BroadCastReceiver for receiving DownloadCompleted notify
     */
    protected void registerDownloadReceiver() {

        downloadReceiver = new UpdateAppDownloadReceiver();
        registerReceiver(downloadReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadReceiverRegistered = true;

    }



    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    @Override
    protected void onPause() {

        // Unregistered on every pause and registered again in onResume, so completion broadcasts
        // are received only while this activity is in the foreground.
        unregisterReceiver(downloadReceiver);
        downloadReceiverRegistered = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (!downloadReceiverRegistered) {
            registerReceiver(downloadReceiver, new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            downloadReceiverRegistered = true;
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void refreshMenu() {
        // menuFragment is set only in initContent, so this must not run before it.
        menuFragment.updateUserInfo();
    }
}
