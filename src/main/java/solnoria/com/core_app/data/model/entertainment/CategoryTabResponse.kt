package solnoria.com.core_app.data.model.entertainment

/**
 * The categories of an entertainment tab.
 */
class CategoryTabResponse {
    var id: Int? = null

    var image: String? = null

    var children: List<Cate>? = null
}
