/*
 * Handles the push SDK's callbacks. A bind result stores the user, app and channel ids on the
 * application object, saves the push state and, on success, sets the bind flag; a successful
 * unbind clears that flag. A pass-through message is parsed as JSON, its custom_content cid
 * chooses which payload subclass to build, and PushNotifier turns that payload into a
 * notification. A click on a notification the SDK itself displayed is routed by its custom content
 * to a film or news detail screen, and otherwise to the start screen. The tag callbacks only log
 * their results.
 */
package com.m1905.mobilefree.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.act.NewsDetailAct;
import com.m1905.mobilefree.act.NewsDetailVideoAct;
import com.m1905.mobilefree.act.StartAct;
import com.m1905.mobilefree.dao.PushUser;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.PrefsUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Push消息处理receiver。
 */
public class PushMessageReceiver extends FrontiaPushMessageReceiver {

    /**
     * TAG to Log
     */
    public static final String TAG = PushMessageReceiver.class.getSimpleName();

    /**
     * 绑定请求的结果回调。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        // Any exception while building or storing the user falls back to the user that
        // AppUtils.getPushUser reads from the context.
        try {
            PushUser user = new PushUser();
            user.setAppId(appid);
            user.setChannelId(channelId);
            user.setUserId(userId);
            ((AppContext)context.getApplicationContext()).setPushUser(user);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logWarning(e.getMessage());
            ((AppContext)context.getApplicationContext()).setPushUser(AppUtils.getPushUser(context));
        }

        // Runs whether or not binding succeeded; only the bind flag below depends on errorCode.
        PrefsUtils.savePushState(context);

        // errorCode 0 means success; a nonzero code leaves the saved flag as it was.
        if (errorCode == 0) {
            // 绑定成功
            PushUtils.saveBindFlag(context, true);
        }
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context       上下文
     * @param message       推送的消息
     * @param customContent 自定义内容
     */
    @Override
    public void onMessage(Context context, String message, String customContent) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContent;
        Log.d(TAG, messageString);

