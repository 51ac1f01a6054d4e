/*
 * A Runnable that sorts the outcome of one request. Transport errors and statuses of 300 or more
 * go to onFailure; everything else goes to onSuccess with the decoded body.
 */
package com.meltavio.sdk.library.asynchttp;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 在线程池中执行一个请求（重试由客户端的RetryHandler负责），并把结果交给ResponseHandler
 */
class AsyncHttpRequest implements Runnable {

	private final AbstractHttpClient client;
	private final HttpContext context;
	private final HttpUriRequest request;
	private final ResponseHandler responseHandler;

	AsyncHttpRequest(AbstractHttpClient client, HttpContext context, HttpUriRequest request,
			ResponseHandler responseHandler) {
		this.client = client;
		this.context = context;
		this.request = request;
		this.responseHandler = responseHandler;
	}

	@Override
	public void run() {
		String content;
		try {
			HttpResponse response = client.execute(request, context);
			StatusLine status = response.getStatusLine();
			HttpEntity entity = response.getEntity();
			// The body is read before the status check, so the entity is consumed for failed
			// statuses too. A response without an entity yields "", and bodies are decoded as
			// UTF-8.
			content = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
			// Redirects the client did not follow also count as failures: a 302 gives an
			// HttpResponseException with code 302 and the reason phrase.
			if (status.getStatusCode() >= 300) {
				responseHandler.onFailure(new HttpResponseException(status.getStatusCode(),
						status.getReasonPhrase()));
				return;
			}
		} catch (IOException e) {
			responseHandler.onFailure(e);
			return;
		}
		responseHandler.onSuccess(content);
	}
}
