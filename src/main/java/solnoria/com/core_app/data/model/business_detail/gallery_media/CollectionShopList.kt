/*
 * Gson-mapped payload pairing a shop's collection list with its link list, each with a count; both
 * lists and the link count may be null.
 */
package solnoria.com.core_app.data.model.business_detail.gallery_media

import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.business_detail.model.ShopCollections

import com.google.gson.annotations.SerializedName

data class CollectionShopList(
    @SerializedName("num_collection_product") var numCollection: Int,
    @SerializedName("collection_list") var collectionList: List<ShopCollections>?,
    @SerializedName("num_link") var numLink: Int?,
    @SerializedName("link_list") var linkList: List<CustomLink>?
)
