/*
 * Extends the multi-view adapter for the video tab and also implements toro's CacheManager by
 * mapping positions to items and items back to positions. It builds a Glide request and a
 * configured builder from the context when it is constructed.
 */
package com.solnoria.android.ui.tab_detail.videos

import android.content.Context

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.configGlide

import com.bumptech.glide.RequestBuilder

import im.ene.toro.CacheManager

class TabVideoAdapter(val context: Context) :
    MultiViewAdapter(), CacheManager {
    var glideRequest: GlideRequests? = ImageUtils.glideRequestBuilder(context)
    var mFullRequest: RequestBuilder<*>? = glideRequest?.configGlide(true)

    override fun getKeyForOrder(order: Int): Any? {
        // A position at or past itemCount returns null instead of reading out of range.
        return if (order < itemCount) getItem(order) else null
    }

    override fun getOrderForKey(key: Any): Int? {
        // Only TimeLineVideo keys resolve to a position, and any other key returns null.
        return when (key) {
            is TimeLineVideo -> getIndexItem(key)
            else -> null
        }
    }
}
