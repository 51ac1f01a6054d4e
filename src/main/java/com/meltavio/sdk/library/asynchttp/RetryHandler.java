/*
 * Retry policy that the HTTP client consults after each failed attempt.
 */
package com.meltavio.sdk.library.asynchttp;

import java.io.IOException;
import java.io.InterruptedIOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 失败的请求最多重试maxRetries次；超时不重试
 */
class RetryHandler implements HttpRequestRetryHandler {

	private final int maxRetries;

	RetryHandler(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		// executionCount counts the attempts made so far, so with maxRetries 2 a request is tried
		// at most three times. An InterruptedIOException, which includes socket timeouts, stops
		// retrying at once.
		return executionCount <= maxRetries && !(exception instanceof InterruptedIOException);
	}
}
