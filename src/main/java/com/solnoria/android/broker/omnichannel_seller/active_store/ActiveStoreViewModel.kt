/*
 * Requests one page of shops for the active-store screen and exposes the result through listShop.
 * The repository call is handed to builderRepository.executeRoot together with listShop as its
 * target, and the returned subscription is kept in compositeDisposable.
 */
package com.solnoria.android.broker.omnichannel_seller.active_store

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.broker.ShopBroker
import com.solnoria.android.broker.BrokerRepository

class ActiveStoreViewModel : BaseViewModel() {
    private val repository by lazy { BrokerRepository() }

    /**
     * Created on first access, so the screen's observers and every getOperatorsShop call share
     * this one instance.
     */
    val listShop by lazy { MutableLiveData<BasePagingResponse<List<ShopBroker>>>() }

    fun getOperatorsShop(
        page: Int,
        search: String?,
        parentId: Int?,
        appOwnerId: String?,
        typeRole: String?
    ) {
        // Each call adds a new subscription and cancels none, so overlapping page requests can
        // both deliver into listShop.
        compositeDisposable.add(
            builderRepository.executeRoot(
                repository.getOperatorsShop(page, search, parentId, appOwnerId, typeRole),
                listShop
            )
        )
    }
}
