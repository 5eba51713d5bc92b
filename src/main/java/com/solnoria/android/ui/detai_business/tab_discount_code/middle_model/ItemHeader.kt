/*
 * Plain holder for a section header's title and two display flags.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code.middle_model

class ItemHeader(
        var title: String,
        var viewAll: Boolean,
        var showIcon: Boolean = true
)
