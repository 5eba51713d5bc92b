/*
 * Holds the paged list of the current user's point rewards in a LiveData that screens read through
 * pointReward(). getPointRewardMe passes the repository's request and that same LiveData to
 * BaseViewModel's executeRoot.
 */
package com.solnoria.android.ui.point_reward.manager

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.point_reward.PointReward
import com.solnoria.android.ui.point_reward.PointRewardRepository

class ManagerPointRewardViewModel :BaseViewModel(){
    private val pointRewardRepository by lazy {  PointRewardRepository() }
    /**
     * Created once per view model, so every request targets this single instance.
     */
    private val pointRewardData by lazy{ MutableLiveData<BasePagingResponse<Collection<PointReward>>>()}
    fun  pointReward():MutableLiveData<BasePagingResponse<Collection<PointReward>>>{
        return pointRewardData
    }
    // get point reward
    fun getPointRewardMe(search: String = "", page: Int = 0) {
        // The defaults request page 0 with an empty search.
        executeRoot(pointRewardRepository.getRewardPointMeList(search, page), pointRewardData)
    }
}
