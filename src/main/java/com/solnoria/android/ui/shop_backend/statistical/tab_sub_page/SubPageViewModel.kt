/*
 * Fetches one page of sub page statistics for a user and search filter. It posts each non-null
 * result paired with the page that was requested. The request's disposable is kept in
 * compositeDisposable.
 */
package com.solnoria.android.ui.shop_backend.statistical.tab_sub_page

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.ListSubPageResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.shop_backend.statistic.StatisticSubPage
import com.solnoria.android.ui.shop_backend.statistical.StatisticRepository
import com.solnoria.android.ui.shop_backend.statistical.tab_sub_page.midle_model.SearchModel

class SubPageViewModel : BaseViewModel() {
    private val statisticRepository = StatisticRepository()
    // Each response comes with the page it answers, so the observer knows whether it replaces the
    // list (page 1) or extends it.
    private val subPages = MutableLiveData<Pair<Int, ListSubPageResponse<List<StatisticSubPage>>>>()

    fun subPages(): MutableLiveData<Pair<Int, ListSubPageResponse<List<StatisticSubPage>>>> {
        return subPages
    }

    fun getSubPages(userId: Int,searchModel: SearchModel, page: Int) {
        compositeDisposable.add(
            builderRepository.executeRootNoLiveData(
                statisticRepository.getSubPage(
                    userId,
                    searchModel.key,
                    searchModel.from?.replace("/", "-"),
                    searchModel.to?.replace("/", "-"),
                    page
                )
            ) { it?.let { subPages.postValue(page to it) } }
        )
    }
}
