/*
 * Exposes the tab settings calls to the UI. Each public method builds a resource from
 * TabSettingRepository and passes it to BaseViewModel.execute together with the LiveData meant to
 * receive that call's result.
 */
package com.solnoria.android.ui.main.menu2.tab_setting

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.request.OrderMenuUpdate
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.shop.SettingTabResponse
import solnoria.com.core_app.data.model.shop.TabInfo

class TabSettingViewModel : BaseViewModel() {

    /**
     * Created on first use by any method below, so constructing the ViewModel creates no
     * repository.
     */
    private val settingRepository by lazy { TabSettingRepository() }

    /**
     * Each LiveData holds the payload type, not the BaseResponse wrapper that the matching
     * repository resource is typed with.
     */
    val settingsResponse = MutableLiveData<SettingTabResponse>()
    val addMenuResponse = MutableLiveData<TabInfo>()
    val updateMenuResponse = MutableLiveData<TabInfo>()
    val orderMenuResponse = MutableLiveData<Any>()

    fun getTabSettings(userId: Int, type: Int) {
        execute(settingRepository.getTabSettings(userId, type), settingsResponse)
    }

    fun addMenu(userId: Int, name: String, type: Int) {
        execute(settingRepository.addMenu(userId, name, type), addMenuResponse)
    }

    fun updateMenu(tabId: Int, name: String) {
        execute(settingRepository.updateMenu(tabId, name), updateMenuResponse)
    }

    fun orderMenu(data: List<OrderMenuUpdate>, type: Int) {
        execute(settingRepository.orderMenu(data, type), orderMenuResponse)
    }
}
