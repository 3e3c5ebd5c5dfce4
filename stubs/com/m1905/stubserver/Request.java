package com.m1905.stubserver;

import com.m1905.mobilefree.util.DesCipher;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/** One request as the stand-in server received it. Host and path keep their case; lookups ignore it. */
public class Request {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> query;
    public final Map<String, String> form;
    /** Header names are case-insensitive. */
    public final Map<String, String> headers;
    public final byte[] body;
    public final long time = System.currentTimeMillis();
    private Map<String, String> request;

    public Request(String method, String host, String path, String rawQuery, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.query = parse(rawQuery);
        Map<String, String> h = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        h.putAll(headers);
        this.headers = Collections.unmodifiableMap(h);
        this.body = body;
        String type = header("Content-Type");
        this.form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? parse(new String(body, StandardCharsets.UTF_8)) : Collections.<String, String>emptyMap();
    }

    public String header(String name) {
        return headers.get(name);
    }

    /** A query parameter, else a form field; null if neither. */
    public String param(String name) {
        String v = query.get(name);
        return v != null ? v : form.get(name);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A common parameter of the program (uid, pid, ver, did, sid, key): header, form or query; "" if none. */
    public String common(String name) {
        String v = header(name);
        if (v == null) v = form.get(name);
        if (v == null) v = query.get(name);
        return v == null ? "" : v;
    }

    /** The fields of the 3DES "request=" parameter (k=v&k=v, decrypted with the program's DesCipher); empty if none. */
    public synchronized Map<String, String> request() {
        if (request == null) {
            String enc = param("request");
            request = new LinkedHashMap<>();
            if (enc != null && !enc.isEmpty()) {
                // some callers don't URL-encode the value: a '+' of it arrives as a space
                for (String pair : DesCipher.decrypt(enc.replace(' ', '+')).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) request.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return request;
    }

    /** host + path, as routes are written. */
    public String target() {
        return host + path;
    }

    @Override
    public String toString() {
        return method + " " + target() + (query.isEmpty() ? "" : " " + query) + (form.isEmpty() ? "" : " form " + form);
    }

    static Map<String, String> parse(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
