package com.solnoria.android.ui.shop_backend.statistical.tab_sub_page.midle_model

/**
 * The search row of the sub-page and agent statistics: a key and a date range (dd/MM/yyyy), each
 * null until the user fills it.
 */
class SearchModel(
    var key: String? = null,
    var from: String? = null,
    var to: String? = null
)
