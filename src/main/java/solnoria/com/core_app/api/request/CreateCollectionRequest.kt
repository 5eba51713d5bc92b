/*
 * Mutable holder of the fields for creating a collection; every field is a nullable string, and
 * both visibility flags start as "1".
 */
package solnoria.com.core_app.api.request

class CreateCollectionRequest {
    var name: String? = null
    var content: String? = null
    var avatar: String? = null
    var avatarLocal: String? = null

    var cateId: String? = null

    var imgWidth: String? = null
    var imgHeight: String? = null

    var isPersonal: String? = "1"
    var isPublic: String? = "1"

    var photoPath: String? = null
}
