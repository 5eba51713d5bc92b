/*
 * Groups promotion tiers from the JSON items key with ids to delete and a limit type.
 */
package solnoria.com.core_app.data.model.post_product

import com.google.gson.annotations.SerializedName

class ProductPromotion {

    @SerializedName("items")
    var data: List<WholeSale>? = null

    var delete: LongArray? = null

    @SerializedName("limit_type")
    var type: Int? = null
}
