/*
 * Groups a nullable list of business discount codes with an optional margin in dp.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code.middle_model

import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode

class SectionDiscountCode(
        var discountCodes: List<BusinessDiscountCode>? = null,
        var marginInDp: Int? = null
)
