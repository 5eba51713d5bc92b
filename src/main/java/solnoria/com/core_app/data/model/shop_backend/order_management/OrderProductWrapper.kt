/*
 * Describes one order line as Gson maps it. It holds the quantity, the price before and after
 * adjustment, rate and amount pairs for discounts and affiliate shares, and the line total. The
 * product appears as an OrderProduct and, under qc_product, as a ProductProperty. Deposit lines
 * also carry a ConsignProduct and a ConsignOrder, and a line can list AffInfo entries.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management

import solnoria.com.core_app.data.model.consign.ConsignOrder
import solnoria.com.core_app.data.model.consign.ConsignProduct
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.ProductProperty
import com.google.gson.annotations.SerializedName

/**
 * Rates are whole numbers held as Long, and amounts are Double. Nothing here derives one from the
 * other, so each comes straight from the JSON. startTime and endTime stay raw strings. affInfo is
 * a java.util.ArrayList, and all fields default to null when a key is absent.
 */
class OrderProductWrapper(@SerializedName("shc_dp_pro_id") var dpProId: Int? = null,
                          @SerializedName("shc_quantity") var quantity: Int? = null,
                          @SerializedName("pro_price") var proPrice: Double? = null,
                          @SerializedName("pro_price_original") var proPriceOrigin: Double? = null,
                          @SerializedName("pro_price_rate") var proPriceRate: Long? = null,
                          @SerializedName("pro_price_amt") var proPriceAmt: Double? = null,
                          @SerializedName("af_rate") var afRate: Long? = null,
                          @SerializedName("af_amt") var afAmt: Double? = null,
                          @SerializedName("dc_amt") var dcAmt: Double? = null,
                          @SerializedName("dc_rate") var dcRate: Long? = null,
                          @SerializedName("affiliate_discount_amt") var affDiscountAmt: Double? = null,
                          @SerializedName("affiliate_discount_rate") var affDiscountRate: Long? = null,
                          @SerializedName("em_discount") var emDiscount: Double? = null,
                          @SerializedName("shc_total") var total: Double? = null,
                          @SerializedName("product") var orderProduct: OrderProduct? = null,
                          @SerializedName("qc_product") var dpProduct: ProductProperty? = null,
                          @SerializedName("af_id") var afId: Int? = null,
                          @SerializedName("af_price_hh") var afPriceHH: Double? = null,
                          @SerializedName("af_fullname") var afFullName: String? = null,
                          @SerializedName("use_voucher") var useVoucher: Int? = null,
                          @SerializedName("aff_info") var affInfo: java.util.ArrayList<AffInfo>? = null,

                          @SerializedName("deposit_product") var depositProduct: ConsignProduct? = null,
                          @SerializedName("deposit_product_sale_order") var consignOrder: ConsignOrder? = null,
                          @SerializedName("deposit_id") var deposit_id: Int? = null,
                          @SerializedName("price_rank") var priceRank: Double? = null,

                          @SerializedName("time_start") var startTime : String? = null,
                          @SerializedName("time_end") var endTime : String? = null
)
