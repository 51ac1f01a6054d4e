/*
 * Process-wide prefix for API paths such as /api/sdk/login; it is "" until setUrl is called.
 */
package com.meltavio.sdk.library.config;

/**
 * SDK服务器地址，初始化时按url模式或覆盖地址设置
 */
public class ApiBaseUrl {

	private static String url = "";

	public static void setUrl(String baseUrl) {
		url = baseUrl;
	}

	public static String getUrl() {
		return url;
	}
}
