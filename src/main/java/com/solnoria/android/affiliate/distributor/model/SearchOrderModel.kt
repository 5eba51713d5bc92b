package com.solnoria.android.affiliate.distributor.model

/**
 * The search row of the affiliate order list: a keyword and a date range (dd-MM-yyyy); a field the
 * user left empty stays null and is left out of the query.
 */
class SearchOrderModel {
    var key: String? = null
    var startDate: String? = null
    var endDate: String? = null
}
