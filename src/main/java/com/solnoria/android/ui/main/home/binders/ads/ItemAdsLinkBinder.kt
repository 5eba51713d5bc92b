/*
 * Binds AdsLink items into list rows whose real layout is inflated asynchronously into a
 * placeholder FrameLayout. createViewHolder returns a holder around the empty placeholder at once.
 * When inflation finishes, addView attaches the content, sets a tag, wires clicks and binds.
 * bindData does nothing until that tag exists, so a bind that arrives earlier is dropped and
 * addView's own bind does the work. Text and photo loading are queued on uiJobScheduler, and
 * unbind cancels the pending text jobs, the time subscription and the Glide request.
 */
package com.solnoria.android.ui.main.home.binders.ads

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.ads_news.AdsLink
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detail_ads_news.AdsNewsActivity
import com.bumptech.glide.RequestBuilder

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.async_holder_item.*
import kotlinx.android.synthetic.main.item_list_vertical_ads_links.*
import kotlinx.coroutines.Job

class ItemAdsLinkBinder(context: Context, val isHome: Boolean = false) : ItemBinder<AdsLink, ItemAdsLinkBinder.AdsLinkHolder>() {
    val glideRequest: GlideRequests by lazy {
        // Built on first use, in the first createViewHolder call; the !! makes that call throw if
        // the builder returns null.
        ImageUtils.glideRequestBuilder(context)!!
    }

    /**
     * Copied into each holder at bind time, so setShowTiming only reaches a row when that row is
     * next bound.
     */
    private var isShowTiming: Boolean = true

    fun setShowTiming(isShowTiming: Boolean) {
        this.isShowTiming = isShowTiming
    }

    override fun createViewHolder(parent: ViewGroup): AdsLinkHolder {
        val layout = inflate(parent, R.layout.async_holder_item) as FrameLayout
        val holder = AdsLinkHolder(layout, glideRequest, isShowTiming, isHome)
        // The item layout is inflated asynchronously and attached to the holder once ready
        asyncLayoutInflater(layout.context, R.layout.item_list_vertical_ads_links, layout) {
            // Read again here because the flag may change through setShowTiming while inflation is
            // pending.
            holder.isShowTiming = isShowTiming
            holder.addView(this)
        }
        return holder
    }

    override fun bindViewHolder(holder: AdsLinkHolder?, item: AdsLink?) {
        super.bindViewHolder(holder, item)
        if (holder != null && item != null) {
            holder.isShowTiming = isShowTiming
            holder.bindData()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is AdsLink
    }

    override fun unbind(holder: AdsLinkHolder?) {
        super.unbind(holder)
        holder?.cancelJobs()
    }

    class AdsLinkHolder(itemView: View, val glideRequest: GlideRequests?, var isShowTiming: Boolean = true, val isHome: Boolean = false) : ItemViewHolder<AdsLink>(itemView) {

        /**
         * Null when glideRequest is null, in which case loadPhoto loads no image.
         */
        private val mFullRequest: RequestBuilder<Drawable>? by lazy {
            glideRequest?.configGlide()
        }

        /**
         * Kept so cancelJobs can stop work still pending when the row is unbound or recycled.
         */
        private var jobLink: Job? = null
        private var jobTitle: Job? = null
        private var jobTiming: Job? = null
        private var disposableTime: Disposable? = null

        fun addView(view: View) {
            flParent.addView(view)
            // A non-null tag marks the item layout as attached
            flParent.tag = ""
            setUpEvent()
            bindData()
        }

        private fun setUpEvent() {
            // The clicked views exist only after the async layout is attached.
            if (flParent.tag == null) {
                return
            }

            tvTitleLink.setTextColor(if (isDarkMode()) Color.WHITE else Color.BLACK)

            tvTitleLink.setOnClickListener {
                // The item is read at click time, so the click follows whichever item was bound
                // last.
                Navigator.openSolnoriaBrowser(itemView.context, item.link.value())
            }
            tvLink.setOnClickListener {
                Navigator.openSolnoriaBrowser(itemView.context, item.link.value())
            }
            ivPhoto.setOnClickListener {
                AdsNewsActivity.openAdsNewsActivity(itemView.context, item.cateId.value(), item.id.value())
            }
        }

        private fun isDarkMode(): Boolean {
            // Dark-mode text applies only to rows created with isHome set.
            return isHome && Solnoria.getInstance().selectedDarkMode
        }

        fun bindData() {
            // Skipped until addView has run, and also while no item is bound; whichever of addView
            // or bindViewHolder comes last performs the bind.
            if (flParent.tag == null || item == null) return

            uiJobScheduler.submitJob {
                this.setText()
            }

            uiJobScheduler.submitJob {
                this.loadPhoto()
            }
        }

        private fun setText() {
            jobTitle = tvTitleLink.asyncText(item?.title.value())
            if (isShowTiming) {
                tvTiming.visible()
                tvLink.visible()
                // The formatted time is delivered later and written asynchronously; on error the
                // trace is printed and tvTiming keeps its previous text.
                disposableTime = DateUtils.getAdsLinkTime(item.timestampCreatedAt.value())
                        .subscribe({
                            jobTiming = tvTiming?.asyncText(it)
                        }, {
                            it.printStackTrace()
                        })
                jobLink = tvLink?.asyncText(item.host.value())
            } else {
                tvTiming.gone()
                // tvLink is visible in both branches; only tvTiming changes with the flag.
                tvLink.visible()
                jobLink = tvLink?.asyncText(item.host.value())
            }
        }

        private fun loadPhoto() {
            mFullRequest?.load(item.fullUrlImage.value())?.into(ivPhoto)
            // The play overlay is shown only for video items.
            ivPlay.visibility = if (!item.isVideo.value())
                View.GONE else View.VISIBLE
        }

        fun cancelJobs() {
            disposableTime?.dispose()
            jobTitle?.cancel()
            jobLink?.cancel()
            jobTiming?.cancel()
            // Clearing the Glide request stops a slow load from landing in a recycled row.
            ivPhoto?.let {
                glideRequest?.clear(it)
            }
        }
    }
}
