/*
 * Plain class holding a mutable, nullable CustomLink; equality compares identity, not the link.
 */
package solnoria.com.core_app.event.links_relationship

import solnoria.com.core_app.data.model.CustomLink

class AddNewLinkEvent (var itemLinks: CustomLink?)
