/*
 * Logs each response's status line, such as HTTP/1.1 200 OK, under the tag AsyncHttpClient. It
 * goes through LogUtil.d, so nothing is written unless LogUtil.isDebug is true.
 */
package com.meltavio.sdk.library.asynchttp;

import com.meltavio.sdk.library.utils.LogUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * 记录每个应答的状态行
 */
class ResponseInterceptor implements HttpResponseInterceptor {

	ResponseInterceptor(AsyncHttpClient client) {
	}

	@Override
	public void process(HttpResponse response, HttpContext context) {
		LogUtil.d("AsyncHttpClient", response.getStatusLine().toString());
	}
}
