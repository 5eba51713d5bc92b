/*
 * Builds drawables in code: a selected/normal state list, and filled shapes with rounded corners
 * and an optional stroke.
 */
package solnoria.com.core_app.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

object DrawableUtils {

    fun getDrawableState(normal:Drawable, selected:Drawable) : Drawable{
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(android.R.attr.state_selected), selected)
        // A StateListDrawable uses the first state set that matches. The empty set matches
        // everything, so it must come after the selected entry or the selected drawable would
        // never show.
        drawable.addState(intArrayOf(), normal)
        return drawable
    }

    fun getShapeDrawableColor(color:Int, roundRadius:Int, shape:Int = GradientDrawable.RECTANGLE) : Drawable{
        val drawable = GradientDrawable() // shape defaults to rectangle
        drawable.shape = shape
        drawable.setColor(color)
        drawable.cornerRadius = roundRadius.toFloat()
        return drawable
    }

    fun getBorderDrawableColor(solidColor:Int, strokeColor:Int, widthStroke:Int, roundRadius:Int, shape:Int = GradientDrawable.RECTANGLE) : Drawable{
        val drawable = GradientDrawable() // shape defaults to rectangle
        drawable.shape = shape
        drawable.setColor(solidColor)
        drawable.cornerRadius = roundRadius.toFloat()
        // A width of zero or less leaves the shape with no border, and strokeColor is ignored.
        if(widthStroke > 0) {
            drawable.setStroke(widthStroke, strokeColor)
        }
        return drawable
    }

}
