/*
 * Holds the revenue LiveData that the sub fragment observes, and fills it from StatisticRepository
 * on each request.
 */
package com.solnoria.android.ui.shop_backend.statistical.tab_revenue

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.shop_backend.statistic.StatisticRevenue

import com.solnoria.android.ui.shop_backend.statistical.StatisticRepository

class RevenueViewModel(): BaseViewModel() {

    private var statisticRepository : StatisticRepository = StatisticRepository()

    private var revenue = MutableLiveData<StatisticRevenue>()

    fun revenue(): MutableLiveData<StatisticRevenue> {
        return revenue
    }

    /**
     * Each call adds a new subscription to compositeDisposable. builderRepository.execute is given
     * revenue as its target, and that LiveData's observer redraws the screen.
     */
    fun getRevenue(userId: Int, type : Int? , start: String?, end: String?) {
        compositeDisposable.add(
            builderRepository.execute(
                statisticRepository.getRevenue(userId, type , start, end), revenue
            )
        )
    }

}
