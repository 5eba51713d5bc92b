/*
 * Stand-in for the VNPay SDK (com.vnpay.authentication), which the registries don't serve; it is
 * no defect. No bank page is opened: the screen closes at once, cancelled, and nothing is paid.
 */
package com.vnpay.authentication;

import android.app.Activity;
import android.os.Bundle;

public class VNP_AuthenticationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
