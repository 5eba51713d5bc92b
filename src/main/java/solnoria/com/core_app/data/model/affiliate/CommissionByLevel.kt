/*
 * Gson model of one commission tier: its level, display name and value.
 */
package solnoria.com.core_app.data.model.affiliate

import com.google.gson.annotations.SerializedName

class CommissionByLevel(
        @SerializedName("iLevel")
        var level: Int,
        @SerializedName("sName")
        var name: String,
        @SerializedName("iValue")
        var value: Long
)
