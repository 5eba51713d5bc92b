/*
 * Loads one page of consignment stores and posts it to storeListResponse, picking the send or
 * receive request based on type. The repository is created on first use.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.consign_store

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.consign.ConsignStoreInfo

class StoreConsignViewModel : BaseViewModel() {
    private val consignStoreRepository: ConsignStoreRepository by lazy { ConsignStoreRepository() }

    val storeListResponse = MutableLiveData<BasePagingResponse<List<ConsignStoreInfo>>>()

    var type: Int? = 1 // 1: gửi, otherwise: nhận
    fun getStores(name: String?, page: Int) {
        // The loading indicator is shown only for page 1, so page 2 and later pages load without
        // it.
        builderRepository.isShowLoading(page == 1)
        execute(
            when (type) {
                1 -> consignStoreRepository.getSendConsignStores(name, page)
                else -> consignStoreRepository.getReceiveConsignStores(name, page)
            }, storeListResponse)
    }
}
