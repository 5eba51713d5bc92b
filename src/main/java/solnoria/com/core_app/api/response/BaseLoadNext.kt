/*
 * Pairs a payload with a next-page flag that Gson reads from any of three keys.
 */
package solnoria.com.core_app.api.response

import com.google.gson.annotations.SerializedName

data class BaseLoadNext<T>(
    @SerializedName(value = "nextPage", alternate = ["next", "next_page"]) var nextPage: Boolean? = false,
    var data: T? = null
)
