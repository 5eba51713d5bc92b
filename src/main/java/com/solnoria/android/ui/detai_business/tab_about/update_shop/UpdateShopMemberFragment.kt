/*
 * Edits one shop member record through a form. The record comes from the fragment arguments,
 * bindDataToView copies its fields into the input views, and getModelFromView copies them back. A
 * save with a picked image runs in two steps: update uploads the avatar, and the resourceResponse
 * observer stores the uploaded image and then sends the member update. When the update or delete
 * response arrives, the fragment sets an OK result on the host activity and finishes it. update,
 * getModelFromView and the observers all share shopModel and viewModel.imagePickUpPath.
 */
package com.solnoria.android.ui.detai_business.tab_about.update_shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.data.model.shop.ShopMember
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.synthetic.main.fragment_about_update_member.*

/**
 *  Member profile:
 *  - Member avatar
 *  - Member name
 *  - Member title
 *  - Member education
 *  - Member facebook
 *  - Member twitter
 *  - Member LinkeIn
 *  - Member Instagram
 *  - Solnoria ID
 */
@LayoutHeaderID(layoutId = R.layout.toolbar_normal)
class UpdateShopMemberFragment : BaseUpdateShopFragment<ShopMember>() {
    private val layoutId = R.layout.fragment_about_update_member
    override fun getLayoutId(): Int {
        return layoutId
    }

    // This returns null when there are no arguments or no "bundle_shop_member" entry, which is how
    // newInstance marks a new member.
    override fun getModelFromIntent(): ShopMember? {
        super.getModelFromIntent()
        return arguments?.getParcelable("bundle_shop_member")
    }

    override fun getModelFromView(): ShopMember? {
        super.getModelFromView()
        // If there is no loaded member, a blank one is created so that a save builds the record
        // from the form alone.
        if (shopModel == null) {
            shopModel = ShopMember()
        }
        shopModel?.apply {
            // When an image is picked, the avatar is cleared here and set again from the upload
            // response. A save without a picked image keeps the existing avatar.
            if (viewModel.imagePickUpPath != null) avatar = null
            memberName = uvMemberName.text
            memberTitle = uvMemberTitle.text
            memberEducation = uvMemberEducation.text
            memberFB = uvMemberFacebook.text
            memberTwitter = uvMemberTwitter.text
            memberLinkeIn = uvMemberLinkeIn.text
            memberInstagram = uvMemberInstagram.text
            memberSolnoria = uvMemberSolnoria.text
        }
        return shopModel
    }

    override fun bindDataToView() {
        super.bindDataToView()
        // The Solnoria ID field title is an API string, with the solnoria_key_0 placeholder
        // replaced by the app name.
        uvMemberSolnoria.setTitle(
                replaceKeyContent(
                        getStringFromAPI(R.string.shop_page_about_61),
                        Pair(getString(R.string.solnoria_key_0), getString(R.string.app_name))
                )
        )
        shopModel?.apply {
            // The avatar is shown only when it is non-empty; otherwise the layout's pick-image
            // view stays as it is.
            if (avatar.isNotNullAndEmpty()) {
                showImage(avatar.value())
            }
            uvMemberName.text = memberName
            uvMemberTitle.text = memberTitle
            uvMemberEducation.text = memberEducation
            uvMemberFacebook.text = memberFB
            uvMemberTwitter.text = memberTwitter
            uvMemberLinkeIn.text = memberLinkeIn
            uvMemberInstagram.text = memberInstagram
            uvMemberSolnoria.text = memberSolnoria
        }
    }

    override fun registerObserve() {
        super.registerObserve()
        // This is the second step of a save with a picked image: the uploaded image's original URL
        // becomes the avatar, and then the member update is sent.
        viewModel.resourceResponse.observe(this) {
            shopModel?.apply {
                avatar = it?.original
            }
            viewModel.updateShopMember(shopModel)
        }
        // The returned member replaces shopModel and goes back to the caller under the same key
        // used for the argument.
        viewModel.updateShopMember.observe(this) {
            shopModel = it
            Intent().apply {
                putExtra("bundle_shop_member", shopModel)
                activity?.setResult(Activity.RESULT_OK, this)
            }
            activity?.finish()
        }
        // A delete also returns RESULT_OK, but with no member extra.
        viewModel.deleteModelResponse.observe(this) {
            Intent().apply {
                activity?.setResult(Activity.RESULT_OK, this)
            }
            activity?.finish()
        }
    }

    override fun showImage(path: String) {
        super.showImage(path)
        // Once there is an image, the picker is hidden and the editable avatar view takes its
        // place.
        viewPickImage.gone()
        viewEditableAvatar.visible()
        ImageUtils.glideApp(requireContext(), path)?.into(ivAvatar)
    }

    override fun update() {
        super.update()
        // shopModel is rebuilt from the form before the branch, so both paths send the current
        // field values.
        shopModel = getModelFromView()
        // Nếu có chọn avatar => update shop
        if (viewModel.imagePickUpPath != null)
            // The update waits for the upload; the resourceResponse observer sends it.
            viewModel.uploadAvatar()
        else viewModel.updateShopMember(shopModel!!)
    }

    override fun delete() {
        viewModel.deleteShopMember(shopModel)
    }

    override fun getTitlePage(): String {
        return getStringFromAPI(R.string.shop_page_about_52, R.string.company_profile)
    }

    // Saving the page runs the same path as update.
    override fun saveDataPage() {
        update()
    }

    companion object {
        @JvmStatic
        fun newInstance(shopID: Int, value: ShopMember?) = UpdateShopMemberFragment().apply {
            // shop_id is always stored. The member is stored only when it is non-null.
            arguments = Bundle().apply {
                putInt("shop_id", shopID.value())
                value?.let { putParcelable("bundle_shop_member", it) }
            }
        }
    }

}
