/*
 * Gson-mapped Android settings holding a version name and a require flag, both nullable.
 */
package solnoria.com.core_app.data.model

import com.google.gson.annotations.SerializedName

data class Android(
    @SerializedName("version_name")
    var versionName: String? = "",
    @SerializedName("require")
    var require: Boolean? = false
)
