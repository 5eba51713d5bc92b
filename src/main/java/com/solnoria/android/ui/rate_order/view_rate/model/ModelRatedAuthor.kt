/*
 * Mutable holder pairing an optional OrderRatingAuthor with an optional dateModified; both start
 * null.
 */
package com.solnoria.android.ui.rate_order.view_rate.model

import solnoria.com.core_app.data.model.rate_order.OrderRatingAuthor

class ModelRatedAuthor() {
    var orderRatingAuthor: OrderRatingAuthor? = null
    var dateModified: Long? = null
}
