package com.solnoria.android.ui.shop_backend.statistical.tab_agent

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.response.ListSubPageResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.shop_backend.statistic.StatisticSubPage

import com.solnoria.android.ui.shop_backend.statistical.StatisticRepository
import com.solnoria.android.ui.shop_backend.statistical.tab_sub_page.midle_model.SearchModel

class AgentViewModel : BaseViewModel() {
    private val statisticRepository = StatisticRepository()

    /**
     * All pages share this one LiveData. Each response comes with the page it answers, so the
     * observer knows whether it replaces the list (page 1) or extends it.
     */
    private val agentsData = MutableLiveData<Pair<Int, ListSubPageResponse<List<StatisticSubPage>>>>()

    fun agents(): MutableLiveData<Pair<Int, ListSubPageResponse<List<StatisticSubPage>>>> = agentsData
    fun getAgents(page: Int, type: Int?, userId: Int, searchModel: SearchModel) {
        compositeDisposable.add(
            builderRepository.executeRootNoLiveData(
                statisticRepository.getAgents(
                page,
                type,
                userId,
                searchModel.key,
                searchModel.from?.replace("/", "-"),
                searchModel.to?.replace("/", "-")
            )) { it?.let { agentsData.postValue(page to it) } }
        )
    }
}
