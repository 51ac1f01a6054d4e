/*
 * The property is read on every call, so a value set later is still seen.
 */
package com.meltavio.sdk.library.config;

/**
 * 覆盖地址：系统属性sdk.server.url指定的服务器地址，未设置时为空
 */
public class UrlOverride {

	public static final String PROPERTY = "sdk.server.url";

	public static String getUrl() {
		return System.getProperty(PROPERTY, "");
	}
}
