/*
 * Holds an order's header data as plain mutable fields: id, purchase, cancel and status-change
 * timestamps, payment and shipping method, numeric payment status and text order status.
 */
package com.solnoria.android.ui.shop_backend.order_detail.middle_model

import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderAffiliate
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderBuyer
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderReceiver
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderSeller

/**
 * The affiliate, receiver, buyer, seller, seller name and proType may each be null; the other
 * fields must be given on construction.
 */
class ModelOrderData (
    var orderId: Int,
    var dateBuy: Long,
    var dateCancel: Long? = null,
    var dateChangeStatus: Long? = null,
    var orderAffiliate: OrderAffiliate? = null,
    var paymentMethod: String,
    var paymentStatus: Int,
    var shippingMethod: String,
    var orderStatus: String,

    var orderReceiver: OrderReceiver?,
    var orderBuyer: OrderBuyer?,
    var orderSeller: OrderSeller?,
    var orderSoldBy: String?,
    var proType: Int?
)
