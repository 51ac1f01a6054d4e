/*
 * Two process-wide switches, both false until something assigns them.
 */
package com.meltavio.sdk.library.utils;

/**
 * 初始化时由配置决定的标志
 */
public class SdkFlags {

	public static boolean useFlagA = false;
	public static boolean useFlagB = false;
}
