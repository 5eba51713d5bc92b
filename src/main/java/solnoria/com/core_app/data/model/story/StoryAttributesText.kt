/*
 * Describes one text layer of a story, placed at x and y (default 0), with optional font, size,
 * colours, alignment and background overlay.
 */
package solnoria.com.core_app.data.model.story

data class StoryAttributesText(
  var x: Float = 0f,
  var y: Float = 0f,
  var content: String? = null,
  var text_font: String? = null,
  var text_size: Int? = null,
  var text_effect: String? = null,
  var text_color: String? = null,
  var text_align: String? = null,
  var background_color: String? = null,
  var background_overlay: Float? = null
)
