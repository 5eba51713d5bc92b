/*
 * Holds the overall statistics for the fragment. getOverall passes the repository request and the
 * overall LiveData to the builder repository, which delivers results to it, and keeps the returned
 * subscription in compositeDisposable.
 */
package com.solnoria.android.ui.shop_backend.statistical.tab_overall

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.shop_backend.statistic.StatisticOverall
import com.solnoria.android.ui.shop_backend.statistical.StatisticRepository

class OverallViewModel : BaseViewModel() {
    private val statisticRepository: StatisticRepository = StatisticRepository();

    private val overall = MutableLiveData<StatisticOverall>()

    fun overall(): MutableLiveData<StatisticOverall> {
        return overall
    }

    fun getOverall(userId: Int, type: Int?, start: String?, end: String?) {
        compositeDisposable.add(getBuilderRepository().execute(
            statisticRepository.getOverall(userId, type, start, end),
            overall
        ))
    }
}
