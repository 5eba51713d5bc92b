/*
 * A voucher offered through a broker, mapped by Gson; each field is nullable and stays null when
 * its key is missing.
 */
package solnoria.com.core_app.data.model.broker

import com.google.gson.annotations.SerializedName

/**
 * A discount code offered through a broker.
 */
class BrokerDiscountCode {
    var id: Int? = null

    @SerializedName("voucher_name")
    var voucherName: String? = null

    @SerializedName("main_img_full")
    var mainImgFull: String? = null

    @SerializedName("shop_name")
    var shopName: String? = null

    var price: Long? = null

    @SerializedName("price_rank")
    var priceRank: Double? = null

    @SerializedName("time_end")
    var timeEnd: String? = null

    @SerializedName("product_type")
    var productType: Int? = null

    var type: Int? = null

    /**
     * This Boolean is nullable, so a missing is_app_block reads as null, not as false.
     */
    @SerializedName("is_app_block")
    var isAppBlock: Boolean? = null
}
