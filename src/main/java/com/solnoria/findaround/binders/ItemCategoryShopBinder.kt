/*
 * Binds Category items to a view that shows only the category's iconUrl image. The image is loaded
 * through one lazily built Glide request shared by all holders. There is no click handler, and
 * only the full bind is overridden, which loads the icon. Unbind clears the ImageView so a
 * recycled view drops its earlier request.
 */
package com.solnoria.findaround.binders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.value

import com.solnoria.findaround.R
import com.solnoria.findaround.mode.Category
import com.bumptech.glide.RequestBuilder

import kotlinx.android.synthetic.main.item_category_shop_nearby.*
import kotlinx.android.synthetic.main.item_category_shop_nearby.view.*

class ItemCategoryShopBinder(context: Context) :
        ItemBinder<Category, ItemCategoryShopBinder.ItemCategoryShopHolder>() {

    // When this is null, holders skip loading and unbind skips clearing.
    val glideRequest: GlideRequests? by lazy { ImageUtils.glideRequestBuilder(context) }

    val mFullRequest: RequestBuilder<Drawable>? by lazy {
        glideRequest?.configGlideLink(true)
    }

    override fun createViewHolder(parent: ViewGroup): ItemCategoryShopHolder {
        return ItemCategoryShopHolder(inflate(parent, R.layout.item_category_shop_nearby))
    }


    override fun bindViewHolder(holder: ItemCategoryShopHolder?, item: Category?) {
        if (holder != null && item != null) {
            holder.bind(mFullRequest)
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is Category
    }

    override fun unbind(topicHolder: ItemCategoryShopHolder?) {
        super.unbind(topicHolder)
        topicHolder?.containerView?.ivIcon?.let {
            glideRequest?.clear(it)
        }
    }

    class ItemCategoryShopHolder(itemView: View) : ItemViewHolder<Category>(itemView) {

        fun bind(builder: RequestBuilder<Drawable>?) {
            changeStateSelected(builder)
        }

        /**
         * Selection is not consulted here; the method loads iconUrl whatever the selection state.
         */
        fun changeStateSelected(builder: RequestBuilder<Drawable>?) {
            builder?.load(value(item.iconUrl))?.into(ivIcon)
        }
    }
}
