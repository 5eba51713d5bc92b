package solnoria.com.core_app.data.model.search

import com.google.gson.annotations.SerializedName

/**
 * A tab of the search screen with what it found.
 */
class Tab {
    var id: Int = 0

    var value: String? = null

    @SerializedName("is_selected")
    var isSelected: Boolean = false

    @SerializedName("personal_data")
    var personalData: Any? = null

    @SerializedName("business_data")
    var businessData: Any? = null

    @SerializedName("post_data")
    var postData: Any? = null
}
