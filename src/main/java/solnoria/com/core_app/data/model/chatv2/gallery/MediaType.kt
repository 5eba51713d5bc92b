package solnoria.com.core_app.data.model.chatv2.gallery

/**
 * A media tab of a thread's gallery; background is a hex colour.
 */
class MediaType {
    var typeData: String? = null
    var title: String? = null
    var icon: Int = 0
    var background: String? = null
    var countFile: Int = 0
}
