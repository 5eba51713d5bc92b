/*
 * A province entry read by Gson, with pre_id and pre_name mapped onto preId and preName.
 */
package solnoria.com.core_app.data.model.create_branch

import com.google.gson.annotations.SerializedName

data class Province(
    @SerializedName("pre_id")
    var preId: Int?,
    @SerializedName("pre_name")
    var preName: String?
)
