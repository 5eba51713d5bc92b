/*
 * A top search bar for chat messages with a back button, a text field and an optional user chip
 * whose appearance is driven by a MotionLayout. Edits to the field reach the Listener as trimmed
 * keywords. Both the chip's remove button and close reset the MotionLayout to its start state and
 * forget the stored user. The host reads the current filter back through getUser and getKeyword,
 * and opens or closes the bar with a 200 ms slide from the top.
 */
package com.solnoria.chatv2.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.delayUI
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.slideInTop
import solnoria.com.core_app.utils.slideOutTop
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R

class ViewSearchMessage : ConstraintLayout {
    private var mListener: Listener? = null

    /**
     * The user the search is filtered by. It is set in showUser and cleared by the remove button
     * and by close.
     */
    private var mUser: SimpleUser? = null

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

    init {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_search_message, this)
        event()
    }

    @SuppressLint("CheckResult")
    private fun event() {
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            mListener?.onCloseSearch()
        }

        findViewById<FrameLayout>(R.id.flRemove).setOnClickListener {
            findViewById<MotionLayout>(R.id.mlSearch).transitionToStart()
            mUser = null
            mListener?.onRemoveUser()
        }
        // The text is trimmed before onSearch, the same way getKeyword trims it, so leading or
        // trailing spaces never produce a different keyword.
        findViewById<FontEditText>(R.id.edtSearch).addOnChangeDelay(500, {
            mListener?.onSearch(it.trim())
        })
    }

    fun open() {
        if (isVisible()) {
            return
        }
        slideInTop(200)
    }

    fun close() {
        if (!isVisible()) {
            return
        }
        // The field, user and chip are reset before sliding out, so the next open starts with an
        // empty search.
        findViewById<FontEditText>(R.id.edtSearch).setText("")
        mUser = null
        findViewById<MotionLayout>(R.id.mlSearch).transitionToStart()
        slideOutTop(200)
    }

    fun focusSearch() {
        findViewById<FontEditText>(R.id.edtSearch).requestFocus()
    }

    fun setListener(listener: Listener) {
        mListener = listener
    }

    interface Listener {
        fun onCloseSearch()
        fun onSearch(keyword: String)
        fun onRemoveUser()
    }

    fun showUser(user: SimpleUser) {
        mUser = user
        var name = user.fullName.value()
        // Names longer than 15 characters are cut, so a 20-character name becomes its first 15
        // characters followed by three dots.
        if (name.length > 15) {
            name = "${user.fullName!!.substring(0, 15)}..."
        }
        findViewById<FontTextView>(R.id.tvUser).text = name
        // The transition to the end state runs only from the start state, after a 100 ms delay. If
        // the chip is already shown, only its text changes.
        if (findViewById<MotionLayout>(R.id.mlSearch).currentState == R.id.start) {
            delayUI(100).subscribe {
                findViewById<MotionLayout>(R.id.mlSearch).transitionToEnd()
            }
        }
    }

    fun getUser(): SimpleUser? {
        return mUser
    }

    fun getKeyword(): String {
        return findViewById<FontEditText>(R.id.edtSearch).text.toString().trim()
    }
}
