/*
 * Exposes the admin screens' server results as LiveData. Each action method asks
 * BusinessAdminRepository for a resource and passes it, with its matching LiveData, to
 * builderRepository.execute. The disposable that execute returns is added to compositeDisposable.
 */
package com.solnoria.android.ui.detai_business.admin

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.request.IDStatusRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.business_detail.admin.Permission
import solnoria.com.core_app.data.model.business_detail.admin.PermissionUser

class BusinessAdminViewModel : BaseViewModel() {


    private val listPermission = MutableLiveData<List<Permission>>()
    private val listUserManager=MutableLiveData<List<PermissionUser>>()
    private val setPermissionManager=MutableLiveData<Any>()
    private val removeInvite=MutableLiveData<Any>()
    private val replyInvite=MutableLiveData<Any>()

    private val businessAdminRepository=BusinessAdminRepository()

    /**
     * These getters return the MutableLiveData itself, so observers see whatever execute posts
     * into it.
     */
    fun listPermission()=listPermission
    fun resultSetPermissionManager() =setPermissionManager
    fun listUserManager()=listUserManager
    fun removeInvite()=removeInvite
    fun replyInvite()=replyInvite


    fun listManager(userID: Long){
        // Results arrive in listPermission. Each call starts another request and adds another
        // disposable.
        compositeDisposable.add(builderRepository.execute(businessAdminRepository.listManager(userID),listPermission))
    }

    fun addManager(userID: Long,list: MutableList<IDStatusRequest>){
        compositeDisposable.add(builderRepository.execute(businessAdminRepository.addManager(userID,list),setPermissionManager))

    }


    fun removeInvitationManager(id:Long){
        // The outcome of withdrawing an invitation is posted to removeInvite.
        compositeDisposable.add(builderRepository.execute(businessAdminRepository.removeInvitationManager(id),removeInvite))
    }

    fun replyInviteManager(senderID: Long,isAgree:Boolean){
        // isAgree is converted to the server's reply code in the repository, not here.
        compositeDisposable.add(builderRepository.execute(businessAdminRepository.replyInvitation(senderID,isAgree),replyInvite))
    }

}
