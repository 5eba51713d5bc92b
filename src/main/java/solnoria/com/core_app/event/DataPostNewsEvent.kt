/*
 * Carries the tags and resources picked for a news post, one resource alone or a list; each field
 * starts null, so receivers must check for null.
 */
package solnoria.com.core_app.event

import solnoria.com.core_app.data.model.news_post.Tag
import solnoria.com.core_app.data.model.user_post.ResourceData

class DataPostNewsEvent {
    var listTag: MutableList<Tag>? = null
    var resourceData: ResourceData? = null
    var listResource: MutableList<ResourceData>? = null
}
