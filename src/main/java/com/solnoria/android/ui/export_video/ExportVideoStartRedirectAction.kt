/*
 * Plays the slide transition named by a string resource id on the activity's animation frames,
 * always through animatorSetRedirect. Zoom in and out animate both flAnimate and flPrevAnimate.
 * Fade and depth page animate only flAnimate. Stack bottom and top also pass flAnimate's height,
 * and stack left and right pass its width.
 */
package com.solnoria.android.ui.export_video

import android.widget.FrameLayout
import com.solnoria.android.R

class ExportVideoStartRedirectAction(
    private val id: Int,
    private val activity: ExportVideoActivity
) : () -> Unit {
    override fun invoke() {
        // animatorSetRedirect is force-unwrapped in each matching branch, so it must be set before
        // invoke; an id with no branch returns without touching it or any view.
        when (id) {
            R.string.slide_zoom_out_transformation -> {
                ExportVideoHelper.startZoomOut(
                    activity.animatorSetRedirect!!,
                    activity.findViewById(R.id.flAnimate),
                    activity.findViewById(R.id.flPrevAnimate)
                )
            }
            R.string.slide_zoom_in_transformation -> {
                ExportVideoHelper.startZoomIn(
                    activity.animatorSetRedirect!!,
                    activity.findViewById(R.id.flAnimate),
                    activity.findViewById(R.id.flPrevAnimate)
                )
            }
            R.string.slide_fade_transformation -> {
                ExportVideoHelper.startFade(activity.animatorSetRedirect!!, activity.findViewById(R.id.flAnimate))
            }
            R.string.slide_stack_bottom_transformation -> {
                // The height is read when the action runs, so a frame that has not been laid out
                // yet passes 0.
                ExportVideoHelper.startStackBottom(activity.animatorSetRedirect!!, activity.findViewById(R.id.flAnimate), activity.findViewById<FrameLayout>(R.id.flAnimate).height)
            }
            R.string.slide_stack_top_transformation -> {
                ExportVideoHelper.startStackTop(activity.animatorSetRedirect!!, activity.findViewById(R.id.flAnimate), activity.findViewById<FrameLayout>(R.id.flAnimate).height)
            }
            R.string.slide_stack_left_transformation -> {
                // The width is read when the action runs, so a frame that has not been laid out
                // yet passes 0.
                ExportVideoHelper.startStackLeft(activity.animatorSetRedirect!!, activity.findViewById(R.id.flAnimate), activity.findViewById<FrameLayout>(R.id.flAnimate).width)
            }
            R.string.slide_stack_right_transformation -> {
                ExportVideoHelper.startStackRight(activity.animatorSetRedirect!!, activity.findViewById(R.id.flAnimate), activity.findViewById<FrameLayout>(R.id.flAnimate).width)
            }
            // The depth page id reuses the fade animation unchanged.
            R.string.slide_depth_page_transformer -> {
                ExportVideoHelper.startFade(activity.animatorSetRedirect!!, activity.findViewById(R.id.flAnimate))
            }
        }
    }
}
