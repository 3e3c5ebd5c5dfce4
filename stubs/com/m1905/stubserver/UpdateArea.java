package com.m1905.stubserver;

import com.google.gson.JsonObject;

/**
 * App update check (parser/UpdateManager, Index/checkupdate, the program's one https call; it reaches this
 * server through HttpsTunnel). The latest version is stubs/data/update.json's; the client's own version is
 * its "ver" common parameter: an older one needs the update (needupdate 2), one older than
 * forbidden_below may not run on (forbidden 1). A test puts out a newer version with publish.
 */
public class UpdateArea implements Area {
    private StubServer server;
    private JsonObject published;

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.route("api.example/Index/checkupdate", this::checkUpdate);
    }

    /** Makes this the latest version (the keys of update.json's "latest"), in place of the data file's. */
    public synchronized void publish(JsonObject latest) {
        published = latest.deepCopy();
    }

    synchronized Response checkUpdate(Request req) {
        JsonObject latest = published != null ? published
                : server.data("update").getAsJsonObject().getAsJsonObject("latest");
        String ver = req.common("ver");
        JsonObject d = Films.pick(latest, "versioncode", "versionmini", "versionpicy", "versionlab", "info",
                "srcdata", "dstdata", "url", "versionname", "ShowUpdate", "application");
        d.addProperty("needupdate", older(ver, latest.get("versionname").getAsString()) ? 2 : 0);
        d.addProperty("forbidden", older(ver, latest.get("forbidden_below").getAsString()) ? 1 : 0);
        return Response.json(Response.envelope(req, 0, "", d));
    }

    /** Whether version name a is before b, comparing the dot-separated numbers. */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p < q;
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
