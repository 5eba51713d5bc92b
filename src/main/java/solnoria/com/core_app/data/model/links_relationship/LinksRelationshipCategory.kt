package solnoria.com.core_app.data.model.links_relationship

/**
 * Links grouped by category.
 */
class LinksRelationshipCategory {
    var data: List<SectionLinks>? = null
}
