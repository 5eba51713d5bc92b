/*
 * Stand-in for the Jitsi Meet SDK (org.jitsi.react:jitsi-meet-sdk), which the registries don't
 * serve; it is no defect. It holds the conference options and opens the call activity, but joins
 * no real conference, so no conference event arrives.
 */
package org.jitsi.meet.sdk;

import android.content.Intent;

public final class BroadcastIntentHelper {

    private BroadcastIntentHelper() {
    }

    /** The broadcast that would switch the call's audio to the named device. */
    public static Intent buildSetAudioDevice(String deviceName) {
        return new Intent("org.jitsi.meet.SET_AUDIO_DEVICE").putExtra("deviceName", deviceName);
    }
}
