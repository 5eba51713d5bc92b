/*
 * Groups the multi-view adapter managers for one links section: a section header item, a links
 * list, a grid row item and a mutable list of all links. Every field starts null and callers fill
 * it in.
 */
package com.solnoria.android.ui.links_relationship

import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.links_relationship.GridCustomLinks
import solnoria.com.core_app.data.model.links_relationship.SectionLinks

class AllLinksDataManager {
    var section: DataItemManager<SectionLinks>? = null
    var links: DataListManager<CustomLink>? = null
    var rowLinks: DataItemManager<GridCustomLinks>? = null
    var linksAll: MutableList<CustomLink>? = null
}
