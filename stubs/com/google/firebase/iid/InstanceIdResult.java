/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), part of the push service
 * that can't be had here; it is no defect.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
