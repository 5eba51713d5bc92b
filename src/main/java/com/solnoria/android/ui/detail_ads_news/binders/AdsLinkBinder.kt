/*
 * Renders AdsLink rows in a multi-view adapter. canBindData decides which items this binder takes,
 * createViewHolder inflates the row, and bindViewHolder hands the shared, lazily built Glide
 * request to the holder. The holder schedules image loading and text filling as separate UI jobs,
 * and keeps each async text job and the time subscription in fields. When a row is unbound,
 * cancelJobs stops that pending work and the Glide loads on both image views are cleared. Clicks
 * on the photo, title and description all report the holder's current item to the optional
 * listener.
 */
package com.solnoria.android.ui.detail_ads_news.binders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder.OnItemClickListener
import solnoria.com.core_app.data.model.ads_news.AdsLink
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.DateUtils
import com.bumptech.glide.RequestBuilder
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job

open class AdsLinkBinder(var context: Context, var itemClickListener: OnItemClickListener<AdsLink>? = null) :
    ItemBinder<AdsLink, AdsLinkBinder.AdsLinkHolder>() {

    private var isSetColor = true

    fun setColor(setColor: Boolean) {
        isSetColor = setColor
    }

    override fun createViewHolder(parent: ViewGroup): AdsLinkHolder {
        return AdsLinkHolder(inflate(parent, R.layout.item_ads_link), itemClickListener)
    }

    /**
     * When false, canBindData rejects every item, so this binder takes none.
     */
    var bindData = true

    /**
     * Built once, on first access, from context. The same instance feeds mFullRequest and the
     * clears in unbind.
     */
    val glideRequest: GlideRequests? by lazy {
        ImageUtils.glideRequestBuilder(context)
    }

    val mFullRequest: RequestBuilder<Drawable>? by lazy {
        glideRequest?.configGlideLink(true)
    }

    /**
     * Binds only when both the holder and the item are non-null. The holder then reads its own
     * item property, not this argument.
     */
    override fun bindViewHolder(girdHolder: AdsLinkHolder?, item: AdsLink?) {
        item?.run {
            girdHolder?.run {
                bind(mFullRequest)
            }

        }

    }

    /**
     * Takes plain link items only. Headers, suggest-topic entries and video items are refused, and
     * so is everything while bindData is false.
     */
    override fun canBindData(item: Any?): Boolean {
        return (item is AdsLink) && !item.isHeader && !item.isSuggestTopics && !item.isVideo && bindData
    }

    override fun unbind(girdHolder: AdsLinkHolder?) {
        super.unbind(girdHolder)
        girdHolder ?: return
        girdHolder.cancelJobs()
        // The !! throws if the row layout lacks ivPhoto or ivAvatar.
        glideRequest?.clear(girdHolder.containerView?.findViewById<View>(R.id.ivPhoto)!!)
        glideRequest?.clear(girdHolder.containerView?.findViewById<View>(R.id.ivAvatar)!!)
    }

    open class AdsLinkHolder(itemView: View, itemClickListener: OnItemClickListener<AdsLink>? = null) : ItemViewHolder<AdsLink>(itemView) {

        private var disposable: Job? = null
        private var jobTitle: Job? = null
        private var jobDescription: Job? = null
        private var jobTime: Job? = null
        private var jobLink: Job? = null
        private var disposableTime: Disposable? = null


        /**
         * Each listener reads item when the click happens, so a recycled holder reports whichever
         * item it bound last.
         */
        init {
            containerView?.findViewById<ImageView>(R.id.ivPhoto)!!.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            containerView?.findViewById<FontTextView>(R.id.tvTitleLink)!!.setOnClickListener{
                itemClickListener?.onItemClick(it, item)
            }
            containerView?.findViewById<FontTextView>(R.id.tvDescription)!!.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
        }


        /**
         * Photo and text go into two separate jobs on the holder's scheduler, and both read the
         * holder's current item.
         */
        fun bind(builder: RequestBuilder<Drawable>?) {
            uiJobScheduler.submitJob {
                loadPhoto(builder)
            }
            uiJobScheduler.submitJob {
                setText()
            }
        }

        private fun loadPhoto(builder: RequestBuilder<Drawable>?) {
            // For example, a width of 300 and a height of 200 give "300:200", which is passed with
            // clMain to changeRatioHeightView.
            val s: String = item.width.toString() + ":" + item.height
            containerView?.findViewById<View>(R.id.flPhoto)!!.changeRatioHeightView(containerView?.findViewById<ConstraintLayout>(R.id.clMain)!!, s)
            // The photo and the avatar both load the same full image URL through the shared
            // builder. Nothing loads if the builder is null.
            builder?.load(item.fullUrlImage.value())?.into(containerView?.findViewById<ImageView>(R.id.ivPhoto)!!)
            builder?.load(item.fullUrlImage.value())?.into(containerView?.findViewById<ImageView>(R.id.ivAvatar)!!)
        }

        private fun setText() {
            // GONE rather than INVISIBLE, so the play icon takes no space when isVideo is not
            // true.
            containerView?.findViewById<AppCompatImageView>(R.id.ivPlay)!!.visibility = if (item.isVideo.value()) View.VISIBLE else View.GONE

            jobTitle = containerView?.findViewById<TextView>(R.id.tvTitleLink)!!.asyncText(item.title.value())
            jobDescription = containerView?.findViewById<TextView>(R.id.tvDescription)!!.asyncText(item.description.value())
            jobLink = containerView?.findViewById<TextView>(R.id.tvLink)!!.asyncText(item.host.value())
            // The time text arrives asynchronously. Its job is created only inside the success
            // callback, and an error is only printed, so the earlier time text stays in place.
            disposableTime = DateUtils.getAdsLinkTime(item.timestampCreatedAt.value())
                .subscribe({ s ->
                    jobTime = containerView?.findViewById<TextView>(R.id.tvTimeCreated)!!.asyncText(s)
                },
                    { e -> e.printStackTrace() })
        }

        /**
         * Any of these fields may still be null if its step never ran, so the null-safe calls let
         * this run before bind.
         */
        fun cancelJobs() {
            jobTitle?.cancel()
            jobDescription?.cancel()
            jobLink?.cancel()
            jobTime?.cancel()
            disposable?.cancel()
            disposableTime?.dispose()
        }
    }
}
