/*
 * Builds an Apache DefaultHttpClient for ad requests and file downloads, and runs each request as
 * a DownloadTask on a static executor of three threads that every instance shares. The constructor
 * fixes timeouts, the user agent, pool limits, HTTP and HTTPS schemes, proxy routing, a retry
 * handler and request and response interceptors. The public execute and download overloads then
 * check the URL, build an HttpRequest and hand it to a task that carries this client's context,
 * encoding, per-task timeout and callback.
 */
package com.m1905.mobilefree.ad.download;

import android.text.TextUtils;

import com.m1905.lib.http.DownloadTask;
import com.m1905.lib.http.RequestDefaults;
import com.m1905.lib.http.RequestParams;
import com.m1905.lib.http.callback.AbstractFileCallback;
import com.m1905.lib.http.callback.ResponseHandler;
import com.m1905.lib.http.client.HttpMethod;
import com.m1905.lib.http.client.HttpRequest;
import com.m1905.lib.http.client.HttpsSocketFactory;
import com.m1905.lib.http.client.RetryHandler;
import com.m1905.lib.task.TaskExecutor;
import com.m1905.lib.util.UserAgentUtil;

import java.io.File;
import java.net.ProxySelector;

import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class AdHttpClient
{
    /**
     * Static and public, so every instance and caller sees the same defaults object.
     */
    public static final RequestDefaults requestDefaults = new RequestDefaults();
    private static final TaskExecutor executor = new TaskExecutor(3);
    private final HttpContext httpContext;
    private final DefaultHttpClient httpClient;
    private String encoding;
    /**
     * Per-task timeout taken from RequestDefaults, separate from the connection and socket timeout
     * passed to the constructor.
     */
    private long timeoutMillis;
    private ResponseHandler callback;
   
    public AdHttpClient()
    {
        this(10000, null);
    }

    public AdHttpClient(int timeout, String userAgent)
    {
        httpContext = new BasicHttpContext();
        encoding = "UTF-8";
        timeoutMillis = RequestDefaults.getDefaultTimeout();
       

        HttpParams httpParams = new BasicHttpParams();

        // One value bounds the wait for a pooled connection, the wait for data on an open socket
        // and the time to connect; with the no-argument constructor each is 10000 ms.
        ConnManagerParams.setTimeout(httpParams, timeout);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);

        HttpProtocolParams.setUserAgent(httpParams, TextUtils.isEmpty(userAgent) ? UserAgentUtil.getUserAgent(null) : userAgent);

        // Pool caps of 10 per route and 10 in total, so a single host can use the whole pool.
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(10));
        ConnManagerParams.setMaxTotalConnections(httpParams, 10);

        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);

        
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", HttpsSocketFactory.getSocketFactory(), 443));

        
        // ThreadSafeClientConnManager lets the shared executor's threads use this one client at
        // the same time.
        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParams, schemeRegistry), httpParams);
        // Routes through the JVM's default ProxySelector, so system proxy settings apply.
        httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(schemeRegistry, ProxySelector.getDefault()));

        
        // Failed requests are retried by a RetryHandler with a count of 2 unless setRetryCount
        // replaces it.
        RetryHandler retryHandler = new RetryHandler(2);
        httpClient.setHttpRequestRetryHandler(retryHandler);

       
        // The interceptors are given this instance and run on every request and response sent
        // through httpClient.
        httpClient.addRequestInterceptor(new RequestInterceptor(this));
        httpClient.addResponseInterceptor(new ResponseInterceptor(this));

    }

    public AdHttpClient setRetryCount(int retryCount)
    {
        // Builds a new handler, replaces the previous one on this client, and returns this for
        // chaining.
        RetryHandler retryHandler = new RetryHandler(retryCount);
        httpClient.setHttpRequestRetryHandler(retryHandler);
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
        // Each call gets a fresh task, while the HTTP client and context are shared by all tasks
        // of this instance.
        DownloadTask downloadTask = new DownloadTask(httpClient, httpContext, encoding, resultCallback);
        downloadTask.setTimeout(timeoutMillis);
        downloadTask.setCallback(callback);
        // Called even when params is null, whereas download makes this call only when params are
        // given.
        request.setRequestParams(params, downloadTask);
        if (params != null) {
            downloadTask.setConfig(params.getConfig());
        }
        // Starts the task on the shared executor and returns it without waiting for the result.
        downloadTask.executeOnExecutor(executor, new HttpRequest[] { request });

        return downloadTask;
    }

    
    public <T> DownloadTask<T> execute(HttpMethod method, String url, AbstractFileCallback<T> resultCallback)
    {
        return execute(method, url, null, resultCallback);
    }

    public <T> DownloadTask<T> execute(HttpMethod method, String url, RequestParams params, AbstractFileCallback<T> resultCallback)
    {
        // Fails fast on a null URL before any task is created.
        if (url == null) throw new IllegalArgumentException("url may not be null");

        return execute(new HttpRequest(method, url), params, resultCallback);
    }

    public DownloadTask<File> download(HttpMethod method, String url, String target, RequestParams params, boolean isRresumeDownload, boolean isAutoRename, AbstractFileCallback<File> callback)
    {
        if (url == null) throw new IllegalArgumentException("url may not be null");
        if (target == null) throw new IllegalArgumentException("target may not be null");

        HttpRequest request = new HttpRequest(method, url);

        DownloadTask<File> downloadTask = new DownloadTask(httpClient, httpContext, encoding, callback);
        downloadTask.setTimeout(timeoutMillis);
        downloadTask.setCallback(this.callback);
        if (params != null) {
            request.setRequestParams(params, downloadTask);
            downloadTask.setConfig(params.getConfig());
        }
        // The task receives the request, target path, resume flag and auto-rename flag as one
        // Object array, in that order.
        downloadTask.executeOnExecutor(executor, new Object[] { request, target, Boolean.valueOf(isRresumeDownload), Boolean.valueOf(isAutoRename) });
        return downloadTask;
    }

    public DownloadTask<File> download(String url, String target, boolean isRresumeDownload, boolean isAutoRename, AbstractFileCallback<File> callback)
    {
        // Convenience form: a GET with no request params.
        return download(HttpMethod.GET, url, target, null, isRresumeDownload, isAutoRename, callback);
    }
}
