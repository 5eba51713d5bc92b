/*
 * Binds a CancelOrderProduct into an item_details_product row: the product image through a Glide
 * request built once in init, then the title, a property line joined from color, material and
 * size, and the formatted price and quantity. For two proType and isCTV combinations, a minimum
 * order and an expiry date replace the property line. Clicks on the title, the image and the info
 * icon go to the optional ClickItemListener. The listener is read when the click happens, so
 * assigning a new one changes where later clicks go.
 */
package com.solnoria.android.ui.order_details.binder.product

import android.view.ViewGroup
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.CancelOrderProduct
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.formatProperty
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.utils.toFormatCurrency
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.item_details_product.view.*

class ItemCancelOrderProductBinder(
    val activity: BaseActivity,
    val proType : Int,
    val isCTV : Boolean = false,
    var listener: ClickItemListener? = null
) :
    ItemBinder<CancelOrderProduct, ItemViewHolder<CancelOrderProduct>>() {
    // Kept apart from mFullRequest so bindViewHolder can clear an image view when the item has no
    // image source.
    var glideRequest: GlideRequests? = null
    var mFullRequest: RequestBuilder<*>? = null

    init {
        val transformation = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(UIUtils.dpToPx(5), 0)
        )
        glideRequest = ImageUtils.glideRequestBuilder(activity)

        // Built once per binder: center crop, then 5dp rounded corners, sized to 100dp in pixels,
        // so every bind reuses the same options. If glideRequest is null, this stays null and no
        // image loads.
        mFullRequest =
            glideRequest?.configGlide(false)?.apply(RequestOptions.bitmapTransform(transformation))
                .run {
                    this?.override(UIUtils.dpToPx(100))
                }
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<CancelOrderProduct> =
        ItemViewHolder(inflate(parent, R.layout.item_details_product))

    override fun bindViewHolder(
        holder: ItemViewHolder<CancelOrderProduct>?,
        item: CancelOrderProduct?
    ) {
        if (holder == null || item == null) return
        // Image source order is the full URL, then proImagePath joined to dpImage, then dpImage
        // alone. With none of them, the image view is cleared.
        if (item.proImageFull.isNotNullAndEmpty()) {
            mFullRequest?.load(item.proImageFull)
                ?.into(holder.containerView.ivProduct)
        } else if (item.proImagePath.isNotNullAndEmpty() && item.dpImage.isNotNullAndEmpty()) {
            // The two parts are joined with no separator, so any slash must already be in
            // proImagePath or dpImage.
            mFullRequest?.load("${item.proImagePath}${item.dpImage}")
                ?.into(holder.containerView.ivProduct)
        } else if (item.dpImage.isNotNullAndEmpty()) {
            mFullRequest?.load(item.dpImage)
                ?.into(holder.containerView.ivProduct)
        } else {
            // Clearing drops whatever a recycled view still shows from an earlier row.
            glideRequest?.clear(holder.containerView.ivProduct)
        }
        holder.containerView.tvTitle.text = item.proName.value()
        when {
            // Null and empty count the same here; with all three missing, the property line is
            // hidden.
            item.dpColor.isNullOrEmpty() && item.dpMaterial.isNullOrEmpty() && item.dpSize.isNullOrEmpty() -> holder.containerView.tvProperty.gone()

            else -> {
                activity.visibleView(holder.containerView.tvProperty)
                // Color and material each carry a trailing comma and space, and size carries none.
                // For example, color Red, no material and size M give "Red, M" before
                // formatProperty runs.
                val color = if (item.dpColor.isNotNullAndEmpty()) {
                    "${item.dpColor.value()}, "
                } else {
                    ""
                }
                val material = if (item.dpMaterial.isNotNullAndEmpty()) {
                    "${item.dpMaterial.value()}, "
                } else {
                    ""
                }
                val size = if (item.dpSize.isNotNullAndEmpty()) {
                    item.dpSize.value()
                } else {
                    ""
                }
                // When all three parts come out empty, empty text is set instead of the template
                // with an empty value.
                if (color.isEmpty() && material.isEmpty() && size.isEmpty()) {
                    holder.containerView.tvProperty.text = ""
                } else {
                    holder.containerView.tvProperty.text =
                        getStringFromAPI(
                            R.string.shop_management_order_detail_17,
                            R.string.classify
                        ).replaceKeyContent(getString(R.string.solnoria_key_0) to (color + material + size).formatProperty())
                }
            }
        }
        holder.containerView.tvPrice.text = item.proPrice.value().toFormatCurrency()
        holder.containerView.tvQuantity.text = getStringFromAPI(
            R.string.shop_management_order_detail_18,
            R.string.quantity
        ).replaceKeyContent(
            getString(R.string.solnoria_key_0) to item.quantity.value().toString()
        )

        // The info icon is hidden on every bind, before the proType check.
        holder.containerView.ivInfo.gone()
        // Holds for a non-CTV item with proType 3 or a CTV item with proType 2; in that case the
        // property line gives way to the minimum order and the expiry date.
        if((!isCTV && proType == 3) || (isCTV && proType == 2)){
            activity.goneView(holder.containerView.tvProperty)
            activity.visibleView(holder.containerView.tvMinOrder,holder.containerView.tvExpireDate)
            holder.containerView.tvMinOrder.text = getStringFromAPI(R.string.menu_coupon_11).replaceKeyContent(
                getString(R.string.solnoria_key_0) to item.priceRank.value().toFormatCurrency()
            )
            // endTime is read as yyyy-MM-dd HH:mm:ss and shown as dd/MM/yyyy.
            holder.containerView.tvExpireDate.text =  getStringFromAPI(R.string.ecommerce_33).replaceKeyContent(
                getString(R.string.solnoria_key_0) to item.endTime.value().toDateString(
                    "yyyy-MM-dd HH:mm:ss",
                    "dd/MM/yyyy"
                )
            )
        }

        // Listeners are set again on each bind, replacing those left by the previous item in a
        // recycled view.
        holder.containerView.ivInfo.setOnClickListener {
            listener?.showDetailsCommission(item)
        }
        holder.containerView.tvTitle.setOnClickListener {
            listener?.showDetailsProduct(item)
        }
        holder.containerView.ivProduct.setOnClickListener {
            listener?.showDetailsProduct(item)
        }
    }

    // True for any CancelOrderProduct, and false for null or any other type.
    override fun canBindData(item: Any?): Boolean = item is CancelOrderProduct

    // Receives row clicks: product details for the title and image, commission details for the
    // info icon.
    interface ClickItemListener {
        fun showDetailsProduct(product: CancelOrderProduct)
        fun showDetailsCommission(product: CancelOrderProduct)
    }
}
