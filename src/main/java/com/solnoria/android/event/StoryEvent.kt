/*
 * Mutable event holder for a story summary bitmap, null until set.
 */
package com.solnoria.android.event

import android.graphics.Bitmap

class StoryEvent {
    var summaryBitmap: Bitmap? = null
}
