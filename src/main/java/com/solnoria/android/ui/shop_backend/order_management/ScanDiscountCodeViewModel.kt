/*
 * Passes a status change request to OrderManagementRepository and publishes the response in
 * responseChangeStatus, which ScanDiscountCodeActivity observes. The subscription is kept in
 * compositeDisposable.
 */
package com.solnoria.android.ui.shop_backend.order_management

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel

class ScanDiscountCodeViewModel : BaseViewModel() {
    private val orderManagementRepository = OrderManagementRepository()

    private var responseChangeStatus = MutableLiveData<Any>()
    fun responseChangeStatus() = responseChangeStatus

    /**
     * The type and code arguments carry the scanned proType and code. The activity passes a null
     * reasonCancel.
     */
    fun changeOrderStatus(userId: Int?, orderId: Int, newStatus: String, reasonCancel: String?,type:Int?,code: String) {
        compositeDisposable.add(
            builderRepository.execute(
                orderManagementRepository.changeOrderStatus(userId, orderId, newStatus, reasonCancel,type, code),
                responseChangeStatus
            )
        )
    }
}
