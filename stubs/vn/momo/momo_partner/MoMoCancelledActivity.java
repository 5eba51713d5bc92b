/*
 * Stand-in for the MoMo partner SDK (vn.momo.momo_partner), which the registries don't serve; it
 * is no defect. No wallet is reached: every payment request comes back unpaid (cancelled).
 */
package vn.momo.momo_partner;

import android.app.Activity;
import android.os.Bundle;

/** Closes at once with RESULT_CANCELED, the answer of a payment the user did not make. */
public class MoMoCancelledActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
