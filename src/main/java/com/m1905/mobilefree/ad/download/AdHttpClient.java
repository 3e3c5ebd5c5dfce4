package com.m1905.mobilefree.ad.download;

import android.content.Context;
import android.text.TextUtils;

import com.m1905.lib.http.DownloadTask;
import com.m1905.lib.http.RequestParams;
import com.m1905.lib.http.callback.AbstractFileCallback;
import com.m1905.lib.http.client.HttpMethod;
import com.m1905.lib.http.client.HttpRequest;
import com.m1905.lib.task.TaskExecutor;
import com.m1905.lib.util.UserAgentUtil;

import java.io.File;

/**
 * Holds the connection settings that its tasks open HttpURLConnections with. All instances queue
 * their tasks on the same static executor.
 */
public class AdHttpClient
{
    private static final TaskExecutor executor = new TaskExecutor(3);
    private final int timeout;
    private final String userAgent;
    private String encoding;
    private int retryCount;
   
    public AdHttpClient()
    {
        // Uses 10000 ms for the socket and connect timeouts, with the default user agent.
        this(10000, null);
    }

    /**
     * timeout sets the socket read and connect limits.
     */
    public AdHttpClient(int timeout, String userAgent)
    {
        this.timeout = timeout;
        encoding = "UTF-8";

        // A null or empty userAgent falls back to UserAgentUtil's value.
        this.userAgent = TextUtils.isEmpty(userAgent) ? UserAgentUtil.getUserAgent((Context) null) : userAgent;

        // Two retries by default. setRetryCount replaces this.
        retryCount = 2;
    }

    /**
     * Returns this so calls can be chained.
     */
    public AdHttpClient setRetryCount(int retryCount)
    {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * Sets how many tasks run at once, for all instances, since they share the executor.
     */
    public AdHttpClient setThreadCount(int threadCount)
    {
        executor.setPoolSize(threadCount);
        return this;
    }
    
    private <T> DownloadTask<T> execute(HttpRequest request, RequestParams params, AbstractFileCallback<T> resultCallback)
    {
        DownloadTask<T> downloadTask = new DownloadTask<T>(timeout, userAgent, retryCount, encoding, resultCallback);
        // Called even when params is null, unlike in download, which skips it.
        request.setRequestParams(params);
        downloadTask.executeOnExecutor(executor, new HttpRequest[] { request });

        return downloadTask;
    }

    
    public <T> DownloadTask<T> execute(HttpMethod method, String url, AbstractFileCallback<T> resultCallback)
    {
        return execute(method, url, null, resultCallback);
    }

    public <T> DownloadTask<T> execute(HttpMethod method, String url, RequestParams params, AbstractFileCallback<T> resultCallback)
    {
        // Checked here so a bad call fails on the caller's thread before anything is queued.
        if (url == null) throw new IllegalArgumentException("url may not be null");

        return execute(new HttpRequest(method, url), params, resultCallback);
    }

    /**
     * The task receives the request, the target path, the resume flag and the auto-rename flag, in
     * that order.
     */
    public DownloadTask<File> download(HttpMethod method, String url, String target, RequestParams params, boolean isRresumeDownload, boolean isAutoRename, AbstractFileCallback<File> callback)
    {
        if (url == null) throw new IllegalArgumentException("url may not be null");
        if (target == null) throw new IllegalArgumentException("target may not be null");

        HttpRequest request = new HttpRequest(method, url);

        DownloadTask<File> downloadTask = new DownloadTask<File>(timeout, userAgent, retryCount, encoding, callback);
        if (params != null) {
            request.setRequestParams(params);
        }
        downloadTask.executeOnExecutor(executor, new Object[] { request, target, Boolean.valueOf(isRresumeDownload), Boolean.valueOf(isAutoRename) });
        return downloadTask;
    }

    /**
     * Uses GET with no request params.
     */
    public DownloadTask<File> download(String url, String target, boolean isRresumeDownload, boolean isAutoRename, AbstractFileCallback<File> callback)
    {
        return download(HttpMethod.GET, url, target, null, isRresumeDownload, isAutoRename, callback);
    }
}
