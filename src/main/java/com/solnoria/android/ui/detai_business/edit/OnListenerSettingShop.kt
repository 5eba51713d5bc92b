/*
 * Callbacks for shop actions: opening settings, posting a product and managing orders.
 */
package com.solnoria.android.ui.detai_business.edit

interface OnListenerSettingShop {
    fun onSetting()
    fun onPostProduct()
    fun onManageOrder()

}
