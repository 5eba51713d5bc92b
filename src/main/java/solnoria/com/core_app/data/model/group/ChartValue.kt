/*
 * One chart point: a date string and its total, both nullable.
 */
package solnoria.com.core_app.data.model.group

import com.google.gson.annotations.SerializedName

data class ChartValue (
    @SerializedName("date")
    var date:String?,
    @SerializedName("total")
    var total:Double?
)
