/*
 * Pairs a list of DetailClassify entries with an optional shop user id.
 */
package solnoria.com.core_app.data.model.product_detail.local

data class ClassifyProduct(
    var detailClassify: List<DetailClassify>,
    var shopUserId: Long?= null
)
