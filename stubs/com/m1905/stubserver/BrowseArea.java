package com.m1905.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Search, topics, short videos, news articles and pictures, recommended apps and the page of a film
 * not played here (act/SearchAct, TopicsAct, ShortVideoAct, NewsDetail*, RecomAppAct, OtherFilmDetailsAct).
 * Films are those of films.json; the rest is in browse.json. Search matches the keyword against each
 * film's title, actors, director and genre; a keyword that finds films counts towards the hot words
 * (searches() lists them).
 */
public class BrowseArea implements Area {
    private StubServer server;
    private final Map<String, Integer> searched = new LinkedHashMap<>();

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.route("/Search/hotWord", this::hotWord);
        server.route("/Search/search", this::suggest);
        server.route("/Search/searchList", this::searchList);
        server.route("vip.mapps.example/index/specialList", this::specialList);
        server.route("topics.example/special/detail", this::specialDetail);
        server.route("/Video/videoList", this::videoList);
        server.route("/News/newDetail", this::newsDetail);
        server.route("/Pic/picList", this::picList);
        server.route("/Index/recomApp", this::recomApp);
        server.route("/Film/Detail", this::filmDetail);
    }

    /** Each keyword that found films, with how often it was searched. */
    public synchronized Map<String, Integer> searches() {
        return new LinkedHashMap<>(searched);
    }

    private JsonObject data() {
        return server.data("browse").getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject byKey(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static <T> List<T> page(List<T> all, int pi, int ps) {
        int from = Math.min(all.size(), (Math.max(1, pi) - 1) * Math.max(1, ps));
        return all.subList(from, Math.min(all.size(), from + Math.max(1, ps)));
    }

    private List<JsonObject> matches(String keyword) {
        List<JsonObject> found = new ArrayList<>();
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) return found;
        for (JsonObject film : Films.all(server)) {
            for (String field : new String[]{"title", "actor", "directior", "mtype"}) {
                if (str(film, field).toLowerCase(Locale.ROOT).contains(k)) {
                    found.add(film);
                    break;
                }
            }
        }
        return found;
    }

    /** The base hot words of browse.json plus the searches made here, most searched first (encrypted). */
    synchronized Response hotWord(Request req) {
        Map<String, Integer> nums = new HashMap<>(searched);
        for (JsonElement e : data().getAsJsonArray("hotWords")) {
            JsonObject w = e.getAsJsonObject();
            nums.merge(str(w, "title"), w.get("num").getAsInt(), Integer::sum);
        }
        List<Map.Entry<String, Integer>> words = new ArrayList<>(nums.entrySet());
        words.sort((a, b) -> b.getValue() - a.getValue());
        int pi = req.intParam("pi", 1), ps = req.intParam("ps", 10);
        JsonArray item = new JsonArray();
        for (Map.Entry<String, Integer> w : page(words, pi, ps)) {
            JsonObject o = new JsonObject();
            o.addProperty("title", w.getKey());
            o.addProperty("num", w.getValue());
            item.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("pi", pi);
        d.addProperty("ps", ps);
        d.addProperty("count", words.size());
        d.add("item", item);
        return Response.encrypted(Response.envelope(req, 0, "", d));
    }

    /** Titles of the films that match what has been typed so far (encrypted). */
    Response suggest(Request req) {
        JsonArray item = new JsonArray();
        for (JsonObject film : matches(req.param("q", ""))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", film.get("filmid").getAsInt());
            o.add("title", film.get("title"));
            item.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("item", item);
        return Response.encrypted(Response.envelope(req, 0, "", d));
    }

    /** The films that match the keyword, each under its own key beside pi, ps and count (encrypted). */
    Response searchList(Request req) {
        String kw = req.param("kw", "");
        List<JsonObject> found = matches(kw);
        if (!found.isEmpty()) {
            synchronized (this) {
                searched.merge(kw.trim(), 1, Integer::sum);
            }
        }
        int pi = req.intParam("pi", 1), ps = req.intParam("ps", 20);
        JsonObject d = new JsonObject();
        d.addProperty("pi", pi);
        d.addProperty("ps", ps);
        d.addProperty("count", found.size());
        for (JsonObject film : page(found, pi, ps)) {
            JsonObject o = Films.pick(film, "title", "img", "director=directior", "starring=actor", "mtype",
                    "clime=area", "years", "fruntime=duration", "description=short_description", "bmonth", "type");
            o.addProperty("id", film.get("filmid").getAsInt());
            o.addProperty("score", film.get("score").getAsDouble());
            o.addProperty("price", film.get("price").getAsDouble());
            o.addProperty("movieid", film.get("movieid").getAsInt());
            d.add(str(film, "filmid"), o);
        }
        return Response.encrypted(Response.envelope(req, 0, "", d));
    }

    /** A page of topics, of one kind (typeid) or of all (typeid 0). Read with Gson into dao.ETopics. */
    Response specialList(Request req) {
        int typeid = req.intParam("typeid", 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (typeid == 0 || t.get("typeid").getAsInt() == typeid) all.add(t);
        }
        int pi = req.intParam("pi", 1), ps = req.intParam("ps", 5);
        JsonArray special = new JsonArray();
        for (JsonObject t : page(all, pi, ps)) special.add(Films.pick(t, "id", "typeid", "title", "issn", "img"));
        JsonObject d = new JsonObject();
        d.addProperty("count", String.valueOf(all.size()));
        d.addProperty("pi", pi);
        d.addProperty("ps", ps);
        d.add("special", special);
        return Response.json(Response.envelope(req, 0, "", d));
    }

    /** A topic with its films (of films.json, or a web page) and its videos (read by parser2/TopicDetailParser). */
    Response specialDetail(Request req) {
        JsonObject t = byKey(data().getAsJsonArray("topics"), "id", req.param("id", ""));
        if (t == null) return Response.json(Response.envelope(req, 404, "专题不存在", null));
        JsonObject d = Films.pick(t, "title", "issn", "content", "typeid", "url", "ipadimg");
        JsonArray films = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("films")) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject film = entry.has("filmid") ? Films.get(server, str(entry, "filmid")) : null;
            JsonObject o = film == null ? entry.deepCopy()
                    : Films.pick(film, "filmid", "title", "img", "description=short_description", "movieid", "score",
                    "type");
            if (!o.has("power")) o.addProperty("power", film == null ? 0 : 1);
            films.add(o);
        }
        JsonArray videos = new JsonArray();
        for (JsonElement id : t.getAsJsonArray("videos")) {
            JsonObject v = byKey(data().getAsJsonArray("videos"), "videoid", id.getAsString());
            if (v != null) videos.add(Films.pick(v, "videoid", "title", "img", "time", "soonUrl", "hdUrl", "shdUrl"));
        }
        d.add("film", films);
        d.add("video", videos);
        return Response.json(Response.envelope(req, 0, "", d));
    }

    /** A page of the short videos. Read with Gson into dao.EShortVideo. */
    Response videoList(Request req) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("videos")) all.add(e.getAsJsonObject());
        JsonArray list = new JsonArray();
        for (JsonObject v : page(all, req.intParam("pi", 1), req.intParam("ps", 20))) {
            list.add(Films.pick(v, "videoid", "title", "img", "time", "soonUrl", "shareurl"));
        }
        JsonObject d = new JsonObject();
        d.add("video", list);
        return Response.json(Response.envelope(req, 0, "", d));
    }

    /** One news item; an unknown id gets data [], which the parser reads as none. */
    Response newsDetail(Request req) {
        JsonObject n = byKey(data().getAsJsonArray("news"), "id", req.param("id", ""));
        if (n == null) return Response.json(Response.envelope(req, 0, "", new JsonArray()));
        return Response.json(Response.envelope(req, 0, "",
                Films.pick(n, "id", "title", "img", "type", "content", "url", "playUrl", "picid", "shareurl")));
    }

    /** The pictures of a news gallery, each under its own key beside count, pi and ps. */
    Response picList(Request req) {
        JsonElement pics = data().getAsJsonObject("pictures").get(req.param("picid", ""));
        List<JsonObject> all = new ArrayList<>();
        if (pics != null) {
            for (JsonElement e : pics.getAsJsonArray()) all.add(e.getAsJsonObject());
        }
        int pi = req.intParam("pi", 1), ps = req.intParam("ps", 50);
        JsonObject d = new JsonObject();
        d.addProperty("count", all.size());
        d.addProperty("pi", pi);
        d.addProperty("ps", ps);
        for (JsonObject p : page(all, pi, ps)) d.add(str(p, "id"), p);
        return Response.json(Response.envelope(req, 0, "", d));
    }

    Response recomApp(Request req) {
        return Response.json(Response.envelope(req, 0, "", data().getAsJsonArray("apps")));
    }

    /**
     * Cover, description, trailers and news videos of the film with this movie id (Gson, dao.OtherFilmDetail,
     * read without decryption); an unknown id gets no data.
     */
    Response filmDetail(Request req) {
        String movieId = req.param("id", "");
        JsonObject film = null;
        for (JsonObject f : Films.all(server)) {
            if (str(f, "movieid").equals(movieId)) film = f;
        }
        if (film == null) {
            JsonObject none = Response.envelope(req, 404, "影片不存在", null);
            none.remove("data");
            return Response.json(none);
        }
        JsonObject d = Films.pick(film, "img", "description");
        JsonObject lists = data().getAsJsonObject("filmVideos").getAsJsonObject(movieId);
        for (String kind : new String[]{"advance", "news"}) {
            JsonArray out = new JsonArray();
            if (lists != null && lists.has(kind)) {
                for (JsonElement id : lists.getAsJsonArray(kind)) {
                    JsonObject v = byKey(data().getAsJsonArray("videos"), "videoid", id.getAsString());
                    if (v == null) continue;
                    JsonObject o = Films.pick(v, "title", "img", "soonUrl", "shareurl");
                    o.addProperty("videoid", str(v, "videoid"));
                    o.add("type", kind.equals("advance") ? film.get("type") : v.get("type"));
                    out.add(o);
                }
            }
            d.add(kind, out);
        }
        return Response.json(Response.envelope(req, 0, "", d));
    }
}
