/*
 * Holds the bank list as LiveData and fills it by running the repository's bank request through
 * builderRepository, which keeps the subscription in compositeDisposable. Callers observe
 * listBank() first and then call getListBank().
 */
package com.solnoria.android.ui.main.cart.checkout.dialog

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.ngan_luong.BankNganLuong
import com.solnoria.android.ui.main.cart.CheckoutRepository

class DialogListBankViewModel : BaseViewModel() {
    private val checkoutRepository = CheckoutRepository()
    private val listBank = MutableLiveData<ArrayList<BankNganLuong>>()

    fun listBank(): MutableLiveData<ArrayList<BankNganLuong>> {
        return listBank
    }

    fun getListBank() {
        compositeDisposable.add(builderRepository.execute(checkoutRepository.getListBank(), listBank))
    }
}
