/*
 * Binds CustomLink items that are not videos into the item_links_relationship layout, running
 * LinksRelationshipBinder's bind first and then turning the text white and filling the like and
 * share row. create wraps each inflated row in LinksCollectionHolder. The holder's init adds a
 * circular photo to the card and sends menu and action clicks to the item click listener. A bind
 * with a CustomLink payload refreshes only the like state and count. containLike lives in the
 * companion, so every binder instance shares it.
 */
package com.solnoria.android.ui.detail_collection.binders

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.LikeCommentShareView
import com.solnoria.android.ui.links_relationship.ColorBackgroundItem
import com.solnoria.android.ui.links_relationship.binders.LinksRelationshipBinder
import de.hdodenhof.circleimageview.CircleImageView
import java.util.TreeMap

open class LinksCollectionBinder(
        context: Context,
        colorBackgroundItem: ColorBackgroundItem? = null,
        clickListener: ItemViewHolder.OnItemClickListener<CustomLink>? = null
) : LinksRelationshipBinder(context, colorBackgroundItem, clickListener) {

    /**
     * Holds the constructor's listener; create hands the holder the inherited itemClickListener
     * instead, so the holder's clicks go through that one.
     */
    var clickListener: ItemViewHolder.OnItemClickListener<CustomLink>? = null

    init {
        this.clickListener = clickListener
        // containLike is a companion field, so building any binder replaces the shared map with an
        // empty one, and entries stored under an earlier instance are dropped.
        containLike = TreeMap<Long, CustomLink>()
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): LinksCollectionHolder {
        return LinksCollectionHolder(inflater.inflate(R.layout.item_links_relationship, parent, false), itemClickListener)
    }

    /**
     * Runs after the parent bind so the white text colour here overrides whatever colour the
     * parent set.
     */
    override fun bind(holder: LinksRelationshipHolder?, item: CustomLink?) {
        super.bind(holder, item)
        if (holder != null && item != null) {
            val color = ContextCompat.getColor(holder.itemView.context, R.color.white)

            // The !! throws if the container or tvTitleLink is missing, while the other lookups
            // skip silently.
            holder.containerView?.findViewById<FontTextView>(R.id.tvTitleLink)!!.setTextColor(color)
            holder.containerView?.findViewById<FontTextView>(R.id.tvCountLike)?.setTextColor(color)
            holder.containerView?.findViewById<FontTextView>(R.id.tvCountComment)?.setTextColor(color)
            holder.containerView?.findViewById<FontTextView>(R.id.tvCountShare)?.setTextColor(color)

            // The like state and the like and share counts come from the item on every full bind,
            // so a recycled row shows the new item's values.
            holder.containerView?.findViewById<LikeCommentShareView>(R.id.rlActions)?.setStateLike(item.liked.value())
            holder.containerView?.findViewById<LikeCommentShareView>(R.id.rlActions)?.setCountLike(item.countLikes.value())
            holder.containerView?.findViewById<LikeCommentShareView>(R.id.rlActions)?.setCountShare(item.countShare.value())
        }
    }

    /**
     * Looks only at the first payload and never calls the full bind. With no payloads, or a first
     * payload that is not a CustomLink, nothing on the row changes.
     */
    override fun bind(holder: LinksRelationshipHolder?, item: CustomLink?, payloads: MutableList<Any>?) {
        if (payloads.isNotNullAndEmpty() && payloads?.get(0) is CustomLink) {
            val link = (payloads[0] as? CustomLink)
            holder?.containerView?.findViewById<LikeCommentShareView>(R.id.rlActions)?.setStateLike(link?.liked.value())
            holder?.containerView?.findViewById<LikeCommentShareView>(R.id.rlActions)?.setCountLike(link?.countLikes.value())
        }
    }

    /**
     * Together with the video binder's check on isVideo(), this splits links by type.
     * getBindData() can turn the binder off for all items.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is CustomLink && !item.isVideo() && getBindData()
    }

    class LinksCollectionHolder(
            itemView: View,
            itemClickListener: ItemViewHolder.OnItemClickListener<CustomLink>? = null
    ) : LinksRelationshipHolder(itemView, itemClickListener) {

        init {
            // add view image
            val photo = CircleImageView(itemView?.context)
            // The photo is 40dp square and sits at the bottom, with 10dp inset from the start and
            // bottom edges of the card.
            val params = FrameLayout.LayoutParams(getDimen(R.dimen._40dp).toInt(), getDimen(R.dimen._40dp).toInt(), Gravity.BOTTOM)
            params.marginStart = getDimen(R.dimen._10dp).toInt()
            params.bottomMargin = getDimen(R.dimen._10dp).toInt()
            photo.layoutParams = params
            photo.borderColor = ContextCompat.getColor(itemView?.context!!, R.color.color_border_invite_user)
            photo.borderWidth = getDimen(R.dimen._2dp).toInt()

            // Added once per holder in init, so a recycled holder keeps a single photo view.
            containerView!!.findViewById<CardView>(R.id.cvPhoto).addView(photo)

            // The action row is made visible here because every bind expects rlActions to be
            // showing.
            visible(containerView!!.findViewById<View>(R.id.rlActions))

            // Each listener passes the clicked view, so the receiver tells menu, comment, share
            // and count-share clicks apart by the view's id.
            containerView!!.findViewById<AppCompatImageView>(R.id.ivMenu)
                    .setOnClickListener { itemClickListener?.onItemClick(it, item) }

            containerView!!.findViewById<LikeCommentShareView>(R.id.rlActions)
                    .setOnClickCommentListener { itemClickListener?.onItemClick(it, item) }
            containerView!!.findViewById<LikeCommentShareView>(R.id.rlActions)
                    .setOnClickShareListener { itemClickListener?.onItemClick(it, item) }

            containerView!!.findViewById<LikeCommentShareView>(R.id.rlActions)
                    .setOnClickCountShareListener { itemClickListener?.onItemClick(it, item) }
            // The like row is redrawn from item after the listener returns, so any change the
            // listener makes to item's liked or countLikes shows at once.
            containerView!!.findViewById<LikeCommentShareView>(R.id.rlActions)
                    .setOnClickLikeListener {
                        itemClickListener?.onItemClick(it, item)

                        containerView!!.findViewById<LikeCommentShareView>(R.id.rlActions).setStateLike(item.liked.value())
                        containerView!!.findViewById<LikeCommentShareView>(R.id.rlActions).setCountLike(item.countLikes.value())
                    }

        }
    }

    companion object {
        /**
         * Shared across all binder instances and reset to an empty TreeMap keyed by Long in each
         * binder's init.
         */
        var containLike: TreeMap<Long, CustomLink>? = null
    }

}
