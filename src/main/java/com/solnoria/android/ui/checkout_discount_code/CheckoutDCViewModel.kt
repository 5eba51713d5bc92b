/*
 * Runs a discount-code checkout. addOrder sends the order through PaymentAffRepository and
 * publishes the result in the order LiveData, which both payment flows then read. payWithMoMo sets
 * the MoMo SDK environment and hands a payment request to the MoMo app. checkoutMoMo and
 * checkoutNganLuong each post the current order's id to the backend and publish into momo or
 * nganLuong. addOrder must therefore deliver an order first, or the later calls read fields of a
 * null order.
 */
package com.solnoria.android.ui.checkout_discount_code

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.repository.BuilderRepository
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.affiliate.AffOrderCheckout
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.data.model.ngan_luong.NganLuongCheckout
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.affiliate.distributor.paymentaff.PaymentAffRepository
import org.json.JSONException
import org.json.JSONObject
import vn.momo.momo_partner.AppMoMoLib

class CheckoutDCViewModel : BaseViewModel() {

    private var paymentAffRepository = PaymentAffRepository()

    /**
     * Falls back to 0 when no user is signed in, and is read once on first access; affId below
     * reads the same user id.
     */
    private val userId: Long by lazy { (Solnoria.getInstance().user?.use_id ?: 0).toLong() }
    private val affId: Long by lazy { (Solnoria.getInstance().user?.use_id ?: 0).toLong() }
    private val typeAff: Int = 2

    var groupId: Int? = null
    var quantity = 1
    var paymentMethod: Int = 2
    var discountData: BusinessDiscountCode? = null
    var email: String? = null
    var bankCode: String? = null

    private var order = MutableLiveData<AffOrderCheckout>()
    private var momo = MutableLiveData<Any>()
    private var nganLuong = MutableLiveData<NganLuongCheckout>()

    fun order(): MutableLiveData<AffOrderCheckout> = order
    fun momo(): MutableLiveData<Any> = momo
    fun nganLuong(): MutableLiveData<NganLuongCheckout> = nganLuong

    private val momoEnvironment = "product"
    /**
     * momoEnvironment is fixed at "product", so this is false and checkoutMoMo always sends a
     * non-dev flag.
     */
    private val isMoMoDev: Boolean by lazy { momoEnvironment != "product" }

    /**
     * With quantity 3 and salePrice 50000 this gives 150000.0, the amount sent to MoMo.
     */
    fun calculateFinalMoney(): Double {
        return quantity * (discountData?.salePrice.value())
    }

    fun addOrder() {
        compositeDisposable.add(
                builderRepository.execute(
                        paymentAffRepository.addOrder(
                                discountData?.id.value(), quantity, userId, affId,
                                paymentMethod, typeAff, discountData?.voucherType, groupId, bankCode
                        ), order
                )
        )
    }


    // region MoMo
    fun payWithMoMo(context: Activity) {
        // Any other environment string leaves the SDK's environment as it was.
        when (momoEnvironment) {
            "product" -> {
                AppMoMoLib.getInstance().setEnvironment(AppMoMoLib.ENVIRONMENT.PRODUCTION)
            }
            "development", "debug" -> {
                AppMoMoLib.getInstance().setEnvironment(AppMoMoLib.ENVIRONMENT.DEVELOPMENT)
            }
        }
        requestPaymentMoMo(context)
    }

    private fun requestPaymentMoMo(context: Activity) {
        // If no order has arrived yet, nothing is sent and the call returns silently.
        order.value?.let { order ->
            AppMoMoLib.getInstance().setAction(AppMoMoLib.ACTION.PAYMENT)
            AppMoMoLib.getInstance().setActionType(AppMoMoLib.ACTION_TYPE.GET_TOKEN)

            val eventValue: MutableMap<String, Any> = HashMap()
            eventValue["merchantname"] = discountData?.shopName.value()
            eventValue["merchantcode"] = order.merchantCode.value()
            eventValue["amount"] = calculateFinalMoney()
            eventValue["description"] = getDescriptionOrder()
            eventValue["fee"] = 0
            eventValue["merchantnamelabel"] = getString(R.string.merchant_name_label_momo)
            // Built from the order's time and id, so time "1700" with orderId 42 gives "1700-42".
            eventValue["requestId"] = order.time.value() + "-" + order.orderId
            eventValue["partnerCode"] = order.partnerCode.value()

            val objExtraData = JSONObject()
            try {
                // If put throws, the error is only logged and extraData goes out as an empty JSON
                // object.
                objExtraData.put("order_id", order.orderId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            eventValue["extraData"] = objExtraData.toString()
            eventValue["requestType"] = "payment"
            eventValue["language"] = "vi"
            eventValue["extra"] = ""
            AppMoMoLib.getInstance().requestMoMoCallBack(context, eventValue)
        }
    }

    private fun getDescriptionOrder(): String {
        // The service name is null here when no order has been received.
        return String.format(getString(R.string.momo_description), order.value?.sServiceName)
    }

    /**
     * Besides the caller's token and phone, it sends the current order's id and service fields;
     * the response is published in momo.
     */
    fun checkoutMoMo(token: String, phone: String) {
        compositeDisposable.add(
                builderRepository.execute(
                        paymentAffRepository.checkoutMoMo(token, phone, order.value?.orderId.value(), isMoMoDev, order.value?.iServiceId.value(), order.value?.sServiceName.value()),
                        momo
                )
        )
    }
    // endregion

    // region NganLuong
    fun checkoutNganLuong(typePay: Int) {
        // Sends the same bankCode given to addOrder, together with the discount code's id and
        // name; the response is published in nganLuong.
        compositeDisposable.add(
                builderRepository.execute(
                        paymentAffRepository.checkoutNganLuong(
                                order.value?.orderId.value(), bankCode.value(), typePay, discountData?.id.value(), discountData?.name.value()
                        ),
                        nganLuong
                )
        )
    }
    // endregion

}
