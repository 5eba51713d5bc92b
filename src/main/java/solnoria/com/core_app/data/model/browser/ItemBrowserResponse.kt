package solnoria.com.core_app.data.model.browser

import com.google.gson.annotations.SerializedName

/**
 * A page of the in-app browser history.
 */
class ItemBrowserResponse {
    @SerializedName("item_id")
    var itemId: Int = 0

    /**
     * The row id of the entry in the browser history table.
     */
    var id: Int = 0

    var title: String? = null

    var link: String? = null

    var icon: String? = null

    var time: Long = 0
}
