/*
 * Shows one broker with no invite status as a row in the item_broker layout. The adapter calls
 * canBindData to choose this binder and createViewHolder to wire click handlers once per holder.
 * bindViewHolder then refills the name, avatar, commission, parent name and level icon each time
 * the holder is given a broker. The click handlers read holder.item when tapped, so a recycled
 * holder reports the broker it currently shows.
 */
package com.solnoria.android.broker.broker_management.binders

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.R
import kotlinx.android.synthetic.main.item_broker.*

class BrokerBinder(var brokerListener: IBrokerClickListener) :
    ItemBinder<Broker, ItemViewHolder<Broker>>() {

    // A broker with a null invitedStatus comes here, while one marked "invited" or "uninvited"
    // matches InvitedBrokerBinder instead.
    override fun canBindData(item: Any?): Boolean = item is Broker && item.invitedStatus == null

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Broker> {
        val holder = ItemViewHolder<Broker>(inflate(parent, R.layout.item_broker))

        // These listeners are set once per holder rather than on every bind, because they look up
        // the bound broker only when the row is tapped.
        holder.itemView.setOnClickListener {
            brokerListener.onItemClicked(holder.item)
        }
        holder.ivMenu.setOnClickListener {
            brokerListener.onSettingClicked(holder.item)
        }

        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<Broker>?, item: Broker?) {
        // With a null holder or item the call does nothing, and the views keep whatever they
        // showed before.
        if (holder == null || item == null) return

        with(holder) {
            tvName.text = item.brokerName
            ImageUtils.loadCircleImage(ivAvatar.context, item.avatar.value(), ivAvatar)
            tvCommission.apply {
                // A commission of 5 gives the text "<label>: 5%", and makeLinks is then given "5%"
                // and theme_primary so that part of the text is styled apart from the label.
                val commission = "${item.commission}%"
                text = getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_list_9) + ": " + commission
                makeLinks(Triple(commission, solnoria.com.resources_app.R.color.theme_primary, null))
            }

            // The label text and the parent's name are joined with ": ", the same way as the
            // commission line.
            tvBelongTo.text =
                getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_list_10) + ": " + item.parent?.useFullname.value()
            val formatAgenciesBelongTo =
                getString(solnoria.com.resources_app.R.string.belong_to_parent)
            // the formatted text is not used
            String.format(formatAgenciesBelongTo, item.parent?.useFullname.value())
            // Levels other than 1 to 3 clear the icon, so a reused holder does not keep the level
            // icon it last showed.
            when (item.level) {
                1 -> ivLevel.setImageDrawable(getDrawable(com.solnoria.android.R.drawable.ic_ctv_lv1))
                2 -> ivLevel.setImageDrawable(getDrawable(com.solnoria.android.R.drawable.ic_ctv_lv2))
                3 -> ivLevel.setImageDrawable(getDrawable(com.solnoria.android.R.drawable.ic_ctv_lv3))
                else -> ivLevel.setImageDrawable(null)
            }
        }


    }

}
