/*
 * Shows a centered, full-width dialog that lists the given strings, with an optional title and a
 * close icon. The adapter is built from menuList when the dialog is constructed, and onCreate
 * attaches it to the list view. Tapping a row dismisses the dialog first and then reports the
 * tapped position and its string through OnSelectedItem. dismiss removes the list's item-click
 * listener before closing, so the list stops delivering row taps after that.
 */
package solnoria.com.core_app.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import solnoria.com.core_app.R
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.isNotNullAndEmpty
import kotlinx.android.synthetic.main.dialog_option_menu.tvTitle

open class BaseDialogOptionMenu(
    mContext: Context,
    val menuList: Array<String>,
    val title: String? = null,
    val onClickItem: OnSelectedItem? = null,
) : Dialog(mContext, R.style.DialogTheme) {
    var menuAdapter: MenuOptionAdapter? = MenuOptionAdapter(context, R.layout.item_menu_option, menuList.toList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_option_menu)

        findViewById<ImageView>(R.id.icon_close)?.setOnClickListener {
            dismiss()
        }

        // A null or empty title leaves whatever title text the layout already holds.
        if (title.isNotNullAndEmpty()) {
            asyncText(tvTitle, title)
        }

        findViewById<ListView>(R.id.list_menu_option)?.adapter = menuAdapter

        findViewById<ListView>(R.id.list_menu_option)?.apply {
            setOnItemClickListener { _, _, position, _ ->
                dismiss()
                // The position indexes menuList directly. This holds because the adapter was built
                // from the same array in the same order.
                onClickItem?.onSelected(position, menuList[position])
            }
        }
    }

    override fun dismiss() {
        val list = findViewById<ListView>(R.id.list_menu_option)
        if (list != null) list.onItemClickListener = null
        super.dismiss()
    }

    fun interface OnSelectedItem {
        fun onSelected(position: Int, data: String)
    }
}
