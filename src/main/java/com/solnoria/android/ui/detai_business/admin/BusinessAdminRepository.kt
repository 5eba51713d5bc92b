/*
 * Wraps each business-admin server call in an anonymous NetworkBoundResource whose createCall
 * sends the request through BaseDependencies.serverAPI. Every resource returns null from
 * loadFromDb, reports isOfflineModel as false and has an empty saveCallResult, so none of them
 * reads or writes local data. The repository holds no state, so each method call builds a new,
 * independent resource. BusinessAdminViewModel hands these resources to its builder, which runs
 * them.
 */
package com.solnoria.android.ui.detai_business.admin

import solnoria.com.core_app.api.request.IDStatusRequest
import solnoria.com.core_app.api.request.PermissionRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.business_detail.admin.Permission
import solnoria.com.core_app.data.model.business_detail.admin.PermissionUser
import io.reactivex.Flowable
import retrofit2.Response

class BusinessAdminRepository {


    /**
     * Fetches the Permission list for the given id and passes id unchanged to
     * serverAPI.listManager.
     */
    fun listManager(id: Long): NetworkBoundResource<BaseResponse<List<Permission>>> {
        return object : NetworkBoundResource<BaseResponse<List<Permission>>>() {
            /**
             * Null here means this resource has no local database source to load from.
             */
            override fun loadFromDb()=null

            override fun createCall(): Flowable<Response<BaseResponse<List<Permission>>>> {
                return BaseDependencies.serverAPI.listManager(id)
            }

            /**
             * The empty body means the response is never persisted.
             */
            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel()= false


        }
    }

    /**
     * Sends the id together with the permission entries, wrapped as the body of a
     * PermissionRequest.
     */
    fun addManager( id: Long,permissionList: MutableList<IDStatusRequest>):NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb()=null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.addListManager(id,PermissionRequest(permissionList))
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel()= false
        }
    }

    /**
     * Fetches PermissionUser entries, filtered by the status code exactly as given.
     */
    fun getListUserManager(status: Int):NetworkBoundResource<BaseResponse<List<PermissionUser>>> {
        return object : NetworkBoundResource<BaseResponse<List<PermissionUser>>>() {
            override fun loadFromDb()=null

            override fun createCall(): Flowable<Response<BaseResponse<List<PermissionUser>>>> {
               return BaseDependencies.serverAPI.getListUserManager(status)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel()=false
        }
    }

    /**
     * Asks the server to withdraw the manager invitation identified by id.
     */
    fun removeInvitationManager(id: Long):NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb()=null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
               return BaseDependencies.serverAPI.removeInviteManager(id)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel()=false
        }
    }

    fun replyInvitation(senderID: Long, agree: Boolean):NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb()=null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // Maps the boolean to the server's codes: agree true sends 1 and false sends 2.
                // For example, replyInvitation(42, false) calls replyInvite(42, 2). No other code
                // can be sent.
                val i= if (agree) 1 else 2
                return  BaseDependencies.serverAPI.replyInvite(senderID,i)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel()=false


        }
    }

    /**
     * Unlike getListUserManager, this returns a single PermissionUser for senderID's invite, not a
     * list.
     */
    fun isInvite(senderID: Long):NetworkBoundResource<BaseResponse<PermissionUser>>{
       return object :NetworkBoundResource<BaseResponse<PermissionUser>>(){
            override fun loadFromDb()=null

           override fun createCall(): Flowable<Response<BaseResponse<PermissionUser>>> {
               return BaseDependencies.serverAPI.isInviteManager(senderID)
           }

           override fun saveCallResult(data: Any) {
           }

            override fun isOfflineModel()=false


        }
    }

}
