/*
 * Decrypts a server response with DesCipher and maps its "message" text and nested "res" object
 * into an Entity. Parse errors are logged and the partly filled Entity is returned, while empty
 * decrypted text yields null.
 */
package com.m1905.mobilefree.parser;

import android.text.TextUtils;

import com.m1905.mobilefree.dao.Entity;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.NumberUtils;
import com.m1905.mobilefree.util.StringUtils;

import org.json.JSONObject;

/**
 * Java Bean parser
 */
public class EntityParser {

    public static Entity parseEntity(String responseNew) {
        Logger.logError(responseNew);
        responseNew = DesCipher.decrypt(responseNew);
        Entity e = null;
        // The check runs on the decrypted text, so a response that decrypts to nothing returns
        // null rather than an empty Entity.
        if (TextUtils.isEmpty(responseNew)) {
            return e;
        }
        try {
            // The Entity exists before any JSON is read, so an exception later still returns it
            // with the fields set so far.
            e = new Entity();
            JSONObject u = new JSONObject(responseNew);
            e.setMessage(u.getString("message"));
            String res = u.getString("res");
            if (!StringUtils.isEmpty(res)) {
                JSONObject r = new JSONObject(res);
                // -1 is used when "result" is absent and is also the default handed to
                // NumberUtils.toInt for the string it reads.
                e.setResult((r.has("result")) ? NumberUtils.toInt(r.getString("result"), -1) : -1);
                e.setDid((r.has("did")) ? r.getString("did") : "");
                e.setSid((r.has("sid")) ? r.getString("sid") : "");
                e.setUid((r.has("uid")) ? r.getString("uid") : "");
            }
        } catch (Exception f) {
            Logger.logWarning(f.getMessage());
        }
        return e;
    }


}
