/*
 * Builds the NetworkBoundResource for the entertainment home page. Each getData call creates a
 * fresh resource whose network call is serverAPI.getEntertainmentHomePage. loadFromDb returns
 * null, isOfflineModel is false and saveCallResult does nothing, so the response is never stored
 * or served locally.
 */
package com.solnoria.android.ui.main.entertainment.for_you

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData
import com.solnoria.android.ui.main.entertainment.base.container.EntertainmentContainerRepository
import io.reactivex.Flowable
import retrofit2.Response

class ForYouRepository : EntertainmentContainerRepository(){

    fun getData(): NetworkBoundResource<BaseResponse<List<EntertainmentHomeData>>> =
            object : NetworkBoundResource<BaseResponse<List<EntertainmentHomeData>>>() {
                override fun createCall(): Flowable<Response<BaseResponse<List<EntertainmentHomeData>>>> = BaseDependencies.serverAPI.getEntertainmentHomePage()
                override fun loadFromDb(): Flowable<BaseResponse<List<EntertainmentHomeData>>>? = null
                override fun isOfflineModel(): Boolean = false
                override fun saveCallResult(data: Any) {
                }
            }
}
