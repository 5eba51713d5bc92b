/*
 * Paging response wrapper that adds a shop_show flag to BasePagingResponse's paged data.
 */
package solnoria.com.core_app.data.model

import solnoria.com.core_app.api.response.BasePagingResponse

import com.google.gson.annotations.SerializedName

class GroupProductPaging<T> : BasePagingResponse<T>() {
    @SerializedName("shop_show")
    var shopShow: Int? = null
}
