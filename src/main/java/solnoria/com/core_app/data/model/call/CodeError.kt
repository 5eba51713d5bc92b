/*
 * Holds four integer codes read from the JSON keys success, miss_parram, fail_system and
 * calling_busy.
 */
package solnoria.com.core_app.data.model.call

import com.google.gson.annotations.SerializedName

data class CodeError(
    @SerializedName("success")
    var success: Int,
    @SerializedName("miss_parram")
    var miss_parram: Int,
    @SerializedName("fail_system")
    var fail_system: Int,
    @SerializedName("calling_busy")
    var calling_busy: Int
)
