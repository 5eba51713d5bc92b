/*
 * Shows each RelationshipLink row as a link preview. A holder asks a LinkCrawler for the page's
 * title, canonical URL and images, then fills the text views and loads the first image with Glide.
 * Successful previews are cached in linkSuccessed by URL and shared by all holders, so a row bound
 * again skips the crawl. Crawls still running are tracked in textCrawlers by URL, so that
 * onViewRecycled and clear can cancel them.
 */
package com.solnoria.android.ui.main.home.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.RelationshipLink
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText

import com.solnoria.android.R
import com.solnoria.android.utils.preview_link.LinkCrawler
import com.solnoria.android.utils.preview_link.LinkPreviewCallback
import com.solnoria.android.utils.preview_link.SourceContent
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.item_relationship_link.view.*

class RelationshipLinkAdapter(inflater: LayoutInflater) : BaseAdapter<RelationshipLink, BaseHolder<RelationshipLink>>(inflater) {

    // Previews already fetched, keyed by link URL
    var linkSuccessed: HashMap<String, SourceContent>? = null

    // Inflates item_relationship_link; each holder gets its own LinkCrawler and Glide
    // RequestManager.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<RelationshipLink> {
        val view = inflater.inflate(R.layout.item_relationship_link, parent, false)
        return RelationshipLinkViewHolder(view)
    }

    // Center-crops the preview image, then rounds its corners by 5 dp with no margin; it is built
    // once and reused for every load.
    private val transformation: MultiTransformation<Bitmap> =
        MultiTransformation<Bitmap>(CenterCrop(), RoundedCornersTransformation(UIUtils.dpToPx(5), 0))

    // Crawlers whose preview is still pending, keyed by link URL; entries are added in bind and
    // removed on completion, on recycle, or by clear.
    val textCrawlers: HashMap<String, LinkCrawler> = HashMap()

    // Cancels this holder's crawl and drops its map entry before the view is reused for another
    // row.
    override fun onViewRecycled(holder: BaseHolder<RelationshipLink>) {
        if (holder is RelationshipLinkViewHolder) {
            textCrawlers.remove(holder.data?.url)
            holder.textCrawler.cancel()
        }
        super.onViewRecycled(holder)
    }

    // Cancels every tracked crawler and empties the map; the preview cache linkSuccessed is kept.
    fun clear() {
        textCrawlers.forEach {
            it.component2().cancel()
        }
        textCrawlers.clear()
    }

    // Declared inner so it can read and write the adapter's caches and shared transformation.
    inner class RelationshipLinkViewHolder(itemView: View) : BaseHolder<RelationshipLink>(itemView) {
        var data: RelationshipLink? = null
        val textCrawler = LinkCrawler()
        val requestManager: RequestManager = Glide.with(itemView.context)

        /**
         * The cache is created by the first holder, so it stays null until at least one holder
         * exists.
         */
        init {
            if (linkSuccessed == null) linkSuccessed = hashMapOf()
        }

        /**
         * Shows the spinner and blanks the image first, so a recycled view shows nothing from its
         * old row; a cache hit then renders at once, a miss starts a crawl.
         */
        override fun bind(data: RelationshipLink, position: Int) {
        containerView?.pbLoading!!.visibility = View.VISIBLE
            this.data = data
                    containerView?.ivRelationshipLink?.setImageDrawable(null)
            if (linkSuccessed?.get(data.url) == null) {
                textCrawler.makePreview(object : LinkPreviewCallback {
                    override fun onPre() {
                    }

                    // Runs when the crawl ends; on success it caches the result under the bound
                    // URL and renders it, otherwise it only hides the spinner.
                    override fun onPos(linkSourceContent: SourceContent, b: Boolean) {
                        textCrawlers.remove(linkSourceContent.url)
                        if (linkSourceContent.isSuccess) {
                            linkSuccessed?.put(data.url.value(), linkSourceContent)
                            setData(linkSourceContent)
                        }
                        else{
                            containerView?.pbLoading!!.visibility = View.GONE
                        }
                    }
                }, data.url)
                // Registered after the crawl starts, keyed by the row's URL.
                textCrawlers[data.url.value()] = textCrawler
            } else setData(linkSuccessed?.get(data.url)!!)
        }

        /**
         * Sets the title and canonical URL and loads only the first image; with no images the
         * spinner is hidden and the image stays blank.
         */
        fun setData(data: SourceContent) {
            containerView?.tvTitle!!.asyncText(data.title)
            containerView?.tvLink!!.asyncText(data.cannonicalUrl)
            if (data.images.isNotEmpty()) {
                requestManager
                        .load(data.images[0])
                        .apply(RequestOptions.bitmapTransform(transformation))
                        .listener(object : RequestListener<Drawable> {
                            // Returning true tells Glide the failure is handled, so it does
                            // nothing more with the target; the image stays blank.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                containerView?.pbLoading!!.visibility = View.GONE
                                return true
                            }

                            // Returning true makes Glide skip setting the resource on the target,
                            // so the drawable is set here by hand.
                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                containerView?.pbLoading!!.visibility = View.GONE
                                containerView?.ivRelationshipLink?.setImageDrawable(resource)
                                return true
                            }
                        })
                        .into(containerView?.ivRelationshipLink!!)
            } else {
                containerView?.pbLoading!!.visibility = View.GONE
            }
        }
    }
}
