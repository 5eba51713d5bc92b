/*
 * Loads order lists for a screen and exposes them through one LiveData. getListOrders turns an
 * optional SearchModel into the repository's filter arguments, then hands the resource and
 * listOrders to builderRepository.executeRoot and adds the resulting subscription to
 * compositeDisposable.
 */
package com.solnoria.android.ui.shop_backend.order_management

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.shop_backend.order_management.OrderData
import com.solnoria.android.ui.shop_backend.order_management.midle_model.SearchModel

class OrderManagementViewModel : BaseViewModel() {

    private var orderManagementRepository: OrderManagementRepository = OrderManagementRepository()

    private var listOrders = MutableLiveData<BaseResponse<List<OrderData>>>()

    /**
     * Returns the same instance that getListOrders passes as the result target, so observers see
     * each new list response.
     */
    fun listOrders(): MutableLiveData<BaseResponse<List<OrderData>>> = listOrders

    fun getListOrders(
        orderType: TypeOrder, userId: Int, proType: Int?, page: Int, searchModel: SearchModel?,
        groupId: Int?, orderUser: Int?
    ) {
        // A null searchModel makes every filter null. Each "/" in the dates becomes "-", for
        // example "aa/bb" becomes "aa-bb". Order id text that does not parse, such as "12a",
        // becomes null, so no id filter is sent. store.userId becomes filterUserId, which only the
        // GROUP branch uses.
        compositeDisposable.add(
                builderRepository.executeRoot(
                        orderManagementRepository.getListOrders(
                                orderType,
                                userId,
                                searchModel?.fromDate?.replace("/", "-"),
                                searchModel?.toDate?.replace("/", "-"),
                                proType,
                                searchModel?.customerName,
                                searchModel?.productName,
                                searchModel?.orderId?.toIntOrNull(),
                                searchModel?.transporterId,
                                searchModel?.orderStatus?.first,
                                page, groupId, orderUser,
                                searchModel?.store?.userId, searchModel?.orderSubType?.first
                        )
                        ,
                        listOrders
                )
        )
    }

}
