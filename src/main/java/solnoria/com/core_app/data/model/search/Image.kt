package solnoria.com.core_app.data.model.search

/**
 * An image found by a search.
 */
class Image {
    var path: String? = null

    var title: String? = null

    var width: Int = 0

    var height: Int = 0
}
