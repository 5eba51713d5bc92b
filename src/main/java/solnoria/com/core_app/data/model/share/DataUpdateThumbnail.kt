package solnoria.com.core_app.data.model.share

/**
 * The thumbnail stored for a shared item.
 */
class DataUpdateThumbnail {
    var id: Int? = null

    var path: String? = null

    var type: Int? = null

    var image: String? = null
}
