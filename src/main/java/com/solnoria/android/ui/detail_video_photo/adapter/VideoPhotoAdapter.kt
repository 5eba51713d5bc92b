/*
 * Shows related photos and videos in one list section, choosing `PhotoBinder` or `VideoBinder` for
 * each item. As Toro's `CacheManager`, it maps an adapter position to its `RelatedMediaItem` and
 * back, so playback state can follow an item rather than a position. New items only ever arrive by
 * appending through `appendItems`. `getItemId` returns an id taken from the item itself.
 */
package com.solnoria.android.ui.detail_video_photo.adapter

import android.content.Context
import android.view.View

import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.detail_video_photo.RelatedMediaItem
import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.detail_video_photo.binders.PhotoBinder
import com.solnoria.android.ui.detail_video_photo.binders.VideoBinder
import com.solnoria.android.ui.detail_video_photo.fragments.PhotoHolder

import im.ene.toro.CacheManager
import im.ene.toro.widget.Container

class VideoPhotoAdapter(
    context: Context,
    onClickTag: PhotoHolder.OnClickTag? = null,
    tapGestureDetector: View.OnClickListener?,
    itemListener: ItemListener
) : MultiViewAdapter(),
    CacheManager {
    // Dynamic media items
    var mediaItems: ListSection<RelatedMediaItem>? = null
        /**
         * Only this class replaces the section; callers may read it but not swap it out.
         */
        private set

    init {
        // Binders are registered before the section is added, so the adapter can resolve a binder
        // when the first items arrive.
        registerItemBinders(
            PhotoBinder(
                tapGestureDetector,
                onClickTag
            ), VideoBinder(context, tapGestureDetector, itemListener)
        )
        mediaItems = ListSection<RelatedMediaItem>().also {
            addSection(it)
        }
    }

    override fun getKeyForOrder(order: Int): Any? {
        // Positions at or past `itemCount` have no key and yield null.
        return if (order < itemCount) getItem(order) else null
    }

    override fun getOrderForKey(key: Any): Int? {
        // Any key that is not a `RelatedMediaItem` has no order, so it yields null.
        return when (key) {
            is RelatedMediaItem -> getIndexItem(key)
            else -> null
        }
    }

    fun appendItems(relatedMedia: List<RelatedMediaItem>) {
        mediaItems?.addAll(relatedMedia)
    }

    fun getRelatedMediaItem(position: Int): RelatedMediaItem? {
        // Positions at or past the list size, including every position when there is no list,
        // return null instead of throwing.
        if (position >= mediaItems?.dataList?.size.value(0)) return null
        return mediaItems?.dataList.value()[position]
    }

    fun getRelatedMedia(): List<RelatedMediaItem> {
        return mediaItems?.dataList.value()
    }

    override fun getItemId(position: Int): Long {
        // The stable id is the item's id, passed through `value(0)` and widened to Long.
        return mediaItems?.dataList.value()[position].id.value(0).toLong()
    }

    /**
     * Passed through to `VideoBinder`, which receives the video link release hook and the Toro
     * `Container`.
     */
    interface ItemListener {
        fun releaseVideoLink()
        fun getContainer(): Container
    }
}
