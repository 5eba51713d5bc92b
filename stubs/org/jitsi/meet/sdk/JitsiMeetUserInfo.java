/*
 * Stand-in for the Jitsi Meet SDK (org.jitsi.react:jitsi-meet-sdk), which the registries don't
 * serve; it is no defect. It holds the conference options and opens the call activity, but joins
 * no real conference, so no conference event arrives.
 */
package org.jitsi.meet.sdk;

import java.io.Serializable;
import java.net.URL;

public class JitsiMeetUserInfo implements Serializable {

    private String displayName;
    private URL avatar;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public URL getAvatar() {
        return avatar;
    }

    public void setAvatar(URL avatar) {
        this.avatar = avatar;
    }
}
