/*
 * Binds CustomLink items into the item_links_relationship card for a multi-view adapter: create
 * inflates the card and wires its clicks, bind fills it, and unbind cancels the title job and
 * clears the image load. Padding and title size depend on the full-span flag, which is read at
 * each bind, and canBindData decides which items this binder takes.
 */
package com.solnoria.android.ui.links_relationship.binders

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncHtml
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.links_relationship.ColorBackgroundItem
import com.bumptech.glide.RequestBuilder
import kotlinx.android.synthetic.main.item_links_relationship.*
import kotlinx.coroutines.Job

open class LinksRelationshipBinder(
    var context: Context,
    var colorBackgroundItem: ColorBackgroundItem? = null,
    var itemClickListener: ItemViewHolder.OnItemClickListener<CustomLink>? = null
) : ItemBinder<CustomLink, LinksRelationshipBinder.LinksRelationshipHolder>() {

    /**
     * Read only in bind, so a change applies only to cards bound afterwards.
     */
    private var isFullSpan = false
    private var isBindData = true
    private var isSetColor = true

    var glideRequest: GlideRequests? = null
    var mFullRequest: RequestBuilder<*>? = null

    /**
     * glideRequest must be set first, because mFullRequest is built from it and stays null if it
     * is null.
     */
    init {
        glideRequest = ImageUtils.glideRequestBuilder(context)
        mFullRequest = glideRequest?.configGlideLink(true)
    }

    fun setBindData(isBindData: Boolean) {
        this.isBindData = isBindData
    }

    fun setColor(isSetColor: Boolean) {
        this.isSetColor = isSetColor
    }

    fun getBindData(): Boolean {
        return isBindData
    }

    fun setFullSpan(isFullSpan: Boolean) {
        this.isFullSpan = isFullSpan
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): LinksRelationshipHolder {
        return LinksRelationshipHolder(inflater.inflate(R.layout.item_links_relationship, parent, false), itemClickListener)
    }

    /**
     * A null holder or item leaves the view unchanged.
     */
    override fun bind(holder: LinksRelationshipHolder?, item: CustomLink?) {
        holder ?: return
        item ?: return

        // Full span gives a 15sp title and 10dp padding with a 15dp bottom; otherwise the title is
        // 13sp and the padding 5dp with a 10dp bottom.
        if (isFullSpan) {
            holder.tvTitleLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            val padding = UIUtils.dpToPx(10)
            holder.itemView.setPadding(padding, padding, padding, UIUtils.dpToPx(15))
        } else {
            holder.tvTitleLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            val padding = UIUtils.dpToPx(5)
            holder.itemView.setPadding(padding, padding, padding, UIUtils.dpToPx(10))
        }

        // Built from the width and height, so 640 and 480 give "640:480", which then sizes the
        // photo container.
        val ratio = "${item.getWidth()}:${item.getHeight()}"

        holder.cvPhoto.changeRatioHeightView(holder.clPhoto, ratio)
        // This is an exact text match, so only "1:1" crops the image to fill; any other ratio
        // stretches it to the frame.
        val scaleType = if (ratio == "1:1") {
            ImageView.ScaleType.CENTER_CROP
        } else {
            ImageView.ScaleType.FIT_XY
        }
        holder.ivPhoto.scaleType = scaleType


        holder.ivPlay.visibility = if (item.isVideo()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // An isPublic value of -1 or 1 hides the lock icon; any other value shows it.
        holder.ivPrivate.visibility = if (item.isPublic.value(-1) == -1 || item.isPublic.value(-1) == 1) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Puts the host in bold with a colon, then the title, e.g. "<b>news:</b> Story".
        val title = "<b>" + item.host.value() + ":</b> " + item.title.value()
        // The job is kept on the holder so that unbind can cancel it before the view is reused.
        holder.disposable = title.asyncHtml {
            holder.tvTitleLink.asyncText(it)
        }

        mFullRequest?.load(item.pathImage.value())?.into(holder.ivPhoto)
    }

    /**
     * Cancelling the title job and clearing the Glide target keeps results for an earlier item
     * from landing on a recycled card.
     */
    override fun unbind(holder: LinksRelationshipHolder?) {
        super.unbind(holder)
        holder ?: return
        holder.disposable?.cancel()
        glideRequest?.clear(holder.ivPhoto)
    }

    /**
     * Accepts only non-video links, and none at all while isBindData is false.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is CustomLink && !item.isVideo() && isBindData
    }

    open class LinksRelationshipHolder(itemView: View, itemClickListener: ItemViewHolder.OnItemClickListener<CustomLink>? = null) :
        ItemViewHolder<CustomLink>(itemView) {

        var disposable: Job? = null

        /**
         * Each of the three click targets passes the clicked view and the holder's current item,
         * so the listener tells them apart by view.
         */
        init {
            ivMenu.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            ivPhoto.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            tvTitleLink.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
        }
    }
}
