package solnoria.com.core_app.data.model.story

/**
 * An item of a story to post or shown: type 1 a text, type 2 an image or video (video true),
 * drawn in priority order with its attributes.
 */
class StoryItemRequest {
    var type: Int? = null

    var priority: Int? = null

    var video: Boolean? = null

    var attributes: ItemStoryAttributes? = null

    fun isVideo(): Boolean = video == true
}
