/*
 * Edits one customer review (avatar, name, video, quote) through a form. The review comes from the
 * fragment arguments, and getModelFromView copies the views back into shopModel. If an image was
 * picked, update first uploads the avatar, and the upload response triggers the review update.
 * When the update or delete response arrives, the fragment sets an OK result on the host activity
 * and finishes it.
 */
package com.solnoria.android.ui.detai_business.tab_about.update_shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.data.model.shop.ShopCustomerReview
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.synthetic.main.fragment_about_update_review.*

/**
 *  Customer review:
 *  - Customer avatar
 *  - Customer name
 *  - Video review
 *  - Customer Quote
 */
@LayoutHeaderID(layoutId = R.layout.toolbar_normal)
class UpdateShopReviewFragment : BaseUpdateShopFragment<ShopCustomerReview>() {
    // This returns null when "bundle_shop_review" is absent, which is the case for a new review
    // created by newInstance with a null value.
    override fun getModelFromIntent(): ShopCustomerReview? {
        return arguments?.getParcelable("bundle_shop_review")
    }

    override fun getModelFromView(): ShopCustomerReview {
        // If there is no loaded review, a blank one is created so the return value is non-null.
        if (shopModel == null) {
            shopModel = ShopCustomerReview()
        }
        shopModel!!.apply {
            // When an image is picked, the avatar is cleared here and set again from the upload
            // response. A save without a picked image keeps the existing avatar.
            if (viewModel.imagePickUpPath != null) avatar = null
            customerName = uvCustomerName.text
            video = uvVideo.text
            quote = uvQuote.text
        }
        return shopModel!!
    }

    override fun bindDataToView() {
        shopModel?.apply {
            // Only a non-empty avatar is loaded into the image view.
            if (avatar.isNotNullAndEmpty()) {
                showImage(avatar.value())
            }
            uvCustomerName.text = customerName
            uvVideo.text = video
            uvQuote.text = quote
        }
    }

    override fun showImage(path: String) {
        // The pick-image view is swapped for the avatar view before the image loads.
        viewPickImage.gone()
        viewAvatar.visible()
        ImageUtils.glideApp(requireContext(), path)?.into(ivAvatar)
    }

    override fun registerObserve() {
        // The upload result supplies the avatar URL, and then the review update is sent.
        viewModel.resourceResponse.observe(this) {
            shopModel?.avatar = it?.original
            viewModel.updateShopCustomerReview(shopModel)
        }

        // The saved review from the response is returned to the caller under the argument's key.
        viewModel.updateShopCustomerReview.observe(this) {
            shopModel = it
            Intent().apply {
                putExtra("bundle_shop_review", shopModel)
                activity?.setResult(Activity.RESULT_OK, this)
            }
            activity?.finish()
        }
        // A delete finishes with RESULT_OK and no review extra.
        viewModel.deleteModelResponse.observe(this) {
            Intent().apply {
                activity?.setResult(Activity.RESULT_OK, this)
            }
            activity?.finish()
        }
    }


    override fun update() {
        super.update()
        // The form is read before the branch, so the upload path and the direct path both use the
        // current values.
        shopModel = getModelFromView()
        // Nếu có chọn avatar => update shop
        if (viewModel.imagePickUpPath != null)
            // The update is deferred to the resourceResponse observer.
            viewModel.uploadAvatar()
        else
            viewModel.updateShopCustomerReview(shopModel)
    }

    override fun delete() {
        viewModel.deleteShopCustomerReview(shopModel)
    }

    override fun getTitlePage(): String {
        return getStringFromAPI(R.string.shop_page_about_68, R.string.customer_reviews)
    }

    // Saving the page is the same as update.
    override fun saveDataPage() {
        update()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_about_update_review
    }

    companion object {
        @JvmStatic
        fun newInstance(shopID: Int, value: ShopCustomerReview?) =
                UpdateShopReviewFragment().apply {
                    arguments = Bundle().apply {
                        // A null review is not stored, so the fragment opens with an empty form.
                        putInt("shop_id", shopID.value())
                        value?.let { putParcelable("bundle_shop_review", it) }
                    }
                }
    }

}
