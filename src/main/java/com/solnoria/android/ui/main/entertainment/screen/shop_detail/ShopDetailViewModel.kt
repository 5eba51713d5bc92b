/*
 * Loads one entertainment item's detail by id through ShopDetailRepository and hands the resource,
 * with the shopDetail LiveData, to the inherited builderRepository.execute; the returned
 * disposable is kept in the inherited compositeDisposable.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.entertainment.Data

class ShopDetailViewModel : BaseViewModel() {

    private val shopDetailRepository = ShopDetailRepository()

    private val shopDetail: MutableLiveData<Data> = MutableLiveData()

    fun shopDetail(): MutableLiveData<Data> = shopDetail

    fun getEntertainmentDetail(id: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                shopDetailRepository.getEntertainmentDetail(id),
                shopDetail
            )
        )
    }

}
