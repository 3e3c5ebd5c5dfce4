package com.m1905.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens of the main menu's rows: the VIP film grid (Vip/vipList, films of films.json filtered by type,
 * mtype = mtypeid, areas = areaid and years; "or" is not used; the year dictionary's oldest entry, which the
 * menu labels 更早 and menuscreens.json names as oldestYear, takes that year or earlier), CCTV6 live and this
 * week's programmes (Live/liveEpg, by weekday from menuscreens.json; today's entry names the programme on air
 * now), the party page (Vod/vodParty), the latest news and the news of a category (News/hotNews, News/newsList).
 * News are those of browse.json (News/newDetail serves them); menuscreens.json says which are on which list.
 */
public class MenuScreensArea implements Area {
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.route("api.movies.example/Vip/vipList/Vip/vipList", this::vipList);
        server.route("api.example/Live/liveEpg", this::liveEpg);
        server.route("vip.mapps.m1905.cn/Vod/vodParty", this::party);
        server.route("api.example/News/hotNews", this::hotNews);
        server.route("api.example/News/newsList", this::newsList);
    }

    private JsonObject data() {
        return server.data("menuscreens").getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static boolean matches(JsonObject film, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(str(film, field));
    }

    /** years as matches() takes it; the year dictionary's oldest entry also takes the years before it. */
    private static boolean yearMatches(JsonObject film, String wanted, String oldest) {
        return matches(film, "years", wanted) || wanted.equals(oldest) && str(film, "years").compareTo(oldest) < 0;
    }

    private static <T> List<T> page(List<T> all, int pi, int ps) {
        int from = Math.min(all.size(), (Math.max(1, pi) - 1) * Math.max(1, ps));
        return all.subList(from, Math.min(all.size(), from + Math.max(1, ps)));
    }

    /** The films of films.json that pass every filter given, a page of them; "totalPage " keeps the parser's space. */
    Response vipList(Request req) {
        List<JsonObject> found = new ArrayList<>();
        String oldest = str(data(), "oldestYear");
        for (JsonObject film : Films.all(server)) {
            if (matches(film, "type", req.param("type")) && matches(film, "mtypeid", req.param("mtype"))
                    && matches(film, "areaid", req.param("areas")) && yearMatches(film, req.param("years"), oldest)) {
                found.add(film);
            }
        }
        int pi = req.intParam("pi", 1), ps = req.intParam("ps", 12);
        JsonArray movie = new JsonArray();
        for (JsonObject film : page(found, pi, ps)) {
            movie.add(Films.pick(film, "filmid", "title", "img", "description=short_description", "type", "movieid",
                    "score"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("pi", pi);
        d.addProperty("ps", ps);
        d.addProperty("totalPage ", (found.size() + ps - 1) / Math.max(1, ps));
        d.addProperty("count", found.size());
        d.add("movie", movie);
        return Response.json(Response.envelope(req, 0, "", d));
    }

    /**
     * Monday to Sunday of this week, each day's programmes under their ids; a programme with a film shows the
     * film (contentid, movieid, type), the others have an empty contentid. Today's "current" is the id of
     * the last programme that has started.
     */
    Response liveEpg(Request req) {
        JsonObject live = data().getAsJsonObject("live");
        JsonArray days = live.getAsJsonArray("days"), names = live.getAsJsonArray("weekdays");
        LocalDate today = LocalDate.now();
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        String now = LocalTime.now().toString();
        JsonArray weeklist = new JsonArray(), epglist = new JsonArray();
        for (int day = 0; day < days.size(); day++) {
            String date = monday.plusDays(day).toString();
            JsonObject week = new JsonObject();
            week.addProperty("date", date);
            week.add("week", names.get(day));
            weeklist.add(week);
            JsonObject entry = new JsonObject();
            entry.addProperty("date", date);
            int current = -1;
            JsonArray shows = days.get(day).getAsJsonArray();
            for (int i = 0; i < shows.size(); i++) {
                JsonObject show = shows.get(i).getAsJsonObject();
                int id = (day + 1) * 100 + i;
                JsonObject film = show.has("film") ? Films.get(server, str(show, "film")) : null;
                JsonObject e = new JsonObject();
                e.addProperty("id", String.valueOf(id));
                e.add("time", show.get("time"));
                e.addProperty("title", film != null ? str(film, "title") : str(show, "title"));
                e.addProperty("contentid", film != null ? str(film, "filmid") : "");
                e.addProperty("movieid", film != null ? str(film, "movieid") : "0");
                if (film != null) e.add("type", film.get("type"));
                entry.add(String.valueOf(id), e);
                if (str(show, "time").compareTo(now) <= 0) current = id;
            }
            if (monday.plusDays(day).equals(today)) entry.addProperty("current", current);
            epglist.add(entry);
        }
        JsonObject d = new JsonObject();
        d.add("liveurl", live.get("liveurl"));
        d.add("weeklist", weeklist);
        d.add("epglist", epglist);
        return Response.json(Response.envelope(req, 0, "", d));
    }

    /** The party live, and a page of the party's films, each under its place in the whole list. */
    Response party(Request req) {
        JsonObject party = data().getAsJsonObject("party");
        List<JsonObject> films = new ArrayList<>();
        for (JsonElement id : party.getAsJsonArray("films")) {
            JsonObject film = Films.get(server, id.getAsString());
            if (film != null) films.add(film);
        }
        int pi = req.intParam("pi", 1), ps = req.intParam("ps", 10);
        JsonObject d = new JsonObject();
        d.addProperty("count", films.size());
        d.addProperty("ps", ps);
        d.addProperty("pi", pi);
        d.add("live", party.get("live"));
        int index = (Math.max(1, pi) - 1) * Math.max(1, ps);
        for (JsonObject film : page(films, pi, ps)) {
            d.add(String.valueOf(index++), Films.pick(film, "id=filmid", "title", "img",
                    "description=short_description", "type", "filmid=movieid", "score", "fruntime=years", "mtype",
                    "clime=area"));
        }
        return Response.json(Response.envelope(req, 0, "", d));
    }

    /** A news item of browse.json as the news lists show it, or null. */
    private JsonObject news(JsonElement id) {
        for (JsonElement e : server.data("browse").getAsJsonObject().getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (str(n, "id").equals(id.getAsString())) {
                return Films.pick(n, "id", "title", "img", "type", "url", "desc=content");
            }
        }
        return null;
    }

    /** The top list (news under their places beside its title) and the latest news grouped by date. */
    Response hotNews(Request req) {
        JsonObject hot = data().getAsJsonObject("hotNews");
        JsonObject top = new JsonObject();
        top.add("title", hot.get("title"));
        int place = 0;
        for (JsonElement id : hot.getAsJsonArray("top")) {
            JsonObject n = news(id);
            if (n != null) top.add(String.valueOf(place++), n);
        }
        JsonArray latest = new JsonArray();
        for (JsonElement g : hot.getAsJsonArray("latest")) {
            JsonObject group = g.getAsJsonObject(), out = Films.pick(group, "date");
            int i = 0;
            for (JsonElement id : group.getAsJsonArray("news")) {
                JsonObject n = news(id);
                if (n != null) out.add(String.valueOf(i++), n);
            }
            latest.add(out);
        }
        JsonObject d = new JsonObject();
        d.add("topList", top);
        d.add("latestlist", latest);
        return Response.json(Response.envelope(req, 0, "", d));
    }

    /** A page of one category's news (catid), newest first: {pi, ps, count, newsList}. */
    Response newsList(Request req) {
        JsonElement ids = data().getAsJsonObject("newsCategories").get(req.param("catid", ""));
        List<JsonObject> all = new ArrayList<>();
        if (ids != null) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject n = news(id);
                if (n != null) all.add(n);
            }
        }
        int pi = req.intParam("pi", 1), ps = req.intParam("ps", 10);
        JsonArray list = new JsonArray();
        for (JsonObject n : page(all, pi, ps)) list.add(n);
        JsonObject d = new JsonObject();
        d.addProperty("pi", pi);
        d.addProperty("ps", ps);
        d.addProperty("count", all.size());
        d.add("newsList", list);
        return Response.json(Response.envelope(req, 0, "", d));
    }
}
