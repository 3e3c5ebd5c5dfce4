package com.m1905.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad server part: ad JSON per slot (api.htm, read by ad/parse/AdJsonParser into ad/entity/Ad) from
 * stubs/data/ads.json, material and landing pages under stubs/data/files/, tracking pixels (track.htm).
 */
public class AdArea implements Area {
    private final Map<String, Integer> served = new HashMap<>();
    private final List<Request> hits = new ArrayList<>();
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.route("adserver.example/api.htm", this::ad);
        server.route("adserver.example/track.htm", this::track);
    }

    /**
     * The next ad of slot aid (in turn), with tracking URLs for this device (ut names the id parameter).
     * The VK signature header must be there; a slot without ads answers {}.
     */
    Response ad(Request req) throws UnsupportedEncodingException {
        String vk = req.header("VK");
        if (vk == null || !vk.matches("[0-9A-F]{40}")) {
            return Response.status(403);
        }
        String aid = req.param("aid", "");
        String ut = req.param("ut", "");
        JsonElement slot = server.data("ads").getAsJsonObject().getAsJsonObject("slots").get(aid);
        if (slot == null || slot.getAsJsonArray().size() == 0) {
            return Response.json(new JsonObject());
        }
        JsonArray ads = slot.getAsJsonArray();
        int turn;
        synchronized (served) {
            turn = served.merge(aid, 1, Integer::sum) - 1;
        }
        JsonObject ad = ads.get(turn % ads.size()).getAsJsonObject();
        String root = "http://" + req.host;
        String btu = root + "/track.htm?aid=" + enc(aid) + "&adid=" + enc(ad.get("id").getAsString())
                + (ut.isEmpty() ? "" : "&ut=" + enc(ut) + "&" + enc(ut) + "=" + enc(req.param(ut, "")));
        JsonObject o = new JsonObject();
        o.add("type", ad.get("type"));
        o.addProperty("btu", btu);
        o.addProperty("cu", root + "/files/" + ad.get("landing").getAsString());
        JsonObject mtr = new JsonObject();
        mtr.addProperty("url", root + "/files/" + ad.get("material").getAsString());
        mtr.add("type", ad.get("mtrType"));
        JsonArray mtrs = new JsonArray();
        mtrs.add(mtr);
        o.add("mtr", mtrs);
        JsonArray tracking = new JsonArray();
        for (JsonElement et : ad.getAsJsonArray("events")) {
            JsonObject t = new JsonObject();
            t.add("et", et);
            JsonArray tku = new JsonArray();
            tku.add(btu + "&et=" + et.getAsInt() + "&src=tku");
            t.add("tku", tku);
            tracking.add(t);
        }
        o.add("tracking", tracking);
        return Response.json(o);
    }

    Response track(Request req) {
        synchronized (hits) {
            hits.add(req);
        }
        return Response.status(204);
    }

    /** Test hook: the tracking requests received (query: aid, adid, et, and pst for clicks). */
    public List<Request> hits() {
        synchronized (hits) {
            return new ArrayList<>(hits);
        }
    }

    private static String enc(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }
}
