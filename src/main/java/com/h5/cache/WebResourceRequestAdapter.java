/*
 * Lets code written for android.webkit.WebResourceRequest read an X5 request. Each getter
 * delegates to the wrapped request on every call, so nothing is copied and answers follow the X5
 * object.
 */
package com.h5.cache;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

import java.util.Map;

/**
 * 把 X5 的请求包成系统 android.webkit.WebResourceRequest，交给缓存拦截器
 */
public class WebResourceRequestAdapter implements android.webkit.WebResourceRequest {

	private final WebResourceRequest request;

	/**
	 * Private; callers use adapter, which hands back the platform interface type. A null request
	 * is stored and fails only at the first getter.
	 */
	private WebResourceRequestAdapter(WebResourceRequest request) {
		this.request = request;
	}

	public static android.webkit.WebResourceRequest adapter(WebResourceRequest request) {
		return new WebResourceRequestAdapter(request);
	}

	@Override
	public Uri getUrl() {
		return request.getUrl();
	}

	@Override
	public boolean isForMainFrame() {
		return request.isForMainFrame();
	}

	@Override
	public boolean isRedirect() {
		return request.isRedirect();
	}

	@Override
	public boolean hasGesture() {
		return request.hasGesture();
	}

	@Override
	public String getMethod() {
		return request.getMethod();
	}

	@Override
	public Map<String, String> getRequestHeaders() {
		return request.getRequestHeaders();
	}
}
