package com.m1905.stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Device registration at start (Member/register, act/RegisterRequest): common parameters in headers and form. */
public class StartArea implements Area {

    /** A registered device. */
    public static class Device {
        public final String did;
        public final String sid = UUID.randomUUID().toString().replace("-", "");
        public final long registered = System.currentTimeMillis();
        public volatile String uid, pid, ver, key;
        public volatile int starts;

        Device(String did) {
            this.did = did;
        }
    }

    private final Map<String, Device> devices = new LinkedHashMap<>();

    @Override
    public void register(StubServer server) {
        server.route("vip.mapps.example/Member/register", this::register);
    }

    /** Registers the device id of the common parameters (once; later starts count) and answers with its ids. */
    Response register(Request req) {
        String did = req.common("did");
        if (did.isEmpty()) {
            return Response.json(Response.envelope(req, -1, "no device id", null));
        }
        Device d;
        synchronized (devices) {
            d = devices.computeIfAbsent(did, Device::new);
        }
        d.uid = req.common("uid");
        d.pid = req.common("pid");
        d.ver = req.common("ver");
        d.key = req.common("key");
        d.starts++;
        JsonObject o = Response.envelope(req, 0, "", null);
        JsonObject res = o.getAsJsonObject("res");
        res.addProperty("sid", d.sid);
        JsonObject data = o.getAsJsonObject("data");
        data.addProperty("did", d.did);
        data.addProperty("sid", d.sid);
        data.addProperty("uid", d.uid);
        data.addProperty("registertime", d.registered / 1000);
        return Response.json(o);
    }

    /** Test hook: the registered devices by device id. */
    public Map<String, Device> devices() {
        synchronized (devices) {
            return new LinkedHashMap<>(devices);
        }
    }
}
