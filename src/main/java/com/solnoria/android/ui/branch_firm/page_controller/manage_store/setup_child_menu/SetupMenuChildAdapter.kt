/*
 * Adapter for the child category list: each row shows the category image, name and description. A
 * tap on a row's edit icon passes that row's item to the onEdit callback, which the activity uses
 * to open the edit screen.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_store.setup_child_menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.shop.BaseShopCate
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

class SetupMenuChildAdapter(inflater: LayoutInflater, var onEdit: (BaseShopCate) -> Unit) :
    BaseAdapter<BaseShopCate, BaseHolder<BaseShopCate>>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<BaseShopCate> {
        return ViewHolder(
            inflater
                .inflate(R.layout.item_setup_child_store, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) :
        BaseHolder<BaseShopCate>(itemView) {
        init {
            // The listener is set once, when the holder is created. It reads dataSource at
            // adapterPosition only at click time, so it picks up whatever item the holder shows
            // after being rebound.
            containerView?.findViewById<ImageView>(R.id.ivEditAvatar)!!.setOnClickListener {
                val item = dataSource[adapterPosition]
                onEdit(item)
            }
        }

        override fun bind(data: BaseShopCate, position: Int) {
            // Every bind looks the views up again with findViewById and refills the image, title
            // and description.
            containerView?.findViewById<ImageView>(R.id.ivItem)!!.loadFromUrl(data.fullImage.value())
            containerView?.findViewById<TextView>(R.id.tvTitle)!!.asyncText(data.name)
            containerView?.findViewById<TextView>(R.id.tvDescription)!!.asyncText(data.description)
        }
    }
}
