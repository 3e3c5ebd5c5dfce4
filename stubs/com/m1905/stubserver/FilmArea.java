package com.m1905.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The film page (act/FilmDetailsAct, LocalPlayerAct, MediaPlayerAct): details, play authorisation, related
 * films and videos, comments and download addresses. Films are those of films.json; what only the film page
 * shows (play and share addresses, trailer, DRM token, comments, short videos) is in film_page.json.
 * Vip/authVipPlay answers unpaid until a test calls markPaid (or PayArea.markPaid), a members' film (bmonth 2)
 * also while the account is a VIP; posted comments wait for review and are listed only to their author
 * (no_examine=1&usercode=...), under the nickname (else the user name) of the account that the usercode names.
 */
public class FilmArea implements Area {
    private StubServer server;
    private final Set<String> paid = new HashSet<>();
    private final List<JsonObject> posted = new ArrayList<>();

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.route("/Vod/vodDetail", req -> detail(req, 2));
        server.route("/Vip/vipDetail", req -> detail(req, 7));
        server.route("/Vip/authVipPlay", this::authVipPlay);
        server.route("/Vod/vodRelate", this::vodRelate);
        server.route("/Vip/vipRelate", this::vipRelate);
        server.route("/Comment/commentList", this::commentList);
        server.route("/Comment/index", this::postComment);
        server.route("/Vod/download", this::download);
        server.route("/Video/videoRelate", this::videoRelate);
    }

    /** Marks the purchase of a film by the user of this token as paid. */
    public synchronized void markPaid(String token, String filmId) {
        paid.add(token + "/" + filmId);
    }

    /** The comments posted so far, oldest first. */
    public synchronized List<JsonObject> posted() {
        return new ArrayList<>(posted);
    }

    private JsonObject page(String id) {
        JsonElement p = server.data("film_page").getAsJsonObject().getAsJsonObject("films").get(id);
        return p == null ? new JsonObject() : p.getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    Response detail(Request req, int type) {
        JsonObject film = Films.get(server, req.param("id", ""));
        if (film == null || film.get("type").getAsInt() != type) {
            return Response.json(Response.envelope(req, 404, "影片不存在", null));
        }
        JsonObject page = page(str(film, "filmid"));
        JsonObject d = Films.pick(film, "id=filmid", "title", "img", "actor", "mtype", "years", "description",
                "duration", "score", "type", "movieid", type == 2 ? "director=directior" : "directior");
        for (String key : new String[]{"imgorient", "stageurl"}) d.addProperty(key, str(page, key));
        d.addProperty("url", str(page, "shareurl"));
        if (type == 2) {
            JsonObject urls = page.getAsJsonObject("urls");
            d.addProperty("shareurl", str(page, "shareurl"));
            d.addProperty("sdUrl", str(urls, "sd"));
            d.addProperty("hdUrl", str(urls, "hd"));
            d.addProperty("soonUrl", str(urls, "soon"));
            d.addProperty("playurl", str(urls, "hd"));
        } else {
            d.add("price", film.get("price"));
            d.add("bmonth", film.get("bmonth"));
            d.addProperty("prevueurl", str(page, "prevueurl"));
            d.addProperty("turnoff", str(page, "turnoff"));
        }
        return Response.json(Response.envelope(req, 0, "", d));
    }

    /** code "1" with the play addresses once paid; otherwise code "0" and no address. */
    synchronized Response authVipPlay(Request req) {
        String id = req.request().get("id"), token = req.request().get("token");
        JsonObject film = id == null ? null : Films.get(server, id);
        if (film == null || token == null || token.isEmpty()) {
            return Response.json(Response.envelope(req, -1, "参数错误", null));
        }
        JsonObject page = page(id), d = new JsonObject();
        d.addProperty("id", id);
        d.add("title", film.get("title"));
        JsonObject user = server.area(AccountArea.class).byToken(token);
        boolean ok = paid.contains(token + "/" + id) // a members' film plays for a VIP
                || film.get("bmonth").getAsInt() == 2 && user != null && user.get("m1905_vip").getAsInt() == 1;
        d.addProperty("code", ok ? "1" : "0");
        if (ok) {
            JsonObject urls = page.getAsJsonObject("urls");
            d.addProperty("turnoff", str(page, "turnoff"));
            d.addProperty("playurl", str(page, "playurl"));
            d.addProperty("drmcontent", str(page, "drmcontent"));
            d.addProperty("sdUrl", str(urls, "sd"));
            d.addProperty("hdUrl", str(urls, "hd"));
            d.addProperty("soonUrl", str(urls, "soon"));
        }
        return Response.json(Response.envelope(req, 0, ok ? "" : "未购买", d));
    }

    /** Other films of the same kind, those of the same genre first. */
    private List<JsonObject> related(String id, int type) {
        JsonObject self = Films.get(server, id);
        List<JsonObject> same = new ArrayList<>(), other = new ArrayList<>();
        for (JsonObject f : Films.all(server)) {
            if (f.get("type").getAsInt() != type || str(f, "filmid").equals(id)) continue;
            (self != null && str(f, "mtype").equals(str(self, "mtype")) ? same : other).add(f);
        }
        same.addAll(other);
        return same;
    }

    /** Read with Gson into dao.EReleated. */
    Response vodRelate(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject f : related(req.param("relateid", ""), 2)) {
            list.add(Films.pick(f, "id=filmid", "type", "mdbid=movieid", "title", "img", "starring=actor",
                    "director=directior", "description=short_description", "areas=area", "mtype", "score"));
        }
        return Response.json(Response.envelope(req, 0, "", list));
    }

    /** Read by parser2/ReleatedParser. */
    Response vipRelate(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject f : related(req.param("relateid", ""), 7)) {
            list.add(Films.pick(f, "filmid", "type", "title", "img", "actor", "directior", "short_description",
                    "clime=area", "mtype", "movieid", "score"));
        }
        JsonObject d = new JsonObject();
        d.add("movie", list);
        return Response.json(Response.envelope(req, 0, "", d));
    }

    synchronized Response commentList(Request req) {
        String movieId = req.param("movieid", "");
        String author = "1".equals(req.param("no_examine")) ? req.param("usercode", "") : "";
        List<JsonObject> all = new ArrayList<>();
        for (int i = posted.size() - 1; i >= 0; i--) {
            JsonObject c = posted.get(i);
            if (str(c, "movieid").equals(movieId) && !author.isEmpty() && str(c, "usercode").equals(author)) {
                all.add(c);
            }
        }
        for (JsonElement e : server.data("film_page").getAsJsonObject().getAsJsonArray("comments")) {
            if (str(e.getAsJsonObject(), "movieid").equals(movieId)) all.add(e.getAsJsonObject());
        }
        int pi = Math.max(1, req.intParam("pi", 1)), ps = Math.max(1, req.intParam("ps", 20));
        JsonArray page = new JsonArray();
        for (int i = (pi - 1) * ps; i < Math.min(all.size(), pi * ps); i++) {
            page.add(Films.pick(all.get(i), "uid", "user", "user_face", "content", "ctime", "score"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("pi", pi);
        d.addProperty("ps", ps);
        d.addProperty("count", all.size());
        d.addProperty("totalPages", (all.size() + ps - 1) / ps);
        d.addProperty("now", System.currentTimeMillis() / 1000);
        d.add("comment", page);
        return Response.json(Response.envelope(req, 0, "", d));
    }

    synchronized Response postComment(Request req) {
        String user = req.param("usercode", ""), movieId = req.param("movieid", ""), content = req.param("content", "");
        JsonObject d = new JsonObject();
        if (user.isEmpty() || movieId.isEmpty() || content.trim().isEmpty()) {
            d.addProperty("success", 0);
            d.addProperty("msg", "评论内容不能为空");
            return Response.json(Response.envelope(req, -1, "参数错误", d));
        }
        JsonObject account = server.area(AccountArea.class).account(user);
        if (account == null) {
            d.addProperty("success", 0);
            d.addProperty("msg", "用户不存在");
            return Response.json(Response.envelope(req, 2, "用户不存在", d));
        }
        try {
            content = URLDecoder.decode(content, "UTF-8"); // the film page sends it URL-encoded once more
        } catch (Exception e) {
            // sent as plain text
        }
        String name = str(account, "nickname").isEmpty() ? str(account, "username") : str(account, "nickname");
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(posted.size() + 1));
        c.addProperty("movieid", movieId);
        c.addProperty("usercode", user);
        c.addProperty("uid", req.intParam("usercode", 0));
        c.addProperty("user", name);
        c.addProperty("user_face", "");
        c.addProperty("content", content);
        c.addProperty("score", Double.parseDouble(req.param("score", "0")));
        c.addProperty("ctime", System.currentTimeMillis() / 1000);
        posted.add(c);
        d.addProperty("success", 1);
        d.addProperty("message", "评论已提交，审核后显示");
        d.add("id", c.get("id"));
        d.addProperty("username", name);
        d.addProperty("status", 200);
        d.addProperty("msg", "");
        return Response.json(Response.envelope(req, 0, "", d));
    }

    /** Read with Gson into dao.EDownloadUrl. */
    Response download(Request req) {
        JsonObject film = Films.get(server, req.param("id", ""));
        if (film == null) return Response.json(Response.envelope(req, 404, "影片不存在", null));
        JsonObject page = page(str(film, "filmid")), urls = page.getAsJsonObject("urls"), d = new JsonObject();
        boolean allowed = page.has("isdownload") && page.get("isdownload").getAsInt() == 1;
        d.addProperty("isdownload", allowed ? 1 : 0);
        d.addProperty("d_sdUrl", allowed ? str(urls, "sd") : "");
        d.addProperty("d_hdUrl", allowed ? str(urls, "hd") : "");
        d.addProperty("d_soonUrl", allowed ? str(urls, "soon") : "");
        return Response.json(Response.envelope(req, 0, "", d));
    }

    /** Short videos for the player's related list (Gson, dao.ERelationVideo), the given one left out. */
    Response videoRelate(Request req) {
        String self = req.param("videoid", "");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : server.data("film_page").getAsJsonObject().getAsJsonArray("videos")) {
            if (!str(e.getAsJsonObject(), "videoid").equals(self)) all.add(e.getAsJsonObject());
        }
        int pi = Math.max(1, req.intParam("pi", 1)), ps = Math.max(1, req.intParam("ps", 10));
        JsonArray list = new JsonArray();
        for (int i = (pi - 1) * ps; i < Math.min(all.size(), pi * ps); i++) list.add(all.get(i));
        return Response.json(Response.envelope(req, 0, "", list));
    }
}
