/*
 * Binds follower cells into a placeholder frame whose real layout is inflated asynchronously,
 * either as a fixed-width horizontal cell or as a full-width vertical row. createViewHolder
 * returns the holder at once, and the inflated view is attached later through holder.addView.
 * Glide builders are made once per binder and reused by every holder, and unbind cancels the photo
 * request when a cell is recycled.
 */
package com.solnoria.android.ui.timeline_video.binders

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.data.model.timeline_video.Follower
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.configGlideHome

import com.solnoria.android.R
import com.solnoria.android.ui.timeline_video.holders.FollowerHolder
import com.bumptech.glide.RequestBuilder

class FollowerBinder(
    val mContext: Context,
    val isHorizontal: Boolean = true
) : ItemBinder<Follower, FollowerHolder>() {

    var glideRequest: GlideRequests? = null
    var mFullRequest: RequestBuilder<*>? = null

    init {
        glideRequest = ImageUtils.glideRequestBuilder(mContext)
        mFullRequest = glideRequest?.configGlideHome()
    }

    override fun createViewHolder(parent: ViewGroup): FollowerHolder {
        val rootView = inflate(parent,R.layout.async_holder_item) as FrameLayout
        val params = rootView.layoutParams
        // Only the outer frame's width is set here; the inflated child arrives later and sits
        // inside it.
        params.width = if (isHorizontal) widthHorizontalItem else ViewGroup.LayoutParams.MATCH_PARENT
        val holder =FollowerHolder(rootView, mFullRequest)
        // The callback can run after bindViewHolder, so the holder has to cope with data arriving
        // before its views exist.
        rootView.context.asyncLayoutInflater(
            if (isHorizontal) R.layout.item_follower_timeline_video else R.layout.item_follower_vertical_timeline_video,
            rootView
        ) { view ->
            holder.addView(view)
        }
        return holder
    }

    override fun bindViewHolder(holder: FollowerHolder, item: Follower) {
        // Both parameters are non-null types, so this check only matters for callers that bypass
        // Kotlin null checks.
        if (holder == null || item == null){
            return
        }
        holder.bindData()
    }

    /**
     * Clearing the request on the photo view stops a late image from loading into a recycled cell.
     */
    override fun unbind(holder: FollowerHolder?) {
        super.unbind(holder)
        if (holder == null) {
            return
        }
        holder.ivPhoto?.let {
            glideRequest?.clear(it)
        }

    }

    override fun canBindData(item: Any?): Boolean {
        return item is Follower
    }

    // Four items per screen width, minus 30dp of spacing
    private val widthHorizontalItem: Int
        get() {
            val width = UIUtils.getScreenWidth(mContext)
            val widthDefault = UIUtils.dpToPx(30)
            // Example: a 1080 px wide screen at 3x density gives 30dp = 90 px, so (1080 - 90) / 4
            // = 247 px after integer division.
            return (width - widthDefault) / 4
        }
}
