/*
 * Requests one broker's details for a given owner and user by passing a new BrokerRepository call,
 * with infoBroker, to builderRepository.execute and keeping the returned disposable in
 * compositeDisposable.
 */
package com.solnoria.android.broker.exchanges_management

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.broker.Broker

import com.solnoria.android.broker.BrokerRepository

class ExchangeManagementViewModel : BaseViewModel() {

    val infoBroker by lazy {
        MutableLiveData<Broker>()
    }

    fun getInfoBroker(brokerOwnerId: Int, userId: Int) {
        compositeDisposable.add(
            builderRepository.execute(BrokerRepository().getInfoBroker(brokerOwnerId, userId), infoBroker)
        )
    }

}
