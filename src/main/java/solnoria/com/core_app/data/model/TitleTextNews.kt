/*
 * Holds optional role-tagged users, an isCreatedDomain value and an untyped target.
 */
package solnoria.com.core_app.data.model

import solnoria.com.core_app.data.model.comment.TagUserComment

class TitleTextNews(
    var roleTaggedUsers: List<TagUserComment>? = null,
    var isCreatedDomain: Int?= null,
    var target: Any? = null
)
