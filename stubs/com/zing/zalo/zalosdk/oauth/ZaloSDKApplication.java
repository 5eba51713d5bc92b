/*
 * Stand-in for the Zalo SDK (com.zing.zalo.zalosdk), which the registries don't serve; it is no
 * defect. Zalo is not reached: sharing reports a clean failure.
 */
package com.zing.zalo.zalosdk.oauth;

import android.app.Application;

public final class ZaloSDKApplication {

    private ZaloSDKApplication() {
    }

    /** There is no SDK state to set up. */
    public static void wrap(Application application) {
    }
}
