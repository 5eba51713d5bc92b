/*
 * A bottom bar for in-chat message search that holds a result counter, up and down arrows and a
 * user button, and passes taps on those three icons to a Listener. The host slides it in and out
 * with open and close, updates the counter with showResult or hideResult, and sets the user icon
 * with showUser and hasUser. The arrows start disabled. Only showResult with a positive sum
 * enables them, and close or hideResult disables them again, so after reopening the bar the arrows
 * stay inert until showResult is called.
 */
package com.solnoria.chatv2.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.slideInBottom
import solnoria.com.core_app.utils.slideOutBottom
import solnoria.com.core_app.utils.visible
import com.solnoria.chatv2.R

class ViewResultSearchMessage : ConstraintLayout {
    /**
     * Set through setListener. While it is null, taps on the three icons do nothing.
     */
    private var mListener: Listener? = null

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context!!, attrs, defStyleAttr)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context!!, attrs, defStyleAttr, defStyleRes)

    /**
     * With no primary constructor, this block runs inside every secondary constructor right after
     * its super call, so context is ready for inflate.
     */
    init {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_result_search_message, this)

        event()
        // The arrows start disabled because there is nothing to step through until showResult
        // reports a sum above zero.
        disableArrow()
    }

    private fun event() {
        findViewById<AppCompatImageView>(R.id.ivUser).setOnClickListener {
            mListener?.onUserClick()
        }
        findViewById<AppCompatImageView>(R.id.ivDown).setOnClickListener {
            mListener?.onDown()
        }
        findViewById<AppCompatImageView>(R.id.ivUp).setOnClickListener {
            mListener?.onUp()
        }
    }

    fun showResult(current: Int, sum: Int) {
        if (!findViewById<FontTextView>(R.id.tvResult).isVisible()) {
            findViewById<FontTextView>(R.id.tvResult).visible()
        }
        // current is not checked against sum. showResult(2, 5) shows a 2/5 counter and enables
        // both arrows, while a sum of 0 or less shows the no-result text and disables them.
        if (sum > 0) {
            findViewById<FontTextView>(R.id.tvResult).text = "Kết quả thứ ${current}/${sum}"
            enableArrow()
        } else {
            findViewById<FontTextView>(R.id.tvResult).text = "Không tìm thấy kết quả"
            disableArrow()
        }
    }

    private fun enableArrow() {
        findViewById<AppCompatImageView>(R.id.ivDown).isEnabled = true
        findViewById<AppCompatImageView>(R.id.ivUp).isEnabled = true
    }

    private fun disableArrow() {
        findViewById<AppCompatImageView>(R.id.ivDown).isEnabled = false
        findViewById<AppCompatImageView>(R.id.ivUp).isEnabled = false
    }

    fun hideResult() {
        findViewById<FontTextView>(R.id.tvResult).gone()
        disableArrow()
    }

    fun open() {
        if (!isVisible()) {
            slideInBottom(200)
        }
    }

    fun close() {
        if (isVisible()) {
            // Clears the selected state set by hasUser, so the next open starts without it.
            findViewById<AppCompatImageView>(R.id.ivUser).isSelected = false
            disableArrow()
            slideOutBottom(200)
        }
    }

    fun setListener(listener: Listener) {
        mListener = listener
    }

    interface Listener {
        fun onUserClick()
        fun onDown()
        fun onUp()
    }

    fun showUser(isShow: Boolean) {
        findViewById<AppCompatImageView>(R.id.ivUser).setVisibility(isShow)
    }

    fun hasUser(hasUser: Boolean) {
        findViewById<AppCompatImageView>(R.id.ivUser).isSelected = hasUser
    }
}
