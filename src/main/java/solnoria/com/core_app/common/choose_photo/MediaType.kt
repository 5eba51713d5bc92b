/*
 * Media kinds that a gallery query can be limited to.
 */
package solnoria.com.core_app.common.choose_photo

enum class MediaType {
    ALL,
    IMAGE,
    VIDEO
}
