/*
 * Forwards product-list requests to SelectProductRepository and publishes paged results in
 * productResponse, which the fragment observes.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.select_product

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.Community

class SelectProductViewModel : BaseViewModel() {
    private val selectProductRepository:SelectProductRepository by lazy {
        SelectProductRepository()
    }

    val productResponse: MutableLiveData<BasePagingResponse<List<Community>>> = MutableLiveData()

    fun getProducts(userId: Int, userIdDeposit: Int, title: String?, proType: Int, page: Int){
        // Loading display is requested only for the first page; page 2 passes false, so load-more
        // runs without the refresh spinner.
        getBuilderRepository().isShowLoading(page == 1)
        execute(selectProductRepository.getDepositProducts(userId, userIdDeposit, title, proType, page), productResponse)
    }
}
