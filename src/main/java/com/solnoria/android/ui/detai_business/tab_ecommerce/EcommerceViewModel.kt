/*
 * Fetches a shop's tab configuration through a new EcommerceTabRepository on each getTab call and
 * hands that request, together with showTab, to the inherited execute; EcommerceFragment observes
 * showTab.
 */
package com.solnoria.android.ui.detai_business.tab_ecommerce

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel

import com.solnoria.android.ui.detai_business.tab_ecommerce.model.EcommerceTabRepository
import com.solnoria.android.ui.detai_business.tab_ecommerce.model.ShowTabResponse

class EcommerceViewModel : BaseViewModel() {
    val showTab by lazy { MutableLiveData<ShowTabResponse>() }
    fun getTab(shopUserId: Int) {
        execute(EcommerceTabRepository().getTab(shopUserId), showTab)
    }
}
