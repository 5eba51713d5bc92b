package com.solnoria.android.ui.shop_backend.statistical.tab_sub_page

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.ListSubPageResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.shop_backend.statistic.StatisticSubPage
import com.solnoria.android.ui.shop_backend.statistical.StatisticRepository
import com.solnoria.android.ui.shop_backend.statistical.tab_sub_page.midle_model.SearchModel

class SubPageViewModel : BaseViewModel() {
    private val statisticRepository = StatisticRepository()
    private val subPages = MutableLiveData<ListSubPageResponse<List<StatisticSubPage>>>()

    fun subPages(): MutableLiveData<ListSubPageResponse<List<StatisticSubPage>>> {
        return subPages
    }

    /**
     * Slashes in the date filters become dashes, e.g. "x/y/z" becomes "x-y-z". A null from or to
     * is passed on as null.
     */
    fun getSubPages(userId: Int,searchModel: SearchModel, page: Int) {
        compositeDisposable.add(
            builderRepository.executeRoot(
                statisticRepository.getSubPage(
                    userId,
                    searchModel.key,
                    searchModel.from?.replace("/", "-"),
                    searchModel.to?.replace("/", "-"),
                    page
                ), subPages
            )
        )
    }
}
