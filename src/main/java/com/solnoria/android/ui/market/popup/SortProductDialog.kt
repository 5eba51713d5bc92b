/*
 * Shows a cancelable dialog that lists the Int entries of menuList through ActionsOptionAdapter
 * and reports the tapped entry to an ActionsPhotoDialog.OnSelectedItem. newInstance sets both
 * fields before the fragment is shown. onViewCreated builds the adapter only when menuList has
 * entries. A tap dismisses the dialog and then passes the entry at that position to onSelected.
 */
package com.solnoria.android.ui.market.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.comment.popup.ActionsOptionAdapter
import com.solnoria.android.ui.comment.popup.ActionsPhotoDialog

import kotlinx.android.synthetic.main.layput_sort_product_market.*

class SortProductDialog : DialogFragment() {

    var menuList: Array<Int>? = null
    var menuAdapter: ActionsOptionAdapter? = null
    var onClickItem: ActionsPhotoDialog.OnSelectedItem? = null

    companion object {
        fun newInstance(
            menuList: Array<Int>,
            onClickItem: ActionsPhotoDialog.OnSelectedItem? = null
        ): SortProductDialog {
            return SortProductDialog().apply {
                this.menuList = menuList
                this.onClickItem = onClickItem
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(true)
        return inflater.inflate(R.layout.layput_sort_product_market, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle.text = getStringFromAPI(R.string.shop_page_store_20)
        // A null or empty menuList leaves the list without an adapter, so the dialog shows only
        // its title.
        if (menuList?.isNotEmpty().value()) {
            menuAdapter = ActionsOptionAdapter(
                requireContext(),
                R.layout.item_menu_option,
                menuList!!.toList()
            )
            list_menu_option?.adapter = menuAdapter
            // dismiss() runs before the callback. The position i indexes menuList directly because
            // the adapter was built from the same array, in the same order.
            list_menu_option?.setOnItemClickListener { _, _, i, _ ->
                dismiss()
                onClickItem?.onSelected(menuList!![i])
            }
        }
    }

    // Clears the item click listener before the base dismissal, so taps made while the dialog is
    // closing no longer reach onClickItem.
    override fun dismiss() {
        list_menu_option?.onItemClickListener = null
        super.dismiss()
    }
}
