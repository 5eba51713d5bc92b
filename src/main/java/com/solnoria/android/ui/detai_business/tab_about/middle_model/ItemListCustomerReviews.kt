/*
 * Wraps a DataListManager of ShopCustomerReview entries in a BaseItemModel, so the review list
 * counts as one item.
 */
package com.solnoria.android.ui.detai_business.tab_about.middle_model

import solnoria.com.core_app.common.multiviewadapter.BaseItemModel
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.data.model.shop.ShopCustomerReview

class ItemListCustomerReviews(dataListManager: DataListManager<ShopCustomerReview>) : BaseItemModel<ShopCustomerReview>(dataListManager) {
}
