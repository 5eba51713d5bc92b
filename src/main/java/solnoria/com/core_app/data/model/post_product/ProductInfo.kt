package solnoria.com.core_app.data.model.post_product

/**
 * A row of the product form.
 */
class ProductInfo {
    var id: Int? = null

    var icon: Int = 0

    var value: String? = null
}
