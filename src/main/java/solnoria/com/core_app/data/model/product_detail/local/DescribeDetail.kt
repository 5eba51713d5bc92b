/*
 * Wraps one optional describe text, which is null unless supplied.
 */
package solnoria.com.core_app.data.model.product_detail.local

data class DescribeDetail(
    var describe: String?= null
)
