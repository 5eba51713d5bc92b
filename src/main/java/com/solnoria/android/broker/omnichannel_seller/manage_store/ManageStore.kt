/*
 * Lists the entries of a store-management menu, each carrying its display text. The first three
 * take their text from getStringMultiLanguage, and the rest from getStringFromAPI with two
 * resource ids each.
 */
package com.solnoria.android.broker.omnichannel_seller.manage_store

import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.android.R

/**
 * text is computed when the enum class is first initialised and stays fixed after that, so a later
 * language change does not update these strings.
 */
enum class ManageStore(val text: String) {
    INTRODUCING_STORE_OPENING(getStringMultiLanguage(R.string.broker_17).value()),
    LIST_OF_STORE(getStringMultiLanguage(R.string.broker_12).value()),
    LIST_OF_PRODUCTS(getStringMultiLanguage(R.string.broker_13).value()),
    OVERVIEW_DATA(getStringFromAPI(R.string.broker_61, solnoria.com.resources_app.R.string.data_general)),
    RECEIVING_ACCOUNT(getStringFromAPI(R.string.cash_flow_management_86, solnoria.com.resources_app.R.string.receiving_account)),
    WITHDRAW_MONEY(getStringFromAPI(R.string.cash_flow_management_4, solnoria.com.resources_app.R.string.withdraw)),
    CREATE_OMNICHANNEL_SELLER(getStringFromAPI(R.string.broker_55, solnoria.com.resources_app.R.string.create_onmi_channel_seller)),
    LIST_OF_OMNICHANNEL_SELLER(getStringFromAPI(R.string.broker_56, solnoria.com.resources_app.R.string.list_onmi_channel_seller)),
    CONFIG_COMMON_COMMISSION(getStringFromAPI(R.string.broker_10, solnoria.com.resources_app.R.string.set_up_general_commissions_for_brokers))
}
