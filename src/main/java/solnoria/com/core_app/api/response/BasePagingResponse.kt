/*
 * Adds pagination fields and checks to the base response for paged list endpoints, with data and
 * dataServerSelected inherited from BaseResponse.
 */
package solnoria.com.core_app.api.response

import solnoria.com.core_app.data.model.UserShop
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

open class BasePagingResponse<T> : BaseResponse<T>() {

    @SerializedName("last_page")
    var lastPage: Int = 0

    @SerializedName(value = "nextPage", alternate = ["next_page"])
    var nextPageHash: String? = null

    @SerializedName(value = "prevPageHash", alternate = ["prev_page"])
    var prevPageHash: String? = null

    /**
     * This is the next page URL, separate from nextPageHash, and hasNext looks only here, so a
     * response with just a hash reports no next page.
     */
    @SerializedName("next_page_url")
    var nextPage: String? = null

    var total: Int = 0

    @SerializedName("prev_user")
    var prevUser: UserShop? = null

    @SerializedName("next_user")
    var nextUser: UserShop? = null

    fun hasNext(): Boolean {
        return nextPage.isNotNullAndEmpty()
    }

    fun hasData(): Boolean {
        // A payload that is not a List casts to null rather than throwing, so it never counts as
        // data.
        return (data as? List<*>).isNotNullAndEmpty().value(false)
    }

    fun hasDataSelected(): Boolean {
        // Uses the same safe cast as hasData on the inherited dataServerSelected field.
        return (dataServerSelected as? List<*>).isNotNullAndEmpty().value(false)
    }
}
