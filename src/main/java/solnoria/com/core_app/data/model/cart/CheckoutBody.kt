/*
 * Builds the request body for placing an order in stages. The constructor sets the user, shop,
 * group, product list and product type, and the four setDataStep methods fill the remaining
 * fields. Every field is private and has a SerializedName key, so its value leaves the object only
 * through Gson serialization. Each step writes only its own fields, so calling a step again
 * replaces what it set before. Fields of a step that was never called stay null.
 */
package solnoria.com.core_app.data.model.cart

import solnoria.com.core_app.api.response.InfoCheckoutResponse
import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * As a data class, equals, hashCode, toString and copy use only these five constructor properties.
 * None of the fields declared in the body take part.
 */
data class CheckoutBody(
        @SerializedName("user_id")
        private var userId: Int? = null,
        @SerializedName("sho_id")
        private var shopId: Int? = null,
        @SerializedName("group_id")
        private var groupId: Int? = null,
        @SerializedName("list_order")
        private var listProducts: JsonArray? = null,
        @SerializedName("pro_type")
        private var proType: Int? = null
        ){
        @SerializedName("full_name")
        private var fullName: String? = null
        @SerializedName("phone")
        private var phone: String? = null
        @SerializedName("address")
        private var address: String? = null
        @SerializedName("district_id")
        private var districtId: Int? = null
        @SerializedName("province_id")
        private var provinceId: Int? = null
        @SerializedName("ward_id")
        private var wardId: Int? = null
        /**
         * Both point values come only from the info argument of setDataStep1.
         */
        @SerializedName("ratio_points")
        private var ratioPoint: BigDecimal? = null
        @SerializedName("max_ratio_point")
        private var maxRatioPoint: BigDecimal? = null
        @SerializedName("use_point")
        private var usePoint: BigDecimal? = null
        @SerializedName("total_price_order")
        private var totalPriceOrder: BigDecimal? = null

        @SerializedName("payment_method")
        private var paymentMethod: String? = null
        @SerializedName("bank_code")
        private var bankCode: String? = null
        /**
         * The chosen payment method is sent twice: flattened into payment_method and bank_code,
         * and whole under data_payment_method.
         */
        @SerializedName("data_payment_method")
        private var dataPaymentMethod: PaymentMethod? = null

        @SerializedName("data_shipping")
        private var dataShipping: Transporter? = null
        @SerializedName("data_fee")
        private var dataFee: String? = null

        @SerializedName("note")
        private var note: String? = null
        @SerializedName("list_voucher")
        private var listVoucher: List<String>? = null
        @SerializedName("type_voucher")
        private var typeVoucher: Int? = null

        /**
         * Copies the receiver's name, phone, address and location ids. If info is null, ratioPoint
         * and maxRatioPoint become null, replacing any earlier values.
         */
        fun setDataStep1(receiver: ReceiverInfo, info: InfoCheckoutResponse?) {
                fullName = receiver.name
                phone = receiver.phone
                districtId = receiver.districtId
                provinceId = receiver.provinceId
                wardId = receiver.wardId
                address = receiver.address
                ratioPoint = info?.ratioPoints
                maxRatioPoint = info?.maxRatioPoints
        }

        /**
         * Takes the payment method's id as the payment_method value and its bankCode as bank_code,
         * and keeps the object itself.
         */
        fun setDataStep2(paymentMethod: PaymentMethod) {
                this.paymentMethod = paymentMethod.id
                this.bankCode = paymentMethod.bankCode
                this.dataPaymentMethod = paymentMethod
        }

        /**
         * The fee string is stored as given, without parsing.
         */
        fun setDataStep3(transporter: Transporter, dataFee: String) {
                this.dataShipping = transporter
                this.dataFee = dataFee
        }

        /**
         * All five fields are assigned every time, so an omitted default argument clears an
         * earlier value. For example, calling setDataStep4("x", null) after an earlier call leaves
         * usePoint, typeVoucher and totalPriceOrder null.
         */
        fun setDataStep4(note: String?, listVoucher: List<String>?, typeVoucher: Int? = null, usePoint: BigDecimal? = null, totalPriceOrder: BigDecimal? = null) {
                this.note = note
                this.listVoucher = listVoucher
                this.typeVoucher = typeVoucher
                this.usePoint = usePoint
                this.totalPriceOrder = totalPriceOrder
        }
}
