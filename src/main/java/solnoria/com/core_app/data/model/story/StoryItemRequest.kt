package solnoria.com.core_app.data.model.story

/**
 * An item of a story to post.
 */
class StoryItemRequest {
    var type: String? = null

    var attributes: Any? = null
}
