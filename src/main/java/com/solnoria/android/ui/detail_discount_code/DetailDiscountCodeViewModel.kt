/*
 * Loads a discount code's detail and the cart count for its screen, and exposes each through a
 * LiveData that the view observes. getDetail shows loading, runs the repository call through
 * builderRepository, keeps the subscription in compositeDisposable, and adjusts the result before
 * posting it. countCart does the same without a loading indicator and only for a logged-in user.
 * collectGivenVoucher goes through execute with no LiveData target.
 */
package com.solnoria.android.ui.detail_discount_code

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.affiliate.DiscountCodeDetail
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.ui.detai_business.tab_discount_code.DiscountCodeRepository
import com.solnoria.android.ui.main.cart.CheckoutRepository

class DetailDiscountCodeViewModel : BaseViewModel() {
    private var discountCodeRepository = DiscountCodeRepository()
    private var checkoutRepository = CheckoutRepository()
    private var discountCodeDetail = MutableLiveData<DiscountCodeDetail>()
    private var countCartResponse = MutableLiveData<BaseResponse<Int>>()

    fun countCartResponse(): MutableLiveData<BaseResponse<Int>> = countCartResponse

    fun detail(): MutableLiveData<DiscountCodeDetail> = discountCodeDetail

    fun getDetail(id: Long, userId: Int, personId: Int?, from: Int) {
        builderRepository.isShowLoading(true)
        compositeDisposable.add(builderRepository.executeNoLiveData(
                discountCodeRepository.getDetailDiscountCode(id, userId, personId, from)) {
            if (it != null) {
                //set full size banner discount code
                it.listRelated?.forEach { related -> related.isFullSize = true }
                it.listProducts?.forEach { product ->
                    product.startDate = it.startSecond
                    product.endDate = it.endSecond
                }
                discountCodeDetail.value = it
            }
        })
    }

    fun collectGivenVoucher(voucherId: Long) {
        execute(discountCodeRepository.collectGivenVoucher(voucherId), null)
    }

    fun countCart() {
        // When logged out nothing is requested, so countCartResponse keeps its last value.
        if (Solnoria.isLogged()) {
            builderRepository.isShowLoading(false)
            compositeDisposable.add(builderRepository.executeRoot(
                    checkoutRepository.countCart(Solnoria.getInstance().user?.use_id.value()), countCartResponse))
        }
    }
}
