/*
 * Maps an upload result from JSON by key and derives a success flag and a single message from it.
 */
package solnoria.com.core_app.data.model.post_multi_product

import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

class ResUploadDocument {

    @SerializedName("total")
    var total :Int? = null

    @SerializedName("success")
    var success :Int? = null

    @SerializedName("message")
    var message :List<String>? = null

    @SerializedName("failed")
    var failed :Int? = null

    fun isSuccess() = isNotNullAndZero(success)

    /**
     * Uses only the first message; a null or empty list passes null to value.
     */
    fun getMsg() = value( (message?.firstOrNull()))
}
