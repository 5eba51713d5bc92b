/*
 * Renders one NewsByTime cell either as a time heading or as a media card for an image, video or
 * link, and sends taps to the matching detail screen through Navigator. The click listener is set
 * once in init and reads item when the tap happens, so it follows whatever was last bound.
 * bindData first hides every optional overlay and then shows only those the item's type needs. The
 * media's width and height become an aspect ratio that is applied before Glide loads the picture.
 */
package com.solnoria.android.ui.detail_personal.adapter

import android.view.View
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.personal_detail.NewsByTime
import solnoria.com.core_app.data.model.personal_detail.NewsResourceType
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import kotlinx.android.synthetic.main.layout_item_category.*

class NewsByTimesViewHolder(itemView: View) : ItemViewHolder<NewsByTime>(itemView) {

    init {
        itemView.setOnClickListener {
            // A type that matches none of the three branches, including a title row whose type
            // matches none of them, leaves the tap doing nothing.
            when (item.type) {
                NewsResourceType.IMAGE.type ->
                    Navigator.openDetailPhotoAndVideo(it.context, item.image?.id.value().toInt(), false, 0)
                NewsResourceType.VIDEO.type ->
                    Navigator.openDetailPhotoAndVideo(it.context, item.video?.id.value(), true, 0)
                NewsResourceType.LINK.type ->
                    Navigator.openDetailLinks(itemView.context, item.link?.id?.toInt().value(), item.link?.linkType.value())
            }
        }
    }

    fun bindData() {
        if (item.isTitleType) {
            tvTitleTime.asyncText(item.time.value())
            tvTitleTime.visible()
            clNew.gone()
        } else {
            // Holders are reused, so the play icon, gradient and link block are hidden first;
            // otherwise overlays from a previous item would stay visible.
            tvTitleTime.gone()
            clNew.visible()
            ivPlayVideo.gone()
            viewGradient.gone()
            llLinkParent.gone()
            var linkImage = ""
            // The 1×1 default applies when the type is unknown or its media object is null.
            var width = 1
            var height = 1
            when (item.type.value()) {
                NewsResourceType.IMAGE.type -> {
                    if (item.image != null) {
                        // A zero dimension is replaced by 1 so the ratio never has a zero part,
                        // for example img_w 0 and img_h 300 give "1:300".
                        width = if (item.image?.img_w.value() == 0) 1 else item.image?.img_w.value()
                        height = if (item.image?.img_h.value() == 0) 1 else item.image?.img_h.value()
                        linkImage = item.image?.pathFull.value()
                    }
                }
                NewsResourceType.VIDEO.type -> {
                    if (item.video != null) {
                        width = if (item.video?.width.value() == 0) 1 else item.video?.width.value()
                        height = if (item.video?.height.value() == 0) 1 else item.video?.height.value()
                        linkImage = item.video?.thumbnail.value()
                        ivPlayVideo.visible()
                    }
                }
                NewsResourceType.LINK.type -> {
                    if (item.link != null) {
                        width = if (item.link?.imgWidth.value() == 0) 1 else item.link?.imgWidth.value()
                        height = if (item.link?.imgHeight.value() == 0) 1 else item.link?.imgHeight.value()
                        linkImage = item.link?.pathImage.value()
                        llLinkParent.visible()
                        tvLink.asyncText(item.link?.link.value())
                        tvLinkTitle.asyncText(item.link?.title.value())
                        viewGradient.visible()
                    }
                }
            }
            // For example, a 1080-wide and 720-tall video gives "1080:720".
            val ratio = "${width.value(1)}:${height.value(1)}"

            changeRatioHeightView(ivBackground, clMainImage, ratio)
            // glideApp may return null, and in that case no image is loaded into ivBackground.
            ImageUtils.glideApp(itemView.context, linkImage, true)?.into(ivBackground)
            // The caption comes from not_title and is set for every media type.
            tvtitle.asyncText(item.not_title.value())
        }
    }

}
