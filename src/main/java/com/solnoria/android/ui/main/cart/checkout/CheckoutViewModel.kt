/*
 * Holds the state of a multi-step checkout and sends it to the server through CheckoutRepository.
 * LiveData fields keep the chosen receiver, payment method, transporter and discount, and
 * getCheckoutBody folds them into one CheckoutBody for getInfo, getTransporter and checkout.
 * getInfo should run before the others because it fills getInfoData, which later bodies and the
 * point maths read. Any call that builds a body needs receiver to already hold a value. Any price
 * calculation needs priceProduct to be set first. When the user is not logged in, addresses live
 * only in receiver and are never sent.
 */
package com.solnoria.android.ui.main.cart.checkout

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.CheckoutResponse
import solnoria.com.core_app.api.response.InfoCheckoutResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.cart.CheckoutBody
import solnoria.com.core_app.data.model.cart.PayNganLuong
import solnoria.com.core_app.data.model.cart.PaymentMethod
import solnoria.com.core_app.data.model.cart.ReceiverInfo
import solnoria.com.core_app.data.model.cart.ShopInCart
import solnoria.com.core_app.data.model.cart.Transporter
import solnoria.com.core_app.utils.minOf
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.ui.main.cart.CheckoutRepository
import com.solnoria.android.ui.main.cart.checkout.middle_model.DataConfirm
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode

class CheckoutViewModel : BaseViewModel() {

    private var checkoutRepository: CheckoutRepository = CheckoutRepository()

    val step by lazy { MutableLiveData<Int>() }
    val receiver by lazy { MutableLiveData<ReceiverInfo>() }
    val paymentMethods by lazy { MutableLiveData<List<PaymentMethod>>() }
    val paymentMethod by lazy { MutableLiveData<PaymentMethod>() }
    val transporters by lazy { MutableLiveData<List<Transporter>>() }
    val transporter by lazy { MutableLiveData<Transporter>() }
    val priceDiscount by lazy { MutableLiveData<BigDecimal>() }
    var note: String = ""
    lateinit var priceProduct: BigDecimal
    var getInfoData: InfoCheckoutResponse? = null
    /**
     * Read once when the view model is built, so a login or logout afterwards does not change
     * userId or userName here.
     */
    var userId = Solnoria.instance.user?.use_id
    var userName = Solnoria.instance.user?.use_fullname
    var typeVoucher: Int? = null
    var listDiscountCode: List<String>? = null
    var points: Int? = null
    /**
     * Filled by getTransporter from its response and passed to setDataStep3 in every body built
     * after that.
     */
    private var dataFee: String? = null

    val resAddAddress by lazy { MutableLiveData<Any>() }
    val resCheckout by lazy { MutableLiveData<CheckoutResponse>() }
    val resMoMo by lazy { MutableLiveData<Any>() }
    val errMoMo by lazy { MutableLiveData<ErrorModel>() }
    val resNganLuong by lazy { MutableLiveData<PayNganLuong>() }
    val errNganLuong by lazy { MutableLiveData<ErrorModel>() }

    // params
    var productType: Int? = null // loai don hang
    var shopInCart: ShopInCart? = null
    var groupId: Int? = null
    var shopId: Int? = null

    fun step(): MutableLiveData<Int> = step

    fun next() {
        // Moves forward by one from the current step; jump sets an absolute step instead.
        step.value = step.value.value().plus(1)
    }

    /**
     * jump to [position]
     */
    fun jump(position: Int) {
        step.value = position
    }

    fun addAddress(receiverInfo: ReceiverInfo) {
        if (Solnoria.isLogged()) {
            // Logged-in users save the address on the server, and the result lands in
            // resAddAddress.
            compositeDisposable.add(builderRepository.execute(checkoutRepository.updateAddress(arrayListOf(receiverInfo), JsonArray()), resAddAddress))
        } else {
            // Guests keep the address locally and mark it active. An empty string is then posted
            // to resAddAddress, so observers react as they would to a server reply.
            receiver.postValue(receiverInfo.apply {
                active = 1
            })
            resAddAddress.postValue("")
        }
    }

