/*
 * Holds one page of shop links as Gson reads a paginated response. SerializedName maps the totals
 * and page numbers, and the items arrive in data, which may be null.
 */
package solnoria.com.core_app.data.model.business_detail

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ShopListLinkData(
        @SerializedName(value = "total")
        var totalNews: Int,
        @SerializedName(value = "per_page")
        var perPage: Int,
        @SerializedName(value = "current_page")
        var currentPage: Int,
        @SerializedName(value = "last_page")
        var lastPage: Int,
        @SerializedName(value = "next_page_url")
        var nextPageUrl: String = "",
        var from: Int,
        var to: Int,
        var data: List<ShopLink>?
)
