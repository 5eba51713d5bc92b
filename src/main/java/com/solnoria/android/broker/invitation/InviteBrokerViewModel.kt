/*
 * Exposes broker and operator invitation actions to a screen. Each method passes a repository call
 * to builderRepository and adds the returned disposable to compositeDisposable. Results arrive
 * through four LiveData fields, and three of them are shared by several methods, so an observer of
 * friendData, inviteBrokerRes or updateInviteRes cannot tell from the field alone which call
 * produced a value. The broker invite and cancel calls rewrite invitedStatus before posting, while
 * the operator versions post the response as received.
 */
package com.solnoria.android.broker.invitation

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.InviteResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.utils.value

import com.solnoria.android.broker.BrokerRepository

class InviteBrokerViewModel : BaseViewModel() {
    val repository by lazy { BrokerRepository() }

    /**
     * Written by both getFriendData and getListFriend, each through executeRoot with a paging
     * response.
     */
    val friendData by lazy { MutableLiveData<BasePagingResponse<List<Broker>>>() }
    /**
     * Written by both updateInviteBroker and updateInviteOperator.
     */
    val updateInviteRes by lazy { MutableLiveData<Broker>() }
    /**
     * Set directly from the callbacks of inviteBroker, cancelInviteBroker, inviteOperator and
     * cancelInviteOperator.
     */
    val inviteBrokerRes by lazy { MutableLiveData<Broker>() }
    val listInvited by lazy { MutableLiveData<InviteResponse>() }

    fun getFriendData(brokerOwnerId: Int, page: Int, search: String) {
        // Loading is requested only for the first page: page 1 gives true and page 2 gives false,
        // so later pages load without it.
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
            builderRepository.executeRoot(
                repository.getFriendData(brokerOwnerId, page, search),
                friendData
            )
        )
    }

    fun inviteBroker(brokerOwnerId: Int, broker: Broker) {
        compositeDisposable.add(
            builderRepository.executeNoLiveData(
                repository.inviteBroker(brokerOwnerId, broker.userId.value())
            ) {
                // A null response posts nothing, so inviteBrokerRes keeps its old value. Otherwise
                // invitedStatus is set locally to "invited" before posting, so the observer sees
                // that state whatever the response carried in the field.
                it?.let { response ->
                    response.invitedStatus = "invited"
                    inviteBrokerRes.value = response
                }
            }
        )
    }

    fun cancelInviteBroker(brokerOwnerId: Int, broker: Broker) {
        compositeDisposable.add(
            builderRepository.executeNoLiveData(repository.updateInviteBroker(broker.userId.value(), "cancel")) {
                // As in inviteBroker, null is dropped and invitedStatus is forced to "uninvited"
                // before posting to the same inviteBrokerRes.
                it?.let { response ->
                    response.invitedStatus = "uninvited"
                    inviteBrokerRes.value = response
                }
            }
        )
    }

    fun updateInviteBroker(brokerId: Int, status: String) {
        compositeDisposable.add(
            builderRepository.execute(
                repository.updateInviteBroker(brokerId, status),
                updateInviteRes
            )
        )
    }

    fun getListInvite(brokerOwnerId: Int, page: Int, search: String?) {
        compositeDisposable.add(
            builderRepository.executeRoot(
                repository.getListInvite(brokerOwnerId, page, search),
                listInvited
            )
        )
    }

    fun inviteOperator(inviteId: Long) {
        compositeDisposable.add(
            builderRepository.executeNoLiveData(repository.inviteOperator(inviteId)) {
                // Unlike the broker variant, the response is posted with no change to
                // invitedStatus.
                it?.let {
                    inviteBrokerRes.value = it
                }
            }
        )
    }

    fun cancelInviteOperator(userId: Long) {
        compositeDisposable.add(
            builderRepository.executeNoLiveData(repository.updateInviteOperator(userId, "cancel")) {
                it?.let {
                    inviteBrokerRes.value = it
                }
            }
        )
    }

    fun updateInviteOperator(userId: Long, status: String) {
        compositeDisposable.add(
            builderRepository.execute(
                repository.updateInviteOperator(userId, status),
                updateInviteRes
            )
        )
    }

    fun getListFriend(type: Int, page: Int, search: String) {
        // Same first-page loading rule as getFriendData, and it writes to the same friendData.
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
            builderRepository.executeRoot(repository.getListFriend(type, page, search), friendData)
        )
    }

}
