/*
 * Mutable holder for a nullable anonymous value, 0 unless supplied.
 */
package com.solnoria.android.ui.rate_order.post_rate.model

class ModelRateAnonymous(
    var anonymous: Int? = 0
)
