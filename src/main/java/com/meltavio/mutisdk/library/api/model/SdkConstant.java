package com.meltavio.mutisdk.library.api.model;

/**
 * 渠道常量
 */
public class SdkConstant {

	/** 华为支付查询订单的RSA私钥：由渠道后台下发后填写，此处为占位 */
	public static final String privKey = "YOUR_PAY_PRIVATE_KEY";
}
