/*
 * Describes a story's media layer: an image or video with size and mime type, plus optional float,
 * effect, border and music settings, each defaulting to null.
 */
package solnoria.com.core_app.data.model.story

data class StoryAttributesImage(
  var image: String? = null,
  var image_width: Float? = null,
  var image_height: Float? = null,
  var image_mime: String? = null,
  var video: String? = null,
  var video_mime: String? = null,
  var float: Int? = null,
  var effect: String? = null,
  var border: Int? = null,
  var border_color: String? = null,
  var border_effect: String? = null,
  var music: String? = null
)
