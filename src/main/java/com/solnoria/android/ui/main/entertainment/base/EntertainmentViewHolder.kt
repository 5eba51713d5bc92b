/*
 * Base holder for entertainment rows. bind stores the item, puts the user-changed image and video
 * in place for admin links, then hands off to the subclass. Clicks are posted on the default
 * EventBus as a keyed Pair: an ad event when the item has detail ad info, and an open-link event
 * otherwise.
 */
package com.solnoria.android.ui.main.entertainment.base

import android.view.View
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.Data
import org.greenrobot.eventbus.EventBus

abstract class EntertainmentViewHolder(itemView: View) : BaseHolder<Data>(itemView) {
    lateinit var data: Data

    init {
        itemView.clipToOutline = true
        itemView.setOnClickListener {
            // data is lateinit, so a click before the first bind throws.
            if (data.hasDetailAd()) {

                EventBus.getDefault().post(Pair("event_entertainment_click_ad", data))
            } else {
                EventBus.getDefault().post(Pair("event_entertainment_open_link", data))
            }
        }
    }

    abstract fun bindEntertainmentData(data: Data, position: Int)
    override fun bind(data: Data, position: Int) {
        this.data = data
        // Admin links show the media changed by the user
        if (data.typeUser == "admin" && data.userChange != null) {
            // These writes change the Data object itself, so the swapped media stays on it after
            // binding.
            data.image = data.userChange?.image
            data.video = data.userChange?.video
        }
        bindEntertainmentData(data, position)

    }
}
