package solnoria.com.core_app.data.model.seller

import com.google.gson.annotations.SerializedName

/**
 * The user's business pages: the own shop, whether it is a shop, and its branches.
 */
class MyPageBusiness {
    var data: List<Shop>? = null

    var shop: Shop? = null

    @SerializedName("is_shop")
    var isShop: Boolean? = null

    @SerializedName("list_branch")
    var listBranch: List<Shop>? = null
}
