/*
 * Holds the LiveData the links fragment observes and fills it by running the repository's
 * shop-list resource through builderRepository. Each subscription is added to compositeDisposable.
 */
package com.solnoria.android.ui.detai_business.detail_list_link

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.repository.BuilderRepository
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.business_detail.ShopListLinkData

class DetailListLinkViewModel : BaseViewModel() {
    val listLinks = MutableLiveData<ShopListLinkData>()
    private val linkRepository = DetailLinksRepository()

    /**
     * Every page is posted into the same listLinks, and the observer decides from its own page
     * counter whether to replace or append.
     */
    fun getListLinks(id: Long, page: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                linkRepository.getListLinks(id, page),
                listLinks
            )
        )
    }

}
