/*
 * Builds and fills the list row for one broker invitation from the item_invite_broker layout.
 * Listeners are attached once, when a holder is created, and they read the holder's current
 * position and item at click time, so a recycled row reports whatever it is bound to now.
 * bindViewHolder only writes the avatar, name and title. Every tap goes to the OnClick callback,
 * which decides what happens next, such as removing the row.
 */
package com.solnoria.android.broker.invitation

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.broker.InviteBroker
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.R
import com.solnoria.android.utils.toPx
import de.hdodenhof.circleimageview.CircleImageView

class InviteBrokerBinder(var callBack: OnClick) :
    ItemBinder<InviteBroker, ItemViewHolder<InviteBroker>>() {

    /**
     * Built on first use and then shared by every holder this binder creates; both backgrounds use
     * the same rounded shape of 6 dp converted to pixels and differ only in color.
     */
    private val bgReject: Drawable by lazy {
        DrawableUtils.getShapeDrawableColor(
            getColor(solnoria.com.resources_app.R.color.color_ECEDEF),
            6.toPx()
        )
    }
    private val bgAccept: Drawable by lazy {
        DrawableUtils.getShapeDrawableColor(
            getColor(solnoria.com.resources_app.R.color.theme_primary),
            6.toPx()
        )
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<InviteBroker> {
        val holder = ItemViewHolder<InviteBroker>(inflate(parent, R.layout.item_invite_broker))
        // Reject and accept send the adapter position along with the item so the callback can drop
        // that row from its section.
        holder.containerView!!.findViewById<FontTextView>(R.id.tvReject).apply {
            background = bgReject
            setOnClickListener { callBack.clickReject(holder.adapterPosition, holder.item) }
        }
        holder.containerView!!.findViewById<FontTextView>(R.id.tvAccept).apply {
            background = bgAccept
            setOnClickListener { callBack.clickJoin(holder.adapterPosition, holder.item) }
        }
        holder.containerView!!.findViewById<FontTextView>(R.id.tvShop)
            .setOnClickListener{ callBack.clickShop(holder.item)}
        // Avatar and name both call clickUser, so either one opens the same page.
        holder.containerView!!.findViewById<CircleImageView>(R.id.ivAvatar)
            .setOnClickListener { callBack.clickUser(holder.item)}
        holder.containerView!!.findViewById<FontTextView>(R.id.tvName)
            .setOnClickListener { callBack.clickUser(holder.item)}
        return holder
    }

    override fun canBindData(item: Any?): Boolean {
        return item is InviteBroker
    }

    override fun bindViewHolder(holder: ItemViewHolder<InviteBroker>?, item: InviteBroker?) {
        // If either argument is null, the row keeps whatever it showed before.
        if (holder != null && item != null) {
            holder.containerView!!.findViewById<ImageView>(R.id.ivAvatar)
                .loadFromUrl(item.avatar.value())
            holder.containerView!!.findViewById<FontTextView>(R.id.tvName).text = item.userFullName
            holder.containerView!!.findViewById<FontTextView>(R.id.tvShop).text = item.title
        }
    }

    /**
     * Callbacks for the four tappable parts of a row; only reject and accept carry a position.
     */
    interface OnClick {
        fun clickReject(pos: Int, item: InviteBroker)
        fun clickJoin(pos: Int, item: InviteBroker)
        fun clickUser(item: InviteBroker)
        fun clickShop(item: InviteBroker)
    }
}
