/*
 * A ConstraintLayout that lets a callback claim the start of any gesture landing outside one
 * designated view. That view's id is a required XML attribute, and the view is looked up from the
 * root on attach. Only ACTION_DOWN is tested. A down inside the view's hit rectangle, or one the
 * callback declines, goes to the normal dispatch, and every later event of a gesture always does.
 */
package com.solnoria.chatv2.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R

class InterceptTouchConstraintLayout : ConstraintLayout {

    interface Callback {
        /**
         * @return true for intercepting this touch event
         */
        fun interceptTouch(event: MotionEvent): Boolean
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr,
        defStyleRes
    ) {
        if (attrs != null)
            context.obtainStyledAttributes(attrs, R.styleable.InterceptTouchConstraintLayout)
                .apply {
                    interceptingViewId = getResourceId(
                        R.styleable.InterceptTouchConstraintLayout_itcl_interceptingView,
                        interceptingViewId
                    )
                    recycle()
                }

        // The id defaults to 0, so a layout without the attribute fails here, and so does one
        // created in code with no attrs.
        if (interceptingViewId == 0) throw IllegalArgumentException("Intercepting view is not set")
    }

    /**
     * Assigned on attach, so a touch dispatched before attach would hit an uninitialized lateinit.
     */
    private lateinit var interceptingView: View
    var callback: Callback? = null
    /**
     * Reused for every down instead of allocating a rectangle per touch.
     */
    private val interceptingViewRect = Rect()
    private var interceptingViewId = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Searching from the root means the view can sit anywhere in the window's hierarchy, not
        // only inside this layout.
        interceptingView = rootView.findViewById(interceptingViewId)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                interceptingView.getHitRect(interceptingViewRect)
                if (interceptingViewRect.contains(event.x.toInt(), event.y.toInt()))
                    super.dispatchTouchEvent(event)
                else {
                    // An intercepted touch is reported as consumed
                    if (callback?.interceptTouch(event).value().not()) super.dispatchTouchEvent(
                        event
                    ) else true
                }
            }

            else -> super.dispatchTouchEvent(event)
        }
    }
}
