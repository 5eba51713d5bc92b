/*
 * Stand-in for the Jitsi Meet SDK (org.jitsi.react:jitsi-meet-sdk), which the registries don't
 * serve; it is no defect. It holds the conference options and opens the call activity, but joins
 * no real conference, so no conference event arrives.
 */
package org.jitsi.meet.sdk;

import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;

/** The options of one conference; Serializable, so they travel in an Intent. */
public class JitsiMeetConferenceOptions implements Serializable {

    private URL serverURL;
    private String room;
    private JitsiMeetUserInfo userInfo;
    private Boolean videoMuted;
    private Boolean audioOnly;
    private final HashMap<String, Boolean> featureFlags = new HashMap<>();

    private JitsiMeetConferenceOptions() {
    }

    public static class Builder {

        private final JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();

        public Builder setServerURL(URL url) {
            options.serverURL = url;
            return this;
        }

        public Builder setRoom(String room) {
            options.room = room;
            return this;
        }

        public Builder setUserInfo(JitsiMeetUserInfo userInfo) {
            options.userInfo = userInfo;
            return this;
        }

        public Builder setVideoMuted(boolean videoMuted) {
            options.videoMuted = videoMuted;
            return this;
        }

        public Builder setAudioOnly(boolean audioOnly) {
            options.audioOnly = audioOnly;
            return this;
        }

        public Builder setFeatureFlag(String flag, boolean value) {
            options.featureFlags.put(flag, value);
            return this;
        }

        public JitsiMeetConferenceOptions build() {
            return options;
        }
    }
}
