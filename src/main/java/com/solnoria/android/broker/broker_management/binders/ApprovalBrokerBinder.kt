/*
 * Renders a broker invitation awaiting approval as a list row with a name, a circular avatar and
 * Reject and Accept buttons, and forwards taps to an IBrokerClickListener. canBindData claims only
 * Broker items whose invitedStatus is "approval". Click listeners are attached once in
 * createViewHolder and read holder.item when tapped, so a recycled holder reports the item it
 * holds at that moment. bindViewHolder only refreshes the text and the image.
 */
package com.solnoria.android.broker.broker_management.binders

import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.value
import solnoria.com.resources_app.R.color.color_ECEDEF
import solnoria.com.resources_app.R.color.theme_primary
import com.solnoria.android.broker.R
import com.solnoria.android.utils.toPx
import de.hdodenhof.circleimageview.CircleImageView

class ApprovalBrokerBinder(var brokerListener: IBrokerClickListener):ItemBinder<Broker, ItemViewHolder<Broker>>() {

    /**
     * Shape and colour of each button background; every row builds its own drawable with the same
     * shape and colour.
     */
    private val bgAccept
        get() = DrawableUtils.getShapeDrawableColor( getColor(theme_primary), 6.toPx() )

    private val bgReject
        get() = DrawableUtils.getShapeDrawableColor( getColor(color_ECEDEF), 6.toPx() )

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Broker> {
        val holder = ItemViewHolder<Broker>(inflate(parent, R.layout.item_approval_broker))
        holder.itemView.setOnClickListener {
            // holder.item is read when the tap happens, not captured here, because this listener
            // outlives any single bound item.
            brokerListener.onItemClicked(holder.item!!)
        }

        holder.containerView!!.findViewById<FontTextView>(R.id.tvReject).run {
            background = bgReject

            setOnClickListener {
                brokerListener.onRejectClicked(holder.item!!)
            }
        }

        holder.containerView!!.findViewById<FontTextView>(R.id.tvAccept).run {
            background = bgAccept

            setOnClickListener {
                brokerListener.onAcceptClicked(holder.item!!)
            }
        }

        return holder
    }

    override fun canBindData(item: Any?): Boolean {
        // The match is exact and case-sensitive, so a status of "Approval" or null is not claimed
        // by this binder.
        return item is Broker && item.invitedStatus == "approval"
    }

    override fun bindViewHolder(holder: ItemViewHolder<Broker>?, item: Broker?) {
        // A null holder or item binds nothing, leaving the row's previous name and avatar in
        // place.
        if (holder != null && item != null) holder.run {
            containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = item.brokerName

            ImageUtils.loadCircleImage(containerView?.findViewById<CircleImageView>(R.id.ivAvatar)!!.context, item.avatar.value(), containerView?.findViewById<ImageView>(R.id.ivAvatar))
        }
    }
}
