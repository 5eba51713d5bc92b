/*
 * Requests broker-invite links: each method builds a fresh BrokerRepository request, passes it
 * with url to builderRepository.execute and adds the returned disposable to compositeDisposable.
 */
package com.solnoria.android.broker.creation

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.response.GetLinkCreateBrokerResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel

import com.solnoria.android.broker.BrokerRepository

class CreateBrokerViewModel : BaseViewModel() {

    /**
     * One instance, made on first read, is passed by both getInviteUrl and getLink.
     */
    val url by lazy {
        MutableLiveData<GetLinkCreateBrokerResponse>()
    }

    fun getInviteUrl(brokerOwnerId: Int, typeShare: String?) {
        compositeDisposable.add(
            builderRepository.execute(
                BrokerRepository().getLinkCreateBroker(brokerOwnerId, typeShare),
                url
            )
        )
    }

    fun getLink(typeShare: String?) {
        compositeDisposable.add(
            builderRepository.execute(BrokerRepository().getLink(typeShare), url)
        )
    }

}
