/*
 * Shows Category entries as rows with an icon and a name, inflated from item_group_category, and
 * passes the tapped Category to onClickItem. As in the group list, each holder's click listener is
 * set once in init and looks up dataSource by the holder's adapterPosition when tapped.
 */
package com.solnoria.android.group.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.utils.asyncText

import com.solnoria.android.group.R
import com.solnoria.android.group.home.midle_model.Category

class GroupMenuAdapter(
    inflater: LayoutInflater,
    var onClickItem: (Category) -> Unit
) : BaseAdapter<Category, BaseHolder<Category>>(inflater) {
    override var useAnimation = true
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Category> {
        val itemView = inflater.inflate(R.layout.item_group_category, parent, false)
        return object : BaseHolder<Category>(itemView) {
            override fun bind(data: Category, position: Int) {
                // Category.id is passed directly to setImageResource, so each Category must hold a
                // valid drawable resource id in that field.
                containerView?.findViewById<AppCompatImageView>(R.id.ivIcon)!!.setImageResource(data.id)
                containerView?.findViewById<TextView>(R.id.tvName)!!.asyncText(data.name)
            }

            init {
                itemView.setOnClickListener {
                    onClickItem(dataSource[adapterPosition])
                }
            }
        }
    }
}
