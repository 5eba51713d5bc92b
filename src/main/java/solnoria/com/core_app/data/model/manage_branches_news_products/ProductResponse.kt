/*
 * Holds one Gson-parsed product page: branches, categories, products, and a next flag, which
 * defaults to false when it is not passed in.
 */
package solnoria.com.core_app.data.model.manage_branches_news_products

import com.google.gson.annotations.SerializedName

data class ProductResponse(
    @SerializedName("list_branch") var listBranch: List<Branch>?,
    @SerializedName("list_cate") var listCate: List<Cate>?,
    @SerializedName("list_products") var listProducts: List<Product>?,
    @SerializedName("next") var next: Boolean? = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductResponse) return false

        if (listBranch != other.listBranch) return false
        if (listCate != other.listCate) return false
        if (listProducts != other.listProducts) return false
        if (next != other.next) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, multiplying by 31 at each step and
     * counting a null as 0.
     */
    override fun hashCode(): Int {
        var result = listBranch?.hashCode() ?: 0
        result = 31 * result + (listCate?.hashCode() ?: 0)
        result = 31 * result + (listProducts?.hashCode() ?: 0)
        result = 31 * result + (next?.hashCode() ?: 0)
        return result
    }
}
