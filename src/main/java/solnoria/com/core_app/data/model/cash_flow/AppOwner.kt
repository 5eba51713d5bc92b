package solnoria.com.core_app.data.model.cash_flow

import com.google.gson.annotations.SerializedName

/**
 * The app owner a transaction goes through.
 */
class AppOwner {
    var id: Int? = null

    @SerializedName("business_name")
    var businessName: String? = null
}
