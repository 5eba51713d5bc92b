package com.solnoria.android.broker.exchanges_management

/**
 * One block of the exchange management screen: its title and its rows, each row a pair of the
 * R.string id ExchangeManagementActivity's onClick matches and the text shown.
 */
data class ExchangeItem(val title: String?, val items: List<Pair<Int, String>>)
