/*
 * Holds one page of news items from a paginated JSON response, with Gson filling each field
 * through its serialized key.
 */
package solnoria.com.core_app.data.model.personal_detail

import com.google.gson.annotations.SerializedName

/**
 * The from and to fields have no annotation, so Gson maps them by their own property names.
 */
class NewsByTimeData(
    @SerializedName("total")
    var totalNews: Int,
    @SerializedName("per_page")
    var perPage: Int,
    @SerializedName("current_page")
    var currentPage: Int,
    @SerializedName("last_page")
    var lastPage: Int,
    @SerializedName("next_page_url")
    var nextPageUrl: String = "",
    var from: Int,
    var to: Int,
    @SerializedName("data")
    var dataNews: List<NewsByTime>?
)
