/*
 * Binds a product's banner row. The row is a horizontal RecyclerView, paged one item at a time by
 * a PagerSnapHelper and fed by a BannerAdapter, with a position counter, a gallery button and a
 * category label over it. Each bind stores the item and its view, rebuilds the adapter, reattaches
 * a SnapOnScrollListener and scrolls to the activity's posBanner. Snap changes update the overlay
 * views. While the activity's userEvent marks a classify selection or a banner swipe, they also
 * write the position back to posBanner, handle the video in slot 0 and reset userEvent.
 */
package com.solnoria.android.ui.detail_product_new.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.product_detail.local.BannerProduct
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity
import com.solnoria.android.ui.detail_product_new.USER_EVENT
import com.solnoria.android.ui.detail_product_new.adapter.BannerAdapter
import com.solnoria.android.ui.detail_product_new.listener.SnapOnScrollListener
import kotlinx.android.synthetic.main.layout_banner_product.view.*

class ItemBannerBinder(var activity: NewDetailProductActivity) : ItemBinder<BannerProduct, ItemViewHolder<BannerProduct>>(), BannerAdapter.ClickItemListener, SnapOnScrollListener.OnSnapPositionChangeListener {

    // Receives gallery, full-screen and image-selection events; it stays null until
    // setClickListener, and every call through it is skipped while null.
    private var listener: ClickItemListener? = null
    // Kept across binds because a RecyclerView accepts only one fling listener, so the helper
    // attached first is reused by later scroll listeners.
    private var snapHelper: SnapHelper? = null
    // The last bound item and its view are set by bindViewHolder and read by the snap callback and
    // the video methods, so they always refer to the most recent bind.
    private var data: BannerProduct? = null
    private var viewHolder: View? = null
    private var adapter: BannerAdapter? = null
    private var snapOnScrollListener: SnapOnScrollListener? = null

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<BannerProduct> {
        // The gallery click is wired once per created view, not per bind, and reads listener at
        // click time.
        return ItemViewHolder<BannerProduct>(inflate(parent, R.layout.layout_banner_product)).also {
            (it.containerView?.tvGallery as FontTextView).setOnClickListener {
                listener?.clickGallery()
            }
        }
    }

    override fun bindViewHolder(holder: ItemViewHolder<BannerProduct>?, item: BannerProduct?) {
        if (holder == null || item == null) return
        // data must be set before setupAdapter, which passes it to the BannerAdapter constructor.
        data = item
        viewHolder = holder.containerView
        holder.containerView?.let {
            setupAdapter(it)
        }
        adapter?.setDataSource(item.path)
        // With a video, slot 0 hides the counter, so the starting text is set only for image-only
        // banners; an adapter count of 4 gives "1/4".
        if (!item.hasVideo) {
            holder.containerView?.tvCount?.text = "1/${adapter?.itemCount}"
        }
    }

    private fun setupAdapter(containerView: View) {
        // A new adapter replaces the old one on every bind.
        adapter = BannerAdapter(activity, LayoutInflater.from(containerView.context), data, this)
        containerView.rvBanner.layoutManager = LinearLayoutManager(containerView.context, LinearLayoutManager.HORIZONTAL, false)
        containerView.rvBanner.adapter = adapter

        // PagerSnapHelper installs itself as the view's fling listener, and attaching a second one
        // throws, so a helper is only created for a view that has none yet.
        if (containerView.rvBanner.onFlingListener == null) {
            snapHelper = PagerSnapHelper().also { it.attachToRecyclerView(containerView.rvBanner) }
        }
        // Removing the previous listener stops one view from collecting an extra snap listener on
        // every bind.
        snapOnScrollListener?.let { containerView.rvBanner.removeOnScrollListener(it) }
        snapOnScrollListener = SnapOnScrollListener(snapHelper!!, activity, onSnapPositionChangeListener = this)
        containerView.rvBanner.addOnScrollListener(snapOnScrollListener!!)
        // Restores the banner position kept in the activity, so a rebound row shows the same
        // slide.
        updatePosBanner()
    }

    private fun updatePosBanner() {
        scrollToImage(activity.posBanner)
        listener?.selectImageProperty(activity.posBanner)
    }

