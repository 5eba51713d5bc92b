/*
 * A PointF with in-place normalization, plus a helper that returns the signed angle from one
 * vector to another in degrees.
 */
package com.solnoria.android.common.ul.sticker_view

import android.graphics.PointF

class Vector2D : PointF {
    constructor(x: Float, y: Float) : super(x, y) {}
    constructor() : super() {}

    /**
     * Divides both components by the length; e.g. (3, 4) becomes (0.6, 0.8).
     */
    fun normalize() {
        val norm = Math.sqrt(
            x * x + y * y.toDouble()
        )
            .toFloat()
        x /= norm
        y /= norm
    }

    companion object {
        @JvmStatic
        fun getAngle(vector1: Vector2D, vector2: Vector2D): Float {
            // Both arguments are normalized in place, so the caller's vectors are changed.
            vector1.normalize()
            vector2.normalize()
            // The difference of the two atan2 angles in degrees; e.g. from (1,0) to (0,1) gives
            // 90, and results fall between -360 and 360.
            val angle = (Math.atan2(vector2.y.toDouble(), vector2.x.toDouble()) -
                    Math.atan2(vector1.y.toDouble(), vector1.x.toDouble())) * (180 / Math.PI)
            return angle.toFloat()
        }
    }
}
