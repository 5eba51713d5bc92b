/*
 * Holds the consignment setting screen's state in two LiveData fields that the activity observes.
 * Each method hands a repository resource and its target field to execute.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.setting

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.consign.ConsignSettingRequest
import solnoria.com.core_app.data.model.consign.ConsignSettingResponse

class ConsignSettingViewModel : BaseViewModel() {
    /**
     * The repository is created on first use.
     */
    private val consignSettingRepository: ConsignSettingRepository by lazy { ConsignSettingRepository() }
    val setting: MutableLiveData<ConsignSettingResponse> = MutableLiveData()
    val saveSettingResponse: MutableLiveData<Any> = MutableLiveData()

    fun getDepositSetting() {
        execute(consignSettingRepository.getDepositSetting(), setting)
    }

    fun saveDepositSetting(data: ConsignSettingRequest) {
        execute(consignSettingRepository.saveDepositSetting(data), saveSettingResponse)
    }
}
