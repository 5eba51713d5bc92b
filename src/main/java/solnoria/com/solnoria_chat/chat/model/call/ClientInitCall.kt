/*
 * Gson maps "code_error" and "message_error" into the call-start codes and their matching texts.
 */
package solnoria.com.solnoria_chat.chat.model.call

import com.google.gson.annotations.SerializedName

data class ClientInitCall(
    @SerializedName("code_error")
    var codeError: CodeError,
    @SerializedName("message_error")
    var messageError: MessageError
)
