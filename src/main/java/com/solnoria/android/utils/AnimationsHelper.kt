/*
 * Builds and plays view animations with the YoYo library. getStyleShowEffect turns a style name
 * into an animation composer that the caller must still play, while the animate methods play a
 * slide-in on the given view straight away.
 */
package com.solnoria.android.utils

import android.view.View
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

object AnimationsHelper {

    /**
     * Matching is exact and case-sensitive. Any name other than the eight listed returns null, so
     * callers must handle the missing animation. The duration defaults to 1200 ms.
     */
    fun getStyleShowEffect(type: String, duration: Long = 1200): YoYo.AnimationComposer? {
        when (type) {
            "fadeIn" -> {
                return YoYo.with(Techniques.FadeIn).duration(duration)
            }
            "fadeInUp" -> {
                return YoYo.with(Techniques.FadeInUp).duration(duration)
            }
            "fadeInLeft" -> {
                return YoYo.with(Techniques.FadeInLeft).duration(duration)
            }
            "fadeInRight" -> {
                return YoYo.with(Techniques.FadeInRight).duration(duration)
            }
            "fadeInDown" -> {
                return YoYo.with(Techniques.FadeInDown).duration(duration)
            }
            "bounceIn" -> {
                return YoYo.with(Techniques.BounceIn).duration(duration)
            }
            "bounceInLeft" -> {
                return YoYo.with(Techniques.BounceInLeft).duration(duration)
            }
            "bounceInRight" -> {
                return YoYo.with(Techniques.BounceInRight).duration(duration)
            }
        }
        return null
    }

    fun animateUp(view: View?) {
        // Uses a fixed 500 ms. animateUpWithTime plays the same slide with a duration the caller
        // chooses.
        YoYo.with(Techniques.SlideInUp)
            .duration(500)
            .playOn(view);
    }

    fun animateUpWithTime(view: View?, time: Long) {
        YoYo.with(Techniques.SlideInUp)
            .duration(time)
            .playOn(view);
    }

    fun animateDown(view: View?) {
        // Slides in from above in 300 ms, shorter than the 500 ms upward slide.
        YoYo.with(Techniques.SlideInDown)
            .duration(300)
            .playOn(view);
    }
}
