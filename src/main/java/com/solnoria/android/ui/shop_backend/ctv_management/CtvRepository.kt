/*
 * Builds NetworkBoundResource objects for two affiliate calls. One loads a page of members
 * filtered by search, level, user id and user type. The other changes a user's level. Both
 * requests also send the current user's use_id.
 */
package com.solnoria.android.ui.shop_backend.ctv_management

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.affiliate.BaseResponseMemberAffiliate
import solnoria.com.core_app.data.model.affiliate.MemberAffiliate
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.Dependencies

import io.reactivex.Flowable

import retrofit2.Response

class CtvRepository {
    fun getMembers(page: Int, search: String?, level: Int?, userId: Long, userType: Int?): NetworkBoundResource<BaseResponseMemberAffiliate<List<MemberAffiliate>>>{
        return object : NetworkBoundResource<BaseResponseMemberAffiliate<List<MemberAffiliate>>>() {
            override fun createCall(): Flowable<Response<BaseResponseMemberAffiliate<List<MemberAffiliate>>>> {
                // Only createCall is overridden, so every other hook keeps the base class
                // behaviour. The search text and the current user's use_id go through value before
                // the call.
                return Dependencies.affApi.getMembers(page, 10, search.value(), level, 2, userId, userType, Solnoria.instance.user?.use_id.value(0).toLong())
            }
        }
    }

    fun editLevel(userId: Long, level: Int): NetworkBoundResource<BaseResponse<Any>>{
        return object : NetworkBoundResource<BaseResponse<Any>>(){
            /**
             * Returns null instead of a Flowable, so this resource gives no local stream for the
             * level change.
             */
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return Dependencies.affApi.editLevel(userId, level, 2, Solnoria.instance.user?.use_id.value(0).toLong())
            }

            /**
             * The response is not stored, because saving is a no-op for this call.
             */
            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }
}
