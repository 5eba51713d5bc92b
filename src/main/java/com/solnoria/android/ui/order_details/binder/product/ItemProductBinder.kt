/*
 * Binds one order product into a row of the order details list. It loads a center-cropped, rounded
 * thumbnail through a Glide request built once per binder. It fills in the title, variant
 * properties, price and quantity, and for some product and collaborator combinations it also fills
 * in a minimum-order line and an expiry line. The info icon's visibility depends on the buyer role
 * and the product type. Taps on the info icon, title and image go to the optional listener, which
 * is read at tap time, so it can be replaced after binding.
 */
package com.solnoria.android.ui.order_details.binder.product

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.OrderProductWrapper
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.formatProperty
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getString
import com.solnoria.android.R
import com.solnoria.android.utils.toFormatCurrency
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.github.siyamed.shapeimageview.RoundedImageView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * proType and isCTV together choose the coupon-style row layout, while isBuyer and proType decide
 * whether the info icon is shown.
 */
class ItemProductBinder(
    val activity: BaseActivity,
    val proType: Int,
    var listener: ClickItemListener? = null,
    val isBuyer: Boolean = false,
    val isCTV: Boolean = false
) : ItemBinder<OrderProductWrapper, ItemViewHolder<OrderProductWrapper>>() {

    /**
     * Configured once in init and reused for every bind, so the transformation and size options
     * are not rebuilt for each row; if it is null, every image load is skipped.
     */
    var mFullRequest: RequestBuilder<*>? = null
    /**
     * Kept separately from mFullRequest so the no-image branch can cancel a load that is still
     * pending on a recycled view.
     */
    var glideRequest: GlideRequests? = null

    init {
        // CenterCrop runs before the 5dp corner rounding, so the corners are cut on the cropped
        // bitmap and stay visible inside the view.
        val multi: MultiTransformation<Bitmap> =
            MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(UIUtils.dpToPx(5), 0)
            )
        glideRequest = ImageUtils.glideRequestBuilder(this.activity)
        // override caps the decoded size at 100dp, which keeps thumbnail memory small.
        mFullRequest = glideRequest?.configGlide(false)?.apply(RequestOptions.bitmapTransform(multi))
            ?.override(UIUtils.dpToPx(100))
    }


    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<OrderProductWrapper> {
        val view = inflate(parent, R.layout.item_details_product)
        return ItemViewHolder(view)
    }

    override fun bindViewHolder(holder: ItemViewHolder<OrderProductWrapper>?, item: OrderProductWrapper?) {
        // A missing holder or item leaves the row untouched.
        holder ?: return
        item ?: return

        // Image sources in priority order: the full URL, then the path joined to the image name,
        // then the image name alone. When all are empty, ivProduct is cleared.
        if (item.orderProduct?.proImageFull.isNotNullAndEmpty()) {
            mFullRequest?.load(item.orderProduct?.proImageFull)
                ?.into(holder.containerView?.findViewById<ImageView>(R.id.ivProduct)!!)
        } else if (item.orderProduct?.proImagePath.isNotNullAndEmpty() && item.dpProduct?.dpImage.isNotNullAndEmpty()) {
            // The path and the name are joined with no separator, so path "a/" and image "b.jpg"
            // give "a/b.jpg".
            mFullRequest?.load(item.orderProduct?.proImagePath!! + item.dpProduct?.dpImage)
                ?.into(holder.containerView?.findViewById<ImageView>(R.id.ivProduct)!!)
        } else if (item.dpProduct?.dpImage.isNotNullAndEmpty()) {
            mFullRequest?.load(item.dpProduct?.dpImage)
                ?.into(holder.containerView?.findViewById<ImageView>(R.id.ivProduct)!!)
        } else {
            val ivProduct = holder.containerView?.findViewById<ImageView>(R.id.ivProduct)!!
            // Clearing first stops an earlier request for this recycled view from finishing after
            // the drawable is set to null.
            glideRequest?.clear(ivProduct)
            ivProduct.setImageDrawable(null)
        }

        holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.text =
            item.orderProduct?.proName.value()

        // Info Icon
        if (checkHideIconInfo(item)) {
            holder.containerView?.findViewById<View>(R.id.ivInfo)!!.gone()
        } else {
            holder.containerView?.findViewById<View>(R.id.ivInfo)!!.visibility = View.VISIBLE
        }

        // property
        if (item.dpProduct == null) {
            holder.containerView?.findViewById<View>(R.id.tvProperty)!!.gone()
        } else {
            // Color and material each carry a trailing ", " so that the parts chain together;
            // color "Red", empty material and size "M" give "Red, M".
            val color =
                if (item.dpProduct?.dpColor.isNotNullAndEmpty()) "${item.dpProduct?.dpColor.value()}, " else ""
            val material =
                if (item.dpProduct?.dpMaterial.isNotNullAndEmpty()) "${item.dpProduct?.dpMaterial.value()}, " else ""
            val size = if (item.dpProduct?.dpSize.isNotNullAndEmpty()) item.dpProduct?.dpSize.value() else ""

            // If every part is empty, the line is hidden rather than shown with an empty
            // classification.
            if (color.isEmpty() && material.isEmpty() && size.isEmpty()) {
                holder.containerView?.findViewById<View>(R.id.tvProperty)!!.gone()
            } else {
                holder.containerView?.findViewById<View>(R.id.tvProperty)!!.visibility = View.VISIBLE
                holder.containerView?.findViewById<FontTextView>(R.id.tvProperty)!!.text =
                    getStringFromAPI(
                        R.string.shop_management_order_detail_17,
                        R.string.classify
                    ).replaceKeyContent(getString(R.string.solnoria_key_0) to "$color$material$size".formatProperty())
            }

        }

        holder.containerView?.findViewById<FontTextView>(R.id.tvPrice)!!.text = (item.total.value()).toFormatCurrency()
        holder.containerView?.findViewById<FontTextView>(R.id.tvQuantity)!!.text =
            getStringFromAPI(
                R.string.shop_management_order_detail_18,
                R.string.quantity
            ).replaceKeyContent(getString(R.string.solnoria_key_0) to item.quantity.value().toString())


        // The && operators bind tighter than ||, so this reads as (not CTV and type 3) or (CTV and
        // type 2).
        if (!isCTV && proType == 3 || isCTV && proType == 2) {
            activity.goneView(holder.containerView?.findViewById(R.id.tvProperty))
            activity.visibleView(
                holder.containerView?.findViewById(R.id.tvMinOrder),
                holder.containerView?.findViewById(R.id.tvExpireDate)
            )
            holder.containerView?.findViewById<FontTextView>(R.id.tvMinOrder)!!.text =
                getStringFromAPI(R.string.menu_coupon_11).replaceKeyContent(getString(R.string.solnoria_key_0) to item.priceRank.value().toFormatCurrency())
            // endTime is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "dd/MM/yyyy".
            holder.containerView?.findViewById<FontTextView>(R.id.tvExpireDate)!!.text =
                getStringFromAPI(R.string.ecommerce_33).replaceKeyContent(getString(R.string.solnoria_key_0) to item.endTime.value()
                    .toDateString("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"))

        }

        // Handlers are set again on every bind so that each one captures the item now in this row,
        // not one from an earlier use of the view.
        holder.containerView?.findViewById<ImageView>(R.id.ivInfo)!!.setOnClickListener {
            listener?.showDetailsCommission(item)
        }

        holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.setOnClickListener {
            listener?.showDetailsProduct(item)
        }

        holder.containerView?.findViewById<RoundedImageView>(R.id.ivProduct)!!
            .setOnClickListener {
                listener?.showDetailsProduct(item)
            }
    }

    /**
     * Returns true when the icon should be hidden. For example, a seller with product type 3, an
     * empty affInfo and no deposit product gets true, while the same seller with type 2 gets
     * false.
     */
    private fun checkHideIconInfo(item: OrderProductWrapper): Boolean {
        // Buyer - always hidden
        if (isBuyer) return true
        // Seller - only product type 3 may hide it
        if (proType != 3) return false
        // Seller - hidden when there is no affiliate info and no deposit product
        return !(item.affInfo.orEmpty().isNotEmpty() || item.depositProduct != null)
    }

    /**
     * The adapter picks this binder for any OrderProductWrapper and for nothing else.
     */
    override fun canBindData(item: Any?): Boolean = item is OrderProductWrapper

    /**
     * Implemented by the screen hosting the list; the binder passes the tapped row's wrapper to
     * it.
     */
    interface ClickItemListener {
        fun showDetailsCommission(product: OrderProductWrapper)

        fun showDetailsProduct(product: OrderProductWrapper)
    }
}
