/*
 * Launch screen that starts the app's services and startup requests, then hands off to SplashAct
 * or MainAct. onCreate sets up push binding and tags, configures analytics, stores device info on
 * AppContext and runs AppUtil.initApp. It then sends the site request, starts MobileTask with
 * handler, requests start info and tries an automatic login. When start info arrives,
 * handleStartInfo stores it in the static MainAct.startInfo, picks the next screen from the ad
 * path cached by an earlier run, and only then caches the new ad image, so a new ad can appear
 * only on a later launch.
 */
package com.m1905.movievip.mobile.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.m1905.http.HttpClient;
import com.m1905.http.client.RequestParams;
import com.m1905.http.client.RequestTask;
import com.m1905.http.client.method.HttpMethod;
import com.m1905.movievip.mobile.R;
import com.m1905.movievip.mobile.common.ConstValues;
import com.m1905.movievip.mobile.model.StartInfo;
import com.m1905.movievip.mobile.net.MobileTask;
import com.m1905.movievip.mobile.net.SynService;
import com.m1905.movievip.mobile.push.PushBindHelper;
import com.m1905.movievip.mobile.util.AppUtil;
import com.m1905.movievip.mobile.util.DeviceInfo;
import com.m1905.movievip.mobile.util.HashUtils;
import com.m1905.movievip.mobile.util.Logger;
import com.m1905.movievip.mobile.util.NetworkUtils2;
import com.m1905.movievip.mobile.util.StringUtils;
import com.m1905.movievip.mobile.util.Tracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class StartAct extends Activity
{

    private HttpClient httpClient = null;
    Dialog updateDialog;
    /**
     * Only the start-info request is stored here; the site and login requests are never tracked,
     * so cancelRequest cannot cancel them.
     */
    private RequestTask currentRequest;

    private final String tag = "StartAct";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_start);
        // 添加百度推送设备
        setupPush();
        com.baidu.a.a.i.a(this, true);
        MobclickAgent.updateOnlineConfig(this);// 更新在线参数设置
        MobclickAgent.openActivityDurationTrack(false);
        httpClient = new HttpClient();
        ((AppContext) getApplicationContext()).setDeviceInfo(DeviceInfo.getDeviceInfo(this));
        Tracker.begin();
        AppUtil.initApp(getApplicationContext());
        Tracker.end();
        String apiUrl = getString(R.string.api_url);
        RequestParams params = new RequestParams();
        params.putAll(((AppContext) getApplicationContext()).getHeaders(this));
        String url = apiUrl + getString(R.string.siteshortname_url);
        // The site request's task is not kept, so back presses and onDestroy leave it running.
        httpClient.request(HttpMethod.POST, url, params, new SiteCallBack(this));
        // handler is created by its field initializer, which runs before onCreate, so it is
        // non-null here.
        MobileTask.start(this, handler, false);
        requestStartInfo();
        tryAutoLogin();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        cancelRequest();
        // The update dialog exists only if showUpdateDialog or createUpdateDialog ran, hence the
        // null check.
        if (updateDialog != null)
            updateDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Key code 4 is KEYCODE_BACK; pressing back cancels the start-info request and then still
        // gets the default handling.
        if (4 == event.getKeyCode())
            cancelRequest();
        return super.onKeyDown(keyCode, event);
    }

    private void requestStartInfo()
    {
        String url = getString(R.string.api_url) + getString(R.string.start_url);
        // Unlike the other requests, this one sends AppContext's full request parameters instead
        // of only the headers.
        currentRequest = httpClient.request(HttpMethod.POST, url,
                ((AppContext) getApplicationContext()).getRequestParams(this),
                new StartInfoCallBack(this));
    }

    private void handleStartInfo(StartInfo startInfo)
    {
        // 判断是否有图片，没有,直接跳转到MainAct
        if (AppUtil.isValidPath(NetworkUtils2.getCachedAdPath(this))) {
            // The static field hands startInfo to MainAct in both branches, and it may be null.
            MainAct.startInfo = startInfo;
            startActivity(new Intent(StartAct.this, SplashAct.class));
            this.finish();
        } else {
            MainAct.startInfo = startInfo;// 传递广告数据
            startActivity(new Intent(StartAct.this, MainAct.class));
            this.finish();
        }

        // 缓存图片
        if (startInfo != null && !TextUtils.isEmpty(startInfo.getAdImageUrl())) {
            cacheAdImage(startInfo.getAdImageUrl());
        }
    }

    private void showUpdateDialog(StartInfo startInfo, boolean force)
    {
        // The dialog is built only once, so later calls show it with the first call's startInfo
        // and force values.
        if (updateDialog == null) {
            createUpdateDialog(startInfo, force);
        }
        updateDialog.show();
    }

    private void cacheAdImage(String url)
    {

        if (!TextUtils.isEmpty(url)) {

            // A URL that passes isValidPath is only recorded as the cached path when it differs
            // from the stored one; any other non-empty URL is downloaded into CACHE_DIR under its
            // hashed file name.
            if (AppUtil.isValidPath(url)) {
                String cachepath = NetworkUtils2.getCachedAdPath(this);
                if (url.equals(cachepath)) {
                    // 已经缓存了图片，不再去下载缓存
                } else {
                    NetworkUtils2.saveCachedAdPath(this, url);
                }
            } else {
                String NAME = HashUtils.toFileName(url);
                httpClient.download(url,
                        ConstValues.CACHE_DIR + NAME, true, false,
                        new AdImageDownloadCallBack(this, url));
            }
        }
    }

    private void login(String name, String password)
    {
        // Login uses its own HttpClient, and its request is not stored in currentRequest.
        HttpClient hClient = new HttpClient();
        LoginCallBack callBack = new LoginCallBack(this, password, name);
        String url = getString(R.string.api_url) + getString(R.string.login_url);
        RequestParams params = new RequestParams();
        params.put("username", name);
        params.put("password", password);
        Logger.log("unanme =="+name);
        // Headers here come from AppContext.getInstance() instead of a cast of
        // getApplicationContext().
        params.putAll(AppContext.getInstance().getHeaders(getApplicationContext()));
        hClient.request(HttpMethod.POST, url, params, callBack);
    }

    private void createUpdateDialog(final StartInfo startInfo, final boolean needUpdate)
    {
        updateDialog = new Dialog(this, R.style.AlertDialog);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setOnCancelListener(new UpdateCancelListener(this));
        View upView = LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
        upView.setBackgroundColor(getResources().getColor(R.color.dialog_bg));
        Button buttonUpdataRight = (Button) upView.findViewById(R.id.btn_update_right);
        Button buttonUpdataLeft = (Button) upView.findViewById(R.id.btn_update_left);
        Button btnUpdata = (Button) upView.findViewById(R.id.btn_update);
        TextView txtUpdateVersion = (TextView) upView.findViewById(R.id.txt_update_version);
        TextView updateContent = (TextView) upView.findViewById(R.id.txt_update_content);
        txtUpdateVersion.setText("新版本" + startInfo.getVersion());
        updateContent.setText(startInfo.getUpdateContent());
        // When an update is required, the left button is hidden and the user cannot put the update
        // off.
        if (needUpdate) {
            buttonUpdataLeft.setVisibility(View.GONE);
        } else {
            buttonUpdataLeft.setVisibility(View.VISIBLE);
        }
        buttonUpdataLeft.setOnClickListener(new UpdateLaterClickListener(this, startInfo));
        buttonUpdataRight.setOnClickListener(new UpdateClickListener(this, startInfo, needUpdate));
        btnUpdata.setOnClickListener(new UpdateExitClickListener(this, needUpdate));
        updateDialog.setContentView(upView);
        updateDialog.show();
    }

    private void cancelRequest()
    {
        if (currentRequest != null) {
            currentRequest.cancel(true);
        }
    }

    final void startSynService()
    {
        // The static running flag is set before startService, so repeated calls start the service
        // only while the flag is false.
        boolean running = SynService.running;
        if (!running) {
            SynService.running = true;
            startService(new Intent(this, SynService.class));
        }
    }

    private void setupPush()
    {
        // Binding is attempted only when PushBindHelper reports the app is not yet bound.
        boolean isbind = PushBindHelper.isBound(getApplicationContext());
        if (!isbind) {
            com.baidu.a.a.c.a(getApplicationContext(), 0,
                    PushBindHelper.getApiKey(this, "api_key"));
        }

        // Two single-entry tag lists, receivePush and cancelPush, are passed in opposite roles
        // depending on whether push is enabled in NetworkUtils2.
        List<String> tags = new ArrayList<String>();
        List<String> tags2move = new ArrayList<String>();
        tags.add(new String("receivePush"));
        tags2move.add(new String("cancelPush"));
        if (NetworkUtils2.isPushEnabled(getApplicationContext())) {
            com.baidu.a.a.c.b(getApplicationContext(), tags2move);
            com.baidu.a.a.c.a(getApplicationContext(), tags);
            com.baidu.a.a.c.a(getApplicationContext());
        } else {
            com.baidu.a.a.c.b(getApplicationContext(), tags);
            com.baidu.a.a.c.a(getApplicationContext(), tags2move);
            com.baidu.a.a.c.b(getApplicationContext());
        }
    }

    public void tryAutoLogin() {
		// Auto-login runs only when both a stored username and a stored password are non-empty.
		if (!StringUtils.isEmpty(NetworkUtils2.getUsername(getApplicationContext())) && !StringUtils.isEmpty(NetworkUtils2.getPassword(getApplicationContext())))
			login(NetworkUtils2.getUsername(getApplicationContext()), NetworkUtils2.getPassword(getApplicationContext()));
	}

    /**
     * Created at field initialization so it exists before onCreate passes it to MobileTask.start.
     */
    private Handler handler = new StartHandler(this);

}
