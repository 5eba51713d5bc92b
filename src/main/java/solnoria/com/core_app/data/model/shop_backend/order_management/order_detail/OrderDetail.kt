/*
 * Holds one order's full detail record as parsed from JSON by Gson, with each property bound to
 * its JSON key through @field:SerializedName. The annotation sits on the backing field because
 * Gson reads and writes fields by reflection, not through getters. Nested keys such as
 * "user_receive", "user", "order_details", "shop", "info_transport", "list_broker_revenue" and the
 * three commission keys are parsed into their own model types. Other code reads the order totals,
 * fees, commission sums and transport entries straight from these properties. Every property is
 * nullable and defaults to null, so a key missing from the payload simply stays null.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.order_detail

import solnoria.com.core_app.data.model.broker.BrokerRevenue
import solnoria.com.core_app.data.model.shop_backend.order_management.OrderProductWrapper

import com.google.gson.annotations.SerializedName

/**
 * Kotlin property names often differ from their JSON keys ("order_coupon_code" becomes
 * serviceCode, "iProductId" becomes voucherId, "iProductType" becomes discountType), so a property
 * can be renamed freely, but editing a key string breaks the mapping silently, leaving that value
 * null. Timestamps come in two forms: date, dateChangeStatus and dateCancel are Long, while
 * paymentDate, startTime and endTime stay String. Flags such as isReview are Int rather than
 * Boolean. Because every parameter has a default, Kotlin also emits a no-argument constructor. As
 * a plain class rather than a data class, it compares by identity and has no generated toString or
 * copy.
 */
class OrderDetail(
    @field:SerializedName("id")
    var orderId: Int? = null,
    @field:SerializedName("shipment_code")
    var shipmentCode: String? = null,
    @field:SerializedName("date")
    var date: Long? = null,
    @field:SerializedName("payment_date")
    var paymentDate: String? = null,
    @field:SerializedName("expected_delivery_time")
    var expectedDeliveryTime: String? = null,
    @field:SerializedName("payment_method")
    var paymentMethod: String? = null,
    @field:SerializedName("shipping_method")
    var shippingMethod: String? = null,
    @field:SerializedName("order_status")
    var orderStatus: String? = null,
    @field:SerializedName("product_type")
    var proType: Int? = null,
    @field:SerializedName("payment_status")
    var paymentStatus: Int? = null,
    @field:SerializedName("shipping_fee")
    var shipFee: Double? = null,
    @field:SerializedName("change_status_date")
    var dateChangeStatus: Long? = null,
    @field:SerializedName("order_coupon_code")
    var serviceCode: String? = null,
    @field:SerializedName("status_use")
    var statusServiceCode: Int? = null,
    @field:SerializedName("cancel_date")
    var dateCancel: Long? = null,
    @field:SerializedName("user_receive")
    var receiver: OrderReceiver? = null,
    @field:SerializedName("user")
    var buyer: OrderBuyer? = null,
    @field:SerializedName("order_details")
    var productWrappers :List<OrderProductWrapper>?=null,
    @field:SerializedName("user_aff")
    var affiliate: OrderAffiliate? = null,
    @field:SerializedName("shop")
    var orderSeller: OrderSeller? = null,


    @field:SerializedName("sCode")
    var sCode: String? = null,

    @field:SerializedName("order_sold_by")
    var orderSoldBy: String? = null,

    @field:SerializedName("total_price_voucher")
    var totalPriceVoucher: Double? = null,
    @field:SerializedName("order_total_no_shipping_fee")
    var orderTotalNoShippingFee: Double? = null,
    @field:SerializedName("total_price_aff")
    var totalPriceAff: Double? = null,
    @field:SerializedName("order_total")
    var orderTotal: Double? = null,
    @field:SerializedName("use_point")
    var usePoint: Double? = null,
    @field:SerializedName("ratio_points")
    var ratioPoint: Double? = null,
    @field:SerializedName("total_price_use_point")
    var totalPriceUsePoint: Double? = null,
    @field:SerializedName("total_price_broker_commission")
    var totalBrokerCommission: Double? = null,
    @field:SerializedName("total_price_transaction_fee")
    var totalPriceTransactionFee: Double? = null,
    @field:SerializedName("list_broker_revenue")
    var listBrokerRevenue: List<BrokerRevenue>? = null,
    @field:SerializedName("total_price_owner_commission")
    var totalPriceOwnerCommission: Double? = null,

    @field:SerializedName("total_price_product")
    var totalPriceProduct: Double? = null,

    @field:SerializedName("total_deposit_product_hh")
    var  totalDepositProduct:Double?=null,

    @field:SerializedName("bank_code")
    var bankCode: String?=null,


    @field:SerializedName("info_transport")
    var transportInfo: List<OrderTransport>? = null,

    @field:SerializedName("cancel_reason")
    var cancelReason: String? = null,


    @field:SerializedName("total_order_all")
    var totalOrderAll: Double? = null,
    @field:SerializedName("has_deposit_product")
    var hasDepositProduct: Int? = null,
    @field:SerializedName("deposit_id")
    var deposit_id:Int?=null,

    @field:SerializedName("iProductType")
    var discountType: Int?=null,
    @field:SerializedName("iProductId")
    var voucherId: Long?=null,
    @field:SerializedName("iPriceRank")
    var priceRank: Double?=null,
    @field:SerializedName("dTimeStart")
    var startTime: String?=null,
    @field:SerializedName("dTimeEnd")
    var endTime: String?=null,
    @field:SerializedName("is_expired_review")
    var isExpiredReview: Int?=null,
    @field:SerializedName("is_review")
    var isReview: Int?=null,
    @field:SerializedName("type_pay")
    var typePay: Int?=null,
    @field:SerializedName("package")
    var _package: Long?=null,
    @field:SerializedName("name_package")
    var name_package: String?=null,






    @field:SerializedName("owner_commission")
    var ownerCommission: OwnerCommission?=null,

    @field:SerializedName("operator_commission")
    var operatorCommission: OperatorCommission?=null,

    @field:SerializedName("broker_commission")
    var brokerCommission: BrokerCommission?=null


)
