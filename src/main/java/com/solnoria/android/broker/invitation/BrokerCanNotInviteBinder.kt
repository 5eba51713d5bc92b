/*
 * Draws a Broker row only when its invitedStatus is exactly "broker". The row shows the broker's
 * name, a circular avatar and an invite label on a rounded grey background. createViewHolder does
 * the per-holder setup once, attaching the background and a click handler that passes the row to
 * the listener. bindViewHolder fills in the data for each item.
 */
package com.solnoria.android.broker.invitation

import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.R
import com.solnoria.android.broker.broker_management.binders.IBrokerClickListener
import com.solnoria.android.utils.toPx

import kotlinx.android.synthetic.main.item_not_invite_broker.*

class BrokerCanNotInviteBinder(
        var brokerListener: IBrokerClickListener
) : ItemBinder<Broker, ItemViewHolder<Broker>>() {
    // One lazily built drawable is shared by every holder this binder creates. It is built when
    // the first holder is created, with a 6 dp corner radius converted to pixels.
    private val bgInvite by lazy { DrawableUtils.getShapeDrawableColor(getColor(solnoria.com.resources_app.R.color.color_ECEDEF), 6.toPx()) }
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Broker> {
        val holder = ItemViewHolder<Broker>(inflate(parent, R.layout.item_not_invite_broker))
        holder.tvInvite.background = bgInvite
        holder.itemView.setOnClickListener {
            // holder.item is read when the click happens, so a recycled holder reports the broker
            // it was most recently bound to.
            brokerListener.onItemClicked(holder.item)
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<Broker>?, item: Broker?) {
        // If the holder or item is null, the row keeps whatever it showed before.
        if (holder != null && item != null) {
            holder.tvName.text = item.brokerName
            ImageUtils.loadCircleImage(holder.ivAvatar.context, item.avatar.value(), holder.ivAvatar)
        }
    }

    // The match is exact and case-sensitive, so a status of "Broker" or null is not claimed by
    // this binder.
    override fun canBindData(item: Any?): Boolean = item is Broker && item.invitedStatus == "broker"

}
