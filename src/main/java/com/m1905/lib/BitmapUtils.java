/*
 * Loads bitmaps for ImageViews on the shared executor and shows them from the main thread. display
 * records in pending the key each view last asked for, serves a cache hit at once, and otherwise
 * shows the loading drawable and queues a task. That task calls load for the bytes and decode to
 * scale them, caches the result and posts it back. The posted step shows the result only while the
 * view's recorded key still matches.
 */
package com.m1905.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.m1905.lib.image.ImageConfig;
import com.m1905.lib.image.model.ImageSize;
import com.m1905.lib.task.TaskExecutor;
import com.m1905.lib.util.UserAgentUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows images from http(s) URLs or local paths in ImageViews: loaded on background threads,
 * scaled down to the config's max size, kept in a memory cache. A view that was given another
 * URL meanwhile keeps that one.
 */
public class BitmapUtils {

    private static final TaskExecutor executor = new TaskExecutor(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String userAgent;
    private final LruCache<String, Bitmap> cache;
    /**
     * Weak keys let a view that is no longer used be collected with its entry; the value is the
     * key of the last display call for that view.
     */
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

    public BitmapUtils() {
        userAgent = UserAgentUtil.getUserAgent(null);
        // The capacity is an eighth of the VM's max heap in bytes, as sizeOf counts bytes: a 64 MB
        // heap gives 8 MB, about 200 bitmaps of 100x100 at 4 bytes a pixel (40000 bytes each).
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public void display(final ImageView view, final String url, final ImageConfig config) {
        final ImageSize size = config.getMaxSize();
        // Each max size is cached apart: "a.jpg" with 200x150 has the key "a.jpg#200x150"; without
        // a max size the key is the URL itself.
        final String key = size == null ? url : url + "#" + size.getWidth() + "x" + size.getHeight();
        // Recorded before the cache check, so a load still running for this view's earlier URL
        // finds a different key and is dropped, even on a cache hit.
        pending.put(view, key);
        Bitmap cached = url == null ? null : cache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (url == null || url.length() == 0) {
            view.setImageDrawable(config.getFailedDrawable());
            return;
        }
        view.setImageDrawable(config.getLoadingDrawable());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // A failed read, a failing status, or bytes that BitmapFactory cannot decode
                    // leave bitmap null, so the failed drawable is shown.
                    bitmap = decode(load(url), config);
                } catch (IOException e) {
                    // shown as failed below
                }
                if (bitmap != null) {
                    cache.put(key, bitmap);
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Another display call for this view since this one began changed its key,
                        // and that call's own task shows its image.
                        if (!key.equals(pending.get(view))) {
                            return;
                        }
                        pending.remove(view);
                        if (result != null) {
                            view.setImageBitmap(result);
                        } else {
                            view.setImageDrawable(config.getFailedDrawable());
                        }
                    }
                });
            }
        });
    }

    private byte[] load(String url) throws IOException {
        InputStream in;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("User-Agent", userAgent);
            int code = connection.getResponseCode();
            if (code >= 300) {
                connection.disconnect();
                throw new IOException(code + " " + url);
            }
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Decodes with the largest power-of-two sample size that keeps the image at least max size. */
    private static Bitmap decode(byte[] data, ImageConfig config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        ImageSize size = config.getMaxSize();
        // A missing max size, or one with a side of zero or less, decodes at full size.
        if (size != null && size.getWidth() > 0 && size.getHeight() > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // Example: a 1000x800 image with max 200x150 gets sample 2, then 4 (250x200); 8 would
            // give a width of 125, below 200, so it stops at 4.
            while (options.outWidth / (sample * 2) >= size.getWidth() && options.outHeight / (sample * 2) >= size.getHeight()) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        options.inPreferredConfig = config.getBitmapConfig();
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
