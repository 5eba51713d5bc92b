/*
 * Loads and saves the collaborator commission setting for one deposit product through
 * ConsignAffRepository. Each result lands in its own LiveData, and every subscription is kept in
 * compositeDisposable.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.config_ctv_fee

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.consign.ConsignCommissionCtv

class ConfigCtvFeeViewModel : BaseViewModel() {
    private val repository: ConsignAffRepository by lazy { ConsignAffRepository() }
    val done by lazy { MutableLiveData<Any>() }
    val data by lazy { MutableLiveData<ConsignCommissionCtv>() }

    /**
     * Hands the fetch resource and the data LiveData together to builderRepository.execute, so
     * observers of data receive the setting.
     */
    fun getSetting(depositProId: Int) {
        compositeDisposable.add(builderRepository.execute(repository.getSettingCommissionForCtv(depositProId), data))
    }

    /**
     * Saving reports through done rather than data, so observers can react to the save separately
     * from a reload.
     */
    fun setCommission(data: ConsignCommissionCtv) {
        compositeDisposable.add(builderRepository.execute(repository.setCommissionForCtv(data), done))
    }
}
