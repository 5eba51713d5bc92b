/*
 * Builds a network-only resource for the admin delete-content request. The call goes straight to
 * the admin API, the reply is never saved, no local copy is read, and the resource reports that it
 * is not in offline mode.
 */
package com.solnoria.android.ui.admin

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import io.reactivex.Flowable
import retrofit2.Response

class AdminRepository {
    /**
     * id may be null; it and the other three arguments go to the API unchanged.
     */
    fun deleteContentByAdmin(id: Int?, notify: Int, typeViolate: Int, reason: String): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.adminAPI.deleteContentByAdmin(id, notify, typeViolate, reason)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }
}
