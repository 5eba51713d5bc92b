/*
 * Holds a shop record whose fields Gson maps from JSON keys, and derives a single logo path string
 * from either the nested logo media or the plain logo field.
 */
package solnoria.com.core_app.data.local.entity

import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeader
import solnoria.com.core_app.utils.check
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

data class Shop (
        @SerializedName("sho_id")
        var id: Int? = null,

        @SerializedName("sho_name")
        var name: String? = null,

        @SerializedName("sho_logo")
        var logo: String? = null,

        @SerializedName("sho_address_lat")
        var sho_address_lat: Double? = null,

        @SerializedName("sho_address_lng")
        var sho_address_lng: Double? = null,

        @SerializedName("shop_logo")
        var shopLogo: MediaHeader? = null

) {
        val logoPath: String get() {
                var path = ""
                // The nested shopLogo media takes priority: whenever it is non-null, the plain
                // logo string is ignored, even if that media's content is null.
                path = if (shopLogo != null){
                        check(shopLogo?.content?.thumbPath, value(shopLogo?.content?.imagePath))
                }
                else {
                        value(logo)
                }
                return path
        }
}
