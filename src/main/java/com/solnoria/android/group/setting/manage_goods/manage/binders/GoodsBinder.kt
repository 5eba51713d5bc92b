/*
 * Binds a GroupProduct to a row that shows its image, name and price. The row's "more" button
 * hands its product to the clickMore callback. canBindData selects this binder for GroupProduct
 * items, and bindViewHolder fills the holder.
 */
package com.solnoria.android.group.setting.manage_goods.manage.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.data.model.GroupProduct
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import com.solnoria.android.common.ul.ItemHolder
import com.solnoria.android.group.R
import kotlinx.android.synthetic.main.item_manage_goods.*

class GoodsBinder(
    var clickMore: (GroupProduct) -> Unit
) : ItemBinder<GroupProduct, ItemHolder<GroupProduct>>() {
    override fun createViewHolder(parent: ViewGroup?): ItemHolder<GroupProduct> {
        return object : ItemHolder<GroupProduct>(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_manage_goods, parent, false)
        ) {
            init {
                // Clips the image to the view's outline, so a shaped outline set in the layout
                // also trims the loaded picture.
                ivLogo.clipToOutline = true
                // Set once per holder and reads item at tap time, so the callback gets the product
                // currently bound rather than one captured at creation.
                ivMore.setOnClickListener {
                    clickMore(item)
                }
            }

            override fun bind(data: GroupProduct) {
                ivLogo.loadFromUrl(data.patchImage.value())
                tvName.asyncText(data.name)
                tvPrice.asyncText(data.getPriceCost(true))
            }
        }
    }

    override fun bindViewHolder(holder: ItemHolder<GroupProduct>?, item: GroupProduct?) {
        // A null holder or item is skipped, leaving the row's previous contents in place.
        if (item != null && holder != null) {
            holder.bind(item)
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is GroupProduct
    }
}
