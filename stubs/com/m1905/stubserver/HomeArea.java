package com.m1905.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Home recommendations (Index/homePage, read by parser/HomePageParser): groups of stubs/data/home.json. */
public class HomeArea implements Area {
    static final String[] MOVIE = {"filmid", "title", "stageurl", "score", "price", "bmonth", "actor", "directior",
            "years", "short_description", "mtype", "movieid", "img", "type", "url", "duration", "shareurl"};

    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.route("api.example/Index/homePage", this::homePage);
    }

    /** Each group with its films that exist; the answer is encrypted, as HomePageParser always decrypts. */
    Response homePage(Request req) {
        JsonArray datalist = new JsonArray();
        for (JsonElement g : server.data("home").getAsJsonObject().getAsJsonArray("groups")) {
            JsonObject group = g.getAsJsonObject();
            JsonArray movies = new JsonArray();
            for (JsonElement id : group.getAsJsonArray("films")) {
                JsonObject film = Films.get(server, id.getAsString());
                if (film != null) movies.add(Films.pick(film, MOVIE));
            }
            JsonObject item = new JsonObject();
            item.add("id", group.get("id"));
            item.add("title", group.get("title"));
            item.add("movie", movies);
            datalist.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("datalist", datalist);
        return Response.encrypted(Response.envelope(req, 0, "", data));
    }
}
