package solnoria.com.core_app.data.model.business_detail.model

import solnoria.com.core_app.data.model.personal.ResourceData

/**
 * A block of a page's home: a title, up to a grid of images and the total count behind them.
 * Callers name the list dataList or list and the count count or total.
 */
class ShopResourceData(
    var title: String? = null,
    dataList: List<ResourceData>? = null,
    count: Int? = null,
    var type: Int = 0
) {
    var listImage: List<ResourceData>? = dataList
    var total: Int? = count

    constructor(title: String?, list: List<ResourceData>?, total: Int?, type: Int, vararg unused: Unit) :
        this(title, list, total, type)
}
