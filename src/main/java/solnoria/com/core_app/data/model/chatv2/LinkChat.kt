/*
 * Holds nullable link fields. Each matches a JSON key by its property name, except textDes, which
 * is read from text_description.
 */
package solnoria.com.core_app.data.model.chatv2

import com.google.gson.annotations.SerializedName

data class LinkChat(
    var title: String? = null,
    var description: String? = null,
    var image: String? = null,
    var link: String? = null,
    var host: String? = null,
    @SerializedName("text_description")
    var textDes: String? = null
)
