/*
 * When a response body is marked as gzip-encoded, it is replaced with a GzipDecompressingEntity,
 * so readers get the unpacked bytes.
 */
package com.m1905.mobilefree.ad.download;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.entity.GzipDecompressingEntity;
import org.apache.http.protocol.HttpContext;

/** Unpacks a gzip body that the server of an AdHttpClient's request sent. */
class ResponseInterceptor implements HttpResponseInterceptor
{
    ResponseInterceptor(AdHttpClient client)
    {
    }

    @Override
    public void process(HttpResponse response, HttpContext context)
    {
        HttpEntity entity = response.getEntity();
        // A response without a body has no entity and passes through unchanged.
        Header encoding = entity == null ? null : entity.getContentEncoding();
        // The comparison ignores case, so GZIP also matches; any other encoding is left as it is.
        if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
            response.setEntity(new GzipDecompressingEntity(entity));
        }
    }
}
