/*
 * Sends broker commission reads and writes to the UI through LiveData. Each public method builds a
 * request from BrokerRepository and passes it, with one target MutableLiveData, to
 * builderRepository.execute. The returned disposable is added to compositeDisposable. No method
 * returns a value, so a screen must observe the matching field to see the result. Fields typed Any
 * receive whatever the write requests emit.
 */
package com.solnoria.android.broker.config_commission

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.BrokerCommissionAllInfo

import com.solnoria.android.broker.BrokerRepository

class ConfigCommissionViewModel : BaseViewModel() {

    /**
     * Created on first use and shared by every method except getInfoBroker.
     */
    private val repository by lazy { BrokerRepository() }

    /**
     * Filled by getCommissionAllInfo; the same type is what setCommissionForAllBroker sends.
     */
    val commissionAllInfo by lazy { MutableLiveData<BrokerCommissionAllInfo>() }
    val setCommissionAllShopRes by lazy { MutableLiveData<Any>() }
    val setCommissionAllBrokerRes by lazy { MutableLiveData<Any>() }
    /**
     * Receives getCommissionForShop results, kept apart from commissionValue, which
     * getCommissionAllType fills.
     */
    val commissionForShopRes by lazy { MutableLiveData<Double>() }
    val setCommissionShopRes by lazy { MutableLiveData<Any>() }
    val setCommissionBrokerRes by lazy { MutableLiveData<Any>() }
    val infoBroker by lazy { MutableLiveData<Broker>() }
    val commissionValue by lazy { MutableLiveData<Double>() }
    /**
     * Holds the result of setCommissionForAllType, despite the getter-like name.
     */
    val setCommissionAllType by lazy { MutableLiveData<Any>() }



    fun getCommissionAllInfo(brokerOwnerId: Int, userId: Int?) {
        compositeDisposable.add(builderRepository.execute(
            repository.getCommissionAll(brokerOwnerId, userId),
            commissionAllInfo)
        )
    }

    /**
     * appOwner defaults to null; type and userId are passed to the repository unchanged.
     */
    fun getCommissionAllType(type: String,userId: Long?, appOwner: String? = null) {
        compositeDisposable.add(builderRepository.execute(
            repository.getCommissionAllType(type,userId,appOwner),
            commissionValue)
        )
    }

    fun setCommissionForAllShop(brokerOwnerId: Int, commission: Double) {
        compositeDisposable.add(builderRepository.execute(
            repository.setCommissionForAllShop(brokerOwnerId, commission),
            setCommissionAllShopRes)
        )
    }
    fun setCommissionForAllType(type: String,percent: Double,userId: Long?, appOwner: String? = null) {
        compositeDisposable.add(builderRepository.execute(
            repository.setCommissionForAllType(type,percent,userId,appOwner),
            setCommissionAllType)
        )
    }

    /**
     * The three level values are packed into a BrokerCommissionAllInfo, so (5, 3, 1) is sent as
     * BrokerCommissionAllInfo(5, 3, 1).
     */
    fun setCommissionForAllBroker(brokerOwnerId: Int, commissionLv1: Int, commissionLv2: Int, commissionLv3: Int) {
        compositeDisposable.add(builderRepository.execute(
            repository.setCommissionForAllBroker(brokerOwnerId, BrokerCommissionAllInfo(commissionLv1, commissionLv2, commissionLv3)),
            setCommissionAllBrokerRes)
        )
    }


    fun getCommissionForShop(brokerOwnerId: Int, shopUserId: Int) {
        compositeDisposable.add(builderRepository.execute(
            repository.getCommissionForShop(brokerOwnerId, shopUserId),
            commissionForShopRes)
        )
    }

    fun setCommissionForShop(brokerOwnerId: Int, shopUserId: Int, commission: Double) {
        compositeDisposable.add(builderRepository.execute(
            repository.setCommissionForShop(brokerOwnerId, shopUserId, commission),
            setCommissionShopRes)
        )
    }


    /**
     * The commission is an Int here, while setCommissionForShop takes a Double.
     */
    fun setCommissionForBroker(brokerOwnerId: Int, shopUserId: Int, commission: Int) {
        compositeDisposable.add(builderRepository.execute(
            repository.setCommissionForBroker(brokerOwnerId,shopUserId,commission),
            setCommissionBrokerRes)
        )
    }

    /**
     * Builds its own BrokerRepository instance instead of using the lazy repository field.
     */
    fun getInfoBroker(brokerOwnerId: Int, userId: Int) {
        compositeDisposable.add(builderRepository.execute(
            BrokerRepository().getInfoBroker(brokerOwnerId, userId), infoBroker)
        )
    }

}
