/*
 * Video counterpart of the collection binder. It accepts only CustomLink items whose isVideo() is
 * true, so the two binders split links by that flag. It builds LinksCollectionVideoHolder on the
 * same item_links_relationship layout and runs LinksRelationshipVideoBinder's bind. It then turns
 * the text white and fills the comment, like and share counts. Payload binds refresh only the like
 * state and count. The holder's init adds the circular photo, wires menu and action clicks to the
 * click listener, and redraws the like row after a like click.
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
import com.solnoria.android.ui.links_relationship.binders.LinksRelationshipVideoBinder
import de.hdodenhof.circleimageview.CircleImageView

class LinksCollectionVideoBinder(
        context: Context,
        colorBackgroundItem: ColorBackgroundItem?,
        clickListener: ItemViewHolder.OnItemClickListener<CustomLink>?
) : LinksRelationshipVideoBinder(context, colorBackgroundItem, clickListener) {

    /**
     * Returns the collection holder behind the parent holder type, so the parent's code can use it
     * while this holder's init adds the photo and the listeners.
     */
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): LinksRelationshipVideoBinder.LinksRelationshipVideoHolder {
        return LinksCollectionVideoHolder(inflater.inflate(R.layout.item_links_relationship, parent, false), itemClickListener)
    }

    /**
     * Calls the video parent's bind first, so the colours and counts set below win over the
     * parent's values.
     */
    override fun bind(holder: LinksRelationshipBinder.LinksRelationshipHolder?, item: CustomLink?) {
        super.bind(holder, item)
        if (holder != null && item != null) {
            val color = ContextCompat.getColor(holder.itemView.context, R.color.white)

            // Throws if tvTitleLink cannot be found; the colour lookups below skip a missing view.
            holder.containerView?.findViewById<FontTextView>(R.id.tvTitleLink)!!.setTextColor(color)
            holder.containerView?.findViewById<FontTextView>(R.id.tvCountLike)?.setTextColor(color)
            holder.containerView?.findViewById<FontTextView>(R.id.tvCountComment)?.setTextColor(color)
            holder.containerView?.findViewById<FontTextView>(R.id.tvCountShare)?.setTextColor(color)

            // Only this binder sets the comment count, and the !! makes a missing action row throw
            // here before the other counts are set.
            holder.containerView?.findViewById<LikeCommentShareView>(R.id.rlActions)!!.setCountComment(item.countComments.value())
            holder.containerView?.findViewById<LikeCommentShareView>(R.id.rlActions)?.setStateLike(item.liked.value())
            holder.containerView?.findViewById<LikeCommentShareView>(R.id.rlActions)?.setCountLike(item.countLikes.value())
            holder.containerView?.findViewById<LikeCommentShareView>(R.id.rlActions)?.setCountShare(item.countShare.value())
        }
    }

    /**
     * Only the first payload is checked. When it is a CustomLink, only the like state and count
     * are updated from it. Any other payload, or an empty list, leaves the row as it was and does
     * not fall back to the full bind.
     */
    override fun bind(holder: LinksRelationshipBinder.LinksRelationshipHolder?, item: CustomLink?, payloads: MutableList<Any>?) {
        if (payloads.isNotNullAndEmpty() && payloads?.get(0) is CustomLink) {
            val link = (payloads[0] as? CustomLink)
            holder?.containerView?.findViewById<LikeCommentShareView>(R.id.rlActions)?.setStateLike(link?.liked.value())
            holder?.containerView?.findViewById<LikeCommentShareView>(R.id.rlActions)?.setCountLike(link?.countLikes.value())
        }
    }

    /**
     * Requires both a video item and getBindData(), so a non-video link or a disabled binder
     * leaves the item to other binders.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is CustomLink && item.isVideo() && getBindData()
    }

    class LinksCollectionVideoHolder(
            itemView: View,
            itemClickListener: ItemViewHolder.OnItemClickListener<CustomLink>?
    ) : LinksRelationshipVideoHolder(itemView, itemClickListener) {

        /**
         * Runs once per holder when create builds it, so the photo is added and the listeners are
         * set once rather than on every bind.
         */
        init {
            // add view image
            val photo = CircleImageView(itemView?.context)
            // Gives a 40dp circle anchored at the bottom, inset 10dp from the start and bottom
            // edges, with a 2dp border set below.
            val params = FrameLayout.LayoutParams(getDimen(R.dimen._40dp).toInt(), getDimen(R.dimen._40dp).toInt(), Gravity.BOTTOM)
            params.marginStart = getDimen(R.dimen._10dp).toInt()
            params.bottomMargin = getDimen(R.dimen._10dp).toInt()
            photo.layoutParams = params
            photo.borderColor = ContextCompat.getColor(itemView?.context!!, R.color.color_border_invite_user)
            photo.borderWidth = getDimen(R.dimen._2dp).toInt()

            containerView!!.findViewById<CardView>(R.id.cvPhoto).addView(photo)

            // The action row is shown here because bind fills it without changing its visibility.
            visible(containerView!!.findViewById<View>(R.id.rlActions))

            // Each handler forwards the clicked view and the holder's current item, so one
            // listener can tell actions apart by view id.
            containerView!!.findViewById<AppCompatImageView>(R.id.ivMenu)
                    .setOnClickListener { itemClickListener?.onItemClick(it, item) }
            containerView!!.findViewById<LikeCommentShareView>(R.id.rlActions)
                    .setOnClickCommentListener { itemClickListener?.onItemClick(it, item) }
            containerView!!.findViewById<LikeCommentShareView>(R.id.rlActions)
                    .setOnClickShareListener { itemClickListener?.onItemClick(it, item) }
            containerView!!.findViewById<LikeCommentShareView>(R.id.rlActions)
                    .setOnClickCountShareListener { itemClickListener?.onItemClick(it, item) }

            // After forwarding the click, the like state and count are reread from item, so
            // changes the listener makes in place show without a rebind.
            containerView!!.findViewById<LikeCommentShareView>(R.id.rlActions)
                    .setOnClickLikeListener {
                        itemClickListener?.onItemClick(it, item)

                        containerView!!.findViewById<LikeCommentShareView>(R.id.rlActions).setStateLike(item.liked.value())
                        containerView!!.findViewById<LikeCommentShareView>(R.id.rlActions).setCountLike(item.countLikes.value())
                    }

        }
    }

}
