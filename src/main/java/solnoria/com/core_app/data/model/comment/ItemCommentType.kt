/*
 * Gives each comment item kind a fixed integer code in type.
 */
package solnoria.com.core_app.data.model.comment

enum class ItemCommentType(val type: Int) {
    TEXT(0),
    IMAGE(1),
    IMAGES(2),
    VIDEO(3),
    LINK(4),
}
