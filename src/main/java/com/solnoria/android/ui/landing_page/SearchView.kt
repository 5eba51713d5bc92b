/*
 * A search box in which tapping the icon or pressing the keyboard's search action both lead to
 * search(). search() rejects an empty keyword with a toast; otherwise it clears focus and passes
 * the keyword to the SearchListener. Each text change that addOnChange reports is sent to
 * onKeywordChange, whether or not the text is empty.
 */
package com.solnoria.android.ui.landing_page

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import solnoria.com.core_app.utils.addOnChange
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.toast
import com.solnoria.android.R
import kotlinx.android.synthetic.main.search_view.view.*

class SearchView : FrameLayout {

    // An abstract class rather than an interface, so onKeywordChange can have an empty default
    // body and a listener must override only onSearch.
    abstract class SearchListener {
        abstract fun onSearch(keyword: String)

        open fun onKeywordChange(keyword: String) {
        }
    }

    private var mListener: SearchListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.search_view, this, true)
        event()
    }

    private fun event() {
        ivSearch.setTouchableOpacity()
        ivSearch.setOnClickListener { search() }
        // Returns false for every action, so the event is not consumed. Actions other than search
        // are ignored.
        edtSearch.setOnEditorActionListener {_, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            false
        }
        edtSearch.addOnChange {
            mListener?.onKeywordChange(it)
        }
    }

    private fun search() {
        val keyword = edtSearch.text.toString()
        if (keyword.isEmpty()) {
            toast(context.getString(R.string.ms_not_input, getString(R.string.keyword)))
            return
        }
        // Focus is cleared before the listener is notified, and only after the keyword has passed
        // the empty check.
        clearFocus()
        mListener?.onSearch(keyword)
    }

    fun setListener(listener: SearchListener) {
        mListener = listener
    }

}
