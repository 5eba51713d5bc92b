/*
 * Loads a collaborator's balance from DistributorRepository into the balance LiveData that
 * CtvInfoActivity observes.
 */
package com.solnoria.android.affiliate.distributor

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.affiliate.Balance

import com.solnoria.android.ui.affiliate.distributor.DistributorRepository

class CtvInfoViewModel : BaseViewModel() {
    private val repository = DistributorRepository()
    var balance = MutableLiveData<Balance>()
    fun getCtvInfo(typeAffiliate: Int, parentId: Int, childId: Int) {
        // The subscription is kept in compositeDisposable, and its result is written into balance.
        compositeDisposable.add(
            builderRepository.execute(
                repository.getCtvInfo(typeAffiliate, parentId, childId),
                balance
            )
        )
    }
}