        // An empty message is ignored; any parse error below is printed and dropped, so no
        // notification appears.
        if (!AppUtils.isEmpty(message)) {
            PushNotifier pushNotifier = new PushNotifier(context);
            try {
                JSONObject messageJson = new JSONObject(message);
                String title = messageJson.optString("title", "");
                String desc = messageJson.optString("description", "");
                // getJSONObject throws when custom_content is missing or is not an object, which
                // ends in the catch with nothing shown.
                JSONObject contentJson = messageJson.getJSONObject("custom_content");
                // cid picks the payload class and is also stored as its type, and the two must
                // agree because PushNotifier casts by type; a missing cid becomes 0 and falls to
                // the last branch.
                int cid = contentJson.optInt("cid", 0);
                String img = contentJson.optString("img", "");
                if (cid == 1) { // film push message
                    // Missing ids become -1; the notifier later sends them as strings, so a
                    // missing filmID reaches the screen as "-1".
                    int filmId = contentJson.optInt("filmID", -1);
                    int filmType = contentJson.optInt("filmType", -1);
                    int mdbid=contentJson.optInt("mdbid", -1);
                    String filmTitle = contentJson.optString("filmTitle", "");
                    FilmPushMessage pushMessage = new FilmPushMessage();
                    pushMessage.setType(cid);
                    pushMessage.setTitle(title);
                    pushMessage.setDescription(desc);
                    pushMessage.setId(filmId);
                    pushMessage.setMdbId(mdbid);
                    pushMessage.setFilmType(filmType);
                    pushMessage.setFilmTitle(filmTitle);
                    pushMessage.setImageUrl(img);
                    pushNotifier.show(pushMessage);
                } else if (cid == 2) { // news push message
                    NewsPushMessage pushMessage = new NewsPushMessage();
                    int newsId = contentJson.optInt("newsID", -1);
                    int newsType = contentJson.optInt("newsType", -1);
                    pushMessage.setType(cid);
                    pushMessage.setTitle(title);
                    pushMessage.setDescription(desc);
                    pushMessage.setNewsId(newsId);
                    pushMessage.setNewsType(newsType);
                    pushMessage.setImageUrl(img);
                    pushNotifier.show(pushMessage);
                } else if (cid == 3) { // topic push message
                    // The top-level "title" is the notification title. custom_content "title" goes
                    // to topicTitle and becomes the topic screen's title extra.
                    TopicPushMessage pushMessage = new TopicPushMessage();
                    pushMessage.setTitle(title);
                    pushMessage.setDescription(desc);
                    pushMessage.setType(cid);
                    // Missing id and typeid default to 0 here, unlike the -1 used in the film and
                    // news branches.
                    pushMessage.setId(contentJson.optInt("id", 0));
                    pushMessage.setImageUrl(img);
                    pushMessage.setTopicTitle(contentJson.optString("title", ""));
                    pushMessage.setTypeId(contentJson.optInt("typeid", 0));
                    pushNotifier.show(pushMessage);
                } else if(cid == 4) { // media push message
                    MediaPushMessage pushMessage = new MediaPushMessage();
                    pushMessage.setType(cid);
                    pushMessage.setTitle(title);
                    pushMessage.setDescription(desc);
                    pushMessage.setImageUrl(img);
                    // Every media field defaults to an empty string; the custom_content title
                    // becomes the player's title extra, while the top-level title stays the
                    // notification title.
                    pushMessage.setUrl(contentJson.optString("url", ""));
                    pushMessage.setVideoId(contentJson.optString("videoid", ""));
                    pushMessage.setMediaTitle(contentJson.optString("title", ""));
                    pushMessage.setShareUrl(contentJson.optString("shareurl", ""));
                    pushMessage.setShareImg(contentJson.optString("shareimg", ""));
                    pushNotifier.show(pushMessage);
                } else {
                    // Unknown cids, including 0 from a missing cid, build a bare PushMessage,
                    // which the notifier sends to the start screen.
                    PushMessage pushMessage = new PushMessage();
                    pushMessage.setType(cid);
                    pushMessage.setTitle(title);
                    pushMessage.setDescription(desc);
                    pushMessage.setImageUrl(img);
                    pushNotifier.show(pushMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);

        Intent intent = new Intent();
        // NEW_TASK is needed because startActivity is called from a receiver context rather than
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // No custom content means there is no target screen, so the start screen opens.
        if (AppUtils.isEmpty(customContentString)) {
            intent.setClass(context, StartAct.class);
        } else {
            try {
                JSONObject messageJson = new JSONObject(customContentString);
                Logger.logError(customContentString);
                int cid = messageJson.optInt("cid", 0);
                if (cid == 1) { // film push message
                    int filmId = messageJson.optInt("filmID", -1);
                    int filmType = messageJson.optInt("filmType", -1);
                    int mdbid=messageJson.optInt("mdbid",-1);
                    String filmTitle = messageJson.optString("filmTitle", "");
                    // Film id and mdbid travel as strings while type stays an int, matching the
                    // extras PushNotifier sets for the same screen.
                    intent.putExtra("id", String.valueOf(filmId));
                    intent.putExtra("type", filmType);
                    intent.putExtra("mdbid", String.valueOf(mdbid));
                    intent.putExtra("title", filmTitle);
                    intent.putExtra("fromNotify", true);
                    intent.setClass(context, FilmDetailsAct.class);
                } else if (cid == 2) { // news push message
                    int newsId = messageJson.optInt("newsID", -1);
                    int newsType = messageJson.optInt("newsType", -1);
                    // Unlike the film branch, the news id is put as an int, and cid 2 is passed
                    // along as well.
                    intent.putExtra("id", newsId);
                    intent.putExtra("type", newsType);
                    intent.putExtra("cid", cid);
                    intent.putExtra("fromNotify", true);
                    // News types 3 and 4 open the video detail screen; every other value,
                    // including the -1 default, opens the text detail screen.
                    switch (newsType) {
                        case 3:
                        case 4:
                            intent.setClass(context, NewsDetailVideoAct.class);
                            break;
                        default:
                            intent.setClass(context, NewsDetailAct.class);
                            break;
                    }
                } else {
                    // Only cids 1 and 2 are routed here; topic, media and unknown cids all open
                    // the start screen.
                    intent.setClass(context, StartAct.class);
                }
            } catch (Exception e) {
                Logger.logWarning(e.getMessage());
                // Malformed JSON also falls back to the start screen, so a click reaching this
                // point starts some activity in every case.
                intent.setClass(context, StartAct.class);
            }
        }
        context.startActivity(intent);
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码
     * @param sucessTags 设置成功的tag
     * @param failTags   设置失败的tag
     * @param requestId  分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        // Tag results are only logged; nothing is stored or retried.
        Log.d(TAG, responseString);
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码
     * @param sucessTags 成功删除的tag
     * @param failTags   删除失败的tag
     * @param requestId  分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tags      当前应用设置的所有tag。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode,
                           List<String> tags, String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
        Log.d(TAG, responseString);
    }

    /**
     * 解绑定的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示解绑定成功；非0表示失败。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);

        // Only a successful unbind clears the flag; a failed one leaves the stored value
        // unchanged.
        if (errorCode == 0) {
            // 解绑定成功
            PushUtils.saveBindFlag(context, false);
        }
    }
}
