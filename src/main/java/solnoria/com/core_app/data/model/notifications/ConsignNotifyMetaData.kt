/*
 * Gson binds two optional integer fields from notification metadata; a key absent from the JSON
 * leaves its field null.
 */
package solnoria.com.core_app.data.model.notifications

import com.google.gson.annotations.SerializedName

data class ConsignNotifyMetaData(
        @SerializedName ("deposit_user_type")
        var depositUserType:Int? = null,
        @SerializedName("status_deposit_product")
        var statusDepositProduct:Int? = null
)
