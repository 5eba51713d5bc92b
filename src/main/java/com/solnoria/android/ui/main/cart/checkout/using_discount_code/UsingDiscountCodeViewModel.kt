/*
 * Loads the discount codes available for a shop, and applies or removes vouchers at checkout. Each
 * action builds a request on CheckoutRepository and hands it to builderRepository.execute together
 * with a target LiveData. It then adds the returned disposable to compositeDisposable. The
 * accessor methods return the same LiveData instances that are passed to execute, so a screen can
 * observe them before it calls the actions.
 */
package com.solnoria.android.ui.main.cart.checkout.using_discount_code

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.data.model.checkout.UseVoucherResponse

import com.solnoria.android.ui.main.cart.CheckoutRepository
import com.google.gson.JsonArray

class UsingDiscountCodeViewModel : BaseViewModel() {
  private var checkoutRepository = CheckoutRepository()

  private var listDiscountCode = MutableLiveData<List<BusinessDiscountCode>>()
  private var useVoucherResponse = MutableLiveData<UseVoucherResponse>()
  private var removeVoucherResponse = MutableLiveData<UseVoucherResponse>()
  private var useVoucherError = MutableLiveData<ErrorModel>()

  fun listDiscountCode(): MutableLiveData<List<BusinessDiscountCode>> = listDiscountCode

  fun useVoucherResponse(): MutableLiveData<UseVoucherResponse> = useVoucherResponse

  fun removeVoucherResponse(): MutableLiveData<UseVoucherResponse> = removeVoucherResponse

  fun useVoucherError(): MutableLiveData<ErrorModel> = useVoucherError

  /**
   * Only the list LiveData is passed here, so this call has no error LiveData of its own.
   */
  fun getAvailableDiscountCode(shopId: Long) {
    compositeDisposable.add(builderRepository.execute(
        checkoutRepository.getAvailableDiscountCode(shopId),
        listDiscountCode
    ))
  }

  fun useDiscountCode(
      shopId: Long,
      voucher: String?,
      stringJson: String,
      listVoucher: List<String>?,
      typeProduct: Int
  ) {
    // The voucher list is sent as one JSON array string: a list holding A1 and B2 becomes
    // ["A1","B2"], and a null or empty list becomes [].
    val jsonArrayVouchers = JsonArray()
    listVoucher?.forEach { jsonArrayVouchers.add(it) }
    val arrayVouchersString = jsonArrayVouchers.toString()
    // Both useVoucherResponse and useVoucherError are handed to execute here, unlike the other two
    // actions.
    compositeDisposable.add(builderRepository.execute(
        checkoutRepository.useDiscountCode(
            shopId, voucher, stringJson, arrayVouchersString,
            typeProduct
        ), useVoucherResponse, useVoucherError
    ))
  }

  /**
   * Builds the voucher array the same way as useDiscountCode, but passes only
   * removeVoucherResponse on, with no error LiveData.
   */
  fun removeDiscountCode(shopId: Long, stringJson: String, listVoucher: List<String>?, typeVoucher: Int) {
    val jsonArrayVouchers = JsonArray()
    listVoucher?.forEach { jsonArrayVouchers.add(it) }
    val arrayVouchersString = jsonArrayVouchers.toString()
    compositeDisposable.add(builderRepository.execute(
        checkoutRepository.removeDiscountCode(
            shopId, stringJson, arrayVouchersString,
            typeVoucher
        ), removeVoucherResponse
    ))
  }
}
