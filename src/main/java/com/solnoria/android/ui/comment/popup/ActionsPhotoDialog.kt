/*
 * Shows a centered, full-width dialog listing menu entries, given as string resource ids, through
 * ActionsOptionAdapter. Tapping an entry dismisses the dialog and then reports that entry's id to
 * OnSelectedItem, while Cancel only dismisses. The overridden dismiss detaches the list's item
 * listener before closing.
 */
package com.solnoria.android.ui.comment.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ListView
import solnoria.com.core_app.ul.FontTextView
import com.solnoria.android.R

class ActionsPhotoDialog(
    mContext: Context,
    val menuList: Array<Int>,
    val onClickItem: OnSelectedItem? = null
) : Dialog(mContext, R.style.DialogTheme) {
    /**
     * The adapter is created at construction with the default centering and colour, in the same
     * order as menuList.
     */
    var menuAdapter: ActionsOptionAdapter? =
        ActionsOptionAdapter(context, R.layout.item_menu_option, menuList.toList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window spans the full width and wraps its content height.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window?.setGravity(Gravity.CENTER)
        setContentView(R.layout.layout_actions_photo_comment)
        findViewById<FontTextView?>(R.id.tvCancel)?.setOnClickListener {
            dismiss()
        }

        findViewById<ListView?>(R.id.list_menu_option)?.apply {
            adapter = menuAdapter
            setOnItemClickListener { _, _, position, _ ->
                dismiss()
                // The position indexes menuList directly, which holds because the adapter was
                // built from the same list in the same order.
                onClickItem?.onSelected(menuList[position])
            }
        }
    }

    override fun dismiss() {
        findViewById<ListView?>(R.id.list_menu_option)?.apply {
            // Clearing the listener stops the list from delivering further taps to onClickItem
            // once closing begins.
            onItemClickListener = null
        }
        super.dismiss()
    }

    interface OnSelectedItem {
        fun onSelected(id: Int)
    }
}
