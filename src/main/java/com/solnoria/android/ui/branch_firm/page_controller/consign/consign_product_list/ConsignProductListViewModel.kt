/*
 * Holds the state of one consign product list screen and forwards its actions to
 * ConsignProductListRepository. type chooses the sent or the received endpoint and which shop each
 * product shows, while productStatus filters both queries. Pages go to productListResponse.
 * Single-product status changes post to reloadList and may broadcast a tab update through
 * EventBus, while bulk changes report through done.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.consign_product_list

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.consign.ConsignProduct
import org.greenrobot.eventbus.EventBus

class ConsignProductListViewModel : BaseViewModel() {

    private val consignProductListRepository by lazy { ConsignProductListRepository() }

    // 1 lists sent products, anything else lists received products
    var type: Int? = 1
    /**
     * Status filter passed to every product query. It starts at 2, and callers may reassign it
     * before fetching.
     */
    var productStatus: Int = 2

    val productListResponse = MutableLiveData<BasePagingResponse<List<ConsignProduct>>>()

    val reloadList = MutableLiveData<Any>()

    val done = MutableLiveData<Any>()


    fun getProducts(userId: Int, name: String?, page: Int) {

        // Shows the loading indicator only for page 1, so page 2 and later load silently.
        getBuilderRepository().isShowLoading(page == 1)

        val resource = if (type == 1)
            consignProductListRepository.getSendConsignProducts(userId, productStatus, name, page)
        else
            consignProductListRepository.getReceiveConsignProducts(userId, productStatus, name, page)

        executeNoLiveData(resource, {
            // For sent lists (type 1) the UI shows the receiving shop, otherwise the sending shop.
            // The safe calls skip this when the response or its data is null, and the response is
            // posted anyway.
            it?.data?.forEach { product ->
                product.shopUIInfo = if (type == 1) product.shopReceiveInfo else product.shopSendInfo
            }
            productListResponse.postValue(it)
        })
    }

    fun setStatusReceiveProduct(productId: Int, status: Int, reason: String?) {
        executeNoLiveData(consignProductListRepository.setStatusReceiveProduct(productId, status, reason), {
            // Only status 2 broadcasts UPDATE_RECEIVE_TAB, but every status still triggers
            // reloadList.
            if (status == 2) {
                EventBus.getDefault().post("UPDATE_RECEIVE_TAB")
            }
            reloadList.postValue(it)
        })
    }

    fun setStatusReceiveAllProduct(userId: Int, status: Int, currentStatus: Int, reason: String?) {
        // Bulk results go straight to done through execute, so no EventBus event is sent.
        execute(consignProductListRepository.setStatusReceiveAllProduct(userId, status, currentStatus, reason), done)
    }

    fun setStatusSendProduct(productId: Int, status: Int) {
        executeNoLiveData(consignProductListRepository.setStatusSendProduct(productId, status), {
            // Only status 1 broadcasts UPDATE_CHECKING_TAB, and the list reloads for any status.
            if (status == 1) {
                EventBus.getDefault().post("UPDATE_CHECKING_TAB")
            }
            reloadList.postValue(it)
        })
    }

    fun setStatusSendAllProduct(userId: Int, status: Int, currentStatus: Int) {
        execute(consignProductListRepository.setStatusSendAllProduct(userId, status, currentStatus), done)
    }

}
