/*
 * Builds a new NetworkBoundResource on each call that fetches one person's detail from the server
 * and keeps nothing locally: the offline flag is false, loadFromDb yields null and saveCallResult
 * ignores its data, so the createCall request is the only source.
 */
package com.solnoria.android.ui.detai_business.tab_introduct

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.personal.PersonalDetailData
import io.reactivex.Flowable
import retrofit2.Response

class PersonalIntroductRepository {
    fun getPersonalDetail(id: Long): NetworkBoundResource<BaseResponse<PersonalDetailData>> {
        return object : NetworkBoundResource<BaseResponse<PersonalDetailData>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<PersonalDetailData>>> {
                // The id is passed through, and the two arguments after it are fixed at 0 and 1
                // for every request.
                return BaseDependencies.serverAPI.getUserDetailV2(id, 0, 1)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<PersonalDetailData>>? {
                return null
            }
        }
    }
}
