/*
 * Binds staggered timeline videos into grid cells. canBindData accepts only TimeLineVideo items
 * flagged as staggered, createViewHolder inflates the cell and attaches its click listeners once
 * per holder, and bindViewHolder sizes the thumbnail to the video's aspect ratio and fills in the
 * title, thumbnail and avatar. The userId and type given at construction decide both where a tap
 * navigates and whether the owner's avatar is shown.
 */
package com.solnoria.android.ui.tab_detail.videos

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoType
import com.solnoria.android.ui.tab_detail.TabType

import kotlinx.android.synthetic.main.item_staggered_videos.*

class ItemStaggeredVideoBinder(var userId: Long, var type: TabType) :
    ItemBinder<TimeLineVideo, ItemViewHolder<TimeLineVideo>>() {
    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<TimeLineVideo> {
        return ItemViewHolder<TimeLineVideo>(
            LayoutInflater.from(parent!!.context).inflate(
                R.layout.item_staggered_videos, parent, false
            )
        ).apply {
            // The listeners call getItem() when clicked, not when created, so a recycled holder
            // opens whichever video is bound to it at that moment.
            itemView.setOnClickListener {
                // Group tabs open the group video detail, and every other tab type opens the
                // library video detail.
                val typeVideo =
                    if (type == TabType.GROUP) DetailVideoPhotoType.VIDEO_GROUP else DetailVideoPhotoType.VIDEO_LIB
                // userId is a Long but is passed as an Int, so toInt() keeps only its low 32 bits.
                Navigator.openDetailPhotoAndVideo(
                    itemView.context,
                    getItem().id.value(),
                    1,
                    typeVideo,
                    getItem().videoType,
                    userId.toInt(),
                    fromScreen = "library"
                )

            }
            // Tapping the avatar opens the owner's page, and that avatar is visible only when
            // bindViewHolder shows it.
            ivAvatar.setOnClickListener {
                Navigator.openPage(itemView.context, getItem().owner)
            }
        }
    }

    // Both checks must pass, so non-staggered TimeLineVideo items are left for another binder.
    override fun canBindData(item: Any?): Boolean = item is TimeLineVideo && item.isStaggered

    override fun bindViewHolder(holder: ItemViewHolder<TimeLineVideo>?, item: TimeLineVideo?) {
        if (holder == null || item == null) return
        // Only when both sides are zero is the item itself changed to 1 by 1, which gives a square
        // "1:1" ratio instead of "0:0".
        if (item.width.value() == 0 && item.height.value() == 0) {
            item.width = 1
            item.height = 1
        }
        // For example, a 1080 by 1920 video gives "1080:1920", and the container height follows
        // from that ratio.
        val ratioThumb = "${item.width.value(1)}:${item.height.value(1)}"
        changeRatioHeightView(
            holder.imvStaggedImageThumbnail,
            holder.clMainVideo,
            ratioThumb
        )

        visible(holder.ivPlayVideoGrid)

        // The text and icon colors are set again on every bind, so a recycled view always shows
        // these colors.
        holder.tvTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.text_color_gray))

        holder.ivMenu.setColorFilter(
            ContextCompat.getColor(holder.itemView.context, R.color.gray_5), PorterDuff.Mode.SRC_IN
        )

        holder.tvTitle.asyncText(item.title.value())

        ImageUtils.glideApp(holder.itemView.context, item.thumbnailUrl.value(), true)
            ?.into(holder.imvStaggedImageThumbnail)

        // The owner's avatar shows for group videos and for shop videos not owned by this user
        if ((type == TabType.SHOP && item.owner?.id != userId.toInt()) || type == TabType.GROUP) {
            visible(holder.ivAvatar)
            ImageUtils.glideApp(holder.itemView.context, item.owner?.avatar.value())
                ?.into(holder.ivAvatar)
        } else {
            gone(holder.ivAvatar)
        }
    }
}
