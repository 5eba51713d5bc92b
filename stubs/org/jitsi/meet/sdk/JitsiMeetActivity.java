/*
 * Stand-in for the Jitsi Meet SDK (org.jitsi.react:jitsi-meet-sdk), which the registries don't
 * serve; it is no defect. It holds the conference options and opens the call activity; its
 * conference carries no media: it is joined once the view shows, and the view's hang-up button
 * ends it as the SDK reports a hang-up (terminated, then ready to close).
 */
package org.jitsi.meet.sdk;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

public class JitsiMeetActivity extends FragmentActivity {

    private JitsiMeetView jitsiView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    /** Shows the conference view, and joins the conference once it shows. */
    protected void initialize() {
        jitsiView = new JitsiMeetView(this);
        setContentView(jitsiView);
        jitsiView.post(() -> onConferenceJoined(new HashMap<>()));
    }

    /** The user hung up in the conference view. */
    void hangUp() {
        onConferenceTerminated(new HashMap<>());
        onReadyToClose();
    }

    protected JitsiMeetView getJitsiView() {
        return jitsiView;
    }

    /** There is no conference to hang up. */
    public void leave() {
    }

    protected void onConferenceJoined(HashMap<String, Object> extraData) {
    }

    protected void onConferenceTerminated(HashMap<String, Object> extraData) {
    }

    protected void onParticipantJoined(HashMap<String, Object> extraData) {
    }

    protected void onReadyToClose() {
    }
}
