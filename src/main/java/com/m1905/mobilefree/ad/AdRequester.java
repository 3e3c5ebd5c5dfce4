/*
 * Builds the ad server query for one slot, sends it through the app's shared Volley queue, and
 * reports the text reply to an AdDataListener. load stamps requestTime and calls sendRequest.
 * AdRequestErrorListener calls sendRequest again while within timeoutMillis of that stamp, so all
 * retries share one deadline. Each send cancels the previous request before queuing a new one.
 */
package com.m1905.mobilefree.ad;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.ad.download.AdRequestUtil;
import com.m1905.mobilefree.ad.download.DeviceInfo;

/**
 * 广告请求器。
 *
 */
public class AdRequester {
    /**
     * The latest request queued; each send replaces it, and it is the one cancelRequest stops.
     */
    private StringRequest request;
    private RequestQueue queue;
    private Context context;
    private int width, height;
    private String adSlot;
    com.m1905.mobilefree.ad.AdDataListener callback;
    /**
     * requestTime is set only by load, so retries through sendRequest do not move the deadline.
     */
    long timeoutMillis, requestTime;

    /**
     * @param context
     *            context.
     * @param adSlot
     *            广告位ID。
     * @param callback
     *            广告的JSON回调。
     * @param width
     *            宽度。
     * @param height
     *            高度。
     */
    public AdRequester(Context context, String adSlot,
                       com.m1905.mobilefree.ad.AdDataListener callback, int width, int height) {
        // A timeout of 0 disables retries: any request error goes straight to onFailure.
        this(context, adSlot, callback, 0, width, height);
    }

    /**
     * @param context
     *            context.
     * @param adSlot
     *            广告位ID。
     * @param callback
     *            广告的JSON回调。
     * @param timeoutMillis
     *            超时时间，单位ms。<i>必须是大于0的数字，否则不执行重连，直接返回失败。</i>
     * @param width
     *            宽度。
     * @param height
     *            高度。
     */
    public AdRequester(Context context, String adSlot,
                       com.m1905.mobilefree.ad.AdDataListener callback, long timeoutMillis, int width, int height) {
        this.context = context;
        this.adSlot = adSlot;
        this.timeoutMillis = timeoutMillis;
        this.callback = callback;
        this.width = width;
        this.height = height;
        // Shared app-wide queue, read once at construction.
        this.queue = AppContext.requestQueue;
    }

    final void sendRequest() {
        // The previous request is cancelled before a new one replaces it, so Volley does not
        // deliver the old request's reply as well.
        cancelRequest();
        String type, deviceId;
        deviceId = DeviceInfo.getMacAddress();
        // The MAC address is preferred; when it is empty, the device id is used and labelled imei.
        // The chosen id goes into both the query and the signed headers.
        if (TextUtils.isEmpty(deviceId)) {
            type = "imei";
            deviceId = DeviceInfo.getDeviceId(context);
        } else {
            type = "mac";
        }
        StringBuffer sb = new StringBuffer("http://" + "adserver.example" + "/api.htm");
        sb.append("?").append(AdRequestUtil.buildQuery(context, adSlot, type, deviceId, width, height));
        // Method 0 is Volley's GET.
        request = new AdHeaderRequest(this, 0, sb.toString(), new AdRequestResponseListener(this),
                new AdRequestErrorListener(this), deviceId);
        queue.add(request);
    }

    public void load() {
        // The retry deadline is measured from this moment.
        requestTime = System.currentTimeMillis();
        sendRequest();
    }

    public void cancelRequest() {
        if (request != null) {
            request.cancel();
        }
    }
}
