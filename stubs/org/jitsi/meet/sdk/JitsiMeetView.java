/*
 * Stand-in for the Jitsi Meet SDK (org.jitsi.react:jitsi-meet-sdk), which the registries don't
 * serve; it is no defect. The conference view: black, with the conference's hang-up button (no
 * media is shown).
 */
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

public class JitsiMeetView extends FrameLayout {

    public JitsiMeetView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        Button hangUp = new Button(context);
        hangUp.setText("Hang up");
        hangUp.setTag("hang_up");
        hangUp.setBackgroundColor(Color.RED);
        hangUp.setTextColor(Color.WHITE);
        hangUp.setOnClickListener(v -> {
            if (context instanceof JitsiMeetActivity) ((JitsiMeetActivity) context).hangUp();
        });
        addView(hangUp, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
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
