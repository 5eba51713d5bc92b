/*
 * Smooth scroller for the chat list whose speed comes from a fixed time-per-pixel ratio.
 */
package com.solnoria.chatv2.ui.historychat.base

import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class SlowSmoothScroller(private val activity: GroupChatActivity) :
    LinearSmoothScroller(activity) {
    private val speed: Float = 200f
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Gives milliseconds per pixel, so at 400 dpi, 200 / 400 makes 0.5 ms per pixel.
        return speed / displayMetrics.densityDpi
    }
}
