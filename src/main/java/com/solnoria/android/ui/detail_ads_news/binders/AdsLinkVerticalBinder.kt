/*
 * Binds AdsLink items into vertical list rows, using the same item filter, lazy shared Glide
 * request and unbind cleanup as the grid binder, but with its own layout and request
 * configuration. The holder's bind does its work inline, with no job scheduler. It sets the play
 * icon, starts async text jobs for the title and host, subscribes to a formatted creation time and
 * loads the image. cancelJobs stops the three text jobs and disposes the time subscription, and
 * unbind also clears the image target. The binder and its holder are open, so subclasses can reuse
 * this wiring.
 */
package com.solnoria.android.ui.detail_ads_news.binders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.ads_news.AdsLink
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.DateUtils
import com.bumptech.glide.RequestBuilder

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Job

open class AdsLinkVerticalBinder(
    context: Context,
    var itemClickListener: ItemViewHolder.OnItemClickListener<AdsLink>? = null
) : ItemBinder<AdsLink, AdsLinkVerticalBinder.AdsLinkVerticalHolder>() {
    val glideRequest: GlideRequests? by lazy { ImageUtils.glideRequestBuilder(context) }
    val mFullRequest: RequestBuilder<Drawable>? by lazy {
        // Uses configGlideLink with no argument, whereas the grid binder passes true.
        glideRequest?.configGlideLink()
    }
    private var bindData = true

    fun setBindData(isBindData: Boolean) {
        bindData = isBindData
    }
    fun getBindData(): Boolean{
        return bindData
    }
    override fun createViewHolder(parent: ViewGroup): AdsLinkVerticalHolder {
        return AdsLinkVerticalHolder(
            inflate(
                parent,
                R.layout.item_list_vertical_ads_links
            ),
            itemClickListener
        )
    }

    override fun bindViewHolder(holder: AdsLinkVerticalHolder?, item: AdsLink?) {
        if (holder == null || item == null) return
        holder.bind(mFullRequest)
    }

    /**
     * Returns false for every item after setBindData(false).
     */
    override fun canBindData(item: Any?): Boolean {
        return item is AdsLink && !item.isHeader && !item.isSuggestTopics && bindData
    }

    override fun unbind(holder: AdsLinkVerticalHolder?) {
        super.unbind(holder)
        if (holder == null) return
        holder.cancelJobs()
        // Clearing the Glide target on ivPhoto cancels a pending load for this row before the view
        // is reused.
        glideRequest?.clear(holder.containerView?.findViewById<View>(R.id.ivPhoto)!!)
    }

    open class AdsLinkVerticalHolder(
        itemView: View,
        itemClickListener: ItemViewHolder.OnItemClickListener<AdsLink>? = null
    ) :
        ItemViewHolder<AdsLink>(itemView) {
        private var disposableTime : Disposable? = null
        private var jobTitle: Job? = null
        private var jobLink: Job? = null
        private var jobTime: Job? = null

        init {
            // These lookups use safe calls, so a layout without one of these views simply gets no
            // listener. ivPlay and ivPhoto in bind use !!, so those two views must exist.
            containerView?.findViewById<ImageView>(R.id.ivPhoto)?.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            containerView?.findViewById<FontTextView>(R.id.tvTitleLink)?.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            containerView?.findViewById<FontTextView>(R.id.tvLink)?.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
        }

        fun bind(mFullRequest: RequestBuilder<Drawable>?) {
            containerView?.findViewById<AppCompatImageView>(R.id.ivPlay)!!.visibility =
                if (item.isVideo.value()) View.VISIBLE else View.GONE

            // The job handles are kept so that cancelJobs can stop a text update still pending
            // when the row is unbound.
            jobTitle = containerView?.findViewById<FontTextView>(R.id.tvTitleLink)
                ?.asyncText(item.title.value())

            jobLink = containerView?.findViewById<FontTextView>(R.id.tvLink)?.asyncText(item.host.value())

            // On success the formatted time goes to tvTiming through a further async job. On error
            // the stack trace is printed and tvTiming keeps whatever text it had before.
            disposableTime = DateUtils.getAdsLinkTime(item.timestampCreatedAt.value()).subscribe({
                    t->
                jobTime = containerView?.findViewById<FontTextView>(R.id.tvTiming)?.asyncText(t)
            },{
                t->
                t.printStackTrace()
            })

            mFullRequest?.load(item.fullUrlImage.value())
                ?.into(containerView?.findViewById<ImageView>(R.id.ivPhoto)!!)
        }

        /**
         * Cancelling jobTime and disposing disposableTime together covers both cases: the time has
         * not arrived yet, or it has arrived and its text job is still pending.
         */
        fun cancelJobs(){
            jobTitle?.cancel()
            jobTime?.cancel()
            jobLink?.cancel()
            disposableTime?.dispose()
        }
    }
}
