/*
 * Loads data for a nearby-search screen by passing each NearbyRepository request to the inherited
 * builderRepository, which returns a Disposable for the subscription. Results reach callers either
 * through MutableLiveData fields such as category, listNearby, updateStatus and categoryProduct,
 * or through callbacks given to executeNoLiveData. Each method first sets the builder's loading
 * and error flags, then cancels its own previous subscription before starting a new one. As a
 * result, a repeated call drops the earlier pending result. getListNearby reads filterNearby at
 * call time, and getMyInfo caches its result in myInfo.
 */
package com.solnoria.findaround

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Topic

import com.solnoria.findaround.mode.Category
import com.solnoria.findaround.mode.DetailUserInfo
import com.solnoria.findaround.mode.FilterNearby
import com.solnoria.findaround.mode.MyInfo
import com.solnoria.findaround.mode.NearbySearch
import com.solnoria.findaround.mode.ShopInfo
import com.solnoria.findaround.repository.NearbyRepository

import io.reactivex.disposables.Disposable

class NearbyMainViewModel : BaseViewModel() {
    private val nearbyRepository: NearbyRepository by lazy { NearbyRepository() }
    val category: MutableLiveData<List<Category>> by lazy { MutableLiveData<List<Category>>() }
    val listNearby: MutableLiveData<List<NearbySearch>> by lazy { MutableLiveData<List<NearbySearch>>() }
    val errorListNearby: MutableLiveData<ErrorModel> by lazy { MutableLiveData<ErrorModel>() }
    val errorMyInfo: MutableLiveData<ErrorModel> by lazy { MutableLiveData<ErrorModel>() }
    var myInfo: MyInfo? = null
    val updateStatus: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    private var disposableMyInfo: Disposable? = null
    /**
     * Shared by getDetailUser and getDetailShop, so starting either one disposes a still-pending
     * request of the other.
     */
    private var disposableDetail: Disposable? = null
    private var disposableSuggestCategory: Disposable? = null
    private var disposableListNearby: Disposable? = null
    private var disposableUpdateStatusCoordinate: Disposable? = null
    private var disposableUpdateMyCoordinate: Disposable? = null
    private var disposableCategoryProduct: Disposable? = null

    val categoryProduct: MutableLiveData<List<Topic>> by lazy { MutableLiveData<List<Topic>>() }
    /**
     * Starts as a default FilterNearby; if it is set to null, getListNearby passes a null query to
     * the repository.
     */
    var filterNearby: FilterNearby? = FilterNearby()
    fun getListCategory() {
        // The flags are set on the builder just before execute, and every method here sets both,
        // so no call relies on values left by an earlier one.
        builderRepository.isShowLoading(false)
        builderRepository.isShowError(true)
        disposableSuggestCategory?.dispose()
        disposableSuggestCategory = builderRepository.execute(
            nearbyRepository.getMarketProduct(),
            category
        )
    }

    /**
     * With no arguments it requests page 0 at coordinates 0.0, 0.0, with the current filter
     * converted by convertToQuery.
     */
    fun getListNearby(keyword: String = "", page: Int = 0, lat: Double = 0.0, lng: Double = 0.0) {
        builderRepository.isShowLoading(false)
        builderRepository.isShowError(true)
        // Disposing the previous subscription means that, when the keyword or page changes
        // quickly, only the latest request is still subscribed to post into listNearby or
        // errorListNearby.
        disposableListNearby?.dispose()
        disposableListNearby = builderRepository.execute(
            nearbyRepository.getListNearby(
                keyword,
                page,
                lat,
                lng,
                filterNearby?.convertToQuery()
            ),
            listNearby,
            errorListNearby
        )
    }

    fun updateStatusCoordinate(status: Int) {
        // This is the only method here that passes true to isShowLoading.
        builderRepository.isShowLoading(true)
        builderRepository.isShowError(true)
        disposableUpdateStatusCoordinate?.dispose()
        disposableUpdateStatusCoordinate = builderRepository.execute(
            nearbyRepository.updateStatusCoordinate(status),
            updateStatus
        )
    }

    fun getMyInfo(isShowError: Boolean = false, result: ((MyInfo?) -> Unit)? = null) {
        builderRepository.isShowLoading(false)
        // isShowError defaults to false, so a background refresh only shows errors when the caller
        // asks for it; errorMyInfo is passed in either case.
        builderRepository.isShowError(isShowError)
        disposableMyInfo?.dispose()
        disposableMyInfo = builderRepository.executeNoLiveData(
            nearbyRepository.getMyInfo(),
            errorMyInfo,
            result = {
                myInfo = it
                result?.invoke(it)
            }
        )
    }

    fun updateMyCoordinate(lat: Double, lng: Double, result: ((Any?) -> Unit)? = null) {
        builderRepository.isShowLoading(false)
        // No error LiveData is passed, and error display is off, so the outcome only reaches the
        // optional result callback.
        builderRepository.isShowError(false)
        // Uses its own disposable, so it does not cancel an in-flight getMyInfo request, nor the
        // other way round.
        disposableUpdateMyCoordinate?.dispose()
        disposableUpdateMyCoordinate = builderRepository.executeNoLiveData(
            nearbyRepository.updateMyCoordinate(lat, lng)
        ) {
            result?.invoke(it)
        }
    }

    fun getDetailUser(userId: Int, result: ((DetailUserInfo?) -> Unit)? = null) {
        builderRepository.isShowLoading(false)
        builderRepository.isShowError(true)
        disposableDetail?.dispose()
        // The caller's callback is passed straight through and may be null; no LiveData receives
        // the result.
        disposableDetail = builderRepository.executeNoLiveData(
            nearbyRepository.getDetailUser(userId),
            result
        )
    }

    fun getDetailShop(shopId: Int, result: ((ShopInfo?) -> Unit)? = null) {
        builderRepository.isShowLoading(false)
        builderRepository.isShowError(true)
        disposableDetail?.dispose()
        disposableDetail = builderRepository.executeNoLiveData(
            nearbyRepository.getDetailShop(shopId),
            result
        )
    }

    private var disposableProduct: Disposable? = null
    val errorProduct: MutableLiveData<ErrorModel> by lazy { MutableLiveData<ErrorModel>() }
    fun getProductShop(
        userId: Int,
        proType: Int,
        page: Int,
        result: ((BasePagingResponse<List<Community>>?) -> Unit)? = null
    ) {
        builderRepository.isShowLoading(false)
        builderRepository.isShowError(true)
        disposableProduct?.dispose()
        // proType and page are forwarded unchanged; failures go to errorProduct and the paging
        // response is handed to result.
        disposableProduct = builderRepository.executeNoLiveData(
            nearbyRepository.getProductShop(userId, proType, page),
            errorProduct,
            result = {
                result?.invoke(it)
            }
        )
    }

    fun getCategoryProduct(isProduct: Boolean) {
        builderRepository.isShowLoading(false)
        builderRepository.isShowError(true)
        // An earlier call is cancelled here, so only the newest request sets categoryProduct.
        disposableCategoryProduct?.let { compositeDisposable.remove(it) }
        val disposable = builderRepository.execute(
                nearbyRepository.getCategoryProduct("", isProduct),
                categoryProduct
            )
        // The new disposable is both remembered and added to compositeDisposable, so the next call
        // can find it and remove it from that shared container.
        disposableCategoryProduct = disposable
        compositeDisposable.add(
            disposable
        )
    }
}
