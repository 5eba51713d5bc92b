/*
 * Groups a folder path and title with an item count and an optional ResourceData list.
 */
package solnoria.com.core_app.data.model.user_post

data class GalleryData(
    var filePath: String,
    var title: String,
    var count: Int,
    var list: MutableList<ResourceData>?)
