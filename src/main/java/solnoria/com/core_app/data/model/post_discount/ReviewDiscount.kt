package solnoria.com.core_app.data.model.post_discount

/**
 * A line of the discount review.
 */
class ReviewDiscount {
    var id: Int? = null

    var title: String? = null

    var value: String? = null
}
