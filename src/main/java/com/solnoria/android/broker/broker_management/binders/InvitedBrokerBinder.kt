/*
 * Shows a broker whose invitedStatus is "invited" or "uninvited" as a row with either an Invite
 * button or a Cancel invitation button. createViewHolder gives both buttons their rounded
 * backgrounds and sets three click handlers, each reading holder.item when tapped. The full
 * bindViewHolder sets the name and avatar and then the buttons. The payload overload changes only
 * the buttons, so a new invite state can be shown without reloading the avatar. bindStatus is
 * shared by both binds and picks the one button to show.
 */
package com.solnoria.android.broker.broker_management.binders

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.broker.R
import com.solnoria.android.utils.toPx
import kotlinx.android.synthetic.main.item_invited_broker.*

class InvitedBrokerBinder(var brokerListener: IBrokerClickListener) :
    ItemBinder<Broker, ItemViewHolder<Broker>>() {

    // Built anew on each access, so every holder's invite button gets its own Drawable.
    // The radius argument is 6 dp in pixels.
    private val bgInvite: Drawable
        get() = DrawableUtils.getShapeDrawableColor(getColor(solnoria.com.resources_app.R.color.theme_primary), 6.toPx())

    // Same as bgInvite, in color_ECEDEF with the same 6 dp radius.
    private val bgCancelInvite: Drawable
        get() = DrawableUtils.getShapeDrawableColor(
            getColor(solnoria.com.resources_app.R.color.color_ECEDEF),
            6.toPx()
        )

    // The check compares the status with the two file-level constants and is case-sensitive, so
    // "Invited" would not match.
    override fun canBindData(item: Any?): Boolean = item is Broker && item.invitedStatus in arrayListOf(INVITED, UNINVITED)

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Broker> {
        val holder = ItemViewHolder<Broker>(inflate(parent, R.layout.item_invited_broker))
        // Each read of the getter builds a new drawable, so holders do not share one background
        // object.
        holder.tvInvite.background = bgInvite
        holder.tvCancelInvitation.background = bgCancelInvite
        holder.itemView.setOnClickListener {
            brokerListener.onItemClicked(holder.item)
        }
        holder.tvInvite.setOnClickListener {
            brokerListener.onInviteClicked(holder.item)
        }
        holder.tvCancelInvitation.setOnClickListener {
            brokerListener.onCancelInviteClicked(holder.item)
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<Broker>?, item: Broker?) {
        if (holder == null || item == null) return

        holder.tvName.text = item.brokerName
        ImageUtils.loadCircleImage(
            holder.ivAvatar.context,
            item.avatar.value(),
            holder.ivAvatar
        )

        bindStatus(holder, item.invitedStatus.value())
    }

    override fun bindViewHolder(holder: ItemViewHolder<Broker>?, item: Broker?, payloads: List<Any>?) {
        // The partial bind runs only when the first payload is a String; a null payload list also
        // returns early, and the content of the payload is never read.
        if (holder == null || item == null || payloads?.get(0) is String == false) return

        bindStatus(holder, item.invitedStatus.value())
    }

    private fun bindStatus(holder: ItemViewHolder<Broker>, status: String) {
        // For "invited" only Cancel is shown, and for "uninvited" only Invite, so the row offers
        // the action that reverses the current state.
        if (status == INVITED) {
            holder.tvCancelInvitation.visible()
            holder.tvInvite.gone()
        } else if (status == UNINVITED) {
            holder.tvCancelInvitation.gone()
            holder.tvInvite.visible()
        }
    }

}

/**
 * invitedStatus values are matched against these strings by canBindData and bindStatus.
 */
private const val INVITED = "invited"
private const val UNINVITED = "uninvited"
