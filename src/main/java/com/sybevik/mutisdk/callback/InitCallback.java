/*
 * Declares the two outcomes of SDK initialisation: success, or failure with a message.
 */
package com.sybevik.mutisdk.callback;

public interface InitCallback {
    void onInitSucceed();
    void onInitFailed(String msg);
}
