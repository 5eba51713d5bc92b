/*
 * Fills a row for each BusinessDiscountCode with its image, shop name, a title, an applicability
 * line, a date range and one of two buttons. The title comes from the name when there is one, else
 * from a template picked by voucherType. The applicability line and sometimes the shop name depend
 * on productType. Tapping the use button passes the row's current item to the optional listener.
 * The listener is a var, so it can be replaced later.
 */
package com.solnoria.android.ui.main.cart.checkout.using_discount_code

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.toNumber
import kotlinx.android.synthetic.main.item_usable_discount_code.*

class ItemUsableDiscountCodeBinder(
    var listener: ((BusinessDiscountCode) -> Unit)?
) : ItemBinder<BusinessDiscountCode, ItemViewHolder<BusinessDiscountCode>>() {

    override fun canBindData(item: Any?): Boolean {
        return item is BusinessDiscountCode
    }

    override fun create(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemViewHolder<BusinessDiscountCode> {
        val view = inflater.inflate(R.layout.item_usable_discount_code, parent, false)
        val holder = ItemViewHolder<BusinessDiscountCode>(view)
        // The click reads holder.item when it fires, not when the holder is created; a null
        // listener drops the click.
        holder.btnUse.setOnClickListener {
            listener?.invoke(holder.item)
        }
        return holder
    }

    override fun bind(holder: ItemViewHolder<BusinessDiscountCode>?, item: BusinessDiscountCode?) {
        // A null holder or item skips all binding, so the row keeps its previous content.
        if (holder != null && item != null) {
            val context = holder.itemView.context
            ImageUtils.glideApp(context, item.image.value())
                ?.into(holder.ivImage)

            holder.tvShopName.text = item.shopName
            // A non-null name always wins, and voucherType is then not consulted at all.
            if (item.name != null) {
                holder.tvName.text = item.name
            } else {
                // Type 1 puts the raw value into the template. Type 2 appends the money unit and
                // formats the value with toNumber. Any other type blanks the title.
                when (item.voucherType.value()) {
                    1 -> {
                        holder.tvName.text = getStringFromAPI(R.string.shop_page_store_29).value()
                            .replaceKeyContent(
                                getString(R.string.solnoria_key_0) to item.value.value()
                            )
                    }

                    2 -> {
                        holder.tvName.text =
                            (getStringFromAPI(R.string.shop_page_store_29).value() + " " + getString(
                                R.string.money_unit_vn
                            ))
                                .replaceKeyContent(getString(R.string.solnoria_key_0) to item.value.value().toNumber())
                        // The click listener given here has an empty body, so tapping the
                        // money-unit text runs no code.
                        holder.tvName.makeLinks(
                            Triple(
                                getString(R.string.money_unit_vn), R.color.black,
                                View.OnClickListener {

                                }
                            )
                        )
                    }

                    else -> {
                        // The title is set to empty rather than left alone, so a reused row does
                        // not show an earlier item's title.
                        holder.tvName.text = ""
                    }
                }
            }

            // Type 1 shows a minimum price with the money unit and keeps the real shop name. Type
            // 2 shows a product count. Any other type blanks the line and keeps the shop name set
            // above.
            when (item.productType) {
                1 -> {
                    holder.tvApply.text = (getStringFromAPI(R.string.shop_page_store_30).value() + " " + getString(
                        R.string.money_unit_vn
                    ))
                        .replaceKeyContent(getString(R.string.solnoria_key_0) to item.priceRank.value().toNumber())
                    holder.tvShopName.text = item.shopName
                }

                2 -> {
                    holder.tvApply.text = getStringFromAPI(R.string.shop_page_store_31).value()
                        .replaceKeyContent(getString(R.string.solnoria_key_0) to item.countProduct.value())
                    // This replaces the shop name set earlier with a fixed text taken from the API
                    // strings.
                    holder.tvShopName.text = getStringFromAPI(R.string.shop_page_store_28)
                }

                else -> {
                    holder.tvApply.text = ""
                }
            }

            // Shows the second space-separated token of each time, so "A B" shows "B". A null time
            // or a value with no space shows as empty.
            holder.tvDate.text = "${item.startTime?.split(" ")
                ?.getOrNull(1).orEmpty()} ${getStringFromAPI(R.string.shop_page_store_18)} ${item.endTime?.split(
                " "
            )?.getOrNull(1).orEmpty()}"

            // Both branches set both buttons, so exactly one is visible and a reused row never
            // keeps the other row's button state.
            if (item.usable) {
                holder.btnUse.visible()
                holder.btnHasUsed.gone()
            } else {
                holder.btnUse.gone()
                holder.btnHasUsed.visible()
            }
        }
    }
}
