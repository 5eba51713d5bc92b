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
     * All pages share this one LiveData. The observer uses its own page counter to choose between
     * replacing and appending.
     */
    private val agentsData = MutableLiveData<ListSubPageResponse<List<StatisticSubPage>>>()

    fun agents(): MutableLiveData<ListSubPageResponse<List<StatisticSubPage>>> = agentsData
    fun getAgents(page: Int, type: Int?, userId: Int, searchModel: SearchModel) {
        compositeDisposable.add(
            builderRepository.executeRoot(
                statisticRepository.getAgents(
                page,
                type,
                userId,
                searchModel.key,
                searchModel.from?.replace("/", "-"),
                searchModel.to?.replace("/", "-")
            ), agentsData)
        )
    }
}
