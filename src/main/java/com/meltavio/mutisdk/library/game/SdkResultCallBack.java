/*
 * Channel-layer result callback: same shape as the base SDK's SdkResultCallBack, but a separate
 * type.
 */
package com.meltavio.mutisdk.library.game;

import android.os.Bundle;

/**
 * 渠道SDK结果回调
 */
public interface SdkResultCallBack {

	void onSuccess(Bundle bundle);

	void onFailture(int code, String msg);
}
