/*
 * Shows a tappable visibility icon whose state (1, 2 or 3) is kept as an Int in the ivState
 * image's tag, starting at 1 with the public icon. A click opens StateDialog with the current
 * state, and its callback turns the chosen radio id back into a state. Writing state updates the
 * tag and the icon together, and reading it parses the tag.
 */
package com.solnoria.android.ui.update_info_personal.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.solnoria.android.R
import com.solnoria.android.ui.update_info_personal.popup.StateDialog

import kotlinx.android.extensions.LayoutContainer

class StateView : FrameLayout, LayoutContainer {
    override val containerView: View?
        get() = this

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    /**
     * Children added without params get WRAP_CONTENT in both directions instead of FrameLayout's
     * usual MATCH_PARENT.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    private fun init() {
        removeAllViews()
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
        setBackgroundResource(outValue.resourceId)
        View.inflate(context, R.layout.layout_state_view, this)
        findViewById<ImageView>(R.id.ivState).setImageResource(R.drawable.icon_public_new)
        findViewById<ImageView>(R.id.ivState).tag = 1
        setOnClickListener {
            // A tap while the earlier dialog is still showing is ignored, so only one dialog is
            // open at a time.
            if (dialog?.isShowing == true) return@setOnClickListener
            dialog =
                    StateDialog(context, findViewById<ImageView>(R.id.ivState).tag.toString().toInt()) {
                        // Each branch sets the tag and then writes state, which runs the setter so
                        // the icon follows; e.g. picking rbPrivate gives tag 3 and the private
                        // icon, and any other id falls back to 1.
                        if (it == solnoria.com.splitapp.ktshanoi.R.id.rbFriend) {
                            findViewById<ImageView>(R.id.ivState).tag = 2
                            state = findViewById<ImageView>(R.id.ivState).tag.toString().toInt()
                        } else if (it == solnoria.com.splitapp.ktshanoi.R.id.rbPrivate) {
                            findViewById<ImageView>(R.id.ivState).tag = 3
                            state = findViewById<ImageView>(R.id.ivState).tag.toString().toInt()
                        } else {
                            findViewById<ImageView>(R.id.ivState).tag = 1
                            state = findViewById<ImageView>(R.id.ivState).tag.toString().toInt()
                        }
                    }
            dialog?.show()
        }
    }

    var state: Int
        get() = findViewById<ImageView>(R.id.ivState).tag.toString().toInt()
        set(value) {
            findViewById<ImageView>(R.id.ivState).tag = value
            // Values other than 2 and 3 show the public icon but are still stored, so after state
            // = 7 the getter returns 7.
            val resId = when(value) {
                2 -> R.drawable.icon_friend_new
                3 -> R.drawable.icon_private_new
                else -> R.drawable.icon_public_new
            }
            findViewById<ImageView>(R.id.ivState).setImageResource(resId)
        }

    private var dialog: StateDialog? = null

    fun setBgColor(color: Int) {
        // The argument is handed to getDrawable, so it must be a resource id rather than a packed
        // color value.
        findViewById<ConstraintLayout>(R.id.llRoot).background = context.getDrawable(color)
    }
}
