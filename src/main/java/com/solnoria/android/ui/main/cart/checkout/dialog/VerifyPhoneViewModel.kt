/*
 * Backs a phone-verification dialog with two calls. getAuthenCode requests a code for a phone
 * number, and verifyPhone submits the phone with that code. Each call passes the repository
 * request and a target LiveData to builderRepository, and keeps the returned subscription in
 * compositeDisposable. Observers read the results through responseGetCode and responseVerifyPhone.
 */
package com.solnoria.android.ui.main.cart.checkout.dialog

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel

import com.solnoria.android.ui.main.cart.CheckoutRepository

class VerifyPhoneViewModel : BaseViewModel() {

    private val checkoutRepository = CheckoutRepository()

    private val responseVerifyPhone = MutableLiveData<BaseResponse<Any>>()
    /**
     * Returns the MutableLiveData itself, so observers could also write to it.
     */
    fun responseVerifyPhone() = responseVerifyPhone

    private val responseGetAuthenCode = MutableLiveData<Any>()
    fun responseGetCode() = responseGetAuthenCode

    /**
     * The result arrives as a BaseResponse through executeRoot, while getAuthenCode uses execute
     * with an untyped LiveData.
     */
    fun verifyPhone(phone: String, code: String) {
        compositeDisposable.add(
            builderRepository.executeRoot(
                checkoutRepository.verifyAuthenticateCode(phone, code),
                responseVerifyPhone
            )
        )
    }

    fun getAuthenCode(phone: String) {
        compositeDisposable.add(
            builderRepository.execute(checkoutRepository.getAuthenCode(phone), responseGetAuthenCode)
        )
    }
}
