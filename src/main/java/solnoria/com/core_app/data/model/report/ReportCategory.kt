/*
 * Holds one report reason, mapped by Gson from the rp_id and rp_desc JSON keys.
 */
package solnoria.com.core_app.data.model.report

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReportCategory(
    @SerializedName("rp_id")
    var reportID: Int,
    @SerializedName("rp_desc")
    var reportDesc: String

)
