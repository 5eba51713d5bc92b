/*
 * Groups the money figures for an order as mutable fields, with no computation between them.
 */
package com.solnoria.android.ui.shop_backend.order_detail.middle_model

import solnoria.com.core_app.data.model.broker.BrokerRevenue

/**
 * Pricing fields (product total, fees, discount, points, total) come first, then an optional
 * broker and commission block, then an order-type flag.
 */
class ModelTotal (
        var totalProduct: Double,
        var shipFee:Double? = null,
        var ctvFee: Double?,
        var totalDiscount: Double?,
        var usePoint: Double? = null,
        var ratioPoint: Double? = null,
        var totalPriceUsePoint: Double? = null,
        var total: Double,

        var canViewListBrokerRevenue: Boolean? = null,
        var totalPriceTransactionUse:Double? = null,
        var totalCommission:Double? = null,
        var listBrokerRevenue:MutableList<BrokerRevenue>? = null,
        var totalPriceOwnerCommission:Double? = null,
        var totalPriceDepositCommission:Double? = null,
        var isShowDepositCommission:Boolean? = null,

        var isNormalOrder:Boolean? = null
)
