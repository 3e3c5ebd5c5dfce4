/*
 * Application class that holds process-wide state: the signed-in user, device info, app config and
 * menu data, reachable through a static instance. onCreate runs init, which stores this object as
 * the instance, caches device info and loads the menu from a local file. getInstance replaces the
 * menu with the result of NetworkRequest.request whenever a network type is reported. getHeaders
 * builds the shared request headers from user id, channel id, version, device id, session id and a
 * hash key, and getRequestParams wraps them for HTTP calls. The channel id comes from a manifest
 * meta-data name mapped to a string resource, with a default.
 */
package com.m1905.movievip.mobile.act;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.baidu.frontia.FrontiaApplication;
import com.m1905.http.client.RequestParams;
import com.m1905.movievip.mobile.R;
import com.m1905.movievip.mobile.info.DeviceInfo;
import com.m1905.movievip.mobile.info.build.AppVersion;
import com.m1905.movievip.mobile.model.AppConfig;
import com.m1905.movievip.mobile.model.MenuInfo;
import com.m1905.movievip.mobile.model.UserInfo;
import com.m1905.movievip.mobile.net.MenuLoader;
import com.m1905.movievip.mobile.util.AppUtil;
import com.m1905.movievip.mobile.util.DeviceUtils;
import com.m1905.movievip.mobile.util.HashUtils;
import com.m1905.movievip.mobile.util.Logger;
import com.m1905.movievip.mobile.util.NetworkUtils2;
import com.m1905.movievip.mobile.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicHeader;

public class AppContext extends FrontiaApplication
{
    
    private static AppContext instance;
    
    private UserInfo userInfo;
    
    private DeviceInfo deviceInfo;
    
    private AppConfig config;
    
    private MenuInfo menuInfo;
    
    
    /**
     * Every call, not just the first, requests the menu again when NetworkUtils2 reports a
     * non-empty network type and replaces menuInfo with the result.
     */
    public static AppContext getInstance()
    {
        
        if (instance == null)
        {
            instance = new AppContext();
        }
        
        if (!StringUtils.isEmpty(NetworkUtils2.getNetworkType(instance.getApplicationContext())))
        {
            instance.setMenuInfo(com.m1905.movievip.mobile.net.NetworkRequest.request(instance.getApplicationContext(),
                    NetworkUtils2.getNetworkType(instance.getApplicationContext())));
        }
        
        return instance;
    }
    
    public static String getSessionId()
    {
        return "";
    }
    
    /**
     * 获取渠道号 如指定渠道号则以指定渠道号为准
     * @param context
     * @return
     */
    public static String getChannelId(Context context)
    {
        // Falls back to the app_channel string whenever the meta-data name is empty, names no
        // R.string field or the lookup throws.
        String channelId = "";
        String defaultChannelId = context.getString(R.string.app_channel);
        try
        {
            String channelName = getChannelName(context);
            if (!TextUtils.isEmpty(channelName))
            {
                // The channel name is used as a field name in R.string, and reflection reads that
                // field's resource id; an unknown name throws NoSuchFieldException, which the
                // catch logs before the fallback applies.
                Field field = R.string.class.getDeclaredField(channelName);
                int resid = 0;
                if (field != null)
                {
                    resid = field.getInt(R.string.class);
                }
                if (resid != 0)
                {
                    channelId = context.getString(resid);
                }
            }
        }
        catch (Exception e)
        {
            Logger.error(e.getMessage());
        }
        if (TextUtils.isEmpty(channelId))
        {
            channelId = defaultChannelId;
        }
        Logger.debug("channel id :" + channelId);
        return channelId;
    }
    
    public static String getChannelName(Context context)
    {
        // Reads the UMENG_CHANNEL meta-data entry from the application manifest; any exception is
        // logged and leaves the empty string.
        String channelName = "";
        try
        {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            channelName = appInfo.metaData.getString("UMENG_CHANNEL");
        }
        catch (Exception e)
        {
            Logger.error(e.getMessage());
        }
        Logger.debug("channel name :" + channelName);
        return channelName;
    }
    