    // Called by SnapOnScrollListener with the newly snapped adapter position.
    override fun onSnapPositionChange(position: Int) {
        val name = data?.categoryName?.get(position)
        // The video slot (position 0 with a non-empty thumbnail) shows neither counter nor gallery
        // button and leaves tvName as it was; every path here still reaches handleUserEvent before
        // returning.
        if (position == 0 && data?.hasVideo == true && data?.thumbnailVideo.isNotNullAndEmpty()) {
            viewHolder?.tvGallery?.gone()
            if (viewHolder == null) {
                handleUserEvent(position)
                return
            }
            val tvCount = viewHolder?.tvCount
            if (tvCount == null) {
                handleUserEvent(position)
                return
            }
            viewHolder?.tvCount?.gone()
            handleUserEvent(position)
            return
        } else {
            if (data?.hasGallery == true) {
                viewHolder?.tvGallery?.visible()
            } else {
                viewHolder?.tvGallery?.gone()
            }
            viewHolder?.tvCount?.visible()
            // The text is posted so it is set after the current layout pass; position 2 with 5
            // items shows "3/5".
            viewHolder?.tvCount?.post {
                viewHolder?.tvCount?.text = "${position + 1}/${adapter?.itemCount}"
            }
        }
        if (name.isNotNullAndEmpty()) {
            viewHolder?.tvName?.post {
                viewHolder?.tvName?.visible()
                viewHolder?.tvName?.text = name
            }
        } else {
            viewHolder?.tvName?.gone()
        }
        handleUserEvent(position)
    }

    private fun handleUserEvent(position: Int) {
        // Any other userEvent value leaves posBanner, the video and the listener untouched.
        if (activity.userEvent == USER_EVENT.SELECT_CLASSIFY.ordinal || activity.userEvent == USER_EVENT.SWIPE_BANNER.ordinal) {
            activity.posBanner = position
            if (data?.hasVideo == true) {
                // Leaving the video slot stops playback, and returning to slot 0 rebinds that item
                // through notifyItemChanged.
                if (position > 0) {
                    releaseVideo()
                } else {
                    adapter?.notifyItemChanged(0)
                }
            }

            // Only a swipe is reported to the listener; a classify selection updates the position
            // without calling it back.
            if (activity.userEvent == USER_EVENT.SWIPE_BANNER.ordinal) {
                listener?.selectImageProperty(position)
            }

            // Resetting to NONE makes this act once per user event.
            activity.userEvent = USER_EVENT.NONE.ordinal
        }
    }


    fun setClickListener(listener: ClickItemListener) {
        this.listener = listener
    }

    fun scrollToImage(pos: Int) {
        // Does nothing until a view has been bound; scrollToPosition jumps without animation.
        val rvBanner = viewHolder?.rvBanner
        rvBanner?.scrollToPosition(pos)
    }


    fun releaseVideo() {
        // Returns early only when the item is known to have no video; with no data bound it still
        // reaches releasePlayable.
        if (data?.hasVideo == false) return
        // Saving the playback info and pausing a playing video happen only while the adapter holds
        // no saved info.
        if (adapter?.isEmptyInfo() == true) {
            adapter?.saveVideoInfo()
            if ((adapter?.isPlaying()).value()) {
                adapter?.pauseVideo()
            }
        }
        releasePlayable()
    }

    fun releasePlayable() {
        adapter?.releasePlayable()
    }

    fun pauseVideo() {
        if (data != null && data?.hasVideo == true) {
            adapter?.pauseVideo()
        }
    }

    override fun clickFullImage() {
        listener?.clickFullImage()
    }

    override fun clickFullVideo() {
        listener?.clickFullVideo()
    }

    override fun canBindData(item: Any?): Boolean {
        return item is BannerProduct
    }

    override fun unbind(holder: ItemViewHolder<BannerProduct>?) {
        super.unbind(holder)
        // Recycling the row releases the player.
        releaseVideo()
    }

    // Implemented by the screen hosting the banner; selectImageProperty gets the banner position
    // after a bind or a swipe.
    interface ClickItemListener {
        fun clickFullImage()
        fun clickFullVideo()
        fun clickGallery()
        fun selectImageProperty(position: Int)
    }

}
