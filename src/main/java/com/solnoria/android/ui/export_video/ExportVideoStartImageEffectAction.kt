/*
 * Starts the scale and translate animators on the activity's main image, passing the image view's
 * current size and a starting scale.
 */
package com.solnoria.android.ui.export_video

import android.widget.ImageView
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class ExportVideoStartImageEffectAction(
    private val activity: ExportVideoActivity
) : () -> Unit {

    override fun invoke() {
        // scaleX comes from the last adapter item's background position and defaults to 1f when
        // either is null; the width and height are read at call time, so they are 0 before layout.
        ExportVideoHelper.startImageEffect(
            activity.scaleAnimate,
            activity.translateAnimate,
            activity.findViewById<ImageView>(R.id.image),
            activity.findViewById<ImageView>(R.id.image).width,
            activity.findViewById<ImageView>(R.id.image).height,
            activity.imageAdapter.lastItem().background?.imagePosition?.scaleX.value(1f)
        )
    }
}
