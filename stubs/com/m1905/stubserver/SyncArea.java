package com.m1905.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cloud sync of history and favourites (sync/RecordService, read by sync/SyncResponseParser, which always
 * decrypts): Mae/add applies a user's add/del operations to one bucket ("collect" or "playlog"), Mae/query
 * lists the bucket's films, newest first, with what films.json and film_page.json say of them. Buckets start
 * from stubs/data/sync.json and are kept in memory; a test reads one with bucket(userCode, bucket).
 */
public class SyncArea implements Area {
    private static final List<String> BUCKETS = Arrays.asList("collect", "playlog");
    private StubServer server;
    private final Map<String, Map<String, JsonObject>> buckets = new LinkedHashMap<>();

    @Override
    public void register(StubServer server) {
        this.server = server;
        for (JsonElement e : server.data("sync").getAsJsonObject().getAsJsonArray("buckets")) {
            JsonObject b = e.getAsJsonObject();
            apply(b.get("user_code").getAsString(), b.get("bucket").getAsString(), b.getAsJsonArray("items"));
        }
        server.route("api.example/Mae/add", this::add);
        server.route("api.example/Mae/query", this::query);
    }

    /** Copies of the entries {object_id, object_name, stat, create_time} of a user's bucket, newest first. */
    public synchronized List<JsonObject> bucket(String userCode, String bucket) {
        List<JsonObject> list = new ArrayList<>();
        Map<String, JsonObject> items = buckets.get(userCode + "/" + bucket);
        if (items != null) {
            for (JsonObject o : items.values()) list.add(0, o.deepCopy());
        }
        return list;
    }

    private void apply(String user, String bucket, JsonArray ops) {
        Map<String, JsonObject> items = buckets.computeIfAbsent(user + "/" + bucket, k -> new LinkedHashMap<>());
        for (JsonElement e : ops) {
            JsonObject op = e.getAsJsonObject();
            String id = op.get("object_id").getAsString();
            items.remove(id);
            if (!op.has("op") || "add".equals(op.get("op").getAsString())) {
                items.put(id, Films.pick(op, "object_id", "object_name", "stat", "create_time"));
            }
        }
    }

    /** The user must have an account; data is the JSON array of operations. */
    synchronized Response add(Request req) {
        String user = req.param("user_code", ""), bucket = req.param("bucket", "");
        JsonObject d = new JsonObject();
        d.addProperty("user_code", user);
        d.addProperty("bucket", bucket);
        JsonArray ops = null;
        try {
            ops = JsonParser.parseString(req.param("data", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            // not a JSON array: refused below
        }
        boolean ok = ops != null && BUCKETS.contains(bucket) && server.area(AccountArea.class).account(user) != null;
        if (ok) apply(user, bucket, ops);
        d.addProperty("status", ok ? 0 : 1);
        d.addProperty("message", ok ? "ok" : "参数错误");
        return Response.encrypted(Response.envelope(req, 0, "", d));
    }

    synchronized Response query(Request req) {
        String user = req.param("user_code", ""), bucket = req.param("bucket", "");
        if (!BUCKETS.contains(bucket) || server.area(AccountArea.class).account(user) == null) {
            return Response.encrypted(Response.envelope(req, 1, "参数错误", null));
        }
        JsonArray movies = new JsonArray();
        JsonObject pages = server.data("film_page").getAsJsonObject().getAsJsonObject("films");
        for (JsonObject item : bucket(user, bucket)) {
            String id = item.get("object_id").getAsString();
            JsonObject film = Films.get(server, id);
            if (film == null) continue;
            JsonObject page = pages.has(id) ? pages.getAsJsonObject(id) : new JsonObject();
            JsonObject m = Films.pick(film, HomeArea.MOVIE);
            for (String key : new String[]{"stageurl", "prevueurl"}) {
                if (page.has(key)) m.add(key, page.get(key));
            }
            if (page.has("imgorient")) m.add("flackthumb", page.get("imgorient"));
            if (page.has("shareurl")) m.add("url", page.get("shareurl"));
            m.add("addtime", item.get("create_time"));
            m.add("stat", item.get("stat"));
            movies.add(m);
        }
        JsonObject d = new JsonObject();
        d.add("movie", movies);
        return Response.encrypted(Response.envelope(req, 0, "", d));
    }
}
