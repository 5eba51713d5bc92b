/*
 * Adapter that lists category names as plain strings, inflating item_store_cate for each row and
 * reporting a tapped name through onClickItem.
 */
package com.solnoria.android.ui.detai_business.tab_shop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.utils.asyncText

import com.solnoria.android.R

class StoreCateAdapter(inflater: LayoutInflater,var onClickItem:(
        String) -> Unit) : BaseAdapter<String,BaseHolder<String>>(inflater){
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder<String> {
        return object : BaseHolder<String>(inflater.inflate(R.layout.item_store_cate,parent,false)){
            init {
                // The listener is attached once per holder and reads dataSource at adapterPosition
                // when clicked, so it uses the row's current position, not the one at creation.
                itemView.setOnClickListener {
                    onClickItem.invoke(dataSource[adapterPosition])
                }
            }

            override fun bind(data: String, position: Int) {
                asyncText(containerView?.findViewById<TextView>(R.id.tvName)!!,data)
            }

        }
    }
}
