/*
 * Runs an affiliate purchase checkout: it posts an order for the chosen discount code and
 * quantity, then pays for it through MoMo or Ngan Luong. addOrder stores the server's
 * AffOrderCheckout in order, and the MoMo and Ngan Luong steps read the order id, service and
 * merchant fields from that stored value, so they must run after it has arrived. Each request goes
 * through builderRepository.execute into its own LiveData for the screen to observe, and is held
 * in compositeDisposable. The MoMo amount comes from discountData times quantity.
 */
package com.solnoria.android.affiliate.distributor.paymentaff

import android.app.Activity

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.affiliate.AffOrderCheckout
import solnoria.com.core_app.data.model.affiliate.DiscountCode
import solnoria.com.core_app.data.model.ngan_luong.NganLuongCheckout
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.affiliate.distributor.paymentaff.PaymentAffRepository

import org.json.JSONException
import org.json.JSONObject

import vn.momo.momo_partner.AppMoMoLib

class PaymentAffViewModel : BaseViewModel() {
    private var paymentAffRepository = PaymentAffRepository()
    var discountData: DiscountCode? = null
    /**
     * Lazy, so the signed-in user's id is read once on first use; a later change of user is not
     * seen by this view model.
     */
    private val userId: Long by lazy {
        Solnoria.getInstance().user?.use_id.value().toLong()
    }
    private val affId: Long by lazy {
        Solnoria.getInstance().user?.use_id.value().toLong()
    }
    /**
     * Falls back to 1 when there is no affiliate user or it has no type.
     */
    private val typeAff: Int by lazy {
        Solnoria.getInstance().affUser?.type_affiliate ?: 1
    }
    var quantity = 1
    /**
     * Sent unchanged to addOrder.
     */
    var paymentMethod = 2
    private var order = MutableLiveData<AffOrderCheckout>()
    private var momo = MutableLiveData<Any>()
    private var nganLuong = MutableLiveData<NganLuongCheckout>()
    var bankCode: String? = null
    var email: String? = null
    private val momoEnvironment = "product"
    /**
     * With momoEnvironment fixed to "product" this is false, and checkoutMoMo passes it to the
     * server.
     */
    private val isMoMoDev: Boolean by lazy {
        momoEnvironment != "product"
    }

    fun order() = order

    fun momo() = momo

    fun nganLuong() = nganLuong

    /**
     * For example, quantity 3 at a sale price of 100000 gives 300000.
     */
    fun calculateFinalMoney(): Double {
        return quantity * discountData?.salePrice.value()
    }

    /**
     * Uses the service name from the stored order, so it is only filled in after addOrder's result
     * has arrived.
     */
    private fun getDescriptionOrder() = String.format(
        getString(R.string.momo_description),
        order.value?.sServiceName
    )

    /**
     * The result lands in order, which every later payment step reads.
     */
    fun addOrder() {
        compositeDisposable.add(
            builderRepository.execute(
                paymentAffRepository.addOrder(
                    discountData?.id.value(),
                    quantity,
                    userId,
                    affId,
                    paymentMethod,
                    typeAff,
                    null
                ), order
            )
        )
    }

    fun payWithMoMo(context: Activity) {
        // As momoEnvironment is the constant "product", only the production branch is taken.
        when (momoEnvironment) {
            "product" -> AppMoMoLib.getInstance()
                .setEnvironment(AppMoMoLib.ENVIRONMENT.PRODUCTION)
            "development" -> AppMoMoLib.getInstance()
                .setEnvironment(AppMoMoLib.ENVIRONMENT.DEVELOPMENT)
            "debug" -> AppMoMoLib.getInstance().setEnvironment(AppMoMoLib.ENVIRONMENT.DEVELOPMENT)
        }
        requestPaymentMoMo(context)
    }

    private fun requestPaymentMoMo(context: Activity) {
        // Action and action type are set on the shared MoMo instance before the request is sent.
        AppMoMoLib.getInstance().setAction(AppMoMoLib.ACTION.PAYMENT)
        AppMoMoLib.getInstance().setActionType(AppMoMoLib.ACTION_TYPE.GET_TOKEN)
        val eventValue: MutableMap<String, Any?> = HashMap()
        eventValue["merchantname"] = getString(R.string.merchant_code_momo)
        eventValue["merchantcode"] = order.value?.merchantCode.value()
        eventValue["amount"] =
            calculateFinalMoney()
        eventValue["description"] = getDescriptionOrder()
        eventValue["fee"] = 0
        eventValue["merchantnamelabel"] = getString(R.string.merchant_name_label_momo)
        // Joins the order time and order id with a dash, for example time 1700 and id 42 give
        // "1700-42".
        eventValue["requestId"] = "${order.value?.time.value()}-${order.value?.orderId}"
        eventValue["partnerCode"] = order.value?.partnerCode.value()
        val objExtraData = JSONObject()
        try {
            // If orderId is null, org.json drops the key and extraData becomes "{}"; a
            // JSONException is only printed and the request still goes ahead.
            objExtraData.put("order_id", order.value?.orderId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val extraData = objExtraData.toString()
        eventValue["extraData"] = extraData
        eventValue["requestType"] = "payment"
        eventValue["language"] = "vi"
        eventValue["extra"] = ""
        AppMoMoLib.getInstance()
            .requestMoMoCallBack(context, eventValue)
    }


    /**
     * Uses the stored order's id and service, and posts the server's reply to momo.
     */
    fun checkoutMoMo(token: String, phone: String) {
        compositeDisposable.add(
            builderRepository.execute(
                paymentAffRepository.checkoutMoMo(
                    token,
                    phone,
                    order.value?.orderId.value(),
                    isMoMoDev,
                    order.value?.iServiceId.value(),
                    order.value?.sServiceName.value()
                ), momo
            )
        )
    }

    /**
     * bankCode should be set beforehand; the discount's id and name are sent with the order id,
     * and the reply goes to nganLuong.
     */
    fun checkoutNganLuong(typePay: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                paymentAffRepository.checkoutNganLuong(
                    order.value?.orderId.value(),
                    bankCode.value(),
                    typePay,
                    discountData?.id.value(),
                    discountData?.name.value()
                ), nganLuong
            )
        )
    }
}
