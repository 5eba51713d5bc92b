/*
 * Edits a single shop activity entry: title, description, date, video, link and cover image.
 * newInstance puts the optional model into the arguments. bindDataToView copies it into the views,
 * and update reads the views back into shopModel. If an image was picked, update uploads it first,
 * and the upload observer stores the returned original path before sending the update. Otherwise
 * the update is sent directly. When an update or delete response arrives, the host activity is
 * finished with RESULT_OK. For an update, the saved model goes back under the same
 * "bundle_shop_activity" key.
 */
package com.solnoria.android.ui.detai_business.tab_about.update_shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer

import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.data.model.shop.ShopActivity
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerDate
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_about.view.UpdateValueView
import com.solnoria.android.utils.get
import com.solnoria.android.utils.toDate

import java.util.Calendar

@LayoutHeaderID(layoutId = R.layout.toolbar_normal)
class UpdateShopActivityFragment : BaseUpdateShopFragment<ShopActivity>() {

    companion object {
        @JvmStatic
        fun newInstance(
            shopID: Int,
            value: ShopActivity?
        ) = UpdateShopActivityFragment().apply {
            arguments = Bundle().apply {
                putInt("shop_id", shopID.value())
                // The parcel is added only for an existing entry, so getModelFromIntent returns
                // null when creating a new one.
                value?.also { putParcelable("bundle_shop_activity", value) }
            }
        }
    }

    override fun getModelFromIntent(): ShopActivity? {
        return arguments?.getParcelable("bundle_shop_activity")
    }

    /**
     * Reuses the loaded model so fields not shown in the views, such as ids, survive. It creates a
     * fresh model only for new entries.
     */
    override fun getModelFromView(): ShopActivity {
        if (shopModel == null) {
            shopModel = ShopActivity()
        }
        // The image is cleared here when a new one was picked. Only the upload observer in registerObserve sets it again,
        // from the upload response.
        if (viewModel.imagePickUpPath != null) shopModel!!.activityImage = null
        shopModel!!.activityTitle = requireView().findViewById<UpdateValueView>(R.id.uvActivityTitle).text
        shopModel!!.activityDescription = requireView().findViewById<UpdateValueView>(R.id.uvActivityDescription).text
        shopModel!!.activityDate = requireView().findViewById<FontTextView>(R.id.tvDay).text.toString()
        shopModel!!.activityVideo = requireView().findViewById<UpdateValueView>(R.id.uvActivityVideo).text
        shopModel!!.activityUrl = requireView().findViewById<UpdateValueView>(R.id.uvActivityLink).text
        // The year is taken from the same date text. If toDate cannot parse it, activityYear
        // becomes null.
        shopModel!!.activityYear = requireView().findViewById<FontTextView>(R.id.tvDay).text.toString().toDate()?.get(Calendar.YEAR)
        return shopModel!!
    }

    override fun bindDataToView() {
        shopModel?.also {
            // With no stored image, the picker view stays visible instead of the cover.
            if (it.activityImage.isNotNullAndEmpty()) {
                showImage(it.activityImage.value())
            }
            requireView().findViewById<UpdateValueView>(R.id.uvActivityTitle).text = it.activityTitle
            requireView().findViewById<FontTextView>(R.id.tvDay).text = it.activityDate
            requireView().findViewById<UpdateValueView>(R.id.uvActivityDescription).text = it.activityDescription
            requireView().findViewById<UpdateValueView>(R.id.uvActivityVideo).text = it.activityVideo
            requireView().findViewById<UpdateValueView>(R.id.uvActivityLink).text = it.activityUrl
        }
        requireView().findViewById<View>(R.id.tvDay).registerDate(requireView().findViewById(R.id.tvDay))
    }

    override fun showImage(path: String) {
        // Swaps the empty picker placeholder for the cover view, then loads the path into it with
        // Glide.
        requireView().findViewById<View>(R.id.viewPickImage).gone()
        requireView().findViewById<View>(R.id.viewCover).visible()
        ImageUtils.glideApp(requireContext(), path)?.into(requireView().findViewById<ImageView>(R.id.ivCover))
    }

    override fun getTitlePage(): String =
        getStringFromAPI(R.string.shop_page_about_72, R.string.activity)


    /**
     * Save and update share one path, so the Save button in the host activity starts the
     * upload-or-update flow.
     */
    override fun saveDataPage() {
        update()
    }

    override fun registerObserve() {
        // Runs after uploadAvatar. The image that getModelFromView cleared is filled from the
        // upload's original path here, and only then is the update sent.
        viewModel.resourceResponse.observe(this, Observer {
            shopModel?.also { shop -> shop.activityImage = it?.original }
            viewModel.updateShopActivity(shopModel)
        })
        // The server's returned model replaces the local one, so the caller receives what was
        // actually saved.
        viewModel.updateShopActivity.observe(this, Observer {
            shopModel = it
            activity?.also { activity ->
                val intent = Intent()
                intent.putExtra("bundle_shop_activity", shopModel)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        })

        // The result intent carries no extra, so a caller can tell a delete apart only because
        // "bundle_shop_activity" is missing.
        viewModel.deleteModelResponse.observe(this, Observer {
            activity?.also { activity ->
                val intent = Intent()
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        })
    }

    override fun update() {
        super.update()
        // The model must be rebuilt from the views before branching, since both the upload
        // observer and the direct update send shopModel.
        shopModel = getModelFromView()
        if (viewModel.imagePickUpPath != null){
            viewModel.uploadAvatar()
        } else {
            viewModel.updateShopActivity(shopModel!!)
        }
    }

    override fun delete() {
        // Sends the model as last loaded or saved. Edits in the views are not read back before
        // deleting.
        viewModel.deleteShopActivity(shopModel)
    }

    override fun getLayoutId(): Int = R.layout.fragment_about_update_activity

}
