/*
 * Wraps similar Community items; the list defaults to null, not empty.
 */
package solnoria.com.core_app.data.model.product_detail.local

import solnoria.com.core_app.data.model.Community

data class ProductSimilar(
    var similarProducts: List<Community>? = null,
)
