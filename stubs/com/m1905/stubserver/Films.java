package com.m1905.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The films of stubs/data/films.json, for every area that lists or shows films. */
public final class Films {
    private Films() {
    }

    public static List<JsonObject> all(StubServer server) {
        List<JsonObject> films = new ArrayList<>();
        for (JsonElement e : server.data("films").getAsJsonObject().getAsJsonArray("films")) {
            films.add(e.getAsJsonObject());
        }
        return films;
    }

    /** The film with this filmid, or null. */
    public static JsonObject get(StubServer server, String id) {
        for (JsonObject film : all(server)) {
            if (film.get("filmid").getAsString().equals(id)) return film;
        }
        return null;
    }

    /** The given fields of a film, as a parser reads them; "name=field" renames. Missing fields stay out. */
    public static JsonObject pick(JsonObject film, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            int eq = key.indexOf('=');
            String field = eq < 0 ? key : key.substring(eq + 1);
            if (film.has(field)) o.add(eq < 0 ? key : key.substring(0, eq), film.get(field));
        }
        return o;
    }
}
