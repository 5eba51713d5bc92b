/*
 * Binds one PurchaseBasedCommission row of an order's commission details into the
 * item_purchase_based_commission layout. The constructor builds one Glide request with center-crop
 * and rounded corners, and every bind reuses it for the product image. bindViewHolder fills the
 * title, property line, prices, quantity, promotion and endow rows, and hides rows whose values
 * are empty. The proType and role of the DetailCommission passed in can then hide promotion and
 * quantity whatever their values. Once the property text is laid out, a posted callback checks its
 * line count and may move the divider.
 */
package com.solnoria.android.ui.order_details.binder.detail_commission

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.DetailCommission
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.PurchaseBasedCommission
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.formatProperty
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.setMargin
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import com.solnoria.android.utils.toPx
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.item_purchase_based_commission.*

class ItemPurchaseBasedCommissionBinder(val activity: BaseActivity, val data: DetailCommission) : ItemBinder<PurchaseBasedCommission, ItemViewHolder<PurchaseBasedCommission>>() {
    // Kept apart from mFullRequest so the empty-image case can cancel loads on ivProduct.
    var glideRequest: GlideRequests? = null
    var mFullRequest: RequestBuilder<*>? = null

    init {
        // Center crop runs first, then corners of 5 dp with a margin of 0 are rounded.
        val transformation = MultiTransformation(
                CenterCrop(), RoundedCornersTransformation(UIUtils.dpToPx(5), 0))

        glideRequest = ImageUtils.glideRequestBuilder(activity)
        // Built once per binder and shared by all rows; override with one size makes Glide decode
        // to a square of 100 dp in pixels.
        mFullRequest = glideRequest?.configGlide(false)
                ?.apply(RequestOptions.bitmapTransform(transformation))
                ?.override(UIUtils.dpToPx(100))
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<PurchaseBasedCommission> {
        return ItemViewHolder(inflate(parent, R.layout.item_purchase_based_commission))
    }

    override fun bindViewHolder(holder: ItemViewHolder<PurchaseBasedCommission>?, item: PurchaseBasedCommission?) {
        // If either holder or item is null, nothing is bound and the views keep their earlier
        // content.
        holder?.let {
            item?.let {

                // Image source precedence: the full URL first, then proImagePath joined directly
                // to dpImage, then dpImage alone. If all are empty, any pending load is cleared
                // and ivProduct is emptied.
                if (it.proImageFull.isNotNullAndEmpty()) {
                    mFullRequest?.load(item.proImageFull)?.into(holder.ivProduct)
                } else if (it.proImagePath.isNotNullAndEmpty() && it.dpImage.isNotNullAndEmpty()) {
                    mFullRequest?.load(item.proImagePath + item.dpImage)?.into(holder.ivProduct)
                } else if (it.dpImage.isNotNullAndEmpty()) {
                    mFullRequest?.load(item.dpImage)?.into(holder.ivProduct)
                } else {
                    // Without clearing, a recycled view could keep the previous row's image or
                    // receive its late-finishing load.
                    glideRequest?.clear(holder.ivProduct)
                    holder.ivProduct.setImageDrawable(null)
                }

                holder.tvTitle.text = item.proName.value()

                // For example, dpColor "Red", dpMaterial null and dpSize "M" give "Red, " + "" +
                // "M", so "Red, M" is passed to formatProperty.
                if (it.dpColor.isNullOrEmpty() && it.dpMaterial.isNullOrEmpty() && it.dpSize.isNullOrEmpty()) {
                    activity.goneView(holder.tvProperty)
                } else {
                    val color = if (it.dpColor.isNotNullAndEmpty()) "${it.dpColor.value()}, " else ""
                    val material = if (it.dpMaterial.isNotNullAndEmpty()) "${it.dpMaterial.value()}, " else ""
                    val size = if (it.dpSize.isNotNullAndEmpty()) it.dpSize.value() else ""

                    // Reached when a field passed isNullOrEmpty but none passed isNotNullAndEmpty;
                    // the row is hidden again.
                    if (color.isEmpty() && material.isEmpty() && size.isEmpty()) {
                        activity.goneView(holder.tvProperty)
                    } else {
                        // Set to VISIBLE explicitly because a recycled holder may still have this
                        // view gone from an earlier row.
                        holder.tvProperty.visibility = View.VISIBLE
                        val translatePro = R.string.shop_management_order_detail_17.getStringFromAPI(R.string.classify)
                        // The joined property text replaces the key from solnoria_key_0 inside the
                        // label fetched by getStringFromAPI.
                        holder.tvProperty.text = translatePro.replaceKeyContent(Pair(R.string.solnoria_key_0.getString(), "$color$material$size".formatProperty()))
                        // Posted because lineCount is only known after the new text has been laid
                        // out.
                        holder.tvProperty.post { adjustLineMargin(holder) }
                    }
                }
                // Price and quantity strings are shown as they come, with no formatting here.
                holder.tvOriginalPrice.text = item.originalPrice
                holder.tvQuantity.text = item.quantity
                holder.tvTotal.text = item.price

                // Hidden for both null and empty promotion; the title label is hidden with it.
                if (item.promotion.isNullOrEmpty()) {
                    activity.goneView(holder.tvPromotion, holder.tvTitlePromotion)
                } else {
                    holder.tvPromotion.visibility = View.VISIBLE
                    holder.tvTitlePromotion.visibility = View.VISIBLE
                    holder.tvPromotion.text = item.promotion
                }

                // Endow follows the same rule as promotion: value and title show or hide together.
                if (item.endow.isNullOrEmpty()) {
                    activity.goneView(holder.tvEndowCtv, holder.tvTitleEndowCtv)
                } else {
                    holder.tvEndowCtv.visibility = View.VISIBLE
                    holder.tvTitleEndowCtv.visibility = View.VISIBLE
                    holder.tvEndowCtv.text = item.endow
                }

                // Promotion and quantity are hidden for type 2 with a CTV role and for type 3 with any other role
                if ((data.proType == 2 && data.role == TypeOrder.CTV.ordinal)
                        || (data.proType == 3 && data.role != TypeOrder.CTV.ordinal)) {
                    // Runs after the promotion block, so it overrides the VISIBLE state set there.
                    activity.goneView(holder.tvPromotion, holder.tvTitlePromotion
                            , holder.tvTitleQuantity, holder.tvQuantity)
                }
            }
        }

    }

    // Shifts the divider when the property text wraps onto two lines
    private fun adjustLineMargin(holder: ItemViewHolder<PurchaseBasedCommission>) {
        // Only exactly two lines triggers the shift; the margin is 20 converted by toPx.
        if (holder.tvProperty.lineCount == 2) {
            holder.line.setMargin(20.toPx())
        }
    }

    // The adapter uses this check to send only PurchaseBasedCommission items to this binder.
    override fun canBindData(item: Any?): Boolean {
        return (item is PurchaseBasedCommission)
    }
}
