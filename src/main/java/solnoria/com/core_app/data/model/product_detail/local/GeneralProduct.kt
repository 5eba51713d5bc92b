/*
 * Holds a product's detail fields. Every property is nullable and defaults to null, so an instance
 * can start empty and be filled field by field.
 */
package solnoria.com.core_app.data.model.product_detail.local

/**
 * Keeps both a single sale price and cost and their min/max bounds. Nothing here checks that min
 * stays below max.
 */
data class GeneralProduct(
    var productName: String? = null,
    var salePrice: Double? = null,
    var proCost: Double? = null,
    var salePriceMin: Double? = null,
    var salePriceMax: Double? = null,
    var proCostMin: Double? = null,
    var proCostMax: Double? = null,
    var proBuy: Int? = null,
    var numStock: Int? = null,
    var afRate: Int? = null,
    var afAmt: Double? = null,
    var affiliate: Boolean? = null,
    var canAddAffiliate: Boolean? = null,
    var isLiked: Boolean? = null,
    var shopUserId: Long? = null
)
