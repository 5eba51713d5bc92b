/*
 * Holds the text for each call-start result, under the same four JSON keys as CodeError's numeric
 * codes.
 */
package solnoria.com.solnoria_chat.chat.model.call

import com.google.gson.annotations.SerializedName

data class MessageError(
    @SerializedName("success")
    var success: String,
    @SerializedName("miss_parram")
    var miss_parram: String,
    @SerializedName("fail_system")
    var fail_system: String,
    @SerializedName("calling_busy")
    var calling_busy: String
)
