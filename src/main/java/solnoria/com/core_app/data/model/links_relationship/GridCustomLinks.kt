/*
 * Groups a mutable, nullable list of CustomLink values under one category id.
 */
package solnoria.com.core_app.data.model.links_relationship

import solnoria.com.core_app.data.model.CustomLink

data class GridCustomLinks(
    var cateId : Int,
    var links : MutableList<CustomLink>?)
