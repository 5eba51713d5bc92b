/*
 * A product row of the shop and branch lists, read by Gson. A data class would normally compare
 * every field, but equals and hashCode are overridden to use only proId. As a result, lists and
 * sets treat two rows with the same id as one product, even when their other fields differ.
 */
package solnoria.com.core_app.data.model.manage_branches_news_products

import com.google.gson.annotations.SerializedName

/**
 * A product row of the shop and branch management lists. proStatus 1 is shown, any other value
 * hidden; isProductAffiliate 1 marks a product open to collaborators.
 */
data class Product(
    @SerializedName("pro_id") var proId: Long? = null,
    @SerializedName("pro_name") var proName: String? = null,
    @SerializedName("pro_image") var proImage: String? = null,
    @SerializedName("pro_status") var proStatus: Int? = null,
    @SerializedName("pro_category") var proCategory: Int? = null,
    @SerializedName("cat_name") var catName: String? = null,
    @SerializedName("pro_user") var proUser: Long? = null,
    @SerializedName("pro_poster") var proPoster: String? = null,
    @SerializedName("pro_view") var proView: Int? = null,
    @SerializedName("pro_instock") var proInstock: Int? = null,
    @SerializedName("pro_cost") var proCost: Long? = null,
    @SerializedName("is_product_affiliate") var isProductAffiliate: Int? = null,
    @SerializedName("created_date") var createdDate: String? = null,
    @SerializedName("sho_name") var shopName: String? = null
) : BaseModelSeller() {

    /**
     * Two rows with a null proId count as equal, since null == null is true.
     */
    override fun equals(other: Any?): Boolean {
        return other is Product && other.proId == proId
    }

    /**
     * A null proId hashes to 0, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return proId?.hashCode() ?: 0
    }
}
