/*
 * Holds a single year, read from the "year" JSON key.
 */
package solnoria.com.core_app.data.model.personal_detail

import com.google.gson.annotations.SerializedName

data class FilterYear(
    @SerializedName("year")
    var year :String
)
