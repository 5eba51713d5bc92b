/*
 * Shows any String list item other than "empty" as a caption row by writing the string into
 * tvText.
 */
package com.solnoria.android.ui.detai_business.admin.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.asyncText
import com.solnoria.android.R

class HeaderBinder:ItemBinder<String,ItemViewHolder<String>>() {
    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<String> {
       return  ItemViewHolder<String>(LayoutInflater.from(parent?.context).inflate(R.layout.layout_item_text_caption,parent,false))
    }

    override fun canBindData(item: Any?)= item is String && item!="empty"


    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        // If holder or item is null, binding is skipped and a recycled row keeps its previous
        // text.
        if(holder!=null && item!=null){
            holder.containerView?.findViewById<TextView>(R.id.tvText)!!.asyncText(item)

        }
    }
}
