/*
 * Binds AdsLink items into grid cells for the multi-view adapter. canBindData accepts only links
 * that are neither headers nor suggested topics, and only while bindData is on; bindViewHolder
 * then hands the binder's shared Glide request to the holder. The holder queues two jobs on its
 * uiJobScheduler: one sizes the photo frame to the item's width:height ratio and loads the image,
 * the other sets the play icon and renders a bold host prefix plus the title as HTML. unbind
 * cancels the text jobs and clears the photo load, so a recycled cell does not keep the old image.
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
import solnoria.com.core_app.data.model.ads_news.AdsLink
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncHtml
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.bumptech.glide.RequestBuilder

import kotlinx.coroutines.Job

class AdsLinkGirdBinder(
    var context: Context,
    var itemClickListener: ItemViewHolder.OnItemClickListener<AdsLink>? = null
) : ItemBinder<AdsLink, AdsLinkGirdBinder.AdsLinkGirdHolder>() {
    /**
     * Built from context on first use; mFullRequest is derived from it with configGlideLink(true),
     * and the same instance is passed to every holder this binder binds.
     */
    val glideRequest: GlideRequests? by lazy { ImageUtils.glideRequestBuilder(context) }
    val mFullRequest: RequestBuilder<Drawable>? by lazy {
        glideRequest?.configGlideLink(true)
    }

    private var bindData = true
    private var color = true

    /**
     * Turning this off makes canBindData reject every item, which disables this binder without
     * removing it from the adapter.
     */
    fun setBindData(isBindData: Boolean) {
        bindData = isBindData
    }

    fun setColor(isSetColor: Boolean) {
        color = isSetColor
    }

    fun getBindData(): Boolean{
        return bindData
    }
    override fun createViewHolder(parent: ViewGroup): AdsLinkGirdHolder {
        return AdsLinkGirdHolder(
            inflate(
                parent,
                R.layout.item_ads_links_gird
            ),
            itemClickListener
        )
    }

    override fun bindViewHolder(holder: AdsLinkGirdHolder?, item: AdsLink?) {
        if (holder == null || item == null) return
        // The item argument is not passed on; the holder reads its own item property when its
        // queued jobs run.
        holder.bind(mFullRequest)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is AdsLink && !item.isHeader && !item.isSuggestTopics && bindData
    }

    override fun unbind(holder: AdsLinkGirdHolder?) {
        super.unbind(holder)
        if (holder == null) return
        holder.cancelJobs()
        // The !! makes unbind throw if the inflated layout has no ivPhoto view.
        glideRequest?.clear(holder.containerView?.findViewById<View>(R.id.ivPhoto)!!)
    }

    class AdsLinkGirdHolder(
        itemView: View,
        itemClickListener: ItemViewHolder.OnItemClickListener<AdsLink>? = null
    ) :
        ItemViewHolder<AdsLink>(itemView) {
        private var disposable: Job? = null
        private var jobTitle: Job? = null
        init {
            // Each listener reads item when the click happens, so it reports whichever AdsLink the
            // recycled holder shows at that moment, not the one it showed when it was created.
            containerView?.findViewById<ImageView>(R.id.ivPhoto)!!.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            containerView?.findViewById<FontTextView>(R.id.tvTitleLink)!!.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
        }
        /**
         * Both loads go through uiJobScheduler and are not run inline, so they happen after bind
         * returns.
         */
        fun bind(mFullRequest: RequestBuilder<Drawable>?) {
            uiJobScheduler.submitJob {
                loadPhoto(mFullRequest)
            }
            uiJobScheduler.submitJob {
                setText()
            }
        }

        private fun loadPhoto(mFullRequest: RequestBuilder<Drawable>?) {
            // For example, width 640 and height 360 give "640:360". changeRatioHeightView then
            // applies this ratio to cvPhoto inside clPhoto.
            val s = ("${item.width}" + ":" + "${item.height}")
            containerView?.findViewById<View>(R.id.cvPhoto)!!
                .changeRatioHeightView(containerView?.findViewById<ConstraintLayout>(R.id.clPhoto)!!, s)
            mFullRequest?.load(item.fullUrlImage.value())
                ?.into(containerView?.findViewById<ImageView>(R.id.ivPhoto)!!)
        }

        private fun setText() {
            containerView?.findViewById<AppCompatImageView>(R.id.ivPlay)!!.visibility =
                    if (item.isVideo.value()) View.VISIBLE else View.GONE

            // Title "Hi" from host "abc" becomes "<b>abc:</b> Hi". The asyncHtml callback starts a
            // second job that sets the parsed text on tvTitleLink, and both handles are kept so
            // either stage can be cancelled.
            disposable = ("<b>${item.host.value()}:</b> " + item.title.value()).asyncHtml {
                jobTitle = containerView?.findViewById<TextView>(R.id.tvTitleLink)!!.asyncText(it)
            }
        }
        /**
         * This covers only the text pipeline; unbind clears the image request separately.
         */
        fun cancelJobs(){
            jobTitle?.cancel()
            disposable?.cancel()
        }
    }
}
