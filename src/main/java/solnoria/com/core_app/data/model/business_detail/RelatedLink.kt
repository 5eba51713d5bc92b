/*
 * Holds one page of related custom links with its paging metadata, which Gson maps from the JSON
 * keys named in each annotation.
 */
package solnoria.com.core_app.data.model.business_detail

import solnoria.com.core_app.data.model.CustomLink

import com.google.gson.annotations.SerializedName

/**
 * The defaults describe one page at ten per page. dataList has no default and may be null.
 */
data class RelatedLink(
    @SerializedName("total")
    var total: Int = 1,
    @SerializedName("per_page")
    var perPage: Int = 10,
    @SerializedName("current_page")
    var currentPage: Int = 1,
    @SerializedName("last_page")
    var lastPage: Int = 1,
    @SerializedName("next_page_url")
    var nextPageUrl: String = "",
    @SerializedName("last_page_url")
    var lastPageUrl: String = "",
    @SerializedName("from")
    var from: Int = 1,
    @SerializedName("to")
    var to: Int = 1,
    @SerializedName("data")
    var dataList: ArrayList<CustomLink>?

)
