/*
 * Shows a bottom-anchored dialog that lists labelled options of any type T, and reports the chosen
 * option's value to a callback before closing. Each pair in menuList gives a value and the label
 * shown for it. onCreate builds the layout and the adapter, onStart attaches the row click
 * handler, and dismiss removes that handler before closing.
 */
package com.solnoria.android.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ListView
import com.solnoria.android.R
import com.solnoria.android.ui.comment.popup.ActionsOptionStringAdapter

class ActionsEnumDialog<T>(
        mContext: Context,
        var menuList: List<Pair<T, String>>,
        val onClickItem: OnSelectedItem<T>? = null
) : Dialog(mContext, R.style.DialogThemeActionsHome) {

    /**
     * Stays null until onCreate has run.
     */
    var menuAdapter: ActionsOptionStringAdapter<T>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_actions_menu_news)
        // Full width and content height, placed after setContentView so the window has content to
        // size.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.windowAnimations = R.style.DialogBottomAnimation
        menuAdapter = ActionsOptionStringAdapter(context, R.layout.item_menu_option, menuList, true, R.color.gray1)
        findViewById<ListView>(R.id.list_menu_option)?.adapter = menuAdapter
    }

    override fun onStart() {
        super.onStart()
        // Set on every show, as dismiss clears it. Position i indexes menuList directly, so the
        // adapter must show menuList in the same order with no extra rows.
        findViewById<ListView>(R.id.list_menu_option)?.setOnItemClickListener { adapterView, view, i, l ->
            onClickItem?.onSelected(menuList[i].first)
            dismiss()
        }
    }

    override fun dismiss() {
        // onStart sets this handler again on the next show.
        findViewById<ListView>(R.id.list_menu_option)?.setOnItemClickListener(null)
        super.dismiss()
    }

    interface OnSelectedItem<T> {
        fun onSelected(action: T)
    }
}
