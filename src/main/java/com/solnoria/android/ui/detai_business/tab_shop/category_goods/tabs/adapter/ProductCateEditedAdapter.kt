/*
 * Lists categories as rows with an image, a title and a product count, plus a tag icon that shows
 * only when the category has tags. A tap on the row goes to onClickItem, and a tap on the tag icon
 * goes to onClickTag. Because the icon has its own click listener, a tap on it is handled there
 * and does not also fire the row callback. Both callbacks look up the item by adapter position at
 * the moment of the click.
 */
package com.solnoria.android.ui.detai_business.tab_shop.category_goods.tabs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.shop.BaseShopCate
import solnoria.com.core_app.data.model.shop.ShopCateDetail
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

class ProductCateEditedAdapter(inflater: LayoutInflater, var onClickItem: (BaseShopCate) -> Unit, var onClickTag: (BaseShopCate) -> Unit) : BaseAdapter<BaseShopCate, BaseHolder<BaseShopCate>>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<BaseShopCate> {
        return object : BaseHolder<BaseShopCate>(inflater.inflate(R.layout.item_product_edited_cate, parent, false)) {
            init {
                itemView.setOnClickListener {
                    val position = this.adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        onClickItem.invoke(dataSource[position])
                    }
                }

                // Kept apart from the row listener so the caller can react differently to the tag
                // icon. The same NO_POSITION guard keeps an index of -1 from reaching dataSource.
                containerView!!.findViewById<AppCompatImageView>(R.id.ivTag).apply {
                    this.setOnClickListener {
                        val position = adapterPosition
                        if (position != RecyclerView.NO_POSITION) {
                            onClickTag.invoke(dataSource[position])
                        }
                    }
                }


            }

            override fun bind(data: BaseShopCate, position: Int) {
                containerView!!.findViewById<TextView>(R.id.tvTitle).asyncText(data.name)
                // Example: totalPro 12 gives "12 " followed by the text of R.string.product.
                containerView!!.findViewById<TextView>(R.id.tvProductCount).asyncText("${data.totalPro} ${itemView.context.getString(R.string.product)}")
                containerView!!.findViewById<ImageView>(R.id.ivLogo).loadFromUrl(data.fullImage.value())

                val ivTag = containerView!!.findViewById<View>(R.id.ivTag)
                // Only a ShopCateDetail carries tags. For any other BaseShopCate the safe cast
                // yields null, and the icon is hidden. Both branches are needed because a recycled
                // row may still have the icon visible from its earlier item.
                if ((data as? ShopCateDetail)?.tags.isNotNullAndEmpty()) {
                    ivTag.visible()
                } else {
                    ivTag.gone()

                }
            }
        }
    }

}
