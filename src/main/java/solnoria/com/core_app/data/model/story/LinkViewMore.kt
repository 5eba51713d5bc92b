/*
 * Holds an optional list of CustomLink entries, null until set.
 */
package solnoria.com.core_app.data.model.story

import solnoria.com.core_app.data.model.CustomLink

class LinkViewMore {
    var links: List<CustomLink>? = null
}
