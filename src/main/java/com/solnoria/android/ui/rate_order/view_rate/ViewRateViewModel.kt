/*
 * Loads the saved review of an order by its id and splits it into three LiveData streams for the
 * rate-viewing screen: product ratings, the shipping rating and an author header model. The whole
 * detail is also kept in detailReview. Everything is set inside the callback given to
 * builderRepository.executeNoLiveData, and nothing is set when the detail is null.
 */
package com.solnoria.android.ui.rate_order.view_rate

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.rate_order.OrderRatingDetail
import solnoria.com.core_app.data.model.rate_order.OrderRatingProduct
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.rate_order.RateOrderRepository
import com.solnoria.android.ui.rate_order.view_rate.model.ModelRatedAuthor

class ViewRateViewModel : BaseViewModel() {
    val dataRatedProduct by lazy { MutableLiveData<List<OrderRatingProduct>>() }
    val dataRatedTransporter by lazy { MutableLiveData<Int>() }
    val dataRatedAuthor by lazy { MutableLiveData<ModelRatedAuthor>() }

    var detailReview: OrderRatingDetail? = null

    fun getOrderReview(orderId: Int) {
        builderRepository.executeNoLiveData(RateOrderRepository().getOrderReview(orderId)) { detail ->
            detailReview = detail
            detail?.let {
                // Each product gets the order-level expiry flag (expired only when isExpiredReview
                // is 1) and the order's author.
                it.products?.forEach { product ->
                    product.isExpired = (it.isExpiredReview == 1)
                    product.author = it.author
                }
                dataRatedProduct.value = it.products
                dataRatedTransporter.value = it.shippingRating
                val modelRatedAuthor = ModelRatedAuthor()
                modelRatedAuthor.orderRatingAuthor = it.author
                // dateModified is epoch milliseconds from the parsed createdAt, or null when
                // DateUtils returns no date.
                modelRatedAuthor.dateModified =
                    DateUtils.dateFromString(it.createdAt.value(), "yyyy-MM-dd HH:mm:ss")?.time
                dataRatedAuthor.value = modelRatedAuthor
            }
        }
    }
}
