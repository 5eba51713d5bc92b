/*
 * Binds order rows whose productType is 2, using the item_order_service layout. It follows the
 * same flow as the product binder: the init block builds one cropped, rounded, 100 dp Glide
 * request, create inflates the row and forwards taps with the order id, and bind fills the image,
 * name, status, id, date and total. Unlike the product row, it shows no transporter, and the
 * status text is looked up without a buyer flag.
 */
package com.solnoria.android.ui.shop_backend.order_management.binders

import android.content.Context
import android.graphics.Bitmap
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

/**
 * onClick is a var, and create's listener reads it at tap time, so replacing it later also affects
 * rows that were already created.
 */
class ItemOrderServiceBinder(
        context: Context,
        var onClick: ((orderId: Int) -> Unit)?): ItemBinder<OrderData, ItemViewHolder<OrderData>>() {

    /**
     * glideRequest only serves as the base for mFullRequest; bind loads images through
     * mFullRequest alone.
     */
    var glideRequest: GlideRequests? = null
    var mFullRequest: RequestBuilder<*>? = null

    init {

        val multi = MultiTransformation<Bitmap>(
                CenterCrop(),
                RoundedCornersTransformation(UIUtils.dpToPx(5), 0))
        glideRequest = ImageUtils.glideRequestBuilder(context)
        // Built once here so that every bind loads through the same options instead of configuring
        // Glide for each row.
        mFullRequest = glideRequest?.configGlide(false)?.apply(RequestOptions.bitmapTransform(multi))?.override(UIUtils.dpToPx(100))
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<OrderData> {
        return ItemViewHolder<OrderData>(inflater.inflate(R.layout.item_order_service,parent,false)).apply {
            itemView.setOnClickListener {
                onClick?.invoke(item.id.value())
            }
        }
    }

    override fun bind(holder: ItemViewHolder<OrderData>?, item: OrderData?) {
        // A null holder or item leaves the row untouched.
        if (holder != null && item != null) {
            val wrapper = item.orderDetails
            with(holder) {
                // When orderDetails is null or empty, the image and name steps are skipped and
                // only the order-level fields below are set.
                if (!wrapper.isNullOrEmpty()) {
                    // A null first detail skips only the image load; the name step below still
                    // runs.
                    if (wrapper[0] != null) {
                        if (wrapper[0]?.dpProduct?.dpImage != null)
                            mFullRequest?.load("${wrapper[0]!!.orderProduct?.proImagePath.value()}${wrapper[0]!!.dpProduct?.dpImage}")?.into(containerView?.findViewById(R.id.ivProductImage) as ImageView)
                        else
                            mFullRequest?.load(wrapper[0]!!.orderProduct?.proImageFull)?.into(containerView?.findViewById(R.id.ivProductImage) as ImageView)
                    }

                    // A single detail shows its name alone. With two details, the format string
                    // receives the first name and "1".
                    if (wrapper.size == 1) (containerView?.findViewById(R.id.tvProductName) as FontTextView).text = wrapper[0].orderProduct?.proName.value()
                    else (containerView?.findViewById(R.id.tvProductName) as FontTextView).text = getStringMultiLanguage(R.string.shop_management_order_56)?.formatStringMultiLanguage(wrapper[0].orderProduct?.proName.value(), (wrapper.size - 1).toString())
                }
                (containerView?.findViewById(R.id.tvStatus) as FontTextView).text = DataFactory.getOrderStatusWithText(item.orderStatus.value())
                (containerView?.findViewById(R.id.tvOrderId) as FontTextView).text = String.format(getString(R.string.format_id),item.id)
                (containerView?.findViewById(R.id.tvOrderDate) as FontTextView).text = item.date.value().times(1000).toDateString("dd/MM/yyyy hh:mm aaa")
                (containerView?.findViewById(R.id.tvTotal) as FontTextView).text = String.format(getString(R.string.format_VND_money), item.orderTotal?.toNumber())
            }
        }
    }

    /**
     * Rejects anything that is not OrderData or whose productType is not 2, leaving those rows to
     * other binders.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is OrderData && item.productType == 2
    }
}
