package com.solnoria.android.testing

import android.graphics.Paint
import android.os.Build
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPaint

/**
 * The host's part of text measurement that Robolectric's paint leaves out: a device compares two
 * paints' text metrics natively before a TextView takes text measured ahead (PrecomputedText, the
 * app's asyncText); Robolectric's paint answers "different" for every pair, so the TextView
 * refuses every such text and the app clears it. Here paints measure text alike, as the same
 * settings do on a device. Tests that read texts the app sets with asyncText use this shadow.
 */
@Implements(Paint::class)
class TextMeasurePaintShadow : ShadowPaint() {
    companion object {
        @JvmStatic
        @Implementation(minSdk = Build.VERSION_CODES.Q)
        fun nEqualsForTextMeasurement(leftPaintPtr: Long, rightPaintPtr: Long): Boolean = true
    }
}
