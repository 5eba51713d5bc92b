/*
 * Stand-in for the MoMo partner SDK (vn.momo.momo_partner), which the registries don't serve; it
 * is no defect. No wallet is reached: every payment request comes back unpaid (cancelled).
 */
package vn.momo.momo_partner;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public class AppMoMoLib {

    public enum ENVIRONMENT {
        DEVELOPMENT, PRODUCTION
    }

    public enum ACTION {
        PAYMENT
    }

    public enum ACTION_TYPE {
        GET_TOKEN
    }

    private static final AppMoMoLib INSTANCE = new AppMoMoLib();

    /** The request code the answer comes back under in onActivityResult. */
    public final int REQUEST_CODE_MOMO = 1000;

    private ENVIRONMENT environment = ENVIRONMENT.DEVELOPMENT;
    private ACTION action = ACTION.PAYMENT;
    private ACTION_TYPE actionType = ACTION_TYPE.GET_TOKEN;

    private AppMoMoLib() {
    }

    public static AppMoMoLib getInstance() {
        return INSTANCE;
    }

    public AppMoMoLib setEnvironment(ENVIRONMENT environment) {
        this.environment = environment;
        return this;
    }

    public AppMoMoLib setAction(ACTION action) {
        this.action = action;
        return this;
    }

    public AppMoMoLib setActionType(ACTION_TYPE actionType) {
        this.actionType = actionType;
        return this;
    }

    /**
     * Answers the request through the activity's onActivityResult with REQUEST_CODE_MOMO and
     * RESULT_CANCELED: nothing is paid.
     */
    public void requestMoMoCallBack(Activity activity, Map<String, Object> values) {
        activity.startActivityForResult(new Intent(activity, MoMoCancelledActivity.class), REQUEST_CODE_MOMO);
    }
}
