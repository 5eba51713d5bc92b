/*
 * Loads one page of stores for the picker into listStores and sets hasNext, choosing the data
 * source from a Type. Group and broker pages come from getNetworkBoundResourceDynamicFeature. That
 * call is given a repository, a method name, an array of parameter classes and an array of
 * arguments, and its non-null result is run through getBuilderRepository().executeRootNoLiveData.
 * Consignment pages come from ConsignStoreRepository through executeNoLiveData. Every branch
 * converts its response into Store objects before publishing, so observers see one list type
 * whatever the source.
 */
package com.solnoria.android.ui.statistical

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.data.model.group.Store
import solnoria.com.core_app.navigation.BrokerDynamicFeature.BrokerRepository
import solnoria.com.core_app.navigation.GroupDynamicFeature.GroupRepository
import solnoria.com.core_app.navigation.getNetworkBoundResourceDynamicFeature
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.ui.branch_firm.page_controller.consign.consign_store.ConsignStoreRepository
import com.solnoria.android.ui.main.group.statistical.binders.Type

class PickStoreDarkModeViewModel : BaseViewModel() {
    /**
     * Replaced, not appended, on each finished request, so an observer that shows several pages
     * must merge them itself.
     */
    val listStores = MutableLiveData<List<Store>>()
    /**
     * True when the response signals another page; each branch reads that signal from a different
     * response field.
     */
    val hasNext = MutableLiveData<Boolean>()

    fun getListStores(
        type: Type,
        groupId: Int?,
        page: Int,
        search: String?,
        parentId: Int?,
        appOwner: String?,
        typeRole: String?
    ) {
        when (type) {
            // The class array must match the argument array position by position. Int::class.java
            // is the primitive int class and Int::class.javaObjectType is the boxed Integer, so
            // the two are not interchangeable. A null result skips the request and leaves both
            // LiveData fields unchanged.
            Type.GROUP -> getNetworkBoundResourceDynamicFeature<List<Store>>(
                GroupRepository,
                "getStores",
                arrayOf(Int::class.java, Int::class.javaObjectType, String::class.java),
                arrayOf(groupId, page, search)
            )?.run {
                getBuilderRepository().executeRootNoLiveData(this) { response ->
                    listStores.value = response?.data.value()
                    hasNext.value = response?.next.value()
                }
            }

            // Only search and page reach this request; groupId, parentId, appOwner and typeRole
            // are ignored.
            Type.CONSIGNMENT -> ConsignStoreRepository().getReceiveConsignStores(
                name = search,
                page = page
            ).run {
                // Unlike the other branches, the returned handle is kept in compositeDisposable,
                // which ties this request to the view model's disposable set.
                compositeDisposable.add(getBuilderRepository().executeNoLiveData(this, { response ->
                    mutableListOf<Store>().apply {
                        // Each record contributes its shopSendInfo as the Store, and records whose
                        // shopSendInfo is null are skipped. The published list can therefore be
                        // shorter than the page, e.g. 20 records with 3 missing senders give 17
                        // stores.
                        response?.data.value().onEach {
                            it.shopSendInfo?.run {
                                add(this)
                            }
                        }
                        listStores.value = this
                    }
                    // Paging here is judged by whether nextPage passes isNotNullAndEmpty, not by a
                    // boolean field.
                    hasNext.value = response?.nextPage.isNotNullAndEmpty()
                }))
            }

            Type.BROKER -> {
                // Both appOwner and typeRole must pass isNotNullAndEmpty to use getOperatorsShop
                // with five arguments. If either fails, getListShopByExchange is called with only
                // page, search and parentId.
                if (appOwner.isNotNullAndEmpty() && typeRole.isNotNullAndEmpty()) {
                    getNetworkBoundResourceDynamicFeature<List<ShopBroker>>(
                        BrokerRepository,
                        "getOperatorsShop",
                        arrayOf(
                            Int::class.java,
                            String::class.java,
                            Int::class.javaObjectType,
                            String::class.java,
                            String::class.java
                        ),
                        arrayOf(page, search, parentId, appOwner, typeRole)
                    )?.run {
                        // The response is cast to BasePagingResponse, and any other type makes the
                        // callback a no-op, so listStores and hasNext keep their old values.
                        getBuilderRepository().executeRootNoLiveData(
                            this
                        ) { response ->
                            (response as? BasePagingResponse<List<ShopBroker>>)?.apply {
                                // Only id, userId, shopLogo and shopName are carried over, so
                                // every other Store field stays at its constructor default.
                                listStores.value = response.data.value().map {
                                    Store(
                                        shopId = it.id,
                                        userId = it.userId,
                                        shopLogoFull = it.shopLogo,
                                        name = it.shopName
                                    )
                                }
                                // Here this is the cast BasePagingResponse, so hasNext comes from
                                // its hasNext() rather than from a next field as in the group
                                // branch.
                                hasNext.value = this.hasNext()
                            }
                        }
                    }
                } else {
                    getNetworkBoundResourceDynamicFeature<List<ShopBroker>>(
                        BrokerRepository,
                        "getListShopByExchange",
                        arrayOf(
                            Int::class.java,
                            String::class.java,
                            Int::class.javaObjectType
                        ),
                        arrayOf(page, search, parentId)
                    )?.run {
                        // Same cast-and-map handling as the operator branch; only the repository
                        // method and its three parameters differ.
                        getBuilderRepository().executeRootNoLiveData(
                            this
                        ) { response ->
                            (response as? BasePagingResponse<List<ShopBroker>>)?.apply {
                                listStores.value = this.data.value().map {
                                    Store(
                                        shopId = it.id,
                                        userId = it.userId,
                                        shopLogoFull = it.shopLogo,
                                        name = it.shopName
                                    )
                                }
                                hasNext.value = this.hasNext()
                            }
                        }
                    }
                }
            }

            else -> Unit
        }
    }
}
