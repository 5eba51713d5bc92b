/*
 * Wraps a nullable list of possibly null ShopData with a next flag.
 */
package solnoria.com.core_app.data.model.group

import com.google.gson.annotations.SerializedName

data class ShopWrapper(

    @SerializedName("next")
    var next: Boolean?,

    @SerializedName("data")
    var shopData: List<ShopData?>?
)
