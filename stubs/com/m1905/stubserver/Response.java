package com.m1905.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.m1905.mobilefree.util.DesCipher;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the stand-in server sends back: a status, headers and a body (bytes, or a part of a file). */
public class Response {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    public final int status;
    public final Map<String, String> headers = new LinkedHashMap<>();
    final byte[] body;
    final File file;
    final long offset, length;

    private Response(int status, String type, byte[] body, File file, long offset, long length) {
        this.status = status;
        if (type != null) headers.put("Content-Type", type);
        this.body = body;
        this.file = file;
        this.offset = offset;
        this.length = length;
    }

    public static Response status(int status) {
        return new Response(status, null, new byte[0], null, 0, 0);
    }

    public static Response text(int status, String type, String text) {
        return new Response(status, type, text.getBytes(StandardCharsets.UTF_8), null, 0, 0);
    }

    public static Response json(JsonElement json) {
        return text(200, "application/json; charset=utf-8", json.toString());
    }

    /** The JSON text 3DES-encrypted with the program's own DesCipher, as the parsers that always decrypt expect. */
    public static Response encrypted(JsonElement json) {
        return text(200, "text/plain; charset=utf-8", DesCipher.encrypt(json.toString()));
    }

    /**
     * The program's envelope {"message", "res":{"result", "did", "sid", "uid"}, "data"}. The ids are the
     * request's common parameters; did is always there, as several parsers count a res without it a failure.
     */
    public static JsonObject envelope(Request req, int result, String message, JsonElement data) {
        JsonObject res = new JsonObject();
        res.addProperty("result", result);
        res.addProperty("did", req.common("did"));
        res.addProperty("sid", req.common("sid"));
        res.addProperty("uid", req.common("uid"));
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.add("res", res);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    /** A file, or the part of it that a "Range: bytes=a-b" header asks for (206; 416 past the end). */
    public static Response file(Request req, File f) {
        if (f == null || !f.isFile()) return status(404);
        String type = contentType(f.getName());
        long size = f.length();
        String range = req.header("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m == null || !m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            Response r = new Response(200, type, null, f, 0, size);
            r.headers.put("Accept-Ranges", "bytes");
            return r;
        }
        long from, to;
        if (m.group(1).isEmpty()) { // last n bytes
            from = Math.max(0, size - Long.parseLong(m.group(2)));
            to = size - 1;
        } else {
            from = Long.parseLong(m.group(1));
            to = m.group(2).isEmpty() ? size - 1 : Math.min(size - 1, Long.parseLong(m.group(2)));
        }
        if (from >= size || from > to) {
            Response r = status(416);
            r.headers.put("Content-Range", "bytes */" + size);
            return r;
        }
        Response r = new Response(206, type, null, f, from, to - from + 1);
        r.headers.put("Accept-Ranges", "bytes");
        r.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + size);
        return r;
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (n.endsWith(".ts")) return "video/mp2t";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }
}
