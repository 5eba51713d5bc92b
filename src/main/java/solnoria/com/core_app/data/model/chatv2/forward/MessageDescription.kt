/*
 * Gson-mapped message summary whose typeData, read from the JSON key type_data, defaults to the
 * text chat type's value.
 */
package solnoria.com.core_app.data.model.chatv2.forward

import solnoria.com.core_app.data.model.chatv2.type.ChatType

import com.google.gson.annotations.SerializedName

class MessageDescription {
    var uid: String? = null
    var text: String = ""
    @SerializedName("type_data")
    var typeData: String = ChatType.TEXT.value
}
