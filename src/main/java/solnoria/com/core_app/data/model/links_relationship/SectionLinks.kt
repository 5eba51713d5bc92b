package solnoria.com.core_app.data.model.links_relationship

import solnoria.com.core_app.data.model.CustomLink
import com.google.gson.annotations.SerializedName

/**
 * A category of links on a links page: its links and sub-categories. itemLink, linkTitle and
 * link describe the banner link when the section is shown as a banner (bannerFromCategory);
 * topicSelected is the sub-category picked.
 */
data class SectionLinks(
    @SerializedName("path_image") var pathImage: String? = null,
    @SerializedName("user_id") var userId: Int? = null,
    @SerializedName("created_at") var createdAt: String? = null,
    var image: String? = null,
    var title: String? = null,
    @SerializedName("parent_id") var parentId: Int? = null,
    var name: String? = null,
    var link: String? = null,
    var links: MutableList<CustomLink>? = null,
    @SerializedName("sub") var subCategory: MutableList<CategoryLink>? = null,
    var id: Int? = null,
    var slug: String? = null
) {
    @Transient
    var itemLink: CustomLink? = null

    @Transient
    var linkTitle: String? = null

    @Transient
    var topicSelected: CategoryLink? = null

    @Transient
    var bannerFromCategory: Boolean = false

    val isBannerFromCategory: Boolean
        get() = bannerFromCategory

    val cateId: Int?
        get() = id
}
