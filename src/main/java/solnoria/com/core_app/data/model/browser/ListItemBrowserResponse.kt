/*
 * Holds one page of a paginated browser-item listing parsed by Gson. The setters are private, so
 * only deserialization fills the paging fields.
 */
package solnoria.com.core_app.data.model.browser

import com.google.gson.annotations.SerializedName

class ListItemBrowserResponse {

    @SerializedName("current_page")
    var currentPage = 0
        private set

    @SerializedName("from")
    var from = 0
        private set

    @SerializedName("last_page")
    var lastPage = 0
        private set

    @SerializedName("per_page")
    var perPage = 0
        private set

    @SerializedName("to")
    var to = 0
        private set

    @SerializedName("total")
    var total = 0
        private set

    @SerializedName("data")
    private var data: List<ItemBrowserResponse>? = null

    fun hasFirstPage(): Boolean {
        return currentPage == 1
    }

    /**
     * Compares against lastPage. With both at their default of 0, an unparsed response also
     * reports true.
     */
    fun hasLastPage(): Boolean {
        return currentPage == lastPage
    }

    /**
     * Returns a new list copy, which is empty when data is null.
     */
    fun getData(): List<ItemBrowserResponse> {
        val list: MutableList<ItemBrowserResponse> = ArrayList()
        if (data != null) list.addAll(data!!)
        return list
    }
}
