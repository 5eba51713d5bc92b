/*
 * Shows a shared product card in two parts: the shop's avatar, name, sale start date and follow
 * icon, then the product's first image, name and prices. A ProductDetail arrives in the arguments
 * and is bound at once. The fragment also asks the view model for the full detail by id and
 * rebinds each time getProductData emits. bindData therefore runs first on the argument data and
 * again on every update. Sale pricing is shown only while the product is flagged on sale and the
 * current time falls within its sale window.
 */
package com.solnoria.android.ui.share.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import solnoria.com.core_app.data.model.product_detail.ProductDetail
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.share.ShareInternalViewModel
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.utils.checkContainDate
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.util.Date

class ShareProductFragment : BaseShareFragment() {

    var productDetail: ProductDetail? = null
    lateinit var  transformation : MultiTransformation<Bitmap>

    override fun getLayoutId(): Int {
        return R.layout.fragment_share_product
    }

    override fun getClassViewModel(): Class<ShareInternalViewModel> {
        return ShareInternalViewModel::class.java
    }

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)

        // The key "product" matches the one newInstance writes.
        productDetail = arguments?.getParcelable("product")!!

        // The detail is requested by the argument product's id, converted to Long. The result
        // arrives through the observer below.
        viewModel.getProductDetail(productDetail?.id.value().toLong())

        // The fragment is the lifecycle owner here. Each emission replaces productDetail and
        // redraws both parts.
        viewModel.getProductData().observe(this, {
            productDetail = it
            bindData()
        })

        // This binds the argument data right away, so the card is filled before the request
        // returns.
        bindData()
    }

    private fun bindData() {
        bindOwner()
        bindProduct()
    }

    private fun bindOwner() {
        // The owner views are filled only when productDetail is non-null. The post text and
        // read-more views are hidden in every case.
        productDetail?.let {

            ImageUtils.loadImage(
                requireContext(),
                it.shop?.shopLogo.value(),
                requireView().findViewById(R.id.ivAvatar),
                width = getDimen(R.dimen._60dp).toInt(),
                height = getDimen(R.dimen._60dp).toInt()
            )

            asyncText(requireView().findViewById(R.id.tvName), it.shop?.shopName.value())

            // tvDate is written only when a start time exists. Otherwise it keeps whatever was
            // there before.
            if (it.beginDateSale != null) {
                // beginDateSale is in seconds
                asyncText(
                    requireView().findViewById(R.id.tvDate),
                    (it.beginDateSale!! * 1000).toDateString()
                )
            }

            // A follow state of 1 selects the checked icon. Any other value selects the unchecked
            // one.
            requireView().findViewById<ImageView>(R.id.ivAction).setImageDrawable(
                getDrawable(
                    if (it.shop?.isFollowing.value() == 1)
                        R.drawable.ic_follow_check
                    else
                        R.drawable.ic_follow_un_check
                )
            )
        }

        gone(requireView().findViewById(R.id.tvDataPost))
        gone(requireView().findViewById(R.id.tvReadmore))
    }

    private fun bindProduct() {

        // The image is center-cropped first, then its corners are rounded with a radius of 5dp
        // converted to pixels and a margin of 0.
        transformation = MultiTransformation(CenterCrop(), RoundedCornersTransformation(UIUtils.dpToPx(5), 0))


        productDetail?.let {


            // Only the first image is loaded, sized to 100dp square. With no images, the thumbnail
            // keeps its previous content.
            if (isNotNullAndEmpty(it.images.value())) {
                ImageUtils.loadImage(
                    requireContext(),
                    it.images!![0],
                    requireView().findViewById(R.id.ivThumbnail),
                    transform = transformation,
                    width = getDimen(R.dimen._100dp).toInt(),
                    height = getDimen(R.dimen._100dp).toInt()
                )
            }

            // tvMoney is cleared on every bind, so a later bind outside the sale window does not
            // keep an earlier cost.
            asyncText(requireView().findViewById(R.id.tvMoney), "")

            requireView().findViewById<RenderTextLayoutView>(R.id.tvTitle).setText(it.name.value())

            // INVISIBLE keeps the view's space in the layout when the product is not on sale.
            requireView().findViewById<FontTextView>(R.id.tvMoney).visibility =
                if (it.isSaleOff == 1) View.VISIBLE else View.INVISIBLE


            // The sale bounds are in seconds and are scaled to milliseconds to match Date().time.
            // For example, begin 100 and end 200 become 100000 and 200000.
            if (it.isSaleOff == 1 && checkContainDate(
                    Date().time,
                    it.beginDateSale.value() * 1000,
                    it.endDateSale.value() * 1000
                )
            ) {
                // Inside the sale window, the sale price goes in the promotion slot and the cost
                // goes in tvMoney.
                requireView().findViewById<RenderTextLayoutView>(R.id.tvMoneyPromotion).setText(
                    it.getSalePrice(true))

                asyncText(
                    requireView().findViewById(R.id.tvMoney),
                    it.getPriceCost()
                )
            } else {
                // Outside the window, the cost is shown in the promotion slot instead.
                requireView().findViewById<RenderTextLayoutView>(R.id.tvMoneyPromotion).setText(
                    it.getPriceCost(true))

            }

        }


    }

    override fun doShare() {
        // The id is converted to Int for share(). With no product, share() receives null.
        share(productDetail?.id?.toInt())
    }


    companion object {


        fun newInstance(
            productDetail: ProductDetail?,
            shareTo: DialogActionShare.ShareTo?
        ): ShareProductFragment {
            val fragment = ShareProductFragment()
            val args = Bundle()
            args.putParcelable("product", productDetail)
            args.putSerializable("SHARE_TO", shareTo)
            fragment.arguments = args
            return fragment
        }
    }
}
