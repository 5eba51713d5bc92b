/*
 * Wraps each broker and operator request from BrokerRepository and hands it to builderRepository
 * together with a LiveData target, keeping the subscription in compositeDisposable. All four list
 * queries feed the single brokers LiveData, so a screen observes one paged list whichever query
 * filled it. Invite, invite update, role change and send-product toggle each report into their own
 * LiveData, and all of these fields are created lazily on first access.
 */
package com.solnoria.android.broker.broker_management

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.BrokerRepository

class BrokerManagementViewModel:BaseViewModel() {
    val brokerRepository by lazy {
        BrokerRepository()
    }

    // region livedata
    val brokers by lazy {
        MutableLiveData<BasePagingResponse<List<Broker>>>()
    }

    val updateInviteRes by lazy {
        MutableLiveData<Broker>()
    }

    val inviteBrokerRes by lazy {
        MutableLiveData<Broker>()
    }

    val setRoleRes by lazy {
        MutableLiveData<Broker>()
    }

    val onOffSendProduct by lazy {
        MutableLiveData<Any>()
    }

    // endregion

    //region API Core - Manage Broker
    fun getBrokers(brokerOwnerId:Int, level:String?, page:Int, parentId:Int?, search:String?){
        // This shares brokers with the other list loaders, so an observer cannot tell from a value
        // which query produced it.
        compositeDisposable.add(builderRepository.executeRoot(brokerRepository.getBrokers(brokerOwnerId, level, page,parentId,search), brokers))
    }

    fun getOperators(status:Int?, search:String?, parentId:Int?, page:Int? = null){
        compositeDisposable.add(builderRepository.executeRoot(brokerRepository.getOperators(status, search, parentId, page), brokers))
    }

    fun getChildOperators(appOwner:String?,
                          search:String?,page:Int = 1){
        compositeDisposable.add(builderRepository.executeRoot(brokerRepository.getChildOperators(appOwner, search, page), brokers))
    }

    fun inviteBroker(brokerOwnerId:Int, inviteUserId:Int){
        compositeDisposable.add(builderRepository.execute(brokerRepository.inviteBroker(brokerOwnerId, inviteUserId.value()), inviteBrokerRes))
    }

    fun updateInviteBroker(brokerId:Int, status:String){
        compositeDisposable.add(builderRepository.execute(brokerRepository.updateInviteBroker(brokerId, status), updateInviteRes))
    }

    fun setRoleBroker(brokerOwnerId:Int, broker: Broker, level:Int){
        // On success, the passed broker is changed in place to the new level before being posted,
        // so any list already holding that same instance shows the new role too.
        compositeDisposable.add(builderRepository.executeNoLiveData(brokerRepository.setRoleBroker(brokerOwnerId, broker.userId.value(), level)){
            broker.level = level
            setRoleRes.postValue(broker)
        })
    }

    fun onOffSendProduct(userId:Long, isSend:Int){
        // The this. prefix makes the name refer to the LiveData property rather than this function
        // of the same name.
        compositeDisposable.add(builderRepository.execute(brokerRepository.onOffSendProduct(userId, isSend), this.onOffSendProduct))
    }

    fun getAppChildOperators(userId:Int?, type:String?, search:String?, page:Int = 1){
        // A userId of 0 and a null userId both reach the repository as null.
        compositeDisposable.add(builderRepository.executeRoot(brokerRepository.getAppChildOperators(if(userId==0) null else userId, type,search,null, page), brokers))
    }

    //endregion

}
