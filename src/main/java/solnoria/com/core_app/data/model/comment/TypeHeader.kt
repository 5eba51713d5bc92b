/*
 * Gives each header kind a fixed integer code, from 0 to 11 in declaration order.
 */
package solnoria.com.core_app.data.model.comment

enum class TypeHeader(val type: Int) {
    NEWS(0),
    LINK_LIB(1),
    LINK_CONTENT(2),
    LINK_CONTENT_IMAGE(3),
    LINK_VIDEO(4),
    IMAGE(5),
    VIDEO(6),
    IMAGE_NOT_HOME(7),
    VIDEO_NOT_HOME(8),
    COLLECTION(9),
    PRODUCT(10),
    PAGE_BUSINESS(11)
}
