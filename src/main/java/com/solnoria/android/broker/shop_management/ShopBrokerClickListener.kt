/*
 * Callbacks ShopBrokerBinder uses for row taps and menu taps.
 */
package com.solnoria.android.broker.shop_management

import solnoria.com.core_app.data.model.broker.ShopBroker

interface ShopBrokerClickListener {
    fun onItemClick(item: ShopBroker)
    fun onSettingClick(item: ShopBroker)
}
