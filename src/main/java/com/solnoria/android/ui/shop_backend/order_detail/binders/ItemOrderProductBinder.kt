/*
 * Binds one order product item into a row layout: image, name, optional colour, material and size,
 * quantity, price, sale and affiliate discounts, bulk price, voucher, total, and a group of seller
 * and fee rows whose visibility depends on typeOrder. The constructor builds one Glide request
 * that every bind reuses for the product image. create inflates the row and attaches the fee
 * icon's click listener once. bind then refills every view from the current item. canBindData
 * decides which items the multi-view adapter routes to this binder.
 */
package com.solnoria.android.ui.shop_backend.order_detail.binders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.OrderProductWrapper
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_detail.CtvDialog
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder.CONSIGN_RECEIVER
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder.CTV
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder.SHOP
import com.solnoria.android.utils.toFormatCurrency
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * typeOrder is a var that is read on every bind and on every fee icon click, so changing it
 * affects rows bound or clicked afterwards, not rows already drawn.
 */
class ItemOrderProductBinder(
    context: Context,
    var typeOrder: TypeOrder
) : ItemBinder<OrderProductWrapper, ItemViewHolder<OrderProductWrapper>>() {
    /**
     * A shared request builder configured once in init; each bind only calls load and into on it.
     */
    var mFullRequest: RequestBuilder<*>? = null
    var glideRequest: GlideRequests? = null


    init {
        // CenterCrop runs first and the rounding second, so the 5 dp corners (margin 0) are cut
        // from the already cropped image.
        val mRequestOption = MultiTransformation(CenterCrop(), RoundedCornersTransformation(UIUtils.dpToPx(5), 0))
        glideRequest = ImageUtils.glideRequestBuilder(context)
        // The single-argument override sets both width and height to the 100 dp size in pixels.
        mFullRequest = glideRequest?.configGlide(false)
            ?.apply(RequestOptions.bitmapTransform(mRequestOption))
            ?.override(UIUtils.dpToPx(100))
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<OrderProductWrapper> {
        val holder = ItemViewHolder<OrderProductWrapper>(
            inflater.inflate(R.layout.item_order_detail_product, parent, false)
        )
        // The listener is attached only when the holder is created, and it reads holder.item when
        // the click happens, so the dialog uses whichever item is bound at that moment.
        holder.containerView?.findViewById<AppCompatImageView>(R.id.ivCtvFee)?.setOnClickListener {
            // The consign order is only passed on for consign receivers
            CtvDialog.newInstance(
                holder.item.affInfo.value(),
                if (typeOrder != CONSIGN_RECEIVER) null else holder.item.consignOrder
            )
                .showDialog((parent?.context as? BaseActivity)?.supportFragmentManager)
        }
        return holder
    }

    override fun bind(holder: ItemViewHolder<OrderProductWrapper>?, item: OrderProductWrapper?) {
        // A null holder or item leaves the row untouched.
        if (holder == null || item == null)
            return

        if (item.dpProduct?.dpImage != null)
            // With a dpImage, the URL is proImagePath followed by dpImage (for example "a/" and
            // "b.jpg" give "a/b.jpg"); otherwise proImageFull is loaded. If the row has no
            // ivProductImage, bind returns here and none of the text below is set.
            mFullRequest?.load(item.orderProduct?.proImagePath + item.dpProduct?.dpImage)
                ?.into(holder.containerView?.findViewById<ImageView>(R.id.ivProductImage) ?: return)
        else
            mFullRequest?.load(item.orderProduct?.proImageFull)
                ?.into(holder.containerView?.findViewById<ImageView>(R.id.ivProductImage) ?: return)

        holder.containerView?.findViewById<FontTextView>(R.id.tvProductName)
            ?.text = item.orderProduct?.proName.value()

        // Colour, material and size each appear only when their text is non-empty; otherwise the
        // view is set to gone so it takes no space.
        if (item.dpProduct?.dpColor.isNotNullAndEmpty()) {
            holder.containerView?.findViewById<FontTextView>(R.id.tvPropertyColor)?.text =
                item.dpProduct?.dpColor
            holder.containerView?.findViewById<View>(R.id.tvPropertyColor)?.visible()
        } else holder.containerView?.findViewById<View>(R.id.tvPropertyColor)?.gone()

        if (item.dpProduct?.dpMaterial.isNotNullAndEmpty()) {
            holder.containerView?.findViewById<FontTextView>(R.id.tvPropertyMaterial)?.text =
                item.dpProduct?.dpMaterial
            holder.containerView?.findViewById<View>(R.id.tvPropertyMaterial)?.visible()
        } else holder.containerView?.findViewById<View>(R.id.tvPropertyMaterial)?.gone()

        if (item.dpProduct?.dpSize.isNotNullAndEmpty()) {
            holder.containerView?.findViewById<FontTextView>(R.id.tvPropertySize)?.text =
                item.dpProduct?.dpSize
            holder.containerView?.findViewById<View>(R.id.tvPropertySize)?.visible()
        } else holder.containerView?.findViewById<View>(R.id.tvPropertySize)?.gone()

        holder.containerView?.findViewById<FontTextView>(R.id.tvQuantity)?.text =
            item.quantity.value().toString()

        // A non-zero rate wins and is shown as a percent; otherwise a non-zero amount is shown as
        // currency; otherwise the text is cleared. For example, a null rate with an amount of
        // 20000 shows 20000 formatted as currency.
        if (item.proPriceRate.isNotNullAndZero())
            holder.containerView?.findViewById<FontTextView>(R.id.tvSaleOff)?.text = String.format(
                getString(R.string.highlight_format_percent),
                item.proPriceRate
            )
        else holder.containerView?.findViewById<FontTextView>(R.id.tvSaleOff)
            ?.text =
                if (item.proPriceAmt.isNotNullAndZero()) item.proPriceAmt!!.toFormatCurrency() else ""

        // Same rule as the sale-off text: a non-zero affiliate rate first, then a non-zero
        // affiliate amount, else empty.
        if (item.affDiscountRate.isNotNullAndZero())
            holder.containerView?.findViewById<FontTextView>(R.id.tvAffiliateNumber)?.text =
                String.format(
                    getString(R.string.highlight_format_percent),
                    item.affDiscountRate
                )
        else holder.containerView?.findViewById<FontTextView>(R.id.tvAffiliateNumber)
            ?.text =
                if (item.affDiscountAmt.isNotNullAndZero()) item.affDiscountAmt!!.toFormatCurrency() else ""

        // A null emDiscount hides both the bulk price label and its value.
        if (item.emDiscount == null) {
            holder.containerView?.findViewById<View>(R.id.lbBulkPrice)?.gone()
            holder.containerView?.findViewById<View>(R.id.tvBulkPrice)?.gone()
        } else {
            holder.containerView?.findViewById<View>(R.id.lbBulkPrice)?.visible()
            holder.containerView?.findViewById<View>(R.id.tvBulkPrice)?.visible()
            holder.containerView?.findViewById<FontTextView>(R.id.tvBulkPrice)?.text =
                item.emDiscount!!.toFormatCurrency()
        }

        // The shown price is proPriceOrigin, while the total further down uses proPrice.
        holder.containerView?.findViewById<FontTextView>(R.id.tvPrice)?.text =
            item.proPriceOrigin.value().toFormatCurrency()

        // Each bind starts with all six seller and fee views visible, and each branch below then
        // hides what it does not use. The result therefore depends only on this item and
        // typeOrder. ivCtvFee is not reset here because every branch sets its visibility itself.
        holder.containerView?.findViewById<View>(R.id.lbCtv)?.visible()
        holder.containerView?.findViewById<View>(R.id.tvCtv)?.visible()
        holder.containerView?.findViewById<View>(R.id.lbCtvFee)?.visible()
        holder.containerView?.findViewById<View>(R.id.tvCtvFee)?.visible()
        holder.containerView?.findViewById<View>(R.id.lbSellBy)?.visible()
        holder.containerView?.findViewById<View>(R.id.tvSellBy)?.visible()
        when (typeOrder) {
            SHOP -> {
                // depositProduct is checked before affInfo, so an item that has both takes this
                // branch.
                if (item.depositProduct != null) {
                    holder.containerView?.findViewById<View>(R.id.lbCtv)?.gone()
                    holder.containerView?.findViewById<View>(R.id.tvCtv)?.gone()
                    holder.containerView?.findViewById<FontTextView>(R.id.tvSellBy)?.text =
                        item.depositProduct!!.shopReceiveInfo?.name.value()
                    // The fee shows the consign order's revenue, formatted only when it is
                    // non-null.
                    holder.containerView?.findViewById<FontTextView>(R.id.tvCtvFee)?.text =
                        item.consignOrder?.totalRevenue?.toFormatCurrency().value()
                    holder.containerView?.findViewById<View>(R.id.ivCtvFee)?.gone()
                } else if (item.affInfo.isNotNullAndEmpty()) {
                    // This branch shows the affiliate name and afPriceHH fee instead of the
                    // seller, and it shows the icon so the dialog can be opened.
                    holder.containerView?.findViewById<View>(R.id.lbSellBy)?.gone()
                    holder.containerView?.findViewById<View>(R.id.tvSellBy)?.gone()
                    holder.containerView?.findViewById<FontTextView>(R.id.tvCtv)?.text =
                        item.afFullName.value()
                    holder.containerView?.findViewById<FontTextView>(R.id.tvCtvFee)?.text =
                        item.afPriceHH?.toFormatCurrency().value()
                    holder.containerView?.findViewById<View>(R.id.ivCtvFee)?.visible()
                } else {
                    // With neither a deposit nor affInfo, the affiliate and fee rows are hidden.
                    holder.containerView?.findViewById<View>(R.id.lbCtv)?.gone()
                    holder.containerView?.findViewById<View>(R.id.tvCtv)?.gone()
                    holder.containerView?.findViewById<View>(R.id.lbCtvFee)?.gone()
                    holder.containerView?.findViewById<View>(R.id.tvCtvFee)?.gone()
                    holder.containerView?.findViewById<View>(R.id.ivCtvFee)?.gone()
                }
            }
            // tvCtv shows afFullName when it is non-null. Only when it is null does it fall back
            // to the shop receiver name passed through value(), because the elvis operator binds
            // looser than the call chain.
            CTV -> {
                holder.containerView?.findViewById<View>(R.id.lbSellBy)?.gone()
                holder.containerView?.findViewById<View>(R.id.tvSellBy)?.gone()
                holder.containerView?.findViewById<FontTextView>(R.id.tvCtvFee)?.text =
                    item.afPriceHH?.toFormatCurrency().value()
                holder.containerView?.findViewById<FontTextView>(R.id.tvCtv)?.text =
                    item.afFullName ?: item.depositProduct?.shopReceiveInfo?.name.value()
                // The icon that opens the dialog appears only when there is affInfo to show in it.
                if (item.affInfo.isNotNullAndEmpty())
                    holder.containerView?.findViewById<View>(R.id.ivCtvFee)?.visible()
                else holder.containerView?.findViewById<View>(R.id.ivCtvFee)?.gone()

            }
            // Only the seller and fee rows stay. Here totalRevenue goes through value() before
            // formatting, whereas the SHOP branch formats only a non-null revenue.
            CONSIGN_RECEIVER -> {
                holder.containerView?.findViewById<View>(R.id.lbCtv)?.gone()
                holder.containerView?.findViewById<View>(R.id.tvCtv)?.gone()
                holder.containerView?.findViewById<FontTextView>(R.id.tvCtvFee)?.text =
                    item.consignOrder?.totalRevenue.value().toFormatCurrency()
                holder.containerView?.findViewById<FontTextView>(R.id.tvSellBy)?.text =
                    item.afFullName ?: item.depositProduct?.shopReceiveInfo?.name.value()
                holder.containerView?.findViewById<View>(R.id.ivCtvFee)?.gone()
            }
            else -> {
                // Any other TypeOrder hides all seven seller, affiliate and fee views.
                holder.containerView?.findViewById<View>(R.id.lbCtvFee)?.gone()
                holder.containerView?.findViewById<View>(R.id.tvCtvFee)?.gone()
                holder.containerView?.findViewById<View>(R.id.ivCtvFee)?.gone()
                holder.containerView?.findViewById<View>(R.id.lbCtv)?.gone()
                holder.containerView?.findViewById<View>(R.id.tvCtv)?.gone()
                holder.containerView?.findViewById<View>(R.id.lbSellBy)?.gone()
                holder.containerView?.findViewById<View>(R.id.tvSellBy)?.gone()
            }
        }

        // The voucher text and the total are set for every type. For the total, proPrice 50000,
        // quantity 3 and emDiscount 10000 give 150000 − 10000 = 140000.
        holder.containerView?.findViewById<FontTextView>(R.id.tvDiscountCode)?.text =
            item.useVoucher.value().toString()

        // Total is unit price times quantity, minus the bulk discount
        holder.containerView?.findViewById<FontTextView>(R.id.tvTotal)?.text =
            ((item.proPrice.value() * item.quantity.value()) - item.emDiscount.value()).toFormatCurrency()
    }

    /**
     * Items of type OrderProductWrapper or a subclass match; null and any other type do not.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is OrderProductWrapper
    }
}
