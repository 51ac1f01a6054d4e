/*
 * AppUtil_OuterAccess moves these calls onto a Handler's thread before its callers see them.
 */
package com.meltavio.sdk.library.asynchttp;

/**
 * 请求结果：成功时得到返回内容，失败时得到原因。在请求线程上调用。
 */
public interface ResponseHandler {

	void onSuccess(String content);

	void onFailure(Throwable error);
}
