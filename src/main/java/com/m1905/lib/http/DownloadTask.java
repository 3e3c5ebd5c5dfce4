package com.m1905.lib.http;

import android.os.Handler;
import android.os.Looper;

import com.m1905.lib.exception.ErrorInfo;
import com.m1905.lib.http.callback.AbstractFileCallback;
import com.m1905.lib.http.client.HttpRequest;

import org.apache.http.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request over HttpURLConnection (so the JVM's http.proxyHost/https.proxyHost apply), run on
 * a background thread of the executor. With a target path the body goes to that file, else it is
 * read as a String. The callback's events are posted to the main thread.
 */
public class DownloadTask<T> implements Runnable {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Pattern FILENAME = Pattern.compile("filename=\"?([^\";]+)");

    private final int timeout;
    private final String userAgent;
    private final int retryCount;
    private final String encoding;
    private final AbstractFileCallback<T> callback;
    private volatile DownloadState state = DownloadState.WAITING;
    /** The state of the last event delivered to the callback, which is what getState reports. */
    private volatile DownloadState shown = DownloadState.WAITING;
    private volatile HttpURLConnection connection;
    private HttpRequest request;
    private String target;
    private boolean resume;
    private boolean autoRename;

    public DownloadTask(int timeout, String userAgent, int retryCount, String encoding, AbstractFileCallback<T> callback) {
        this.timeout = timeout;
        this.userAgent = userAgent;
        this.retryCount = retryCount;
        this.encoding = encoding;
        this.callback = callback;
    }

    /** params: the HttpRequest, then for a file the target path, resume and auto-rename flags. */
    public DownloadTask<T> executeOnExecutor(Executor executor, Object... params) {
        request = (HttpRequest) params[0];
        if (params.length > 1) {
            target = (String) params[1];
            resume = (Boolean) params[2];
            autoRename = (Boolean) params[3];
        }
        executor.execute(this);
        return this;
    }

    public DownloadState getState() {
        return shown;
    }

    public AbstractFileCallback<T> getCallback() {
        return callback;
    }

    public boolean isCancelled() {
        return state == DownloadState.CANCELLED;
    }

    /** Stops the task at its next read. */
    public void cancel() {
        cancel(false);
    }

    /** With abortConnection the open connection is closed at once. */
    public void cancel(boolean abortConnection) {
        if (finish(DownloadState.CANCELLED)) {
            post(DownloadState.CANCELLED, null, 0, 0);
            HttpURLConnection c = connection;
            if (abortConnection && c != null) {
                c.disconnect();
            }
        }
    }

    /** Moves to a final state once; false if the task had ended already. */
    private synchronized boolean finish(DownloadState end) {
        if (state == DownloadState.SUCCESS || state == DownloadState.FAILURE || state == DownloadState.CANCELLED) {
            return false;
        }
        state = end;
        return true;
    }

    private synchronized boolean advance(DownloadState next) {
        if (isCancelled()) {
            return false;
        }
        state = next;
        return true;
    }

    @Override
    public void run() {
        if (!advance(DownloadState.STARTED)) {
            return;
        }
        post(DownloadState.STARTED, null, 0, 0);
        for (int attempt = 0;; attempt++) {
            try {
                Object result = target == null ? readString() : readFile();
                if (finish(DownloadState.SUCCESS)) {
                    post(DownloadState.SUCCESS, result, 0, 0);
                }
                return;
            } catch (ErrorInfo e) {
                fail(e);
                return;
            } catch (IOException e) {
                if (isCancelled()) {
                    return;
                }
                if (attempt >= retryCount) {
                    fail(new ErrorInfo(e));
                    return;
                }
            } finally {
                connection = null;
            }
        }
    }

    private void fail(ErrorInfo e) {
        if (finish(DownloadState.FAILURE)) {
            post(DownloadState.FAILURE, e, 0, 0);
        }
    }

    private HttpURLConnection open(long from) throws IOException, ErrorInfo {
        HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection = c;
        c.setRequestMethod(request.getMethod().name());
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        c.setRequestProperty("User-Agent", userAgent);
        for (Header header : request.getHeaders()) {
            c.addRequestProperty(header.getName(), header.getValue());
        }
        if (from > 0) {
            c.setRequestProperty("Range", "bytes=" + from + "-");
        }
        int code = c.getResponseCode();
        if (code >= 300) {
            String message = c.getResponseMessage();
            c.disconnect();
            throw new ErrorInfo(code, message);
        }
        return c;
    }

    private String readString() throws IOException, ErrorInfo {
        HttpURLConnection c = open(0);
        String charset = encoding;
        String type = c.getContentType();
        if (type != null && type.contains("charset=")) {
            charset = type.substring(type.indexOf("charset=") + 8).trim();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = c.getInputStream();
        try {
            copy(in, out, 0, contentLength(c));
        } finally {
            in.close();
        }
        return out.toString(charset);
    }

    /** Resumes with a Range header when asked and part of the file is there; a 200 starts over. */
    private File readFile() throws IOException, ErrorInfo {
        File file = new File(target);
        long done = resume && file.isFile() ? file.length() : 0;
        HttpURLConnection c = open(done);
        if (c.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
            done = 0;
        }
        long length = contentLength(c);
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        InputStream in = c.getInputStream();
        OutputStream out = new FileOutputStream(file, done > 0);
        try {
            copy(in, out, done, length < 0 ? -1 : done + length);
        } finally {
            out.close();
            in.close();
        }
        if (autoRename) {
            String disposition = c.getHeaderField("Content-Disposition");
            Matcher m = disposition == null ? null : FILENAME.matcher(disposition);
            if (m != null && m.find()) {
                File renamed = new File(file.getParentFile(), new File(m.group(1)).getName());
                if (file.renameTo(renamed)) {
                    file = renamed;
                }
            }
        }
        return file;
    }

    /** Read from the header, as getContentLength stops at 2 GB. -1 when unknown. */
    private static long contentLength(HttpURLConnection c) {
        String value = c.getHeaderField("Content-Length");
        return value == null ? -1 : Long.parseLong(value.trim());
    }

    private void copy(InputStream in, OutputStream out, long current, long total) throws IOException {
        if (!advance(DownloadState.LOADING)) {
            throw new IOException("cancelled");
        }
        post(DownloadState.LOADING, null, total, current);
        byte[] buffer = new byte[8192];
        long reported = System.currentTimeMillis();
        for (int n; (n = in.read(buffer)) != -1;) {
            if (isCancelled()) {
                throw new IOException("cancelled");
            }
            out.write(buffer, 0, n);
            current += n;
            if (System.currentTimeMillis() - reported >= 500) {
                reported = System.currentTimeMillis();
                post(DownloadState.LOADING, null, total, current);
            }
        }
        post(DownloadState.LOADING, null, total, current);
    }

    private void post(DownloadState event, Object value, long total, long current) {
        mainHandler.post(new Event(event, value, total, current));
    }

    /** Delivers one event on the main thread; after a cancel only onCancelled gets through. */
    private class Event implements Runnable {
        private final DownloadState event;
        private final Object value;
        private final long total;
        private final long current;

        Event(DownloadState event, Object value, long total, long current) {
            this.event = event;
            this.value = value;
            this.total = total;
            this.current = current;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            if (event != DownloadState.CANCELLED && isCancelled()) {
                return;
            }
            shown = event;
            if (event == DownloadState.CANCELLED) {
                callback.onCancelled();
            } else if (event == DownloadState.STARTED) {
                callback.onStart();
            } else if (event == DownloadState.LOADING) {
                callback.onLoading(total, current, false);
            } else if (event == DownloadState.SUCCESS) {
                callback.onSuccess(new DownloadResponse<T>((T) value));
            } else {
                ErrorInfo error = (ErrorInfo) value;
                callback.onFailure(error, error.getMessage());
            }
        }
    }
}
