/*
 * Stand-in for the Jitsi Meet SDK (org.jitsi.react:jitsi-meet-sdk), which the registries don't
 * serve; it is no defect. It holds the conference options and opens the call activity, but joins
 * no real conference, so no conference event arrives.
 */
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.widget.FrameLayout;

public class JitsiMeetView extends FrameLayout {

    public JitsiMeetView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /** Puts the hosting activity into picture-in-picture where the system allows it. */
    public void enterPictureInPicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getContext() instanceof Activity) {
            try {
                ((Activity) getContext()).enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
            } catch (IllegalStateException e) {
                // The activity is not declared to support picture-in-picture.
            }
        }
    }
}
