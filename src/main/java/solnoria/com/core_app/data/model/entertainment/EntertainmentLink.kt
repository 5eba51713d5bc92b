/*
 * Link record holding title, description, host, image and the image's pixel size, all nullable.
 */
package solnoria.com.core_app.data.model.entertainment

data class EntertainmentLink(
    var created_at: String?,
    var description: String?,
    var host: String?,
    var id: Int?,
    var image: String?,
    var image_height: Int?,
    var image_width: Int?,
    var link: String?,
    var title: String?,
    var updated_at: String?
)
