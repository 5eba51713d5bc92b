/*
 * Binds `Community` products into cards and gives every card the same width, set beforehand
 * through `setMultiItems`. On each bind, `ProductHolder` resizes the card only if its width
 * differs. It then loads the image and name, and either a multi-price label or a
 * unit/price/sale-price trio, with a strike-through when a sale applies. Tapping the card opens
 * one of two product detail activities, chosen by `proType`. Tapping the CTV icon shows
 * `ProductCtvDialog`. `setMultiItems` must run before binding; otherwise `widthItem` stays 0 and
 * cards are given zero width.
 */
package com.solnoria.android.ui.detail_video_photo.binders

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toNumber
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.detail_personal.tab_store.ProductCtvDialog
import com.solnoria.android.ui.detail_product.DetailProductActivity
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity

import kotlinx.android.synthetic.main.layout_item_product_detail_video_photo.*

class ItemProductBinder : ItemBinder<Community, ItemProductBinder.ProductHolder>() {
    // Either a pixel width or MATCH_PARENT (-1); `bind` applies it as `layoutParams.width`.
    private var widthItem: Int = 0
    private var isMultiItems = false
    fun setMultiItems(context: Context, isMultiItems: Boolean) {
        this.isMultiItems = isMultiItems
        if (isMultiItems) {
            // Example: a 1080 px screen with dpToPx(84) at 252 gives 828 px cards.
            widthItem = UIUtils.getScreenWidth(context) - UIUtils.dpToPx(84)
        } else {
            widthItem = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun createViewHolder(parent: ViewGroup): ProductHolder {
        return ProductHolder(inflate(parent, R.layout.layout_item_product_detail_video_photo))
    }

    override fun bindViewHolder(holder: ProductHolder?, item: Community?) {
        super.bindViewHolder(holder, item)
        // Null holders or items are ignored after the base bind.
        if (holder != null && item != null) {
            holder.bind(widthItem)
        }

    }

    // Only `Community` items are routed to this binder.
    override fun canBindData(item: Any?) = item is Community

    class ProductHolder(itemView: View) : ItemViewHolder<Community>(itemView) {

        init {
            // The listener is set once per holder and reads `getItem()` at tap time, so it follows
            // whatever item the holder was last bound to.
            itemView.setOnClickListener { v ->
                v.context?.let { context ->
                    val intent =
                        if (getItem().proType == null || getItem().proType == 0) {
                            Intent(context, NewDetailProductActivity::class.java)
                        } else {
                            Intent(context, DetailProductActivity::class.java)
                        }
                    context.startActivity(
                        intent.putExtra(
                            "product-id",
                            getItem().id.value().toLong()
                        )
                    )
                }
            }
            // Underline is set once here; the bind path changes only the color and text of
            // `tvUnit`.
            tvUnit.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
            ivCtv.setOnClickListener {
                ProductCtvDialog.newInstance(getItem())
                    .showDialog((itemView.context as? BaseActivity)?.supportFragmentManager)
            }
        }

        fun bind(widthItem: Int) {
            // set width
            if (itemView.layoutParams?.width != widthItem) {
                itemView.layoutParams?.width = widthItem
                itemView.requestLayout()
            }
            itemView.context.let {
                ImageUtils.loadImage(

                    it,
                    getItem().patchImage.value(),
                    ivPhoto
                )
            }
            tvName.asyncText(getItem().name.value())
            // Multi-price items show only the options label, so all three price views are hidden.
            if (getItem().hasMultiPrices.value()) {
                tvMultiOptions.visible()
                tvUnit.gone()
                tvMoney.gone()
                tvMoneyPromotion.gone()
            } else {
                tvMultiOptions.gone()
                tvUnit.visible()
                tvMoney.visible()
                tvMoneyPromotion.visible()
                // A sale applies only when `saleOff` is 1, `salePrice` is nonzero, both date
                // checks pass and `endDate` is not 0. The dates are scaled by 1000 before the
                // `DateUtils` checks.
                if (getItem().saleOff == 1 && getItem().salePrice.value() != 0.0 &&
                    DateUtils.equalsDate(getItem().beginDate.value() * 1000L) &&
                    (getItem().endDate == null || getItem().endDate.value() != 0L) &&
                    DateUtils.isExpired(getItem().endDate.value() * 1000L)
                ) {
                    tvUnit.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.white
                        )
                    )
                    tvMoney.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.white
                        )
                    )
                    // The sale price goes in the promotion view, and the original cost is struck
                    // through beside it.
                    tvMoneyPromotion.asyncText(getItem().salePrice.value().toNumber())
                    tvMoney.asyncText(getItem().proCost.value().toNumber())
                    tvMoney.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    tvUnit.setTextColor(ContextCompat.getColor(
                        itemView.context,
                        R.color.pink
                    ))
                    tvMoney.setTextColor(ContextCompat.getColor(
                        itemView.context,
                        R.color.pink
                    ))

                    tvMoney.asyncText(getItem().proCost.value().toNumber())
                    // Holders are recycled, so the promotion text and the strike-through flag are
                    // cleared explicitly, or a previous sale item's state would linger.
                    tvMoneyPromotion.text = ""
                    tvMoney.paintFlags = 0
                }
                tvUnit.asyncText(
                    when (getItem().currency.equals("VND")) {
                        true -> "đ"
                        else -> "$"
                    }
                )
            }
            // The icon's visibility is reset on every bind, so a recycled holder never keeps a
            // previous item's icon.
            if (getItem().iconCTV == null) {
                ivCtv.gone()
            } else {
                ivCtv.visible()
                ivCtv.setImageDrawable(getItem().iconCTV)
            }
        }
    }
}
