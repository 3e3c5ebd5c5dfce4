/*
 * Receives callbacks from the Baidu Frontia push SDK. On bind it saves the app, user and channel
 * ids into the application's AppContext, notifies NetworkUtils2 and records the bound state
 * through PushBindHelper; a successful unbind clears that state. A pass-through message and a
 * clicked notification follow the same path: the custom JSON selects either the film detail screen
 * with its extras or the start screen, and an activity is launched. The tag callbacks only log
 * their results.
 */
package com.m1905.movievip.mobile.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.m1905.movievip.mobile.act.AppContext;
import com.m1905.movievip.mobile.act.FilmDetailsAct;
import com.m1905.movievip.mobile.act.StartAct;
import com.m1905.movievip.mobile.model.AppConfig;
import com.m1905.movievip.mobile.util.AppUtil;
import com.m1905.movievip.mobile.util.Logger;
import com.m1905.movievip.mobile.util.NetworkUtils2;

import java.util.List;

import org.json.JSONObject;

/**
 * 服务器推送消息接收器
 */
public class PushMessageReceiver extends FrontiaPushMessageReceiver {
    /** TAG to Log */
    public static final String TAG = PushMessageReceiver.class
            .getSimpleName();

    /**
     * 绑定请求的结果回调。
     * 
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
        // Only logged. The ids are stored below whatever the errorCode is.
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
        try {
        	AppConfig appConfig = new AppConfig();
			appConfig.setAppId(appid);
			appConfig.setChannelId(channelId);
			appConfig.setUserId(userId);
			((AppContext)context.getApplicationContext()).setConfig(appConfig);
		} catch (Exception e) {
			// If building or storing the config throws, AppContext receives device info from
			// AppUtil instead.
			e.printStackTrace();
			Logger.debug(e.getMessage());
			((AppContext)context.getApplicationContext()).setDeviceInfo(AppUtil.getDeviceInfo(context));
		}
        // Called on every bind result, successful or not, after the config step.
        NetworkUtils2.onPushBound(context);
        // 绑定成功，设置已绑定flag
        if (errorCode == 0) {
            PushBindHelper.setBind(context, true);
        }
    }

    /**
     * 接收透传消息的函数。
     * @param context 上下文
     * @param message 推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
            String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(TAG, messageString);
        
        Intent intent = new Intent();
        // A receiver has no activity task of its own, so starting an activity from its context
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Content that AppUtil.isEmpty reports as empty goes straight to StartAct.
        if(!AppUtil.isEmpty(customContentString)) {
        	try {
				JSONObject jOrder = new JSONObject(customContentString);
				Logger.verbose(customContentString);
				// A missing cid reads as 0, so only cid 1 opens the film detail screen. Every
				// other value, a parse error and empty content all end at StartAct.
				int cid = jOrder.optInt("cid",0);
				if(cid == 1){
					// Here filmID and mdbid are read as numbers and passed on as strings, so a
					// missing one becomes "-1". Example: {"cid":1,"filmID":42,"filmType":2} gives
					// id "42", type 2, mdbid "-1", title "" and fromNotify true.
					int filmId = jOrder.optInt("filmID",-1);
					int filmType = jOrder.optInt("filmType",-1);
					int mdbid = jOrder.optInt("mdbid",-1);
					String title = jOrder.optString("filmTitle", "");
					intent.putExtra("id", String.valueOf(filmId));
					intent.putExtra("type", filmType);
					intent.putExtra("mdbid", String.valueOf(mdbid));
					intent.putExtra("title", title);
					intent.putExtra("fromNotify", true);
					intent.setClass(context, FilmDetailsAct.class);
				}else{
					intent.setClass(context, StartAct.class);
				}
			} catch (Exception e) {
				// Invalid JSON is logged and falls back to the start screen.
				Logger.debug(e.getMessage());
				intent.setClass(context, StartAct.class);
			}
		}else {
			intent.setClass(context, StartAct.class);
		}
        // Exactly one activity is started per message, whatever the content.
        context.startActivity(intent);
    }

    /**
     * 通知被点击的函数。
     * @param context 上下文
     * @param title 推送的通知的标题
     * @param description 推送的通知的描述
     * @param customContent 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
            String description, String customContent) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContent;
        Log.d(TAG, notifyString);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the same routing as onMessage, with the same NEW_TASK flag.
        if(!AppUtil.isEmpty(customContent)) {
        	try {
				JSONObject jOrder = new JSONObject(customContent);
				Logger.verbose(customContent);
				int cid = jOrder.optInt("cid",0);
				if(cid == 1){
					// Unlike onMessage, filmID and mdbid are read as strings with default "0", so
					// a missing mdbid arrives as "0" rather than "-1". String.valueOf leaves them
					// unchanged.
					String filmId = jOrder.optString("filmID","0");
					int filmType = jOrder.optInt("filmType",-1);
					String mdbid = jOrder.optString("mdbid","0");
					String filmTitle = jOrder.optString("filmTitle", "");
					intent.putExtra("id", String.valueOf(filmId));
					intent.putExtra("type", filmType);
					intent.putExtra("mdbid", String.valueOf(mdbid));
					intent.putExtra("title", filmTitle);
					intent.putExtra("fromNotify", true);
					intent.setClass(context, FilmDetailsAct.class);
				}else{
					intent.setClass(context, StartAct.class);
				}
			} catch (Exception e) {
				Logger.debug(e.getMessage());
				intent.setClass(context, StartAct.class);
			}
		}else {
			intent.setClass(context, StartAct.class);
		}
        context.startActivity(intent);
    }

    /**
     * setTags() 的回调函数。
     * @param context 上下文
     * @param errorCode 错误码
     * @param sucessTags 设置成功的tag
     * @param failTags 设置失败的tag
     * @param requestId 请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
            List sucessTags, List failTags, String requestId) {
        // Tag results are only logged; nothing is stored.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
    }

    /**
     * delTags() 的回调函数。
     * @param context 上下文
     * @param errorCode 错误码
     * @param sucessTags 成功删除的tag
     * @param failTags 删除失败的tag
     * @param requestId 请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
            List sucessTags, List failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
    }

    /**
     * listTags() 的回调函数。
     * @param context 上下文
     * @param errorCode 错误码
     * @param tags 当前应用设置的所有tag。
     * @param requestId 请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode,
            List tags, String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(TAG, responseString);
    }

    /**
     * 解绑定的回调函数。
     * @param context 上下文
     * @param errorCode 错误码。0表示解绑定成功
     * @param requestId 请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode,
            String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);

        // 解绑定成功，设置未绑定flag
        if (errorCode == 0) {
            PushBindHelper.setBind(context, false);
        }
    }
}
