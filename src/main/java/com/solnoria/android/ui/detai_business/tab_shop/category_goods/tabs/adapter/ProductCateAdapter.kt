/*
 * Lists categories, each with a name and an image loaded from the category's fullImage. A tap on a
 * row passes that row's category to onClickItem.
 */
package com.solnoria.android.ui.detai_business.tab_shop.category_goods.tabs.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.shop.BaseShopCate
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

class ProductCateAdapter(inflater: LayoutInflater, var onClickItem: (BaseShopCate) -> Unit) : BaseAdapter<BaseShopCate, BaseHolder<BaseShopCate>>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<BaseShopCate> {
        return object : BaseHolder<BaseShopCate>(inflater.inflate(R.layout.item_product_cate, parent, false)) {
            init {
                itemView.setOnClickListener {
                    val position = this.adapterPosition
                    // The position is read at click time rather than captured at bind, so the
                    // click reports the item currently shown. NO_POSITION is skipped while the
                    // item is being removed or laid out.
                    if (position != RecyclerView.NO_POSITION) {
                        onClickItem.invoke(dataSource[position])
                    }
                }
                // This clips the logo's drawing to the view's outline, so a shaped background also
                // trims the loaded image. It is set once per holder because it does not change
                // between items.
                containerView!!.findViewById<AppCompatImageView>(R.id.ivLogo).clipToOutline = true

            }

            override fun bind(data: BaseShopCate, position: Int) {

                containerView!!.findViewById<TextView>(R.id.tvName).asyncText(data.name)
                containerView!!.findViewById<ImageView>(R.id.ivLogo).loadFromUrl(data.fullImage.value())

            }
        }
    }

}
