/*
 * Stand-in for the Jitsi Meet SDK (org.jitsi.react:jitsi-meet-sdk), which the registries don't
 * serve; it is no defect. It holds the conference options and opens the call activity, but joins
 * no real conference, so no conference event arrives.
 */
package org.jitsi.meet.sdk;

public final class JitsiMeet {

    private static JitsiMeetConferenceOptions defaultConferenceOptions;

    private JitsiMeet() {
    }

    public static void setDefaultConferenceOptions(JitsiMeetConferenceOptions options) {
        defaultConferenceOptions = options;
    }

    /** There is no developer menu to show. */
    public static void showDevOptions() {
    }
}
