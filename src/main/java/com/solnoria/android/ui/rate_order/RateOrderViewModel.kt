/*
 * Holds the state of an order-rating screen and sends the finished rating. The rating data is
 * filled in one of two ways: getOrderReview loads a saved review, and mapData builds default
 * ratings from an order's products. postRating uploads each product's local images and video
 * first, writes the returned media into the same BodyRateOrder, and only then calls
 * submitPostRateOrder. The outcome is reported through the loading, error and rateSuccess LiveData
 * fields.
 */
package com.solnoria.android.ui.rate_order

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.rate_order.BodyRateOrder
import solnoria.com.core_app.data.model.rate_order.OrderRatingDetail
import solnoria.com.core_app.data.model.rate_order.OrderRatingProduct
import solnoria.com.core_app.data.model.rate_order.OrderRatingProductInfo
import solnoria.com.core_app.data.model.rate_order.RatingProduct
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderDetail
import solnoria.com.core_app.upload_aws.AWSUploader
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RateOrderViewModel : BaseViewModel() {

    /**
     * On success this holds the whole HTTP response, not just its body.
     */
    val rateSuccess: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    val dataRateProduct: MutableLiveData<List<OrderRatingProduct>> by lazy { MutableLiveData<List<OrderRatingProduct>>() }
    val dataRateTransporter: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val dataRateAnonymous: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    /**
     * Only getOrderReview sets this; mapData leaves it as it was.
     */
    var rateDetail: OrderRatingDetail? = null

    fun getOrderReview(orderId: Int) {
        compositeDisposable.add(builderRepository.executeNoLiveData(
            RateOrderRepository().getOrderReview(orderId)) {
            // A null result changes none of the LiveData fields, so the screen keeps what it
            // showed before.
            it?.let {
                rateDetail = it
                dataRateProduct.value = it.products
                dataRateAnonymous.value = it.anonymous
                dataRateTransporter.value = it.shippingRating
            }
        })
    }

    /**
     * Each product starts at 5 with no comment. The transporter rating starts at 5 and the
     * anonymous flag at 0, so a user can submit without changing anything.
     */
    fun mapData(orderDetail: OrderDetail) {
        dataRateProduct.value = value(orderDetail.productWrappers).map {
            val orderRatingProduct = OrderRatingProduct()
            orderRatingProduct.productId = it.orderProduct?.proId
            orderRatingProduct.productPropertyId = it.dpProId
            orderRatingProduct.rating = 5
            orderRatingProduct.comment = null

            val orderRatingProductInfo = OrderRatingProductInfo()
            orderRatingProductInfo.proId = it.orderProduct?.proId
            orderRatingProductInfo.proName = it.orderProduct?.proName
            orderRatingProductInfo.mainImgFull = it.orderProduct?.proImageFull
            orderRatingProduct.product = orderRatingProductInfo
            orderRatingProduct.dpProduct = it.dpProduct

            orderRatingProduct
        }
        dataRateTransporter.value = 5
        dataRateAnonymous.value = 0
    }


    /**
     * Because of toList, the submit starts only after every upload has finished. If no product has
     * local media, the filter lets nothing through, toList emits an empty list, and the submit
     * still runs. If any upload fails, the whole chain stops and nothing is submitted.
     */
    fun postRating(orderId: Int, bodyRate: BodyRateOrder) {
        loading.value = true
        // Upload the local media of each rated product first, then submit the rating
        compositeDisposable.add(
            Observable.fromArray(*value(bodyRate.ratingProducts).toTypedArray())
                    .filter { (it.videoLocal != null) || it.imagesLocal.isNotNullAndEmpty() }
                    .subscribeOn(Schedulers.io())
                    .flatMap { ratingProduct ->
                        AWSUploader.uploadMedia(
                                ratingProduct.imagesLocal?.map {
                                    value(it.filePath)
                                },
                                ratingProduct.videoLocal?.filePath?.let { listOf(it) }
                        )
                                .doOnNext { result ->
                                    ratingProduct.images = ratingProduct.images ?: arrayListOf()
                                    // This changes the ratingProduct object that sits inside
                                    // bodyRate, so the uploaded media goes out with the request.
                                    // New images are added after any images already in the list.
                                    ratingProduct.images?.addAll(value(result.images))
                                    // Only the first returned video is kept.
                                    result.videos?.firstOrNull()?.let {
                                        ratingProduct.video = it
                                    }
                                }
                    }
                    .toList()
                    .subscribe({
                        submitPostRateOrder(orderId, bodyRate)
                    }, {
                        // No observeOn is set on this chain, so these callbacks can run on the io
                        // thread; postValue is needed here instead of setting value.
                        loading.postValue(false)
                        error.postValue(ErrorModel(getString(R.string.app_name), getStringMultiLanguage(R.string.common_52)))
                        it.printStackTrace()
                    })
        )
    }

    private fun submitPostRateOrder(orderId: Int, bodyRate: BodyRateOrder) {
        compositeDisposable.add(BaseDependencies.rateOrderAPI.postRating(orderId, bodyRate).subscribeOn(
            Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loading.value = false
                // Only status 1 counts as success; any other status, or a null body, shows the
                // same error as a network failure.
                if (it.body()?.status == 1) {
                    rateSuccess.value = it
                } else {
                    error.value = ErrorModel(getString(R.string.app_name), getStringMultiLanguage(R.string.common_52))
                }
            }, {
                loading.value = false
                error.value = ErrorModel(getString(R.string.app_name), getStringMultiLanguage(R.string.common_52))
                it.printStackTrace()
            }))
    }
}
