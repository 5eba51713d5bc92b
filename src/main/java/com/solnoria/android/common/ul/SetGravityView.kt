package com.solnoria.android.common.ul

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * The text alignment button of the text editors: each tap moves to the next of left, centre and
 * right, shows it, and hands its gravity to the listener.
 */
class SetGravityView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val gravities = intArrayOf(Gravity.START, Gravity.CENTER, Gravity.END)
    private val icons = intArrayOf(
        android.R.drawable.ic_menu_sort_alphabetically,
        android.R.drawable.ic_menu_sort_by_size,
        android.R.drawable.ic_menu_more
    )
    private var index = 1
    private var listener: ((gravityId: Int) -> Unit)? = null

    init {
        setImageResource(icons[index])
        setOnClickListener {
            index = (index + 1) % gravities.size
            setImageResource(icons[index])
            listener?.invoke(gravities[index])
        }
    }

    fun setListener(listener: (gravityId: Int) -> Unit) {
        this.listener = listener
    }

    /** Shows the given gravity without calling the listener; an unknown one shows centre. */
    fun gravity(gravityId: Int?) {
        index = gravities.indexOf(gravityId ?: Gravity.CENTER).takeIf { it >= 0 } ?: 1
        setImageResource(icons[index])
    }

    fun setVisibility(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
