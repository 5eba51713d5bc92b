/*
 * Builds a network-only resource that sends or withdraws a request to join one group. Nothing is
 * saved or read locally; the enable flag picks which API call the resource makes.
 */
package com.solnoria.android.group.suggestion

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import io.reactivex.Flowable
import retrofit2.Response

class SuggestGroupRepository {

    fun requestJoinGroup(groupId: Int, enable: Boolean): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            /**
             * The response is not persisted.
             */
            override fun saveCallResult(data: Any) {

            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // true sends a join request, false cancels a pending one.
                return if (enable)
                    BaseDependencies.groupAPI.requestJoinGroup(groupId)
                else
                    BaseDependencies.groupAPI.cancelJoinGroup(groupId)
            }

            /**
             * Returning null means no local data source exists for this resource.
             */
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }
}
