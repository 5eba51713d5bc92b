/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), a push service
 * that can't be had here; it is no defect. The registration token is a random id made on this
 * device once and kept in its preferences, as the service would hand one out; deleteToken forgets
 * it, so the next getToken makes a new one. No push message arrives.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;
    private final SharedPreferences preferences;

    private FirebaseMessaging(Context context) {
        preferences = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token());
    }

    public Task<Void> deleteToken() {
        preferences.edit().remove("token").apply();
        return Tasks.forResult(null);
    }

    /** The device's token, made on first use. */
    synchronized String token() {
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }
}
