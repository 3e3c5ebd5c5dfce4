/*
 * Turns the update-check response into an Update and posts it to the reply Handler with a code in
 * what. The code is 0 or 1 for needupdate 2 (1 when forbidden is nonzero), 3 for needupdate 1, 4
 * for needupdate 0, and -1 when parsing throws. When show is false, needupdate 2 also needs
 * ShowUpdate 1. No message is sent for an empty response or when "data" is empty or "{}".
 */
package com.m1905.mobilefree.parser;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.Update;
import com.m1905.mobilefree.util.JsonUtil;
import com.m1905.mobilefree.util.Logger;

import org.json.JSONObject;

class UpdateResponseListener implements Response.Listener<String> {

    private final boolean show;
    private final Handler replyHandler;

    UpdateResponseListener(boolean show, Handler replyHandler) {
        this.show = show;
        this.replyHandler = replyHandler;
    }

    @Override
    public void onResponse(String responseOrigin) {
        String responseNew = JsonUtil.decryptIfNotJson(responseOrigin);
        Logger.logError(responseNew);
        // The emptiness check uses the raw text, before any decryption.
        if (!TextUtils.isEmpty(responseOrigin)) {
            Update update = new Update();
            try {
                JSONObject u = new JSONObject(JsonUtil.decryptIfNotJson(responseOrigin));
                update.setMessage(u.getString("message"));
                String res = u.getString("res");
                // A "res" of "{}" is skipped, so the result fields keep their Update defaults.
                if (!TextUtils.isEmpty(res)&&!res.equals("{}")) {
                    JSONObject r = new JSONObject(res);
                    // optInt also accepts a numeric string such as "3", and gives -1 for a missing
                    // or non-numeric value.
                    update.setResult(r.optInt("result", -1));
                    update.setDid(r.optString("did", ""));
                    update.setSid(r.optString("sid", ""));
                    update.setUid(r.optString("uid", ""));
                }
                // update data
                String data = u.getString("data");
                // Only a non-empty "data" object leads to a message, so the handler hears nothing
                // otherwise.
                if (!TextUtils.isEmpty(data)&&!data.equals("{}")) {
                    JSONObject d = new JSONObject(data);
                    update.setNeedUpdate(d.optInt("needupdate", 0));
                    update.setForbidden(d.optInt("forbidden", 0));
                    update.setVersionCode(d.optInt("versioncode", -1));
                    update.setVersionMini(d.optInt("versionmini", -1));
                    update.setVersionpicx(d.optString("versionpicy", ""));
                    update.setVersionlab(d.optString("versionlab", ""));
                    String info = d.optString("info", "");
                    if (TextUtils.isEmpty(info)) {
                        info = "";
                    }
                    // Real newlines become a backslash followed by n, so a line break between "a"
                    // and "b" turns into the four characters a\nb.
                    update.setInfo(info.replace("\n", "\\n"));
                    update.setSrcdate(d.optString("srcdata", ""));
                    update.setDstdate(d.optString("dstdata", ""));
                    update.setUrl(d.optString("url", ""));
                    update.setVersionName(d.optString("versionname", ""));

                    update.setShowUpdate(d.optInt("ShowUpdate", 0));
                    update.setVersionpicy(d.optString("versionpicy", ""));
                    update.setApplication(d.optInt("application", 0));

                    Message msg = new Message();

                    if (show){
                        // With show, needupdate 2 always ends in 0 or 1 depending on forbidden;
                        // for example, needupdate 2 with forbidden 3 gives 1.
                        if (update.getNeedUpdate()==2){
                            if(update.getForbidden()==0){
                                msg.what = 0;
                            }else{
                                msg.what = 1;
                            }
                        }else if (update.getNeedUpdate()==1){
                            msg.what = 3;
                        }else if (update.getNeedUpdate()==0){
                            msg.what = 4;
                        }

                    }else{// without show, needupdate 2 also requires ShowUpdate 1
                        // For example, needupdate 2 with ShowUpdate 1 and forbidden 0 gives 0.
                        if (update.getNeedUpdate()==2 && update.getShowUpdate()==1){
                            if(update.getForbidden()==0){
                                msg.what = 0;
                            }else{
                                msg.what = 1;
                            }
                        }else if (update.getNeedUpdate()==1) {
                            msg.what = 3;
                        }else if (update.getNeedUpdate()==0){
                            msg.what = 4;
                        }
                    }
                    // The Update rides in obj so the handler can read the version, url and info
                    // from it.
                    msg.obj = update;
                    replyHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                // The logged message is whatever was set before the exception, if anything.
                Logger.logWarning("数据返回：" + update.getMessage() + " error by: " + e.getMessage());
                Message msg = new Message();
                // -1 matches the code UpdateErrorListener sends, so a bad body and a failed
                // request share one code.
                msg.what = -1;
                replyHandler.sendMessage(msg);
            }
        }
    }
}
