package com.m1905.lib.http;

import android.os.Handler;
import android.os.Looper;

import com.m1905.lib.exception.ErrorInfo;
import com.m1905.lib.http.callback.AbstractFileCallback;
import com.m1905.lib.http.callback.ResponseHandler;
import com.m1905.lib.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * One request sent through the client (which retries it and routes it through the JVM's proxy),
 * run on a background thread of the executor. With a target path the body goes to that file, else
 * it is read as a String. The callback's events are posted to the main thread.
 */
public class DownloadTask<T> implements Runnable {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final DefaultHttpClient client;
    private final HttpContext context;
    private final String encoding;
    private final AbstractFileCallback<T> callback;
    private long timeout = RequestDefaults.getDefaultTimeout();
    private ResponseHandler responseHandler;
    private HttpParams config;
    private volatile DownloadState state = DownloadState.WAITING;
    /** The state of the last event delivered to the callback, which is what getState reports. */
    private volatile DownloadState shown = DownloadState.WAITING;
    private HttpRequest request;
    private String target;
    private boolean resume;

    /** context holds what the client's tasks share; each task runs in a child of it. */
    public DownloadTask(DefaultHttpClient client, HttpContext context, String encoding, AbstractFileCallback<T> callback) {
        this.client = client;
        this.context = context;
        this.encoding = encoding;
        this.callback = callback;
    }

    /** How long the request waits for data before it fails, in milliseconds. */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setCallback(ResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    /** HTTP parameters of this request alone, laid over the client's. */
    public void setConfig(HttpParams config) {
        this.config = config;
    }

    /**
     * params: the HttpRequest, then for a file the target path and the resume flag (an auto-rename
     * flag may follow: a file keeps the target name).
     */
    public DownloadTask<T> executeOnExecutor(Executor executor, Object... params) {
        request = (HttpRequest) params[0];
        if (params.length > 1) {
            target = (String) params[1];
            resume = (Boolean) params[2];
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

    /** With abortConnection the request is aborted at once, its connection closed. */
    public void cancel(boolean abortConnection) {
        if (finish(DownloadState.CANCELLED)) {
            post(DownloadState.CANCELLED, null, 0, 0);
            if (abortConnection && request != null) {
                request.abort();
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
        try {
            Object result = target == null ? readString() : readFile();
            if (finish(DownloadState.SUCCESS)) {
                post(DownloadState.SUCCESS, result, 0, 0);
            }
        } catch (ErrorInfo e) {
            fail(e);
        } catch (IOException e) {
            if (!isCancelled()) {
                fail(new ErrorInfo(e));
            }
        }
    }

    private void fail(ErrorInfo e) {
        if (finish(DownloadState.FAILURE)) {
            post(DownloadState.FAILURE, e, 0, 0);
        }
    }

    /** Sends the request, from byte from on when it is above 0; a status of 300 or more fails. */
    private HttpResponse send(long from) throws IOException, ErrorInfo {
        if (config != null) {
            request.setParams(config);
        }
        HttpConnectionParams.setSoTimeout(request.getParams(), (int) timeout);
        if (from > 0) {
            request.setHeader("Range", "bytes=" + from + "-");
        }
        HttpResponse response = client.execute(request, new BasicHttpContext(context));
        if (response.getEntity() == null) {
            // A response such as 204 has no body: it reads as an empty one.
            response.setEntity(new ByteArrayEntity(new byte[0]));
        }
        int code = response.getStatusLine().getStatusCode();
        if (code >= 300) {
            EntityUtils.consume(response.getEntity());
            throw new ErrorInfo(code, response.getStatusLine().getReasonPhrase());
        }
        return response;
    }

    private String readString() throws IOException, ErrorInfo {
        HttpEntity entity = send(0).getEntity();
        String charset = encoding;
        String type = entity.getContentType() == null ? null : entity.getContentType().getValue();
        if (type != null && type.contains("charset=")) {
            String value = type.substring(type.indexOf("charset=") + 8);
            int end = value.indexOf(';');
            charset = (end < 0 ? value : value.substring(0, end)).trim().replace("\"", "");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = entity.getContent();
        try {
            copy(in, out, 0, entity.getContentLength());
        } finally {
            in.close();
        }
        return out.toString(charset);
    }

    /** Resumes with a Range header when asked and part of the file is there; a 200 starts over. */
    private File readFile() throws IOException, ErrorInfo {
        File file = new File(target);
        long done = resume && file.isFile() ? file.length() : 0;
        HttpResponse response = send(done);
        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_PARTIAL_CONTENT) {
            done = 0;
        }
        HttpEntity entity = response.getEntity();
        long length = entity.getContentLength();
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        InputStream in = entity.getContent();
        OutputStream out;
        try {
            out = new FileOutputStream(file, done > 0);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            copy(in, out, done, length < 0 ? -1 : done + length);
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    private void copy(InputStream in, OutputStream out, long current, long total) throws IOException {
        if (!advance(DownloadState.LOADING)) {
            throw aborted();
        }
        post(DownloadState.LOADING, null, total, current);
        byte[] buffer = new byte[8192];
        long reported = System.currentTimeMillis();
        for (int n; (n = in.read(buffer)) != -1;) {
            if (isCancelled()) {
                throw aborted();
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

    /** Aborts the cancelled request, so that closing its body does not read the rest of it. */
    private IOException aborted() {
        request.abort();
        return new IOException("cancelled");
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
