/*
 * Holds optional start and end values as Long, both defaulting null.
 */
package solnoria.com.core_app.data.model.product_detail.local

data class FlashSale (
    var startDate:Long?=null,
    var endDate:Long?=null
)
