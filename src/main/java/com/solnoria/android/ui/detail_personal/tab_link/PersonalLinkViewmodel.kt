/*
 * Holds one page at a time of a person's link list. getPersonalListLinks passes the repository
 * request for an id and page to builderRepository together with listLinks as the target, and keeps
 * the returned disposable in the shared compositeDisposable.
 */
package com.solnoria.android.ui.detail_personal.tab_link

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.business_detail.ShopListLinkData

import com.solnoria.android.ui.detai_business.detail_list_link.DetailLinksRepository

class PersonalLinkViewmodel : BaseViewModel() {
    private val listLinks = MutableLiveData<ShopListLinkData>()
    private val linkRepository = DetailLinksRepository()

    fun getPersonalListLinks(id: Long, page: Int) {
        this.compositeDisposable.add(
                builderRepository.execute(linkRepository.getPersonalListLinks(id, page), listLinks)
        )
    }

    /**
     * Readers observe this; each completed request lands here, whichever page it was for.
     */
    val personalListLinks: MutableLiveData<ShopListLinkData>
        get() = listLinks
}
