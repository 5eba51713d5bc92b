package com.solnoria.android.broker.omnichannel_seller.active_store

import solnoria.com.core_app.data.model.broker.ShopBroker

/**
 * Callback through which ShopBrokerBinder hands over the shop of a tapped row.
 */
interface ShopBrokerClickListener {
    fun onItemClick(item: ShopBroker)
}
