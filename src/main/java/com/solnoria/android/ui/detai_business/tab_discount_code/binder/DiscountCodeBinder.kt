/*
 * Binds BusinessDiscountCode items into discount-card rows of a multi-view adapter.
 * createViewHolder attaches the click handlers once per holder, and bindViewHolder fills the
 * images, texts, width and collaborator button from each item. productType decides which listener
 * callback a tap on the image or shop name fires, and which apply and shop texts appear. When
 * effectiveStatus is set, it takes priority over the price for the price label. The from value is
 * passed unchanged to ProductCtvDialog.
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
import solnoria.com.core_app.utils.configGlide8888
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.detail_personal.tab_store.ProductCtvDialog
import com.solnoria.android.utils.toPx
import kotlinx.android.synthetic.main.item_discount_code.*

class DiscountCodeBinder(var listener: Listener?, var from: Int?) :
    ItemBinder<BusinessDiscountCode, ItemViewHolder<BusinessDiscountCode>>() {

    override fun canBindData(item: Any?): Boolean {
        return item is BusinessDiscountCode
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<BusinessDiscountCode> {
        val itemViewHolder = ItemViewHolder<BusinessDiscountCode>(inflate(parent, R.layout.item_discount_code))

        // Taps on the image and the shop name are routed by productType: 2 calls
        // onTypeProductItemClick, 1 calls onTypeOrderItemClick, and any other value does nothing.
        // itemViewHolder.item is read at tap time, so the handler follows whatever item was last
        // bound into this recycled holder.
        itemViewHolder.ivImage.setOpacityClick {
            when (itemViewHolder.item.productType) {
                2 -> listener?.onTypeProductItemClick(itemViewHolder.adapterPosition, itemViewHolder.item)
                1 -> listener?.onTypeOrderItemClick(itemViewHolder.adapterPosition, itemViewHolder.item)
            }
        }
        itemViewHolder.tvShopName.setOpacityClick {
            when (itemViewHolder.item.productType) {
                2 -> listener?.onTypeProductItemClick(itemViewHolder.adapterPosition, itemViewHolder.item)
                1 -> listener?.onTypeOrderItemClick(itemViewHolder.adapterPosition, itemViewHolder.item)
            }
        }

        itemViewHolder.itemView.setOnClickListener {
            listener?.onItemClick(itemViewHolder.adapterPosition, itemViewHolder.item)
        }

        itemViewHolder.tvCtv.setOpacityClick {
            // The dialog needs a fragment manager, so if the view's context is not a BaseActivity
            // the tap does nothing.
            val base = itemViewHolder.itemView.context as? BaseActivity

            base?.let {
                ProductCtvDialog.newInstance(
                    itemViewHolder.item.toBaseProduct(),
                    true,
                    from
                )
                    .showDialog(it.supportFragmentManager)
            }
        }

        return itemViewHolder
    }

    override fun bindViewHolder(holder: ItemViewHolder<BusinessDiscountCode>?, item: BusinessDiscountCode?) {
        // A null holder or item returns early and leaves the row showing whatever it was last
        // bound with.
        with(holder ?: return) {
            item ?: return
            ImageUtils.glideApp(holder.itemView.context, item.image.value())
                    ?.into(ivImage)
            ImageUtils.glideRequestBuilder(holder.itemView.context)
                    ?.configGlide8888(true)
                    ?.load(R.drawable.bg_discount_code_2)
                    ?.into(ivBackground)

            // When the item has no name, generateName() supplies the title.
            tvName.text = (item.name ?: item.generateName())

            when (item.productType) {
                1 -> {
                    tvApply.text = getStringMultiLanguage(R.string.ecommerce_32)
                            ?.formatStringMultiLanguage(item.priceRank.value()
                                    .toFormatCurrency())
                    tvShopName.text = item.shopName
                }

                2 -> {
                    tvApply.text = getStringMultiLanguage(R.string.ecommerce_35)
                            ?.formatStringMultiLanguage(item.countProduct.value().toString())
                    tvShopName.text = getStringMultiLanguage(R.string.ecommerce_36)
                }

                else -> {
                    // Unknown product types clear both texts so a recycled row does not keep the
                    // previous item's labels.
                    tvApply.text = ""
                    tvShopName.text = ""
                }
            }

            // endTime is split on spaces and only the second token is formatted in, so "A B" shows
            // "B". With no space, getOrNull(1) is null and value() supplies the fallback.
            tvDate.text = (getStringMultiLanguage(R.string.ecommerce_33)
                    ?.formatStringMultiLanguage(
                            item.endTime?.split(" ")
                                    ?.getOrNull(1).value()
                    ))

            // Full-size items fill the parent. Other items take the screen width minus 40.toPx();
            // if that is 120 on a 1080 px screen, the card is 960 px wide.
            if (item.isFullSize) {
                holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                holder.itemView.layoutParams.width = UIUtils.getScreenWidth(holder.itemView.context) - 40.toPx()
            }

            // Status values 1, 0 and 2 each map to a label. Any other non-null status leaves
            // tvPrice as the previous bind set it.
            if (item.effectiveStatus != null) {
                when (item.effectiveStatus) {
                    1 -> tvPrice.text = getStringMultiLanguage(R.string.menu_coupon_5)
                    0 -> tvPrice.text = getStringMultiLanguage(R.string.ecommerce_34)
                    2 -> tvPrice.text = getStringMultiLanguage(R.string.menu_coupon_13)
                }
            } else {
                // giveType 2 shows a fixed label instead of the formatted salePrice.
                when (item.giveType) {
                    2 -> tvPrice.text = getStringMultiLanguage(R.string.menu_coupon_7)
                    else -> tvPrice.text = item.salePrice?.toFormatCurrency().value()
                }
            }

            // The collaborator button shows only for affiliate items whose userId differs from the
            // signed-in user's id. With no user, the right side is null, so any non-null userId
            // passes.
            if (item.affiliate.value() && item.userId != BaseApplication.getInstance().user?.use_id?.toLong()) {
                tvCtv.visible()
                // Items that can still be added get the light tinted style and a plain label.
                // Otherwise the solid style is used, with the fee from getCtvFee() formatted into
                // the text.
                if (item.canAddAffiliate.value()) {
                    tvCtv.setTextColor(getColor(R.color.theme_primary))
                    tvCtv.backgroundTintList = ColorStateList.valueOf(getColor(R.color.theme_primary_opacity_30))
                    tvCtv.text = getStringMultiLanguage(R.string.ecommerce_4)
                } else {
                    tvCtv.setTextColor(getColor(R.color.white))
                    tvCtv.backgroundTintList = ColorStateList.valueOf(getColor(R.color.theme_primary))
                    tvCtv.text = getStringMultiLanguage(R.string.ecommerce_7)
                            ?.formatStringMultiLanguage(item.getCtvFee())
                }
            } else {
                // A hidden button frees its space on full-size rows (gone) but keeps it on narrow
                // cards (invisible).
                if (item.isFullSize) {
                    tvCtv.gone()
                } else {
                    tvCtv.invisible()
                }
            }
        }
    }

    // Returning the whole span count makes every discount card take a full grid row.
    override fun getSpanSize(maxSpanCount: Int): Int {
        return maxSpanCount
    }

    // Callbacks get the holder's adapterPosition at tap time together with the item it currently
    // holds.
    interface Listener {
        fun onBuyClick(position: Int, discountCode: BusinessDiscountCode)
        fun onItemClick(position: Int, discountCode: BusinessDiscountCode)
        fun onTypeOrderItemClick(position: Int, discountCode: BusinessDiscountCode)
        fun onTypeProductItemClick(position: Int, discountCode: BusinessDiscountCode)
    }
}
