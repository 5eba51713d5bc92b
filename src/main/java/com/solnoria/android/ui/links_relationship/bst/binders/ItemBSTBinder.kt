/*
 * Binds collection cards in a multi-view RecyclerView, where each CollectionLink shows either one
 * avatar image or a two-column nested grid of up to four link thumbnails, plus a badge, a name and
 * a link count. ItemBSTBinder builds one rounded-corner Glide request in init and reuses it for
 * every bind. Each BSTHolder sets up its click targets and nested adapter once, in its
 * constructor. bind then only switches which view is visible and pushes data into the holder's
 * DataListManager. canBindData accepts items only after setBindData(true).
 */
package com.solnoria.android.ui.links_relationship.bst.binders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toValue
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingItemDecoration
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ItemBSTBinder(
    context: Context,
    var itemClickListener: ItemViewHolder.OnItemClickListener<CollectionLink>? = null
) : ItemBinder<CollectionLink, ItemBSTBinder.BSTHolder>() {
    /**
     * One pool is handed to every holder's inner grid, so thumbnail views can move between cards
     * instead of each grid inflating its own.
     */
    var recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    var mFullRequest: RequestBuilder<*>? = null
    var glideRequest: GlideRequests? = null
    /**
     * Checked by canBindData; while false, this binder claims no items.
     */
    private var isBindData: Boolean = false

    init {
        // MultiTransformation applies these in the listed order: crop to fill the view first, then
        // round the corners with a 7dp radius.
        val transformation =
            MultiTransformation(CenterCrop(), RoundedCornersTransformation(UIUtils.dpToPx(7), 0))
        glideRequest = ImageUtils.glideRequestBuilder(context)
        // Built once here and reused by every bind; if either call yields null, bind loads no
        // avatar.
        mFullRequest = glideRequest?.configGlideLink(true)?.apply(RequestOptions.bitmapTransform(transformation))
    }

    fun setBindData(isBindData: Boolean) {
        this.isBindData = isBindData
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup): BSTHolder {

        val viewItem = inflater.inflate(R.layout.item_bst, parent, false)
        return BSTHolder(viewItem, recycledViewPool, itemClickListener = itemClickListener)
    }

    override fun bind(holder: BSTHolder?, item: CollectionLink?) {
        if (holder == null || item == null) return
        val listLinks = item.links
        // With null or empty links, show the single avatar and hide the grid, and clear the grid's
        // data so thumbnails from the previous item on a recycled holder don't remain.
        if (listLinks.isNullOrEmpty()) {
            holder.containerView?.findViewById<ImageView>(R.id.ivPhoto)!!.visibility = View.VISIBLE
            holder.containerView?.findViewById<RecyclerView>(R.id.rvPhoto)!!.visibility = View.GONE
            mFullRequest?.load(item.avatarFull)
                ?.into(holder.containerView?.findViewById(R.id.ivPhoto)!!)
            holder.photosManager?.clear()
        } else {
            // Drops any avatar left from the previous item bound to this recycled holder;
            // ivPhoto's visibility is not changed here.
            holder.containerView?.findViewById<ImageView>(R.id.ivPhoto)!!.setImageDrawable(null)
            holder.containerView?.findViewById<RecyclerView>(R.id.rvPhoto)!!.visibility = View.VISIBLE
            val streamList: List<CustomLink>
            // The grid shows at most four tiles: 6 links become the first 4 through subList, which
            // is a view over the item's own list.
            if (item.links.value().size > 4) {
                streamList = item.links.value().subList(0, 4)
            } else if (item.links.value().size == 4) {
                streamList = item.links.value()
            } else {
                // Pad the collection with empty links so the grid always shows four tiles
                val count = 4 - item.links.value().size
                if (count > 0) {
                    for (i in 0 until count) {
                        // The placeholders are added to the item's own list, so the padding stays
                        // on the model: 2 links become 4, and later binds see size 4.
                        item.links.toValue().add(CustomLink())
                    }

                }
                streamList = item.links.value()
            }

            // Replaces the grid's whole data set with streamList.
            holder.photosManager?.set(streamList)
        }
        holder.containerView?.findViewById<AppCompatImageView>(R.id.ivPublic)!!.visibility =
            if (item.isPublic.value(-1) != -1 && item.isPublic.value(-1) != 1) View.VISIBLE else View.GONE
        holder.containerView?.findViewById<FontTextView>(R.id.tvName)
            ?.asyncText(item.name.value())
        // The API string's solnoria_key_0 placeholder is filled with countLink, not with the size
        // of links.
        holder.containerView?.findViewById<FontTextView>(R.id.tvCount)?.asyncText(
            getStringFromAPI(R.string.personal_page_link_gallery_27)
                .replaceKeyContent(getString(R.string.solnoria_key_0) to item.countLink.value())
        )
    }

    class BSTHolder(
        itemView: View,
        recycledViewPool: RecyclerView.RecycledViewPool,
        itemClickListener: ItemViewHolder.OnItemClickListener<CollectionLink>? = null
    ) : ItemViewHolder<CollectionLink>(itemView) {

        /**
         * Created in this holder's init and fed by bind.
         */
        var photosManager: DataListManager<CustomLink>? = null

        init {
            containerView?.findViewById<AppCompatImageView>(R.id.ivMenu)!!
                .setOnClickListener {
                    // item is read at click time, so the listener gets whatever item is bound to
                    // the holder then.
                    itemClickListener?.onItemClick(it, item)
                }
            containerView?.findViewById<ImageView>(R.id.ivPhoto)!!
                .setOnClickListener {
                    itemClickListener?.onItemClick(it, item)
                }
            containerView?.findViewById<FontTextView>(R.id.tvName)!!.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            containerView?.findViewById<FontTextView>(R.id.tvCount)!!.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            containerView?.findViewById<RecyclerView>(R.id.rvPhoto)!!
                .setRecycledViewPool(recycledViewPool)
            // Two columns, scrolling vertically.
            val manager = GridLayoutManager(itemView.context, 2, RecyclerView.VERTICAL, false)
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // A single link takes both columns
                override fun getSpanSize(position: Int): Int {
                    // Reads the holder's current item whenever the grid lays out, so the span
                    // follows rebinds.
                    return if (item.links.value().size == 1) 2 else 1
                }
            }
            containerView?.findViewById<RecyclerView>(R.id.rvPhoto)!!.layoutManager = manager
            containerView?.findViewById<RecyclerView>(R.id.rvPhoto)!!.addItemDecoration(
                SpacingItemDecoration(UIUtils.dpToPx(7), 2)
            )
            // Each holder owns its own adapter and manager; only the view pool is shared.
            val adapter = RecyclerAdapter().also { adapter ->
                adapter.registerBinder(ItemPhotoBSTBinder(itemView.context))
                photosManager = DataListManager<CustomLink>(adapter)
                adapter.addDataManager(photosManager!!)
            }
            containerView?.findViewById<RecyclerView>(R.id.rvPhoto)!!.adapter = adapter
            // Turns off nested scrolling so the inner grid does not take scroll gestures from the
            // outer list.
            ViewCompat.setNestedScrollingEnabled(containerView?.findViewById<RecyclerView>(R.id.rvPhoto)!!, false)
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // An item must be a CollectionLink and the gate must be on.
        return item is CollectionLink && isBindData
    }

    override fun unbind(holder: BSTHolder?) {
        super.unbind(holder)
        holder ?: return
        // Cancels any pending avatar load for this view, so a recycled view does not receive a
        // late image from its previous item.
        glideRequest?.clear(holder.containerView?.findViewById<ImageView>(R.id.ivPhoto)!!)
    }

}
