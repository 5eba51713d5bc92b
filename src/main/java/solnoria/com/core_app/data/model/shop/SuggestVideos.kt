/*
 * Holds one suggested video's image, title and link, with value equality.
 */
package solnoria.com.core_app.data.model.shop

data class SuggestVideos(val imageUrl: String, val title: String, val linkUrl: String)
