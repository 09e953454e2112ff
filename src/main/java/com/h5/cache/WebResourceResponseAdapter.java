/*
 * Converts a platform response into the X5 type, carrying over mime type, encoding, status, reason
 * phrase, headers and the same data stream.
 */
package com.h5.cache;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * 把缓存拦截器返回的系统 WebResourceResponse 转成 X5 的；null（不拦截）仍为 null
 */
public class WebResourceResponseAdapter {

	public static WebResourceResponse adapter(android.webkit.WebResourceResponse response) {
		if (response == null) {
			return null;
		}
		return new WebResourceResponse(response.getMimeType(), response.getEncoding(),
				response.getStatusCode(), response.getReasonPhrase(),
				response.getResponseHeaders(), response.getData());
	}
}
