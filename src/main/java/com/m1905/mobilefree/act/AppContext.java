/*
 * Application subclass that holds process-wide state: a static instance, the shared Volley request
 * queue, the image loader, the logged-in user, the navigation menu and cached request parameters.
 * onCreate restores the saved user from preferences and then creates the queue and the image
 * loader, so getInstance and requestQueue can be used only after startup. Request headers and
 * common parameters combine the user id, a channel id looked up through manifest metadata, the app
 * version, the device id and an MD5 key built from the device id. setUser broadcasts a
 * user-changed intent so other components can react to login and logout.
 */
package com.m1905.mobilefree.act;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.frontia.FrontiaApplication;
import com.m1905.mobilefree.common.DeviceInfo;
import com.m1905.mobilefree.config.version.AppVersion;
import com.m1905.mobilefree.dao.EMenu;
import com.m1905.mobilefree.dao.PushUser;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.parser.MenuParser;
import com.m1905.mobilefree.parser.ResponseParser;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.DeviceInfoUtil;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.Md5Util;
import com.m1905.mobilefree.util.PrefsUtils;
import com.m1905.mobilefree.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class AppContext extends FrontiaApplication {

    /**
     * 当前实例
     */
    private static AppContext instance;

    /**
     * 网络请求队列
     */
    public static RequestQueue requestQueue;
    /**
     * Obtained eagerly here, but usable only after initImageLoader passes it a configuration in
     * onCreate.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * 当前登录用户
     */
    private User user;

    /**
     * 导航菜单
     */
    private EMenu menu;
    /**
     * 设备信息
     */
    private DeviceInfo deviceInfo;

    /**
     * 请求头参数
     */
    private Map<String, String> commonParams;
    /**
     * 推送消息用户id
     */
    private PushUser pushUser;

    /**
     * Returns null until restoreUser has run from onCreate.
     */
    public static AppContext getInstance() {
        return instance;
    }

    public static String getChannelId(Context context) {
        // The fallback used when the channel name is empty, no matching string is found, or the
        // lookup throws.
        String defaultChannelId = context.getString(2131361931);
        String channelId = "";
        String channelName = "";
        try {
            channelName = getChannelName(context);
            // Uses reflection: the metadata channel name must equal a field name in R.string. A
            // missing field throws NoSuchFieldException, which is caught below, and the default id
            // is used.
            if (!TextUtils.isEmpty(channelName)) {
                // 按渠道名在字符串资源中查找对应的渠道ID
                Field sField = R.string.class.getDeclaredField(channelName);
                int sChannelId = 0;
                if (sField != null) {
                    // The field is static, so the object passed to getInt is ignored.
                    sChannelId = sField.getInt(R.string.class);
                }
                // A zero means no resource id was read, which leaves channelId empty and falls
                // through to the default.
                if (sChannelId != 0) {
                    channelId = context.getString(sChannelId);
                }
            }
        } catch (Exception e) {
            Logger.logWarning(e.getMessage());
            channelId = "";
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = defaultChannelId;
        }
        Logger.logError("channel id :" + channelId);
        return channelId;
    }
    public static String getChannelName(Context context) {
        String sChannelName = "";

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // If the application has no meta-data bundle, metaData is null and this throws, which
            // is caught to return an empty name.
            sChannelName = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            Logger.logWarning(e.getMessage());
            sChannelName = "";
        }

        Logger.logError("channel name :" + sChannelName);
        return sChannelName;
    }

    public static String getSessionId() {
        // Always empty, so the sid header and the sid parameter carry an empty value.
        return "";
    }

    /**
     * 初始化Volley
     */
    private void initVolley() {
        // Runs in onCreate; activities add requests to this queue directly and cancel them by tag.
        requestQueue = Volley.newRequestQueue(this);
    }

    private void initImageLoader() {

        // Limits in-memory decoded images to 480x800, uses three loader threads, a weak-reference
        // memory cache, and keeps one cached size per image.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(3).memoryCache(new WeakMemoryCache()).denyCacheImageMultipleSizesInMemory().build();


        imageLoader.init(config);
    }

    /**
     * 导航菜单设值
     *
     * @param menu
     */
    public void setMenu(EMenu menu) {
        this.menu = menu;
    }

    /**
     * 推送消息的用户信息
     *
     * @param user
     */
    public void setPushUser(PushUser user) {
        this.pushUser = user;
    }

    /**
     * 设置用户，并发送广播
     *
     * @param user
     */
    public void setUser(User user) {
        this.user = user;
        // The broadcast goes out even when user is null, so logout notifies receivers as well.
        sendBroadcast(new Intent("com.m1905.mobilefree.receiver.action.USER_CHANGED"));
    }

    /**
     * 获取百度推送用户设备ID
     *
     * @param context
     * @return
     */
    public PushUser getPushUser(Context context) {
        // A loaded value is not stored back, so each call made while pushUser is unset loads it
        // again through AppUtils.
        if (pushUser == null)
            return AppUtils.loadPushUser(context);
        else
            return pushUser;
    }

    public void restoreUser() {
        // The static instance is set here because onCreate calls restoreUser before anything else.
        if (instance == null) {
            instance = this;
        }
        // The user is restored only if data is not flagged as cleared, both the saved name and
        // password are non-empty, the saved info parses, and its user name matches the saved name;
        // otherwise user stays null.
        boolean clearUserData = PrefsUtils.isUserDataCleared(this);
        if (!clearUserData) {
            String userName = PrefsUtils.getUserName(this);
            String password = PrefsUtils.getPassword(this);
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                String responseStr = PrefsUtils.getUserInfo(this);
                User user = ResponseParser.parseUser(this, responseStr);
                if (user != null && userName.equals(user.getUserName())) {
                    // Attaches the separately saved password to the parsed user; BindingMobileAct
                    // later passes getUpass() to DesCipher.decrypt.
                    user.setUpass(password);
                    this.user = user;
                }
            }
        }
    }

    /**
     * 获取当前登录用户
     *
     * @return
     */
    public User getUser() {
        return user;
    }

    /**
     * 获取导航菜单
     *
     * @return
     */
    public EMenu getMenu() {
        // A cached menu is reused only when its left-menu list is non-empty. Otherwise
        // menuInfo.txt is read and parsed again on every call, and whatever the parser returns is
        // stored and returned.
        if (menu != null && !menu.getLstLeftMenu().isEmpty()) {
            return menu;
        } else {
            String jsonMenu = AppUtils.readFile(AppContext.this,
                    "menuInfo.txt");
            menu = MenuParser.parseMenu(jsonMenu);
            return menu;
        }
    }

    /**
     * 获取当前登录用户的id
     *
     * @return
     */
    public String getUserId() {
        // Empty when no one is logged in, so the uid header and parameter are sent empty rather
        // than left out.
        if (user != null)
            return user.getUserId();
        else
            return "";

    }

    /**
     * 获取用户的基本信息
     *
     * @param context
     * @return
     */
    public List<Header> getHeaders(Context context) {
        // Uses the same six keys as getCommonParams, but builds them again on each call so every
        // value is current.
        Header header_uid = new BasicHeader("uid", getUserId());
        Header header_pid = new BasicHeader("pid", getChannelId(context));
        Header header_ver = new BasicHeader("ver", AppVersion.getVersionName());
        Header header_did = new BasicHeader("did", getDeviceInfo(context).getDeviceId());
        Header header_sid = new BasicHeader("sid", getSessionId());
        Header header_key = new BasicHeader("key", getKey());
        List<Header> lstHeader = new ArrayList<Header>();
        lstHeader.add(header_uid);
        lstHeader.add(header_pid);
        lstHeader.add(header_ver);
        lstHeader.add(header_did);
        lstHeader.add(header_sid);
        lstHeader.add(header_key);
        // Logs the headers as name=value& pairs, including key.
        StringBuffer log = new StringBuffer();
        for (Header item : lstHeader) {
            log.append(item.getName()).append("=").append(item.getValue())
                    .append("&");
        }
        Logger.logError(log);
        return lstHeader;
    }

    /**
     * 获取手机信息
     *
     * @param context
     * @return
     */
    public DeviceInfo getDeviceInfo(Context context) {
        // Returns the field when it is set; otherwise builds a fresh profile each time without
        // storing it.
        if (deviceInfo == null)
            return DeviceInfoUtil.getProfile(context);
        else
            return deviceInfo;
    }

    /**
     * 获取服务器验证key，即设备ID加盐后的md5
     *
     * @return
     */
    public String getKey() {
        // MD5 of the device id with a fixed suffix appended, computed again on each call.
        return Md5Util.md5(DeviceInfoUtil.getProfile(AppContext.this)
                .getDeviceId() + "KEY_SALT_PLACEHOLDER");
    }

    /**
     * 获取请求头参数
     *
     * @return
     */
    public Map<String, String> getCommonParams() {
        // The first call captures all six values; later calls skip this block.
        if (commonParams == null) {
            commonParams = new HashMap<String, String>();
            commonParams.put("uid", getUserId());
            commonParams.put("pid", getChannelId(AppContext.this));
            commonParams.put("ver", AppVersion.getVersionName());
            commonParams.put("did", DeviceInfoUtil.getProfile(AppContext.this).getDeviceId());
            commonParams.put("sid", getSessionId());
            commonParams.put("key", getKey());
        }
        // Only uid is refreshed on later calls, so after a login change pid, ver, did, sid and key
        // keep their first values.
        commonParams.put("uid", getUserId());
        Logger.logError(commonParams);
        return commonParams;
    }

    /**
     * 取消所有请求
     */
    public void cancelRequests() {
        // Cancels only requests tagged with this Application object; the activities cancel their
        // own tags.
        requestQueue.cancelAll(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // restoreUser runs first and sets the static instance; the queue and image loader are
        // created next, all inside application startup.
        restoreUser();
        // 初始化
        initVolley();
        initImageLoader();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