    public void setDeviceInfo(DeviceInfo deviceInfo)
    {
        this.deviceInfo = deviceInfo;
        
    }
    
    public void setConfig(AppConfig config)
    {
        this.config = config;
        
    }
    
    public void setUserInfo(UserInfo userInfo)
    {
        this.userInfo = userInfo;
        
    }
    
    public void setMenuInfo(MenuInfo menuInfo)
    {
        this.menuInfo = menuInfo;
        
    }
    
    /**
     * Until setDeviceInfo stores a value, each call does a fresh DeviceUtils lookup that is
     * returned but not kept.
     */
    public DeviceInfo getDeviceInfo(Context context)
    {
        if (deviceInfo == null)
        {
            return DeviceUtils.getDeviceInfo(context);
        }
        
        return deviceInfo;
    }
    
    public UserInfo getUserInfo()
    {
        return userInfo;
    }
    
    /**
     * Until setConfig stores a value, each call reads the config again through AppUtil without
     * caching it.
     */
    public AppConfig getConfig(Context context)
    {
        if (config == null)
        {
            return AppUtil.readAppConfig(context);
        }
        
        return config;
    }
    
    public MenuInfo getMenuInfo()
    {
        return this.menuInfo;
    }
    
    /**
     * Empty string when no user is set, so the uid header is never built from a missing user.
     */
    public String getUserId()
    {
        return userInfo != null ? userInfo.getUserId() : "";
    }
    
    /**
     * Hashes the device id followed by a fixed suffix; the key stays empty until device info has
     * been set, which init does.
     */
    public String getKey()
    {
        String key = "";
        
        if (deviceInfo != null)
        {
            StringBuilder originKey = new StringBuilder();
            originKey.append(deviceInfo.getDeviceId());
            originKey.append("KEY_SALT_PLACEHOLDER");
            
            key = HashUtils.hash(originKey.toString());
        }
        
        return key;
    }
    
    public List getHeaders(Context context)
    {
        // Six headers in a fixed order; getDeviceInfo gets the context so a device id can be
        // looked up even when none is cached.
        List headers = new ArrayList();
        headers.add(new BasicHeader("uid", getUserId()));
        headers.add(new BasicHeader("pid", getChannelId(context)));
        headers.add(new BasicHeader("ver", AppVersion.getVersion()));
        headers.add(new BasicHeader("did", getDeviceInfo(context).getDeviceId()));
        headers.add(new BasicHeader("sid", getSessionId()));
        headers.add(new BasicHeader("key", getKey()));
        
        // Logs the headers as name=value& pairs, masking the key value so it never reaches the
        // log.
        Iterator it = headers.iterator();
        StringBuffer buff = new StringBuffer();
        while (it.hasNext())
        {
            BasicHeader header = (BasicHeader) it.next();
            buff.append(header.getName());
            buff.append("=");
            // key 值不输出到日志
            buff.append("key".equals(header.getName()) ? "***" : header.getValue());
            buff.append("&");
        }
        
        Logger.debug(buff);
        
        return headers;
    }
    
    /**
     * 返回默认请求参数
     * @return
     */
    public RequestParams getRequestParams(Context context)
    {
        // Every request built from this starts with the shared headers from getHeaders.
        RequestParams params = new RequestParams();
        params.addHeaders(getHeaders(context));
        return params;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        
        init();
    }
    
    /**
     * The instance is assigned only when none exists, so an earlier one is kept; device info is
     * stored first so getKey can produce a key.
     */
    public void init()
    {
        if (instance == null)
        {
            instance = this;
        }
        
        setDeviceInfo(DeviceUtils.getDeviceInfo(this));
        
        // Seeds the menu from the local menuInfo.txt file, so a menu is available without a
        // network request.
        MenuInfo menuInfo = MenuLoader.load(AppUtil.readFile(getApplicationContext(), "menuInfo.txt"),
                getApplicationContext());
        instance.setMenuInfo(menuInfo);
        Logger.info("==============="
                + com.m1905.movievip.mobile.util.NetworkUtils2.getNetworkName(getApplicationContext()));
        
    }
    
    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
    }
    
    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }
}
