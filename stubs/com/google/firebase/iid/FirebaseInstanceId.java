/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), part of the push service
 * that can't be had here; it is no defect. The instance's token is the messaging stand-in's device
 * token.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        InstanceIdResult result = () -> token;
        return Tasks.forResult(result);
    }
}
