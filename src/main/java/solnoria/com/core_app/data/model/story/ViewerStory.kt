/*
 * Links a story id, an author and a reaction list; all nullable.
 */
package solnoria.com.core_app.data.model.story

import solnoria.com.core_app.data.model.Owner

class ViewerStory {
    var storyId: Int? = null
    var author: Owner? = null
    var reaction: List<Reaction>? = null
}
