/*
 * Fetches customer pages from OrderManagementRepository and posts them into userOrderResponse,
 * which the activity observes to fill its list.
 */
package com.solnoria.android.ui.shop_backend.order_management.customer_list

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.shop_backend.order_management.UserOrder
import solnoria.com.core_app.data.model.shop_backend.order_management.UserOrderRequest
import com.solnoria.android.ui.shop_backend.order_management.OrderManagementRepository

class CustomerListViewModel : BaseViewModel() {
    /**
     * The repository is created on the first getCustomers call.
     */
    private val orderManagementRepository by lazy { OrderManagementRepository() }

    val userOrderResponse = MutableLiveData<BasePagingResponse<List<UserOrder>>>()

    fun getCustomers(request: UserOrderRequest) {
        // The shared loading indicator is requested only for page 1; later pages rely on the
        // activity's own bottom bar.
        builderRepository.isShowLoading(request.page == 1)
        executeRoot(orderManagementRepository.getCustomerList(request), userOrderResponse)
    }
}
