/*
 * Shows Community items as list rows with a name, a photo loaded through Glide, a price block and
 * a highlight when the row is selected. ProductShopBinder inflates ProductShopHolder rows from the
 * given layout and passes its lazily built Glide request to each holder on a full bind. A
 * "selection_payload" partial update only redraws the highlight, and unbinding clears the row's
 * photo request. The layout id decides what a click does and whether an unused original price is
 * hidden with gone or with invisible.
 */
package com.solnoria.findaround.binders

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.findaround.R
import com.bumptech.glide.RequestBuilder

class ProductShopBinder(context: Context,
                        val resourceLayout: Int = R.layout.item_product_shop,
                        val onClick: ((Community) -> Unit)? = null
) : ItemBinder<Community, ProductShopBinder.ProductShopHolder>() {
    /**
     * Built once per binder from the constructor's context and shared by every holder; unbind also
     * uses it to clear image views.
     */
    val glideRequest by lazy {
        ImageUtils.glideRequestBuilder(context)

    }

    /**
     * Derived once from glideRequest; if glideRequest is null this is null too, and bind then
     * leaves the photo untouched.
     */
    val mFullRequest by lazy {
        glideRequest?.configGlideLink(false)
    }

    override fun createViewHolder(parent: ViewGroup): ProductShopHolder {
        val view = inflate(parent, resourceLayout)
        return ProductShopHolder(view, resourceLayout, onClick)
    }

    override fun bindViewHolder(holder: ProductShopHolder, item: Community) {
        if (holder != null && item != null) {
            holder.bind(mFullRequest)
        }
    }

    /**
     * Only the first payload is checked, and any other payload value changes nothing, so no full
     * rebind or photo reload happens on this path.
     */
    override fun bindViewHolder(holder: ProductShopHolder, item: Community, payloads: MutableList<Any>) {
        if (holder != null && item != null && payloads.isNotNullAndEmpty()) {
            if (payloads?.get(0)?.toString() == "selection_payload") {
                holder.changeStateSelected()
            }
        }
    }

    /**
     * Clearing the request cancels a pending Glide load, so a recycled row does not later receive
     * the previous item's photo.
     */
    override fun unbind(topicHolder: ProductShopHolder) {
        super.unbind(topicHolder)
        if (topicHolder != null) {
            topicHolder.ivPhoto?.let {
                glideRequest?.clear(it)
            }
        }
    }

    /**
     * Lets the multi-view adapter route Community items to this binder.
     */
    override fun canBindData(item: Any): Boolean {
        return item is Community
    }

    class ProductShopHolder(
            itemView: View,
            val resourceLayout: Int = R.layout.item_product_shop,
            val onClick: ((Community) -> Unit)? = null
    ) : ItemViewHolder<Community>(itemView) {

        private val tvMoneyPromotion: FontTextView? by lazy {
            itemView.findViewById<FontTextView>(R.id.tvMoneyPromotion)
        }
        private val tvName: FontTextView? by lazy {
            itemView.findViewById<FontTextView>(R.id.tvName)
        }
        private val tvMoney: FontTextView? by lazy {
            itemView.findViewById<FontTextView>(R.id.tvMoney)
        }

        private val tvMultiOptions: FontTextView? by lazy {
            itemView.findViewById<FontTextView>(R.id.tvMultiOptions)
        }

        val ivPhoto: ImageView? by lazy {
            itemView.findViewById<ImageView>(R.id.ivPhoto)
        }

        private val line: View? by lazy {
            itemView.findViewById<View>(R.id.line)
        }

        private val rlRoot: ViewGroup? by lazy {
            itemView.findViewById<ViewGroup>(R.id.rlRoot)
        }

        /**
         * The click handler reads item when the click happens, so it always acts on the item
         * currently bound to this recycled holder. The strike-through flag is set once here and
         * persists across rebinds.
         */
        init {
            rlRoot?.setTextForViews()
            itemView.setSafeOnClickListener { view ->
                if (resourceLayout == R.layout.item_sub_product_coupon_nearby) {
                    onClick?.invoke(item)
                } else {
                    view?.context?.let {
                        BaseApplication.getInstance()
                                .openNewDetailProductWithAfId(it, item.id.value().toLong(), item.afKey, proType = item.proType)
                    }
                }
            }
            tvMoneyPromotion?.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        }

        fun bind(builder: RequestBuilder<Drawable>?) {
            //binding data
            changeStateSelected()

            tvName?.asyncText(item.name.value())
            //Set tiền gốc, nếu product có sale tiền, thì set thêm tiền sale
            setPrice()

            if (builder != null) {
                ivPhoto?.let {
                    builder.load(item.patchImage.value()).into(it)
                }
            }

            // The divider is hidden under the last row; invisible keeps its space, so row heights
            // stay equal.
            if (adapterPosition == itemTotalCount - 1) {
                line?.invisible()
            } else {
                line?.visible()
            }
        }

        /**
         * There are three cases. With multiple prices only the options label shows. With no sale
         * price, or a sale price equal to proCost, tvMoney shows the cost alone. Otherwise, for
         * example salePrice 80 and proCost 100, tvMoney shows the sale price and tvMoneyPromotion
         * shows the struck-through cost.
         */
        private fun setPrice() {
            if (item.hasMultiPrices.value()) {
                tvMultiOptions?.visible()
                tvMoneyPromotion?.invisible()
                tvMoney?.invisible()
            } else {
                tvMultiOptions?.gone()
                if (item?.salePrice == null || item?.salePrice == item?.proCost) {
                    tvMoney?.asyncText(item.getPriceCost(true).value())
                    if (resourceLayout == R.layout.item_sub_product_coupon_nearby) {
                        tvMoneyPromotion?.gone()
                    } else {
                        tvMoneyPromotion?.invisible()
                    }
                    tvMoney?.visible()
                } else {
                    tvMoney?.asyncText(item.getSalePrice(true).value())
                    tvMoneyPromotion?.asyncText(item.getPriceCost(true).value())
                    tvMoneyPromotion?.visible()
                    tvMoney?.visible()
                }
            }
        }


        /**
         * Called from bind and from the selection payload, so the highlight can change without
         * redrawing text or photo.
         */
        fun changeStateSelected() {
            // A holder with no adapter position is drawn as not selected.
            if (adapterPosition != RecyclerView.NO_POSITION && isItemSelected()) {
                rlRoot?.setBackgroundColor(getColor(R.color.color_product_selected))
            } else {
                rlRoot?.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

}
