/*
 * Request interceptor that reads the client's header map at send time, so headers added later
 * apply to later requests.
 */
package com.meltavio.sdk.library.asynchttp;

import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * 为每个请求加上客户端的requestHeaders
 */
class RequestInterceptor implements HttpRequestInterceptor {

	private final AsyncHttpClient client;

	RequestInterceptor(AsyncHttpClient client) {
		this.client = client;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
		for (Map.Entry<String, String> header : client.requestHeaders.entrySet()) {
			// addHeader appends rather than replaces, so a header the request already carries ends
			// up with two values.
			request.addHeader(header.getKey(), header.getValue());
		}
	}
}
