/*
 * Holds a titled list of Community items, with type defaulting to -1 when it is not given.
 */
package solnoria.com.core_app.data.model.market

import solnoria.com.core_app.data.model.Community

data class GroupMarketProduct(
    var title: String?,
    var type: Int = -1,
    var products: List<Community>?
)
