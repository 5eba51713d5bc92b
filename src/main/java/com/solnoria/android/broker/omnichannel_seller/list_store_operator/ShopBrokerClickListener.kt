/*
 * Callback that the shop-list binder uses to report a tapped ShopBroker.
 */
package com.solnoria.android.broker.omnichannel_seller.list_store_operator

import solnoria.com.core_app.data.model.broker.ShopBroker

interface ShopBrokerClickListener {
    fun onItemClick(shop: ShopBroker)
}
