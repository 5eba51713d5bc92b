/*
 * Renders one row from a List<String> item: a filter icon plus a nested RecyclerView of text tags.
 * The icon and every tag report through the single onClick callback, the icon with the literal
 * "Filter" and a tag with its own text. Each holder builds its ItemAdapter once in
 * createViewHolder and attaches it to rvItems. Later binds only hand the new list to that adapter.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.isNotNullAndEmpty

import com.solnoria.android.R
import com.solnoria.android.common.ul.ItemHolder
import solnoria.com.core_app.utils.inflate

class FilterDiscountBinder(var onClick: (String) -> Unit) :
    ItemBinder<List<String>, ItemHolder<List<String>>>() {

    override fun createViewHolder(parent: ViewGroup): ItemHolder<List<String>> {
        val itemView =
            parent.inflate(R.layout.item_filter_discount)
        return object : ItemHolder<List<String>>(
            itemView
        ) {
            private var mAdapter: ItemAdapter? = null

            init {
                // The !! throws at holder creation if item_filter_discount has no ivFilter view.
                containerView?.findViewById<AppCompatImageView>(R.id.ivFilter)!!.setOnClickListener {
                    onClick.invoke("Filter")
                }
                // The adapter is created once per holder, so a recycled holder reuses it rather
                // than building a new one on each bind.
                mAdapter =
                    ItemAdapter(
                        LayoutInflater.from(itemView.context)
                    )
                containerView?.findViewById<RecyclerView>(R.id.rvItems)!!.adapter = mAdapter
            }

            override fun bind(data: List<String>) {
                // mAdapter is assigned in init before any bind, so the safe call always reaches
                // it; each bind replaces the tag list.
                mAdapter?.setDataSource(data)
            }

        }
    }

    override fun bindViewHolder(
        holder: ItemHolder<List<String>>?,
        item: List<String>?
    ) {
        // A null holder or item is skipped silently and the row keeps whatever it showed before.
        if (item != null && holder != null) {
            holder.bind(item)
        }
    }

    // Accepts only a non-empty list whose first element is a String
    override fun canBindData(item: Any?): Boolean {
        // For example, listOf("Sale") passes, while an empty list or listOf(3) fails.
        return item is List<*> && item.isNotNullAndEmpty() && item[0] is String
    }

    inner class ItemAdapter(inflater: LayoutInflater) :
        BaseAdapter<String, BaseHolder<String>>(inflater) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<String> {
            return object : BaseHolder<String>(
                inflater.inflate(R.layout.item_topic_tag_market, parent, false)
            ) {
                init {
                    itemView.setOnClickListener {
                        // The position is read when clicked, not when created, so a recycled tag
                        // reports the text it currently shows.
                        onClick.invoke(dataSource[adapterPosition])
                    }
                }

                override fun bind(data: String, position: Int) {
                    containerView!!.findViewById<TextView>(R.id.tvTag).asyncText(data)
                }
            }
        }
    }

}
