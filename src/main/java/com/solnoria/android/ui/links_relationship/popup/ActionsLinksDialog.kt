/*
 * Bottom-anchored, full-width dialog that lists menu option ids through an adapter. Tapping a row
 * reports that row's id to the listener and then closes the dialog. dismiss clears the row click
 * listener before closing.
 */
package com.solnoria.android.ui.links_relationship.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams
import android.widget.ListView
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.comment.popup.ActionsOptionAdapter

/**
 * Description: dialog show menu options action links
 */
class ActionsLinksDialog(mContext: Context, var menuList: List<Int>?,
                         val onClickItem: OnSelectedItem<ActionsLinksDialog>? = null) : Dialog(mContext, R.style.DialogThemeActionsHome) {
    var menuAdapter: ActionsOptionAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_actions_menu_news)
        window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        menuAdapter = ActionsOptionAdapter(context, R.layout.item_menu_option, value(menuList), true, R.color.gray1)
        findViewById<ListView>(R.id.list_menu_option)?.adapter = menuAdapter
        findViewById<ListView>(R.id.list_menu_option)?.setOnItemClickListener { _, _, i, _ ->
            onClickItem?.onSelected(this@ActionsLinksDialog, value(menuList?.get(i), -1))
            dismiss()
        }
    }

    override fun dismiss() {
        // Dropping the listener first means no further row taps are reported once dismissal has
        // started.
        findViewById<ListView>(R.id.list_menu_option)?.onItemClickListener = null
        super.dismiss()
    }

    /**
     * Callback shared by the dialogs in this package and typed by the reporting dialog; here id is
     * a menu id, while the add dialogs pass a clicked view's id.
     */
    interface OnSelectedItem<T> {
        fun onSelected(dialog: T, id: Int)
    }
}
