/*
 * Request body for posting entertainment ads, serialized with Gson; four fields take snake_case
 * JSON names through SerializedName. The companion builds one from a Data object by copying six
 * matching fields.
 */
package solnoria.com.core_app.api.request

import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.data.model.entertainment.detail.Block

import com.google.gson.annotations.SerializedName

data class EntertainmentPostAdsRequest(
    var block: List<Block>? = null,
    @SerializedName("header_name")
    var headerName: String? = null,
    @SerializedName("type_url")
    var typeUrl: String? = null,
    @SerializedName("category_id")
    var cateId: Int? = null,
    var link: String? = null,
    @SerializedName("attribute_id")
    var attribute: Int? = null
){
    companion object {
        /**
         * Every parameter is nullable, so any null in data simply stays null in the request.
         */
        fun fromPreviewData(data: Data) :
                EntertainmentPostAdsRequest{
            return EntertainmentPostAdsRequest(
                headerName = data.headerName,
                block = data.block,
                typeUrl = data.typeUrl,
                cateId = data.categoryId,
                link = data.link,
                attribute = data.attribute
            )
        }
    }
}
