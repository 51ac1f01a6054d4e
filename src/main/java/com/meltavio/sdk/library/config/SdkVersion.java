/*
 * Fixed version string, also returned by AppUtil_OuterAccess.getSdkVersion.
 */
package com.meltavio.sdk.library.config;

/**
 * SDK版本
 */
public class SdkVersion {

	private static final String VERSION = "1.0.0";

	public static String getVersion() {
		return VERSION;
	}
}
