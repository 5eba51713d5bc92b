/*
 * Turns each BusinessDiscountCode into a row of the item_discount_code layout for the multi-view
 * adapter. createViewHolder wires the click handlers once per holder. They read holder.item when
 * clicked, so they act on whichever item is bound at that moment. bindViewHolder runs on every
 * bind and fills the images, texts, row width, price line and affiliate badge from the item.
 * Clicks on the image and shop name go to the Listener by productType, a row click goes to
 * onItemClick, and the badge opens a ProductCtvDialog that receives this binder's from value.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code.binder

import android.content.res.ColorStateList
import android.view.ViewGroup

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.configGlide8888
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.detail_personal.tab_store.ProductCtvDialog
import com.solnoria.android.utils.toNumber
import com.solnoria.android.utils.toPx
import kotlinx.android.synthetic.main.item_discount_code.*

class ManageDiscountCodeBinder(var listener: Listener?, var from: Int?) :
    ItemBinder<BusinessDiscountCode, ItemViewHolder<BusinessDiscountCode>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<BusinessDiscountCode> {
        val holder: ItemViewHolder<BusinessDiscountCode> =
            ItemViewHolder(inflate(parent, R.layout.item_discount_code))
        // productType 2 goes to the product callback and 1 to the order callback; any other value
        // makes the click do nothing.
        holder.ivImage.setOpacityClick {
            if (holder.item.productType == 2) {
                listener?.onTypeProductItemClick(holder.adapterPosition, holder.item)
            } else if (holder.item.productType == 1) {
                listener?.onTypeOrderItemClick(holder.adapterPosition, holder.item)
            }
        }
        // Routes the shop name click by productType in the same way as the image click.
        holder.tvShopName.setOpacityClick {
            if (holder.item.productType == 2) {
                listener?.onTypeProductItemClick(holder.adapterPosition, holder.item)
            } else if (holder.item.productType == 1) {
                listener?.onTypeOrderItemClick(holder.adapterPosition, holder.item)
            }
        }
        holder.itemView.setOnClickListener {
            listener?.onItemClick(holder.adapterPosition, holder.item)
        }
        // The dialog opens only when the row's context is a BaseActivity, because it needs that
        // activity's supportFragmentManager; in any other context the click is ignored.
        holder.tvCtv.setOpacityClick {
            (holder.itemView.context as? BaseActivity)?.let { activity ->
                ProductCtvDialog.newInstance(holder.item.toBaseProduct(), true, from).showDialog(activity.supportFragmentManager)
            }
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<BusinessDiscountCode>?, item: BusinessDiscountCode?) {
        // A null holder or item leaves the row showing whatever it was last bound with.
        if (holder == null || item == null) return
        ImageUtils.glideApp(holder.itemView.context, item.image.value())?.into(holder.ivImage)
        ImageUtils.glideRequestBuilder(holder.itemView.context)?.configGlide8888(true)
            ?.load(R.drawable.bg_discount_code_2)?.into(holder.ivBackground)
        // An explicit name wins. Without one, the title comes from voucherType: 1 inserts the raw
        // value, 2 inserts the value passed through toNumber, and any other type blanks the title.
        if (item.name == null) {
            when (item.voucherType.value()) {
                1 -> {
                    holder.tvName.text = getStringFromAPI(R.string.menu_coupon_9).value().replaceKeyContent(
                        getString(R.string.solnoria_key_0) to item.value.value()
                    )
                }
                2 -> {
                    holder.tvName.text = getStringFromAPI(R.string.menu_coupon_14).value().replaceKeyContent(
                        getString(R.string.solnoria_key_0) to item.value.value().toNumber()
                    )
                }
                else -> {
                    holder.tvName.text = ""
                }
            }
        } else {
            holder.tvName.text = item.name
        }
        // Type 1 shows priceRank in tvApply and the real shop name. Type 2 shows the product count
        // and a fixed label in place of the shop name.
        when (item.productType) {
            1 -> {
                holder.tvApply.text =
                    getStringFromAPI(R.string.menu_coupon_11).value().replaceKeyContent(
                        getString(R.string.solnoria_key_0) to item.priceRank.value().toNumber()
                    )
                holder.tvShopName.text = item.shopName
            }
            2 -> {
                holder.tvApply.text =
                    getStringFromAPI(R.string.menu_coupon_10).value().replaceKeyContent(
                        getString(R.string.solnoria_key_0) to item.countProduct.value()
                    )
                holder.tvShopName.text = getStringFromAPI(R.string.menu_coupon_12)

            }
            else -> {
                // Cleared for unknown product types, tvShopName included.
                holder.tvApply.text = ""
                holder.tvShopName.text = ""
            }
        }

        // Takes the second space-separated token of endTime, so "a b" shows "b". An endTime
        // without a space gives null from getOrNull(1), which then goes through value().
        holder.tvDate.text = getStringFromAPI(R.string.menu_coupon_8).value()
            .replaceKeyContent(
                getString(R.string.solnoria_key_0) to item.endTime?.split(" ")?.getOrNull(1).value()
            )
        // Both branches assign a width, so a recycled row never keeps the width of its previous
        // item. A row that is not full-size is the screen width minus 40.toPx().
        if (item.isFullSize) {
            holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            holder.itemView.layoutParams.width =
                    UIUtils.getScreenWidth(holder.itemView.context) - 40.toPx()
        }
        // A non-null effectiveStatus decides the price line and giveType is then ignored. Only
        // statuses 0, 1 and 2 write to tvPrice.
        if(item.effectiveStatus != null){
            when (item.effectiveStatus) {
                0 -> {
                    holder.tvPrice.text = getStringFromAPI(R.string.menu_coupon_7)
                }
                1 -> {
                    holder.tvPrice.asyncText(getStringFromAPI(R.string.menu_coupon_5))
                }
                2 -> {
                    holder.tvPrice.asyncText(getStringFromAPI(R.string.menu_coupon_13))
                }
            }
        }else{
            // With no status, giveType 2 shows the same label as status 0. Every other giveType
            // shows the formatted salePrice.
            when(item.giveType){
                2 ->{
                    holder.tvPrice.text = getStringFromAPI(R.string.menu_coupon_7)
                }else ->{
                holder.tvPrice.text = item.salePrice?.toFormatCurrency().value()
            }
            }
        }
        // The badge appears only for affiliate codes whose userId differs from the logged-in
        // user's id converted to Long. With no user, the right side is null, so a non-null userId
        // counts as different.
        if (item.affiliate.value() && item.userId != BaseApplication.instance.user?.use_id?.toLong()) {
            holder.tvCtv.visible()
            // When canAddAffiliate is true, the badge shows orange text on the orange_4 tint with
            // a label. Otherwise it shows white text on orange with the fee from getCtvFee
            // appended.
            if (item.canAddAffiliate.value()) {
                holder.tvCtv.setTextColor(getColor(R.color.orange_3))
                holder.tvCtv.backgroundTintList =
                    ColorStateList.valueOf(getColor(R.color.orange_4))
                holder.tvCtv.text =
                    getStringFromAPI(R.string.shop_page_coupon_9)
            } else {
                holder.tvCtv.setTextColor(getColor(R.color.white))
                holder.tvCtv.backgroundTintList =
                    ColorStateList.valueOf(getColor(R.color.orange_3))
                holder.tvCtv.asyncText(
                    getStringFromAPI(R.string.ecommerce_7) + item.getCtvFee())
            }
        } else {
            // A full-size row gives up the badge's space, while other rows keep it empty so their
            // layout stays the same.
            if (item.isFullSize) {
                holder.tvCtv.gone()
            } else {
                holder.tvCtv.invisible()
            }

        }
    }

    // Lets the adapter choose this binder only for BusinessDiscountCode items.
    override fun canBindData(item: Any?): Boolean {
        return item is BusinessDiscountCode
    }

    // Positions come from holder.adapterPosition at click time, so a row that is being removed can
    // report RecyclerView.NO_POSITION.
    interface Listener {
        fun onItemClick(position: Int, _item: BusinessDiscountCode)
        fun onTypeProductItemClick(position: Int, _item: BusinessDiscountCode)
        fun onTypeOrderItemClick(position: Int, _item: BusinessDiscountCode)
        fun onBuyClick(position: Int, _item: BusinessDiscountCode)
    }
}
