/*
 * A CoordinatorLayout behavior that sizes a child's height to follow the top edge of a bottom
 * sheet it depends on. The constructor turns a 150 dp threshold into pixels. On each dependency
 * change, the child's layout height becomes the sheet's `top`, but only when the sheet is not
 * collapsed and that top is at or below both the peek height and the threshold. `from` gets the
 * instance attached to a view.
 */
package com.solnoria.findaround.ul

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class CollapseBehavior<V : ViewGroup> : CoordinatorLayout.Behavior<V> {
    /**
     * Until the constructor runs this holds the raw 150. After it runs, it holds that value in
     * pixels for the device density.
     */
    private var pixels: Int = NO_RESIZE_BUFFER

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        this.pixels = convertDpToPixel(NO_RESIZE_BUFFER.toFloat(), context).toInt()
    }

    /**
     * Returns true when the child's size was, or would have been, updated. It also returns true
     * when the sheet's behavior cast gives null. It returns false for dependencies that are not
     * bottom sheets and whenever the guards fail.
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        if (isBottomSheet(dependency)) {
            val behavior = (dependency.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>?
            val peekHeight = behavior?.peekHeight ?: return true
            // The `child.height != dependency.top` test skips the work when the height already
            // matches, which prevents repeated layout passes on every callback.
            if (peekHeight > 0 && behavior.state != BottomSheetBehavior.STATE_COLLAPSED
                && dependency.top >= peekHeight && dependency.top >= pixels && (child?.height != dependency.top)) {
                if (dependency.top > 0) {
                    val layoutParams = child?.layoutParams
                    val params = if (layoutParams is CoordinatorLayout.LayoutParams) layoutParams else null
                    // If the child's params are not CoordinatorLayout params, `params` is null,
                    // and null is then assigned back as the child's layout params.
                    params?.height = dependency.top
                    child?.layoutParams = params
                }
                return true
            }
        }
        return false
    }

    companion object {
        //minimum value to perform resize of Container
        private val NO_RESIZE_BUFFER = 150

        private fun convertDpToPixel(dp: Float, context: Context): Float {
            val resources = context.resources
            val metrics = resources.displayMetrics
            // Scales by densityDpi over the 160 dpi baseline; for example, at 480 dpi, 150 dp
            // becomes 450 px.
            return dp * (metrics.densityDpi / 160f)
        }

        private fun isBottomSheet(view: View): Boolean {
            val layoutParams = view.layoutParams
            return if (layoutParams is CoordinatorLayout.LayoutParams) layoutParams.behavior is BottomSheetBehavior<*> else false
        }

        /**
         * Throws NullPointerException for a null view. Throws IllegalArgumentException when the
         * view is not in a CoordinatorLayout or its behavior is not a CollapseBehavior. Otherwise
         * it makes an unchecked cast to the caller's type.
         */
        fun <V : ViewGroup> from(view: V?): CollapseBehavior<V> {
            val params = view!!.layoutParams
            if (params !is CoordinatorLayout.LayoutParams) {
                throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            } else {
                val behavior = params.behavior
                if (behavior !is CollapseBehavior<*>) {
                    throw IllegalArgumentException(
                        "The view is not associated" +
                                " with BottomSheetBehavior"
                    )
                } else {
                    return behavior as CollapseBehavior<V>
                }
            }
        }
    }
}
