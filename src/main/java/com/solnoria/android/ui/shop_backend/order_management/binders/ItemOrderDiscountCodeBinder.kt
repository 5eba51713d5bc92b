/*
 * Binds OrderData rows whose productType is 3 into the item_order_discount_code layout. One Glide
 * request is configured in init and reused by every bind. Each bind shows the first product's
 * image and name, an order summary and the discount code. Clicking a row reports the order id
 * through onClick.
 */
package com.solnoria.android.ui.shop_backend.order_management.binders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.OrderData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.toNumber
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ItemOrderDiscountCodeBinder(context: Context, var onClick: ((Int) -> Unit)?) :
    ItemBinder<OrderData, ItemViewHolder<OrderData>>() {

    var glideRequest: GlideRequests? = null
    /**
     * Built once in init, so every bound row shares the same center-crop, 5 dp rounded-corner
     * transform and 100 dp override size.
     */
    var mFullRequest: RequestBuilder<*>? = null

    init {
        val multi = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(UIUtils.dpToPx(5), 0)
        )
        glideRequest = ImageUtils.glideRequestBuilder(context)
        mFullRequest =  glideRequest?.configGlide(false)?.apply(RequestOptions.bitmapTransform(multi))?.override(
            UIUtils.dpToPx(100))


    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<OrderData> {
        val view = inflater.inflate(R.layout.item_order_discount_code, parent, false)
        return ItemViewHolder<OrderData>(view).apply {
            itemView.setOnClickListener {
                // Reads item when the click happens, so the id reported is that of the order
                // currently bound to this holder.
                onClick?.invoke(value(item.id))
            }
        }
    }

    override fun bind(holder: ItemViewHolder<OrderData>?, item: OrderData?) {
        // With a null holder or item nothing is set. A recycled view then keeps its previous
        // contents, as it also does for image and name when orderDetails is null.
        if (holder != null && item != null) {
            item.orderDetails?.let { orderDetails ->

                orderDetails.firstOrNull()?.let {
                    // Without dpImage, the full product image URL is loaded. Otherwise
                    // proImagePath and dpImage are joined into one path.
                    if (it.dpProduct?.dpImage == null) {
                        mFullRequest?.load(
                            it.orderProduct?.proImageFull
                        )?.into(holder.containerView!!.findViewById<ImageView>(R.id.ivProductImage))
                    } else {
                        mFullRequest?.load(
                            value(it.orderProduct?.proImagePath) + it.dpProduct?.dpImage
                        )?.into(holder.containerView!!.findViewById<ImageView>(R.id.ivProductImage))
                    }
                }

                // Zero or one detail shows the first product name. With more, the name is shown
                // with the count of the others; for example, 3 details pass "2".
                if (orderDetails.size <= 1) {
                    holder.containerView!!.findViewById<FontTextView>(R.id.tvProductName)
                        .text =
                        value(orderDetails.firstOrNull()?.orderProduct?.proName)
                } else {
                    holder.containerView!!.findViewById<FontTextView>(R.id.tvProductName)
                        .text = getStringMultiLanguage(R.string.shop_management_order_56)?.formatStringMultiLanguage(
                        value(orderDetails[0].orderProduct?.proName),
                        (orderDetails.size - 1).toString()
                    )
                }
            }

            holder.containerView!!.findViewById<FontTextView>(R.id.tvOrderId)
                .text = String.format(getString(R.string.format_id), item.id)

            // date is taken as seconds and converted to milliseconds; for example, 1,000 becomes
            // 1,000,000. "hh" with "aaa" gives a 12-hour clock with an AM/PM marker.
            holder.containerView!!.findViewById<FontTextView>(R.id.tvOrderDate)
                .text = value(item.date).times(1000).toDateString("dd/MM/yyyy hh:mm aaa")
            holder.containerView!!.findViewById<FontTextView>(R.id.tvStatus)
                .text = DataFactory.getOrderDiscountCodeStatus(value(item.orderStatus))

            holder.containerView!!.findViewById<FontTextView>(R.id.tvTotal)
                .text = String.format(getString(R.string.format_VND_money), item.orderTotal?.toNumber())

            holder.containerView!!.findViewById<FontTextView>(R.id.tvCode)
                .text = value(item.discountCode)
            holder.containerView!!.findViewById<FontTextView>(R.id.tvSoldBy)
                .text = value( item.orderSoldBy)
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // The multi-view adapter routes only OrderData with productType 3 to this binder.
        return (item is OrderData) && (item.productType == 3)
    }
}
