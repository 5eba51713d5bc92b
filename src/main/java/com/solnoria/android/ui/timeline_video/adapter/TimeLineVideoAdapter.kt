/*
 * Builds the video timeline list as two sections, a header holding a list of followers and a list
 * of timeline items, drawn by three registered binders: follower header, hidden-video placeholder
 * and video. The Glide request builders are created once in init and passed to the video binder,
 * so every video row shares them. As a Toro CacheManager, the adapter maps a position to its item
 * and maps an item back to its position, so player state follows the item rather than the
 * position. The companion fields are static and shared by every adapter instance.
 */
package com.solnoria.android.ui.timeline_video.adapter

import android.content.Context

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.timeline_video.BaseTimelineVideo
import solnoria.com.core_app.data.model.timeline_video.Follower
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.configGlide

import com.solnoria.android.ui.timeline_video.binders.HideVideoBinder
import com.solnoria.android.ui.timeline_video.binders.ItemHeaderBinder
import com.solnoria.android.ui.timeline_video.binders.TimeLineVideoBinder
import com.solnoria.android.ui.timeline_video.holders.TimeLineVideoHolder
import com.bumptech.glide.RequestBuilder

import im.ene.toro.CacheManager
import im.ene.toro.widget.Container

class TimeLineVideoAdapter  constructor(
    val context: Context,
    val fromScreen: String,
    itemClickListener: ItemViewHolder.OnItemClickListener<TimeLineVideo>? = null,
    statusListener: TimeLineVideoHolder.StatusListener? = null):
    MultiViewAdapter(),
    CacheManager{

/**
 * These are process-wide statics shared by all instances; each new adapter resets dataInteract to
 * null but leaves containLike unchanged.
 */
companion object {
    var containLike :Int? = null
    var dataInteract :TimeLineVideo? = null
}

    private var glideRequest: GlideRequests? = null
    private var mFullRequest: RequestBuilder<*>? = null
    var dataManager: ListSection<BaseTimelineVideo>? = null
        private set
    var dataManagerHeader: ItemSection<List<Follower>>? = null
        private set

    init {
        dataInteract = null
        glideRequest = ImageUtils.glideRequestBuilder(context)
        mFullRequest = glideRequest?.configGlide(true)
        registerItemBinders(
            ItemHeaderBinder(context)
        )
        registerItemBinders(
            HideVideoBinder()
        )
        registerItemBinders(TimeLineVideoBinder(context,fromScreen,mFullRequest,glideRequest,itemClickListener, statusListener))

        // Both checks return false for every pair, so any comparison of old and new lists treats
        // every item as a new item, and the payload is an empty string.
        dataManager = ListSection(object : PayloadProvider<BaseTimelineVideo> {

            override fun areContentsTheSame(oldItem: BaseTimelineVideo, newItem: BaseTimelineVideo): Boolean {
                return false
            }

            override fun areItemsTheSame(oldItem: BaseTimelineVideo, newItem: BaseTimelineVideo): Boolean {
                return false
            }

            override fun getChangePayload(oldItem: BaseTimelineVideo, newItem: BaseTimelineVideo): Any? {
                return ""
            }
        })


        // The header section is added before the list section, so its row takes the first adapter
        // positions and every video's position is shifted by it.
        dataManagerHeader = ItemSection()
        dataManagerHeader?.let {
            addSection(it)
        }
        dataManager?.let {
            addSection(it)
        }

    }




    /**
     * Positions are global across both sections, so position 0 may give the header's follower list
     * as the key; an out-of-range position gives null.
     */
    override fun getKeyForOrder(order: Int): Any? {
        return if (order < itemCount) {
            getItem(order)
        } else null
    }

    /**
     * Only TimeLineVideo keys map back to a position; header lists and hidden-video placeholders
     * get null.
     */
    override fun getOrderForKey(key: Any): Int? {
        if (key is TimeLineVideo){
            return getIndexItem(key)
        }
        return null
    }


    fun getGlideRequests(): GlideRequests? {
        return glideRequest
    }
    interface ItemListener {
        fun getContainer(): Container
    }
}
