/*
 * Gives the consign product screen two calls: sending or updating a product, and loading the
 * consign settings for a user. Each call passes a repository resource to BaseViewModel.execute
 * together with the LiveData meant for its result, consignResponse or consignSetting.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.consign_product

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.consign.ConsignSetting
import solnoria.com.core_app.data.model.consign.SendConsignProductRequest
import com.solnoria.android.ui.branch_firm.page_controller.consign.setting.ConsignSettingRepository

class ConsignProductViewModel : BaseViewModel() {

    /**
     * Each repository is created lazily, on the first call that needs it.
     */
    private val consignProductRepository by lazy { ConsignProductRepository() }
    private val consignSettingRepository by lazy { ConsignSettingRepository() }
    val consignResponse = MutableLiveData<Any>()
    val consignSetting = MutableLiveData<ConsignSetting>()

    fun sendConsignProductRequest(data: SendConsignProductRequest, consignId: Int?) {
        execute(
            consignProductRepository.sendConsignProductRequest(data, consignId),
            consignResponse
        )
    }

    fun getConsignSetting(userId: Int) {
        execute(consignSettingRepository.getSettingByUser(userId), consignSetting)
    }
}
