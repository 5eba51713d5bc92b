/*
 * Binder for the banner item, which shows a resource-picking placeholder, an image, or a video
 * thumbnail depending on the ResourceResponse. The pick area and the edit icon both call the same
 * onClick callback, wired once when each view holder is created. bindData picks the layout: a null
 * model shows the placeholder, isVideo shows the thumbnail, and anything else shows the full
 * image. Each show method sizes its view to the media's width:height ratio before Glide loads the
 * picture.
 */
package com.solnoria.android.ui.post_advertising.creation.binders

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.post_advertising.creation.middle_model.ModelWrapper
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_post_ads_banner.*

class PostAdsBannerBinder(var onClick: () -> Unit) :
    BasePostAdsBinder<ResourceResponse, PostAdsBannerBinder.AdsBannerViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): AdsBannerViewHolder {
        val view = inflate(parent, R.layout.item_post_ads_banner)
        // Listeners are attached here rather than on bind, so each holder gets them only once.
        // Because onClick is a var read at click time, assigning a new callback later takes
        // effect.
        return AdsBannerViewHolder(view).apply {
            llPickResource.setOnClickListener {
                onClick()
            }
            ivEdit.setOnClickListener {
                onClick()
            }
        }
    }

    inner class AdsBannerViewHolder(view: View) : ItemViewHolder<ModelWrapper<ResourceResponse>>(view) {
        fun showNoData() {
            llPickResource.visible()
            ivBanner.gone()
            playerVideo.gone()
            ivVideoThumbnail.gone()
            ivEdit.gone()
        }

        fun showImage() {
            llPickResource.gone()
            ivBanner.visible()
            ivVideoThumbnail.gone()
            ivEdit.visible()

            // The ratio string is built from the image's dimensions; for example, width 1080 and
            // height 720 give "1080:720".
            ivBanner.changeRatioHeightView(
                itemView as ConstraintLayout,
                "${item.model?.originalImage?.width}:${item.model?.originalImage?.height}"
            )

            Glide.with(itemView.context)
                .load(item.model?.originalImage?.fullImage)
                .into(ivBanner)
        }

        fun showVideo() {
            llPickResource.gone()
            ivBanner.gone()
            ivVideoThumbnail.visible()
            ivEdit.visible()

            // Same sizing as showImage, but using the video thumbnail's dimensions.
            ivVideoThumbnail.changeRatioHeightView(
                itemView as ConstraintLayout,
                "${item.model?.originThumbnail?.width}:${item.model?.originThumbnail?.height}"
            )

            Glide.with(itemView.context)
                .load(item.model?.originThumbnail?.fullImage)
                .into(ivVideoThumbnail)
        }
    }

    override fun bindData(model: ResourceResponse?, holder: ItemViewHolder<ModelWrapper<ResourceResponse>>) {
        // Every branch uses a safe cast, so a holder that is not an AdsBannerViewHolder is left
        // unchanged.
        if (model == null) {
            (holder as? AdsBannerViewHolder)?.showNoData()
        } else {
            if (model.isVideo) {
                (holder as? AdsBannerViewHolder)?.showVideo()
            } else {
                (holder as? AdsBannerViewHolder)?.showImage()
            }
        }
    }

}
