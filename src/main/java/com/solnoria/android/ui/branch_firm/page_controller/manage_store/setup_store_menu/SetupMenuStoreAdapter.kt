/*
 * Renders the mixed list of header rows and category rows for the store menu screen. The view type
 * is the layout resource id, chosen by whether the row is a HeaderShopCate, so onCreateViewHolder
 * can inflate it directly. Header rows show only a name. Other rows show an image, title and
 * description, and forward edit and child-menu taps to the OnItemClick passed to the constructor.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_store.setup_store_menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.shop.BaseShopCate
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class SetupMenuStoreAdapter(inflater: LayoutInflater, private val onItemClick: OnItemClick): BaseAdapter<BaseShopCate, BaseHolder<BaseShopCate>>(inflater) {

    override fun getItemViewType(position: Int): Int {
        return if (dataSource[position] is HeaderShopCate) R.layout.item_setup_menu_store_header else R.layout.item_setup_menu_store
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<BaseShopCate> {
        // The header holder is an anonymous BaseHolder with no click listeners, so header rows
        // never reach OnItemClick.
        if (viewType == R.layout.item_setup_menu_store_header) {
            val view = inflater.inflate(viewType, parent, false)
            return object : BaseHolder<BaseShopCate>(view) {
                override fun bind(data: BaseShopCate, position: Int) {
                    containerView?.findViewById<TextView>(R.id.tvProductMenu)?.asyncText(data.name)
                }
            }
        }
        val view = inflater.inflate(viewType, parent, false)
        return ViewHolder(view, onItemClick)
    }

    /**
     * This class is inner so the listeners can read the adapter's dataSource.
     */
    inner class ViewHolder(itemView: View, private val onItemClick: OnItemClick): BaseHolder<BaseShopCate>(itemView) {

        init {
            // Listeners are attached once per holder and look up the row through adapterPosition
            // at tap time, so they follow the holder as it is recycled to other rows.
            containerView?.findViewById<ImageView>(R.id.ivEditAvatar)?.setOnClickListener {
                dataSource[adapterPosition].also { data ->
                    onItemClick.onOpenEditImage(data)
                }
            }

            containerView?.findViewById<FontTextView>(R.id.tvSetupChildMenu)?.setOnClickListener {
                dataSource[adapterPosition].also { data ->
                    onItemClick.onOpenChildMenu(data)
                }
            }
            // The child-menu label is the same for every row, so it is set once here rather than
            // in bind.
            containerView?.findViewById<FontTextView>(R.id.tvSetupChildMenu)?.text = getStringMultiLanguage(R.string.shop_management_menu_2)
        }

        override fun bind(data: BaseShopCate, position: Int) {
            containerView?.findViewById<ImageView>(R.id.ivItem)?.loadFromUrl(data.fullImage.value())
            containerView?.findViewById<TextView>(R.id.tvTitle)?.asyncText(data.name)
            containerView?.findViewById<TextView>(R.id.tvDescription)?.asyncText(data.description)
        }
    }

    interface OnItemClick {
        fun onOpenChildMenu(item: BaseShopCate)
        fun onOpenEditImage(item: BaseShopCate)
    }
}
