package com.meltavio.sdk.library.asynchttp;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

/**
 * Asynchronous HTTP client.
 */
public class AsyncHttpClient {

	private static int MAX_CONNECTIONS = 10;
	private static int TIMEOUT_MS = 10000;

	private final DefaultHttpClient httpClient;
	private final HttpContext httpContext;
	private ThreadPoolExecutor threadPool;
	private final Map<Context, List<WeakReference<Future<?>>>> clientRequestMap;
	final Map<String, String> requestHeaders;

	/**
	 * Creates a new AsyncHttpClient.
	 */
	public AsyncHttpClient() {
		BasicHttpParams httpParams = new BasicHttpParams();

		ConnManagerParams.setTimeout(httpParams, TIMEOUT_MS);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
				new ConnPerRouteBean(MAX_CONNECTIONS));
		ConnManagerParams.setMaxTotalConnections(httpParams, MAX_CONNECTIONS);

		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MS);
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MS);
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams
				.setContentCharset(httpParams, "UTF-8");
		HttpProtocolParams.setUserAgent(httpParams, String.format(
				"android-async-http/%s (http://loopj.com/android-async-http)",
				"1.4.1"));

		SSLSocketFactory sslFactory = SSLSocketFactory.getSocketFactory();

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", sslFactory, 443));

		ClientConnectionManager cm = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);

		this.httpContext = new SyncBasicHttpContext(new BasicHttpContext());
		this.httpClient = new DefaultHttpClient(cm, httpParams);

		this.httpClient.addRequestInterceptor(new RequestInterceptor(this));
		this.httpClient.addResponseInterceptor(new ResponseInterceptor(this));
		this.httpClient.setHttpRequestRetryHandler(new RetryHandler(5));

		this.threadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool();
		this.clientRequestMap = new WeakHashMap<Context, List<WeakReference<Future<?>>>>();
		this.requestHeaders = new HashMap<String, String>();
	}

	private HttpEntity extractEntity(RequestParams params) {
		HttpEntity entity = null;
		if (params != null) {
			entity = params.getEntity();
		}

		return entity;
	}

	private HttpEntityEnclosingRequestBase attachEntity(
			HttpEntityEnclosingRequestBase request, HttpEntity entity) {
		if (entity != null) {
			request.setEntity(entity);
		}
		return request;
	}

	/**
	 * Puts a new request in queue as a <b>POST</b> request.
	 * 
	 * @param context
	 *            the Android Context which initiated the request.
	 * @param url
	 *            the URL to send the request to.
	 * @param params
	 *            additional POST parameters or files to send along with request
	 * @param responseHandler
	 *            the response handler instance that should handle the response.
	 */
	public void post(Context context, String url, RequestParams params,
			ResponseHandler responseHandler) {
		sendPost(context, url, extractEntity(params), null, responseHandler);
	}

	/**
	 * @param context
	 *            the Android Context which initiated the request.
	 * @param url
	 *            the URL to send the request to.
	 * @param entity
	 *            a raw {@link HttpEntity} to send with the request, for example
	 *            use this to send string/json/xml payloads to a server by
	 *            passing a {@link org.apache.http.entity.StringEntity}.
	 * @param contentType
	 *            the content type of the payload you are sending, for example
	 *            application/json if sending a json payload.
	 * @param responseHandler
	 *            the response handler instance that should handle the response.
	 */
	public void sendPost(Context context, String url, HttpEntity entity,
			String contentType, ResponseHandler responseHandler) {
		sendRequest(httpClient, httpContext,
				attachEntity(new HttpPost(url), entity), contentType,
				responseHandler, context);
	}

	/**
	 * Puts a new request in queue as a <b>POST</b> request without the need to
	 * include a Context parameter. See
	 * {@link #post(Context, String, RequestParams, ResponseHandler)}.
	 * 
	 * @param url
	 *            the URL to send the request to.
	 * @param params
	 *            additional POST parameters or files to send with the request.
	 * @param responseHandler
	 *            the response handler instance that should handle the response.
	 */
	public void post(String url, RequestParams params,
			ResponseHandler responseHandler) {
		post(null, url, params, responseHandler);
	}

	protected void sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType,
			ResponseHandler responseHandler, Context context) {
		if (contentType != null) {
			uriRequest.addHeader("Content-Type", contentType);
		}

		AsyncHttpRequest request = new AsyncHttpRequest(client, httpContext,
				uriRequest, responseHandler);
		Future<?> requestFuture = threadPool.submit(request);

		if (context != null) {
			List<WeakReference<Future<?>>> requestList = clientRequestMap.get(context);
			if (requestList == null) {
				requestList = new LinkedList<WeakReference<Future<?>>>();
				clientRequestMap.put(context, requestList);
			}
			requestList.add(new WeakReference<Future<?>>(requestFuture));

		}
	}

}
