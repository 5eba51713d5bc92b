/*
 * Binds each ItemEcommerce row of a selectable list, showing its logo, its shop name and a check
 * icon that toggles selection. A row starts checked when the server preselected it or when its
 * userId is already in the activity's sectionSelected list. Each tap goes through
 * validLimitEcommerce, which keeps a running count against activity.limitEcommerce and passes
 * accepted taps to onClick. removeItemEcommerce and selectItemEcommerce let outside code keep that
 * count in step.
 */
package com.solnoria.android.broker.omnichannel_seller.select_exchanges

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.cash_flow.ItemEcommerce
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value

import com.solnoria.android.broker.R

class SelectableExchangeBinder(
    val activity: SelectExchangesActivity,
    private val onClick: ((item: ItemEcommerce, position: Int) -> Unit?)
) :
    ItemBinder<ItemEcommerce, ItemViewHolder<ItemEcommerce>>() {

    /**
     * Number of items counted as selected; it is never recomputed from the lists, only moved by
     * taps and by the two public methods below.
     */
    private var count = 0

    override fun canBindData(item: Any?): Boolean {
        return item is ItemEcommerce
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ItemEcommerce> {
        val vh = ItemViewHolder<ItemEcommerce>(inflate(parent, R.layout.item_selectable_exchange))
        vh.itemView.setOnClickListener {
            // vh.item and adapterPosition are read when the tap happens, so the row acts on the
            // item last bound to this holder.
            validLimitEcommerce(vh.itemView.context, vh.itemView.findViewById(R.id.ivChoose), vh.item, vh.adapterPosition)
        }
        return vh
    }

    override fun bindViewHolder(holder: ItemViewHolder<ItemEcommerce>?, item: ItemEcommerce?) {
        super.bindViewHolder(holder, item)
        if (holder != null && item != null) {
            holder.containerView?.findViewById<ImageView>(R.id.ivAvatar)!!.loadFromUrl(value(item.shoLogo))
            holder.containerView?.findViewById<FontTextView>(R.id.tvExchangeName)!!.text = value(item.shopName)
            // Checked rows are made non-clickable as a whole, while the check icon keeps its own
            // listener set below.
            if (validStateChoose(item)) {
                setStateChoose(true, holder.containerView?.findViewById<ImageView>(R.id.ivChoose)!!)
                holder.itemView.isClickable = false
            } else {
                setStateChoose(false, holder.containerView?.findViewById<ImageView>(R.id.ivChoose)!!)
                holder.itemView.isClickable = true
            }
            holder.containerView?.findViewById<ImageView>(R.id.ivChoose)!!.setOnClickListener {
                if (item.selectedServer) return@setOnClickListener //Disable item auto selected from server
                validLimitEcommerce(holder.itemView.context, holder.itemView.findViewById(R.id.ivChoose), item, holder.adapterPosition)
            }
        }
    }

    /**
     * Linear scan: an item with userId 7 counts as chosen if any entry in sectionSelected.dataList
     * also has userId 7.
     */
    private fun validStateChoose(item: ItemEcommerce): Boolean {
        if (item.selectedServer) {
            return true
        }
        if (activity.sectionSelected.dataList.isNotNullAndEmpty()) {
            for (ecommerce in activity.sectionSelected.dataList) {
                if (ecommerce.userId == item.userId) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The icon's tag decides the branch. A checked row always unchecks and frees a slot, and an
     * unchecked row checks only while count is below the limit. With limitEcommerce 3 and count 3,
     * tapping an unchecked row shows the toast and leaves count at 3, while tapping a checked one
     * drops count to 2.
     */
    private fun validLimitEcommerce(context: Context, ivChoose: ImageView, item: ItemEcommerce, position: Int) {
        if (ivChoose.tag == "select") {
            count--
            setStateChoose(false, ivChoose)
            onClick.invoke(item, position)
        } else {
            if (count < activity.limitEcommerce) {
                count++
                setStateChoose(true, ivChoose)
                onClick.invoke(item, position)
            } else {
                // A rejected tap never calls onClick, so the caller only hears about accepted
                // changes.
                Toast.makeText(
                    context,
                    getStringFromAPI(
                        solnoria.com.resources_app.R.string.broker_81,
                        solnoria.com.resources_app.R.string.msg_error_limit_ecommmerce
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }


        }

    }

    /**
     * validLimitEcommerce reads the tag written here, so the image and the tag must change
     * together.
     */
    private fun setStateChoose(isChecked: Boolean, ivChoose: ImageView) {
        if (isChecked) {
            ivChoose.setImageResource(R.drawable.ic_checked_circle)
            ivChoose.tag = "select"
        } else {
            ivChoose.setImageResource(R.drawable.ic_uncheck_circle)
            ivChoose.tag = "unselect"
        }
    }

    /**
     * Frees one slot when an item is dropped elsewhere; there is no lower bound.
     */
    fun removeItemEcommerce() {
        count--
    }

    /**
     * Overwrites the count with a total the caller already knows.
     */
    fun selectItemEcommerce(countItem: Int) {
        count = countItem
    }
}
