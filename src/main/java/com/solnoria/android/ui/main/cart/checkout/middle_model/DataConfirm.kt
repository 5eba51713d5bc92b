/*
 * Holds the figures for confirming a checkout: product price, note, discount, points, transporter
 * and total, all in mutable fields.
 */
package com.solnoria.android.ui.main.cart.checkout.middle_model

import solnoria.com.core_app.data.model.cart.Transporter
import java.math.BigDecimal

data class DataConfirm(
    var priceProduct: BigDecimal,
    var note: String?,
    var canUseDiscount: Boolean,
    var numberDiscount: Int,
    var availablePoints: BigDecimal?,
    var points: BigDecimal?,
    var maxPointsCanUse: BigDecimal?,
    var transporter: Transporter?,
    var priceTotal: BigDecimal
) {
    /**
     * True only when availablePoints is above zero, since compareTo returns 1 just for greater;
     * null or zero points give false.
     */
    fun canUsePoint() = availablePoints?.compareTo(BigDecimal(0)) == 1
}
