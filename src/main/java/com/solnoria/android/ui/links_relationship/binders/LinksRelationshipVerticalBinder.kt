/*
 * Binds CustomLink items into the item_list_vertical_links_relationship row: create inflates it
 * and wires its clicks, bind shows the privacy and play icons, title, host and image, and unbind
 * clears the image load. Every view access uses a safe call, so a view that is null is skipped
 * rather than failing. canBindData limits the binder to non-video links while isBindData is true.
 */
package com.solnoria.android.ui.links_relationship.binders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.links_relationship.ColorBackgroundItem
import com.bumptech.glide.RequestBuilder
import kotlinx.android.synthetic.main.item_list_vertical_links_relationship.*

open class LinksRelationshipVerticalBinder(
    var context: Context,
    var colorBackgroundItem: ColorBackgroundItem? = null,
    var itemClickListener: ItemViewHolder.OnItemClickListener<CustomLink>? = null
) : ItemBinder<CustomLink, LinksRelationshipVerticalBinder.LinksRelationshipVerticalHolder>() {

    private var isBindData = true
    var mFullRequest: RequestBuilder<*>? = null
    private var isSetColor = true

    // Initializers run in declaration order, so this is set before the init block reads it;
    // declaring it below init would leave mFullRequest null.
    var glideRequest: GlideRequests? = ImageUtils.glideRequestBuilder(context)

    init {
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

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): LinksRelationshipVerticalHolder {
        return LinksRelationshipVerticalHolder(
                inflater.inflate(R.layout.item_list_vertical_links_relationship, parent, false), itemClickListener
        )
    }

    override fun bind(holder: LinksRelationshipVerticalHolder?, item: CustomLink?) {
        holder ?: return
        item ?: return

        // Only an isPublic value of exactly 1 hides the lock icon; any other value shows it.
        holder.ivPrivate?.visibility =
            if (item.isPublic.value() == 1) {
                View.GONE
            } else {
                View.VISIBLE
            }

        holder.ivPlay?.visibility =
            if (item.isVideo()) {
                View.VISIBLE
            } else {
                View.GONE
            }


        // The title and host go into separate views as plain text, without HTML.
        holder.tvTitleLink?.asyncText(item.title.value())
        holder.tvLink?.asyncText(item.host.value())
        mFullRequest?.load(item.pathImage.value())
            ?.into(holder.ivPhoto)

    }


    // Clearing the Glide target cancels a pending load, so an old image does not appear in a
    // recycled row.
    override fun unbind(holder: LinksRelationshipVerticalHolder?) {
        super.unbind(holder)
        holder ?: return
        glideRequest?.clear(holder.ivPhoto)

    }

    override fun canBindData(item: Any?): Boolean {
        return item is CustomLink && !item.isVideo() && isBindData
    }

    open class LinksRelationshipVerticalHolder(itemView: View, itemClickListener: ItemViewHolder.OnItemClickListener<CustomLink>? = null) :
        ItemViewHolder<CustomLink>(itemView) {

        /**
         * All four click targets, including the host text, report the clicked view and the
         * holder's current item.
         */
        init {
            ivMenu?.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            ivPhoto?.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            tvTitleLink?.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            tvLink?.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
        }
    }
}
