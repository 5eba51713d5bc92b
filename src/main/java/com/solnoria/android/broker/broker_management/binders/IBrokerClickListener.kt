/*
 * Callbacks the broker binders fire on taps; only onItemClicked must be implemented, and the other
 * callbacks default to doing nothing.
 */
package com.solnoria.android.broker.broker_management.binders

import solnoria.com.core_app.data.model.broker.Broker

interface IBrokerClickListener {
    fun onItemClicked(item: Broker)
    fun onInviteClicked(item: Broker) {}
    fun onCancelInviteClicked(item: Broker) {}
    fun onSettingClicked(item: Broker) {}
    fun onAcceptClicked(item: Broker) {}
    fun onRejectClicked(item: Broker) {}
}
