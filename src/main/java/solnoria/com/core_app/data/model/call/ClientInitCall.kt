/*
 * Pairs a CodeError with a MessageError, read from the code_error and message_error JSON keys.
 */
package solnoria.com.core_app.data.model.call

import com.google.gson.annotations.SerializedName

data class ClientInitCall(
    @SerializedName("code_error")
    var codeError: CodeError,
    @SerializedName("message_error")
    var messageError: MessageError,
)
