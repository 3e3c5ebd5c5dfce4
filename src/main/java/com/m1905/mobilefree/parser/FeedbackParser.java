/*
 * Parses a feedback reply into an EFeedback, decrypting only when JsonUtil finds the text is not
 * JSON. Header fields come from the nested "res" object, and status and message come from the
 * nested "data" object. Errors are logged and the partly filled object is returned.
 */
package com.m1905.mobilefree.parser;

import android.text.TextUtils;

import com.m1905.mobilefree.dao.EFeedback;
import com.m1905.mobilefree.util.JsonUtil;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.NumberUtils;
import com.m1905.mobilefree.util.StringUtils;

import org.json.JSONObject;

public class FeedbackParser {

    public static EFeedback parseFeedback(String jsonData) {
        Logger.logWarning(jsonData);
        EFeedback feedback = null;
        // Empty input returns null before any decryption is attempted.
        if (TextUtils.isEmpty(jsonData)) {
            return feedback;
        }
        try {
            feedback = new EFeedback();
            JSONObject u = new JSONObject(JsonUtil.decryptIfNotJson(jsonData));
            // getString throws when "message" is missing, which jumps to the catch and leaves a
            // bare EFeedback.
            feedback.setMessage(u.getString("message"));
            String res = u.getString("res");
            if (!StringUtils.isEmpty(res)) {
                JSONObject r = new JSONObject(res);
                feedback.setResult((r.has("result")) ? NumberUtils.toInt(r.getString("result"), -1) : -1);
                feedback.setDid((r.has("did")) ? r.getString("did") : "");
                feedback.setSid((r.has("sid")) ? r.getString("sid") : "");
                feedback.setUid((r.has("uid")) ? r.getString("uid") : "");
            }

            // parse data
            JSONObject d = new JSONObject(u.getString("data"));
            // "data" is read as a string and parsed again; status falls back to -1 and the message
            // to empty text when absent.
            feedback.setStatus(d.optInt("status", -1));
            feedback.setDataMessage(d.optString("message", ""));

        } catch (Exception e) {
            Logger.logWarning(e.getMessage());
        }
        return feedback;
    }
}
