/*
 * Binds InviteUser items into rows inflated from layout_member_collection for a multi-view
 * adapter. canBindData accepts only InviteUser, create inflates a row and passes the click
 * listener into the holder, and bind hands off to the holder. The holder attaches avatar and
 * banner click handlers once, at construction, and each bind fills the name and loads one image
 * URL into both the avatar and the banner.
 */
package com.solnoria.android.ui.detail_collection.member.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import de.hdodenhof.circleimageview.CircleImageView

class MemberBinder(
        var itemClickListener: ItemViewHolder.OnItemClickListener<InviteUser>? = null
) : ItemBinder<InviteUser, MemberBinder.MemberHolder>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): MemberHolder {
        return MemberHolder(inflater.inflate(R.layout.layout_member_collection, parent, false), itemClickListener)
    }

    /**
     * A null holder or item skips binding. holder.bind() takes no argument and reads the holder's
     * own item, so that item must already be the one for this row.
     */
    override fun bind(holder: MemberHolder?, item: InviteUser?) {
        if (holder == null || item == null) {
            return
        }
        holder.bind()
    }

    override fun canBindData(item: Any?): Boolean {
        return item is InviteUser
    }

    class MemberHolder(
            itemView: View,
            itemClickListener: ItemViewHolder.OnItemClickListener<InviteUser>? = null
    ) : ItemViewHolder<InviteUser>(itemView) {

        /**
         * These handlers are set once per holder. Each lambda reads item only when the view is
         * clicked, so a recycled holder reports whatever item it holds at that moment. Each cast
         * throws if its view is missing from the layout.
         */
        init {
            (containerView?.findViewById<CircleImageView>(R.id.ivAvatarUser) as CircleImageView).setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }

            (containerView?.findViewById<AppCompatImageView>(R.id.ivBanner) as AppCompatImageView).setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
        }

        fun bind() {
            val name = containerView?.findViewById<FontTextView>(R.id.tvNameUser)
            name?.asyncText(item.fullname)

            val context = itemView.context
            val url = item.image.value()
            // The avatar is loaded at a fixed 40dp square, and the banner below is loaded at its
            // default size from the same URL.
            ImageUtils.loadImage(context, url, containerView?.findViewById<ImageView>(R.id.ivAvatarUser), null,
                    getDimen(R.dimen._40dp).toInt(), getDimen(R.dimen._40dp).toInt())
            ImageUtils.loadImage(context, url, containerView?.findViewById<ImageView>(R.id.ivBanner))
        }
    }
}
