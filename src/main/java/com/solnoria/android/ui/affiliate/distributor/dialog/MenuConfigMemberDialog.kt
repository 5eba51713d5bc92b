/*
 * Shows a bottom dialog that lists the given menu item ids through an ActionsOptionAdapter under a
 * title. Tapping a row passes the id at that position and this dialog to onClickItem, then
 * dismisses.
 */
package com.solnoria.android.ui.affiliate.distributor.dialog

import android.content.Context
import solnoria.com.core_app.common.solnoria_interface.OnSelectedItemMenuDialog
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.comment.popup.ActionsOptionAdapter
import kotlinx.android.synthetic.main.dialog_menu_config_member.*

class MenuConfigMemberDialog(
    mContext: Context,
    var menuList: MutableList<Int>?,
    var title: String?,
    val onClickItem: OnSelectedItemMenuDialog<MenuConfigMemberDialog>? = null

): BaseBottomDialog() {

    var menuAdapter: ActionsOptionAdapter? = null
    override fun init() {
        // context!! requires the dialog to be attached when init runs.
        menuAdapter = ActionsOptionAdapter(context!!, R.layout.item_menu_option, menuList.value(), false, R.color.gray1)
        tvTitle.text = title
        list_menu_option?.adapter = menuAdapter
        // The row position indexes directly into menuList, so the adapter must keep the list's
        // order.
        list_menu_option?.setOnItemClickListener { _, _, position, _ ->
            onClickItem?.onSelected(this, menuList?.get(position).value(-1))
            dismiss()
        }
    }

    override fun dismiss() {
        // Clearing the listener first stops further taps from reaching onClickItem while the
        // dialog closes.
        list_menu_option?.setOnItemClickListener(null)
        super.dismiss()
    }

    override fun getLayoutId(): Int  = R.layout.dialog_menu_config_member

}
