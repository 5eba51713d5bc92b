/*
 * Edits one shop certificate in a form and returns the saved result to the hosting activity. The
 * certificate comes in as an optional parcelable argument. bindDataToView shows it, and
 * getModelFromView rebuilds it from the views on save. When a new image has been picked, saving
 * uploads the image first. The upload observer stores the returned original path and only then
 * sends the update, so the request carries the new avatar. A successful update or delete sets
 * RESULT_OK and finishes the activity.
 */
package com.solnoria.android.ui.detai_business.tab_about.update_shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.data.model.shop.ShopCertificate
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerDate
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.synthetic.main.fragment_about_update_certificate.*

@LayoutHeaderID(layoutId = R.layout.toolbar_normal)
class UpdateShopCertificateFragment : BaseUpdateShopFragment<ShopCertificate>() {
    companion object {
        @JvmStatic
        fun newInstance(shopID: Int, value: ShopCertificate?): UpdateShopCertificateFragment {
            val fragment = UpdateShopCertificateFragment()
            val bundle = Bundle()
            bundle.putInt("shop_id", shopID.value())
            if (value != null) {
                bundle.putParcelable("bundle_shop_certificate", value)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getModelFromIntent(): ShopCertificate? {
        return arguments?.getParcelable("bundle_shop_certificate")
    }

    override fun getModelFromView(): ShopCertificate {
        // An empty ShopCertificate is created when none was passed in, so the same form can add a
        // new certificate as well as edit one.
        if (shopModel == null) {
            shopModel = ShopCertificate()
        }
        // The avatar is cleared only when a new image is picked. The upload response then refills it,
        // and a save without a newly picked image keeps the existing avatar.
        if (viewModel.imagePickUpPath != null) {
            shopModel!!.certifyAvatar = null
        }
        shopModel!!.certifyName = uvCertificateName.text
        shopModel!!.certifyReleased = uvCertificateSource.text
        // The year is read back as plain text from tvDay, the same view that bindDataToView fills
        // from certifyYear.
        shopModel!!.certifyYear = tvDay.text.toString()

        return shopModel!!
    }

    override fun bindDataToView() {

        shopModel?.let {
            if (it.certifyAvatar.isNotNullAndEmpty()) {
                showImage(it.certifyAvatar.value())
            }
            uvCertificateName.text = it.certifyName
            uvCertificateSource.text = it.certifyReleased
            tvDay.text = it.certifyYear
        }

        // This runs outside the let block, so the date view is set up even when no certificate was
        // passed in.
        tvDay.registerDate(tvDay)
    }

    override fun showImage(path: String) {
        viewPickImage.gone()
        viewCover.visible()
        ImageUtils.glideApp(requireContext(), path)?.into(ivCover)
    }

    override fun registerObserve() {
        viewModel.resourceResponse.observe(this, Observer {
            // This finishes update()'s image branch. The uploaded image's original path fills the
            // avatar that getModelFromView cleared, and the update is then sent with it.
            shopModel?.certifyAvatar = it?.original
            viewModel.updateShopCertificate(shopModel)
        })

        viewModel.updateShopCertificate.observe(this, Observer {
            // The returned certificate replaces the local one, so the result extra carries what
            // the update call sent back.
            this.shopModel = it
            val intent = Intent()
            intent.putExtra("bundle_shop_certificate", shopModel)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        })

        viewModel.deleteModelResponse.observe(this, Observer {
            // Deleting returns a result intent with no certificate extra, only RESULT_OK.
            val intent = Intent()
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        })
    }

    override fun update() {
        super.update()
        // getModelFromView must run before the branch, because it clears the avatar when an image
        // was picked and both paths send shopModel.
        shopModel = getModelFromView()
        if (viewModel.imagePickUpPath != null) {
            viewModel.uploadAvatar()
        } else {
            viewModel.updateShopCertificate(shopModel!!)
        }
    }

    override fun delete() {
        // shopModel can still be null here when the form was opened without a certificate.
        viewModel.deleteShopCertificate(shopModel)
    }

    override fun getTitlePage(): String {
        return getStringFromAPI(R.string.shop_page_about_63, R.string.gotten_certificate)
    }

    override fun saveDataPage() {
        update()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_about_update_certificate
    }
}
