/*
 * Stand-in for the Zalo SDK (com.zing.zalo.zalosdk), which the registries don't serve; it is no
 * defect. Zalo is not reached: sharing reports a clean failure.
 */
package com.zing.zalo.zalosdk.oauth;

public interface FeedCallback {
    void onResult(boolean isSuccess, int errorCode, String message, String response);
}
