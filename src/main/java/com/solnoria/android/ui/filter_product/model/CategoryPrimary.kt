package com.solnoria.android.ui.filter_product.model

import solnoria.com.core_app.data.model.Topic

/**
 * The primary category row of the product filter: the topics its dialog offers and the product
 * type (product or coupon) the row belongs to.
 */
class CategoryPrimary {
    var topics: List<Topic>? = null
    var type: Int? = null
}
