/*
 * Sends a reply to an order product review through RateOrderRepository and signals completion
 * through success, which ReplyRateActivity observes.
 */
package com.solnoria.android.ui.rate_order.reply_rate

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import com.solnoria.android.ui.rate_order.RateOrderRepository

class ReplyRateViewModel : BaseViewModel() {

    val success: MutableLiveData<Any> by lazy { MutableLiveData() }

    /**
     * Each call builds a new repository request, passes success as its target and adds the
     * disposable to compositeDisposable.
     */
    fun replyOrderProductReview(orderProductReviewId: Int, comment: String) {
        compositeDisposable.add(
            builderRepository.execute(
                RateOrderRepository().replyOrderReview(orderProductReviewId, comment),
                success
            )
        )
    }
}
