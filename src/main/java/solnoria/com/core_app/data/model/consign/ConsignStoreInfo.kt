/*
 * Gson model of a consignment link between a sending and a receiving shop, with counts of its
 * products and of those accepted. Every field is nullable, so absent keys stay null.
 */
package solnoria.com.core_app.data.model.consign

import solnoria.com.core_app.data.model.group.Store

import com.google.gson.annotations.SerializedName

data class ConsignStoreInfo(
    @SerializedName("count_product") var countProduct: Int? = null,
    @SerializedName("count_product_accepted") var countProductAccepted: Int? = null,
    @SerializedName("id") var id: Int? = null,
    @SerializedName("shop_receive_info") var shopReceiveInfo: Store? = null,
    @SerializedName("shop_send_info") var shopSendInfo: Store? = null,
    @SerializedName("user_id_receive") var userIdReceive: Int? = null,
    @SerializedName("user_id_send") var userIdSend: Int? = null
) {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, copy, toString and
     * componentN ignore it.
     */
    var shopUIInfo: Store? = null
}
