/*
 * Fetches stores page by page, optionally filtered by a search string, into one LiveData holding
 * the paging response.
 */
package com.solnoria.android.ui.ecommerce.view_model

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.data.model.group.Store

class MarketStoresViewModel : BaseMarketViewModel() {

    val listStores: MutableLiveData<BasePagingResponse<List<Store>>> = MutableLiveData()
    fun getListStores(page:Int, search:String? = null) {
        // Only page 1 requests the loading indicator; page 2 onward passes false.
        getBuilderRepository().isShowLoading(page == 1)
        getCompositeDisposable().add(
                getBuilderRepository().executeRoot(getRepository().getStores(page, search), listStores)
        )
    }
}
