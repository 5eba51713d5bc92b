/*
 * Holds a nullable list of topics with a nullable integer type.
 */
package com.solnoria.android.ui.filter_product.model

import solnoria.com.core_app.data.model.Topic

class CategorySecondary {
    var topics: ArrayList<Topic>? = null
    var type: Int? = null
}
