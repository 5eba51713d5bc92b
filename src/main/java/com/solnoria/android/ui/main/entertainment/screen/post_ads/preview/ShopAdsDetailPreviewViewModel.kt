/*
 * Exposes three LiveData channels for a shop ad preview screen: the loaded shop detail, the result
 * of adding a link and the result of updating one. Each request method builds a network resource
 * from a repository and hands it, along with the LiveData meant for that request, to the inherited
 * builderRepository.execute. It then keeps the returned disposable in the inherited
 * compositeDisposable.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.preview

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.request.EntertainmentPostAdsRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.entertainment.Data

import com.solnoria.android.ui.main.entertainment.screen.shop_detail.ShopDetailRepository

class ShopAdsDetailPreviewViewModel : BaseViewModel() {

    private val repository = ShopAdsDetailPreviewRepository()
    private val shopDetailRepository = ShopDetailRepository()

    private val shopDetail: MutableLiveData<Data> = MutableLiveData()

    private val addLinkResponse: MutableLiveData<Data> = MutableLiveData()
    private val updateLinkResponse: MutableLiveData<Data> = MutableLiveData()

    /**
     * The getters hand out the MutableLiveData itself, so callers can observe it and also set
     * values on it.
     */
    fun addLinkResponse(): MutableLiveData<Data> = addLinkResponse

    fun updateLinkResponse(): MutableLiveData<Data> = updateLinkResponse

    fun shopDetail(): MutableLiveData<Data> = shopDetail

    fun getEntertainmentDetail(id: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                shopDetailRepository.getEntertainmentDetail(id),
                shopDetail
            )
        )
    }


    fun addLink(request: EntertainmentPostAdsRequest) {
        compositeDisposable.add(
            builderRepository.execute(
                repository.addLink(request),
                addLinkResponse
            )
        )
    }

    fun updateLink(id: Long, request: EntertainmentPostAdsRequest) {
        compositeDisposable.add(
            builderRepository.execute(
                repository.updateLink(id, request),
                updateLinkResponse
            )
        )
    }

}
