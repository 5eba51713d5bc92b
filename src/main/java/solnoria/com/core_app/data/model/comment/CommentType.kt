package solnoria.com.core_app.data.model.comment

/**
 * What a comment is attached to; type is sent as comment[media_type].
 */
enum class CommentType(val type: String) {
    TEXT("text"),
    IMAGE("image"),
    IMAGES("images"),
    VIDEO("video"),
    LINK("link"),
    LINK_CONTENT("link_content"),
    LINK_CONTENT_IMAGE("link_content_image"),
    LINK_LIB("link_lib"),
    LINK_VIDEO("link_video"),
    PRODUCT("product"),
    COLLECTION("collection")
}
