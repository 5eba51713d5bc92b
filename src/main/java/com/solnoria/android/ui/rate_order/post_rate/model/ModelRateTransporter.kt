/*
 * Mutable holder for a nullable rating, 5 unless supplied.
 */
package com.solnoria.android.ui.rate_order.post_rate.model

class ModelRateTransporter(
    var rating: Int? = 5
)
