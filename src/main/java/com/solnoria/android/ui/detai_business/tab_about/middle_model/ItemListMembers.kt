/*
 * Wraps a DataListManager of ShopMember entries in a BaseItemModel, so the member list counts as
 * one item.
 */
package com.solnoria.android.ui.detai_business.tab_about.middle_model

import solnoria.com.core_app.common.multiviewadapter.BaseItemModel
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.data.model.shop.ShopMember

class ItemListMembers(dataListManager: DataListManager<ShopMember>) : BaseItemModel<ShopMember>(dataListManager) {
}
