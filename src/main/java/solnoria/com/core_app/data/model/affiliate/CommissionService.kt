/*
 * Gson wrapper that maps the aListPrice array to commission tiers.
 */
package solnoria.com.core_app.data.model.affiliate

import com.google.gson.annotations.SerializedName

data class CommissionService(
        @SerializedName("aListPrice")
        var listCommisson: List<CommissionByLevel>
)
