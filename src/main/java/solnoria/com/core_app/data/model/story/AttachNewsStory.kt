/*
 * Gson fills the attached news item's text, image, video and author, and reads its tagged users
 * from tagged_users; the other keys match field names, and absent ones stay null.
 */
package solnoria.com.core_app.data.model.story

import com.google.gson.annotations.SerializedName

/**
 * A news item attached to a story.
 */
class AttachNewsStory {
    var id: Int? = null

    var title: String? = null

    var description: String? = null

    var image: String? = null

    var video: solnoria.com.core_app.data.model.VideoNews? = null

    var author: solnoria.com.core_app.data.model.Owner? = null

    @SerializedName("tagged_users")
    var taggedUsers: List<solnoria.com.core_app.data.model.comment.TagUserComment>? = null
}
