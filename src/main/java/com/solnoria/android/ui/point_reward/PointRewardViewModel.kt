/*
 * Backs the point reward screen by exposing one LiveData per request outcome, each filled by a
 * single PointRewardRepository call. getSetting, getProductsRewardPoint, setProductsRewardPoint
 * and changePointToValue hand their LiveData to shared helpers. toggleCheckActive and
 * setTypeConvertRatio instead post the typeId they were given once the call completes, so
 * observers learn which setting type changed rather than receiving a response body.
 */
package com.solnoria.android.ui.point_reward

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.point_reward.PointRewardProduct
import solnoria.com.core_app.data.model.point_reward.ResponsePRSetting
import java.math.BigDecimal

class PointRewardViewModel : BaseViewModel() {
    /**
     * Each LiveData is lazy, so it is created on first access by an observer or by a request
     * method.
     */
    val resSettings by lazy {
        MutableLiveData<ResponsePRSetting>()
    }

    /**
     * Emits only the typeId that was toggled, never the server response.
     */
    val resToggleCheckActive by lazy {
        MutableLiveData<Int>()
    }

    val resSetTypeConvertRatio by lazy {
        MutableLiveData<Int>()
    }

    /**
     * Typed Any, so observers get no typed payload from this result.
     */
    val resChangePointToValue by lazy {
        MutableLiveData<Any>()
    }

    /**
     * Holds the whole BaseResponse wrapper rather than the bare list, because executeRoot is given
     * this LiveData directly.
     */
    val resProducts by lazy {
        MutableLiveData<BaseResponse<List<PointRewardProduct>>>()
    }

    val setProduct by lazy {
        MutableLiveData<Any>()
    }

    private val repository = PointRewardRepository()

    fun getSetting() {
        execute(repository.getRewardPointSetting(), resSettings)
    }

    fun toggleCheckActive(typeId: Int) {
        compositeDisposable.add(
            builderRepository.executeNoLiveData(repository.toggleCheckRewardPointSettingType(typeId)) {
                // Assigning LiveData.value must happen on the main thread, so this callback is
                // expected to run there.
                resToggleCheckActive.value = typeId
            }
        )
    }

    /**
     * Null convertRatio or point values are passed to the repository unchanged.
     */
    fun setTypeConvertRatio(typeId: Int, convertRatio: Int?, point: Int?) {
        compositeDisposable.add(
            builderRepository.executeNoLiveData(
                repository.setTypeConvertRatio(typeId, convertRatio, point)
            ) {
                resSetTypeConvertRatio.value = typeId
            }
        )
    }

    fun getProductsRewardPoint(search: String?, page: Int) {
        compositeDisposable.add(
            builderRepository.executeRoot(repository.getProductsRewardPoint(search, page), resProducts)
        )
    }

    fun setProductsRewardPoint(listPRProduct: List<PointRewardProduct>) {
        execute(repository.setProductsRewardPoint(listPRProduct), setProduct)
    }

    fun changePointToValue(convertRatio: BigDecimal) {
        execute(repository.changePointToValue(convertRatio), resChangePointToValue)
    }
}
