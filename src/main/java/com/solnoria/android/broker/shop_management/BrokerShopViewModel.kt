/*
 * Loads shop, operator and consigned ecommerce lists through BrokerRepository and exposes each
 * result as LiveData for the screen to observe. Every request goes through builderRepository, and
 * the disposable it returns is added to compositeDisposable. List loads pass their target LiveData
 * to executeRoot. Block toggles and the consign choice use executeNoLiveData with a success block
 * instead.
 */
package com.solnoria.android.broker.shop_management

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.data.model.cash_flow.ItemEcommerce
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.BrokerRepository

class BrokerShopViewModel: BaseViewModel() {
    private val repository by lazy { BrokerRepository() }
    /**
     * Three loaders write here: getListShopBroker, getListShopByExchange and getOperatorsShop.
     * Observers get pages from whichever was called, with nothing marking the source.
     */
    val listShop: MutableLiveData<BasePagingResponse<List<ShopBroker>>> by lazy { MutableLiveData() }
    /**
     * Holds the ShopBroker whose blockStatus was just flipped by a toggle's success block.
     */
    val blockShopRes: MutableLiveData<ShopBroker> by lazy { MutableLiveData() }
    val consignEcommerce: MutableLiveData<BasePagingResponse<List<ItemEcommerce>>> by lazy { MutableLiveData() }
    val brokers: MutableLiveData<BasePagingResponse<List<Broker>>> by lazy { MutableLiveData() }

    fun getListShopBroker(brokerOwnerId: Int, page: Int, search: String?, parentId: Int?, type: Int? = null) {
        // The loading indicator is requested only for the first page. Page 1 passes true and page
        // 3 passes false.
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
            builderRepository.executeRoot(
                repository.getListShopBroker(brokerOwnerId, page, search, parentId, type), listShop))
    }

    fun getListShopByExchange(page: Int, search: String?, parentId: Int?) {
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
            builderRepository.executeRoot(
                repository.getListShopByExchange(page, search, parentId), listShop))
    }

    fun getOperatorsShop(
        page: Int,
        search: String?,
        parentId: Int?,
        appOwnerId: String?,
        typeRole: String?
    ) {
        compositeDisposable.add(
            builderRepository.executeRoot(
            repository.getOperatorsShop(page, search, parentId, appOwnerId, typeRole), listShop))
    }

    fun toggleBlockShop(brokerOwnerId: Int, shopBroker: ShopBroker) {
        // This is read before the request, and the success block writes the same value back, so
        // the status sent and the status stored match.
        val oppositeBlockStatus = shopBroker.oppositeBlockStatus
        compositeDisposable.add(
            builderRepository.executeNoLiveData(
                repository.toggleBlockShop(
                    brokerOwnerId, shopBroker.userId.value(), oppositeBlockStatus)
            ) {
                // apply changes the caller's own instance, so any list holding that object sees
                // the new status too.
                blockShopRes.value = shopBroker.apply { this.blockStatus = oppositeBlockStatus }
            }
        )
    }

    fun toggleBlockShopOperator(shopBroker: ShopBroker) {
        val oppositeBlockStatus = shopBroker.oppositeBlockStatus
        compositeDisposable.add(
            builderRepository.executeNoLiveData(
                repository.toggleBlockShopOperator(
                    shopBroker.userId.value(), oppositeBlockStatus)
            ) {
                // This is the same in-place update as toggleBlockShop, but the request carries no
                // broker owner id.
                blockShopRes.value = shopBroker.apply { this.blockStatus = oppositeBlockStatus }
            }
        )
    }

    /**
     * Results go to brokers rather than listShop, and page defaults to null.
     */
    fun getOperators(status: Int?, search: String?, parentId: Int?, page: Int? = null) {
        compositeDisposable.add(
            builderRepository.executeRoot(
            repository.getOperators(status, search, parentId, page), brokers))
    }

    fun getListEcommerceConsign(page: Int, search: String, selectShopIds: List<Int>?) {
        compositeDisposable.add(
            builderRepository.executeRoot(
            repository.getListEcommerceConsign(page, search, selectShopIds), consignEcommerce))
    }

    fun chooseEcommerceConsign(selectShopIds: List<Int>?, appOwners: List<Int>?, callback: () -> Unit) {
        // The loading flag is set off first, and callback is invoked from the block given to
        // executeNoLiveData.
        builderRepository.isShowLoading(false)
        compositeDisposable.add(
            builderRepository.executeNoLiveData(
            repository.chooseEcommerceConsign(selectShopIds, appOwners)) {
            callback()
        })
    }
}
