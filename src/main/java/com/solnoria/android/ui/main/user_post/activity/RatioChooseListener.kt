/*
 * Passes the dialog's ratio choice to startCrop. Skipping falls back to a 1:1 ratio.
 */
package com.solnoria.android.ui.main.user_post.activity

import com.solnoria.android.ui.dialog.DialogChooseRatio

internal class RatioChooseListener(private val activity: InputContentActivity) :
    DialogChooseRatio.Listener {
    override fun onNext(ratio: String) {
        activity.startCrop(ratio)
    }

    override fun onSkip() {
        activity.startCrop("1:1")
    }
}