    fun updateAddress(receiverInfo: ReceiverInfo, callBack: (() -> Unit)?) {
        if (Solnoria.isLogged()) {
            compositeDisposable.add(builderRepository.executeNoLiveData(checkoutRepository.updateAddress(arrayListOf(receiverInfo), JsonArray())) {
                callBack?.invoke()
            })
        } else {
            callBack?.invoke()
        }
    }

    fun deleteAddress(receiverInfo: ReceiverInfo?, callBack: (() -> Unit)?) {
        if (Solnoria.isLogged()) {
            // Deletion goes through the same updateAddress call: the list of addresses to save is
            // empty and the second argument holds only the id.
            val ls = ArrayList<ReceiverInfo>()
            val jsonArray = JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("id", receiverInfo?.id)
                })
            }
            compositeDisposable.add(builderRepository.executeNoLiveData(checkoutRepository.updateAddress(ls, jsonArray)) {
                callBack?.invoke()
            })
        } else {
            callBack?.invoke()
        }
    }

    fun getAddress(callBack: ((address: List<ReceiverInfo>) -> Unit)?) {
        if (Solnoria.isLogged()) {
            compositeDisposable.add(builderRepository.executeNoLiveData(checkoutRepository.getAddress(userId)) {
                // If the server marks no address active, the first one is marked active locally so
                // receiver still gets a value. For example, [A(0), B(0)] makes A active and sets
                // receiver to A. A null reply leaves receiver untouched.
                val activeAddress = it?.firstOrNull { item -> item.active == 1 }
                if (it != null) {
                    if (activeAddress == null) {
                        it.firstOrNull()?.active = 1
                    }
                    receiver.value = it.firstOrNull { item -> item.active == 1 }
                }
                callBack?.invoke(it.value())
            })
        } else {
            if (receiver.value != null) {
                // Guests get at most the one locally held address.
                callBack?.invoke(arrayListOf(receiver.value!!))
            } else {
                callBack?.invoke(arrayListOf())
            }
        }

    }

    fun checkout(note: String?, points: BigDecimal?) {
        compositeDisposable.add(builderRepository.executeRoot(checkoutRepository.checkout(getCheckoutBody(note, points)), resCheckout))
    }

    fun getInfo(callBack: (() -> Unit)?) {
        compositeDisposable.add(builderRepository.executeRootNoLiveData(checkoutRepository.getInfo(getCheckoutBody())) { info ->
            getInfoData = info
            // The payment list shown to the user is the flattened one: each parent, then its
            // children.
            paymentMethods.value = flattenPaymentInfo(info?.paymentInfo.value())
            callBack?.invoke()
        })
    }

    private fun flattenPaymentInfo(payments: List<PaymentMethod>): List<PaymentMethod> {
        val mutable = mutableListOf<PaymentMethod>()

        // map is used only for its side effects and goes one level deep. For example, [P1 with
        // children C1 and C2, P2] becomes [P1, C1, C2, P2].
        payments.map { paymentMethod1 ->
            mutable.add(paymentMethod1)
            mutable.addAll(paymentMethod1.childs.value())
        }

        return mutable
    }

    fun applyDiscountCode(newPriceDiscount: Double) {
        // Built from the decimal text of the double, so 0.1 stays 0.1 rather than its long binary
        // expansion.
        this.priceDiscount.value = BigDecimal("$newPriceDiscount")
    }

    private fun getCheckoutBody(note: String? = null, points: BigDecimal? = null): CheckoutBody {
        val param = CheckoutBody(userId, shopId, groupId, productsToJsonArray(), productType).apply {
            // Step 1 data is always set. Payment and transporter data are added only once the user
            // has chosen them, so early calls such as getInfo send partial bodies.
            setDataStep1(receiver.value!!, getInfoData)
            paymentMethod.value?.let { setDataStep2(it) }
            transporter.value?.let { setDataStep3(it, dataFee.value()) }
            setDataStep4(note, listDiscountCode, typeVoucher, points, calculatePriceNoShipFee())
        }
        return param
    }

    fun getTransporter(note: String? = null, points: BigDecimal? = null) {
        compositeDisposable.add(builderRepository.executeRootNoLiveData(checkoutRepository.getTransporters(getCheckoutBody(note, points))) { response ->
            if (response != null) {
                response.data?.also {
                    transporters.value = it
                    // Keeps the previously chosen transporter across reloads by matching
                    // uniqueKey, otherwise picks the first; an empty list leaves no transporter
                    // chosen.
                    transporter.value = it.firstOrNull { item -> item.uniqueKey == transporter.value?.uniqueKey } ?: it.firstOrNull()
                }
            }
            // Assigned even when the response is null, which clears any earlier fee data.
            dataFee = response?.dataFee
        })
    }

    fun getDataCheckoutConfirm(): DataConfirm {
        // The last argument is the order total: the price after discount and points, plus the
        // chosen transporter's fee. The transporter is left out when productType is 2.
        return DataConfirm(
                priceProduct,
                "",
                getInfoData?.isVoucher.value(),
                listDiscountCode.value().size,
                getInfoData?.points,
                BigDecimal.valueOf(0),
                calMaxPointCanUse(),
                if (productType != 2) transporter.value else null,
                calculatePriceNoShipFee().add(transporter.value?.fee.value())
        )
    }

    private fun calMaxPointCanUse(): BigDecimal {
        val resultDefault: BigDecimal = getInfoData?.points.value()
        // Worked case: a price of 100000 with a 10000 discount leaves 90000. With maxRatioPoints
        // 0.5 and ratioPoints 1, that gives 45000 points. If the user holds 20000 points, minOf
        // returns 20000.
        val priceCanUsePoint = priceProduct.subtract(priceDiscount.value.value())
        // (price - discount) * max point ratio, converted to points and rounded down
        val pointProductCanApply = priceCanUsePoint.multiply(getInfoData?.maxRatioPoints.value()).divide((getInfoData?.ratioPoints.value(BigDecimal.ONE)), 0, RoundingMode.FLOOR).setScale(0, RoundingMode.FLOOR)
        return minOf(resultDefault, pointProductCanApply)
    }

    fun getStringJson(): String {
        val finalJson = JsonObject()
        finalJson.addProperty("total_price_order", calculatePriceNoShipFee())
        finalJson.add("list_order", productsToJsonArray())
        return finalJson.toString()
    }

    fun calculatePriceNoShipFee(): BigDecimal {
        val priceCanUsePoint = priceProduct.subtract(priceDiscount.value.value())
        // Points are turned into money by ratioPoints and subtracted after the discount. For
        // example, 100000 - 10000 = 90000, and 50 points at a ratio of 100 take off 5000, leaving
        // 85000.
        val priceFromPoint = (points?.toBigDecimal().value().multiply(getInfoData?.ratioPoints.value()))
        return priceCanUsePoint.subtract(priceFromPoint)
    }

    private fun productsToJsonArray(): JsonArray {
        val finalJson = JsonArray()
        // Without a cart or products, an empty array is sent.
        if (shopInCart?.listProduct.isNullOrEmpty()) {
            return finalJson
        }
        shopInCart?.listProduct?.forEach {
            finalJson.add(JsonObject().apply {
                addProperty("productId", it.proId)
                addProperty("dpProductId", it.dpProId)
                addProperty("quantity", it.quantity)
                // afId passes through value(), while depositId and afUserId are added as they are.
                addProperty("af_id", it.afId.value())
                addProperty("deposit_id", it.depositId)
                addProperty("af_user_id", it.afUserId)
            })
        }
        return finalJson
    }

    // momo
    fun payMoMo(token: String, phone: String) {
        // The order id is the first entry of the last checkout response's data. The call quietly
        // does nothing if checkout has not returned data yet.
        val od_id = resCheckout.value?.data?.get(0)?.toInt() ?: return
        compositeDisposable.add(builderRepository.execute(checkoutRepository.payMoMo(od_id, token, phone), resMoMo, errMoMo))
    }

    // payNganLuong
    fun payNganLuong(orderId: Int, bankCode: String?, paymentMethod: String) {
        // The caller supplies the order id here. Results and errors go to their own LiveData,
        // separate from the MoMo ones.
        compositeDisposable.add(builderRepository.execute(checkoutRepository.payNganLuong(orderId, bankCode, paymentMethod), resNganLuong, errNganLuong))
    }
}
