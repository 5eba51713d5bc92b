/*
 * Binds video entries (RelatedMediaItem with isVideo true) to VideoHolder views, the counterpart
 * of PhotoBinder, which takes the non-video items. One Toro ExoPlayer Config is built per binder
 * from the given context and shared by every holder it creates, so all of them use the same
 * buffering. Unlike the photo binders, the item layout is inflated synchronously and passed to the
 * holder together with both listeners.
 */
package com.solnoria.android.ui.detail_video_photo.binders

import android.content.Context
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.data.model.detail_video_photo.RelatedMediaItem
import solnoria.com.core_app.utils.inflate

import com.solnoria.android.R
import com.solnoria.android.ui.detail_video_photo.adapter.VideoPhotoAdapter
import com.solnoria.android.ui.detail_video_photo.fragments.VideoHolder
import com.google.android.exoplayer2.DefaultLoadControl

import im.ene.toro.exoplayer.Config

class VideoBinder(context: Context,
                  var onClickBackGround: View.OnClickListener? = null,
                  val itemListener: VideoPhotoAdapter.ItemListener
) : ItemBinder<RelatedMediaItem, VideoHolder>() {
    /**
     * All four ExoPlayer buffer durations (minimum, maximum, before playback, and after a
     * rebuffer) are 2000 ms.
     */
    private var config: Config = Config.Builder(context)
        .setLoadControl(
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(2000, 2000, 2000, 2000)
                .build()
        ).build()

    override fun canBindData(item: Any?): Boolean {
        return item is RelatedMediaItem && item.isVideo
    }

    override fun createViewHolder(parent: ViewGroup): VideoHolder {
        val v = parent.inflate(R.layout.item_detail_video)
        return VideoHolder(
            v,
            config,
            onClickBackGround,
            itemListener
        )
    }

    override fun bindViewHolder(holder: VideoHolder?, item: RelatedMediaItem?) {
        if (holder == null || item == null) return
        holder.bindData()
    }
}
