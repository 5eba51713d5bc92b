/*
 * A paged response that adds a beginDate Long parsed from the begindate key.
 */
package solnoria.com.core_app.api.response

import com.google.gson.annotations.SerializedName

class ListSubPageResponse<T> : BasePagingResponse<T>() {

    @SerializedName("begindate")
    var beginDate: Long? = null


}
