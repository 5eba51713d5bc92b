/*
 * Plain holder of display strings for one feedback entry; only date is non-null.
 */
package solnoria.com.core_app.data.model.product_detail

data class FeedbackClient(
    var avatar: String?,
    var name: String?,
    var rating: String?,
    var date: String,
    var sumLike: String?,
    var content: String?) {
}
