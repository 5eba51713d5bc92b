/*
 * Holds nullable photo, link, title and uuid strings; uuid defaults to null when omitted.
 */
package solnoria.com.core_app.data.model.links_relationship

data class ItemLinksRelationship(var photo : String?, var link : String?, var title : String?, var uuid : String? =null )
