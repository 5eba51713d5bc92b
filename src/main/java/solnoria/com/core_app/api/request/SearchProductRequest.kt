package solnoria.com.core_app.api.request

/**
 * Its fields become the query of ServerAPI.searchProduct; solnoria (also read as isSolnoria)
 * is 1 for the platform's own products.
 */
class SearchProductRequest : BaseRequest() {
    var keyWord: String = ""
    var productType: Int = 0
    var solnoria: Int = 0
    var limit: Int = 10
    var page: Int = 1
    var categoryId: Int = 0

    val isSolnoria: Int
        get() = solnoria
}
