/*
 * Lists shop categories, one row per item inflated from a single layout. Each holder wires its
 * click listeners once, when it is created, and they look up the tapped item at click time.
 * Binding fills in the title, description and logo. It shows the tag group only when the item is a
 * ShopCateDetail with a non-empty tag list.
 */
package com.solnoria.android.ui.detai_business.adapter.product_category

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.shop.BaseShopCate
import solnoria.com.core_app.data.model.shop.ShopCateDetail
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_product_edited_cate_full.*

class ProductCategoryAdapter(
    inflater: LayoutInflater,
    var onClickItem: (BaseShopCate) -> Unit,
    var onClickTag: (BaseShopCate) -> Unit
) : BaseAdapter<BaseShopCate, BaseHolder<BaseShopCate>>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<BaseShopCate> {
        return object : BaseHolder<BaseShopCate>(inflater.inflate(R.layout.item_product_edited_cate_full, parent, false)) {
            init {
                // The item is read from dataSource at adapterPosition when the tap happens, so a
                // recycled holder reports the row it currently shows.
                itemView.setOnClickListener { onClickItem(dataSource[adapterPosition]) }
                ivTag.setOnClickListener { onClickTag(dataSource[adapterPosition]) }
                // Tapping the tag count acts like tapping the tag icon
                tvTagCount.setOnClickListener { ivTag.performClick() }
            }

            override fun bind(data: BaseShopCate, position: Int) {
                tvTitleCategory.asyncText(data.name)
                tvDesCategory.asyncText(data.description)
                ivLogo.loadFromUrl(data.fullImage.value())

                // The safe cast gives null for a plain BaseShopCate, which sends the row to the
                // hidden-tag branch.
                val list = (data as? ShopCateDetail)?.tags
                if (list.isNotNullAndEmpty()) {
                    groupTag.visible()
                    // The count is the tag list's size, so three tags show "3".
                    tvTagCount.asyncText(list!!.size.toString())
                } else {
                    // Holders are recycled, so without this a row reused from a tagged item would
                    // keep showing its tag group.
                    groupTag.gone()
                }
            }
        }
    }
}
