/*
 * Stand-in for the Zalo SDK (com.zing.zalo.zalosdk), which the registries don't serve; it is no
 * defect. Zalo is not reached: sharing reports a clean failure.
 */
package com.zing.zalo.zalosdk.oauth;

import android.content.Context;

public class OpenAPIService {

    /** The error code of a share that could not reach Zalo. */
    private static final int ERROR_UNAVAILABLE = -1;

    /** Answers at once that the feed was not shared. */
    public void shareFeed(Context context, FeedData feed, FeedCallback callback) {
        callback.onResult(false, ERROR_UNAVAILABLE, "Zalo is not available", null);
    }
}
