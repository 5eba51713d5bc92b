/*
 * Binds a CollectionLink to a full-width row that shows its avatar, name, link count and a
 * public-state icon. The constructor builds a Glide request that centre-crops images and rounds
 * their corners. bind loads each item's avatar through that request, and unbind cancels it for the
 * recycled view. setBindData(true) must be called before canBindData accepts any item. The holder
 * sends clicks on four of its views to the one listener.
 */
package com.solnoria.android.ui.links_relationship.bst.binders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.item_bst_vertical.*

class ItemBSTVerticalBinder(
    context: Context,
    var itemClickListener: ItemViewHolder.OnItemClickListener<CollectionLink>? = null
) :
    ItemBinder<CollectionLink, ItemBSTVerticalBinder.BSTVerticalHolder>() {

    // Kept so unbind can clear the loads started on a holder's image view.
    var glideRequest: GlideRequests? = null

    // Built once in init and reused by every bind. It holds centre-crop plus 10dp rounded corners
    // with a 0 margin.
    var mFullRequest: RequestBuilder<*>? = null

    init {
        val transformation = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(UIUtils.dpToPx(10), 0)
        )
        glideRequest = ImageUtils.glideRequestBuilder(context)
        mFullRequest = glideRequest
            ?.configGlideLink(true)
            ?.apply(RequestOptions.bitmapTransform(transformation))
    }

    // Lets the owner switch this binder on or off for CollectionLink items without replacing it.
    fun setBindData(isBindData: Boolean) {
        this.isBindData = isBindData
    }

    // Starts false, so canBindData rejects every item until setBindData(true) is called.
    private var isBindData: Boolean = false

    override fun canBindData(item: Any?): Boolean {
        return item is CollectionLink && isBindData
    }


    override fun create(inflater: LayoutInflater, parent: ViewGroup?): BSTVerticalHolder {
        val holder = BSTVerticalHolder(
            (inflater.inflate(R.layout.item_bst_vertical, parent, false)), itemClickListener
        )
        // Only under a StaggeredGridLayoutManager is the row set to span every column; other
        // layout params are left as inflated.
        if (holder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            holder.itemView.layoutParams.let {
                val p = if (it is StaggeredGridLayoutManager.LayoutParams) it else null
                p?.isFullSpan = true
            }
        }
        return holder
    }

    override fun bind(holder: BSTVerticalHolder?, item: CollectionLink?) {
        if (holder == null || item == null) {
            return
        }

        this.mFullRequest?.load(item.avatarFull)?.into(holder.ivPhoto)
        // The icon shows only when isPublic resolves to something other than -1 or 1. For example,
        // 0 shows it, while 1 or the -1 fallback hides it.
        holder.ivPublic.isVisible = (item.isPublic.value(-1) == -1 || item.isPublic.value(-1) == 1).not()
        // set text name
        holder.tvName.asyncText(item.name.value())

        // set text count link
        holder.tvCount.asyncText(
            getStringFromAPI(R.string.personal_page_link_gallery_27).replaceKeyContent(
                getString(R.string.solnoria_key_0) to item.countLink.value()
            )
        )
    }

    // Clearing the Glide request stops a pending avatar load from landing in a holder that has
    // been reused for another item.
    override fun unbind(holder: BSTVerticalHolder?) {
        super.unbind(holder)
        if (holder == null) {
            return
        }
        glideRequest?.clear(holder.ivPhoto)
    }

    // All four listeners read item when the click happens, so they report the item currently
    // bound, not the one bound at creation. The clicked view is passed along so the listener can
    // tell the targets apart.
    class BSTVerticalHolder(
        itemView: View,
        itemClickListener: ItemViewHolder.OnItemClickListener<CollectionLink>? = null
    ) :
        ItemViewHolder<CollectionLink>(itemView) {

        init {
            rlMain.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }

            ivMenu.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            tvName.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            tvCount.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
        }
    }
}
