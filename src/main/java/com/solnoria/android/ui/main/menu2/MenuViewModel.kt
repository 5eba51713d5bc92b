/*
 * Exposes menu-screen data from the repositories through LiveData and a callback. Each method
 * passes a NetworkBoundResource to builderRepository, which runs it, delivers the result to the
 * given LiveData or lambda, and returns a Disposable. Most of these disposables go into
 * compositeDisposable. The profile load keeps its own handle, so a repeat call cancels the earlier
 * one, and onCleared disposes that handle.
 */
package com.solnoria.android.ui.main.menu2

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.affiliate.BranchAff
import solnoria.com.core_app.data.model.affiliate.PagingAffiliate
import solnoria.com.core_app.data.model.cash_flow.AccountBalance
import com.solnoria.android.Solnoria
import com.solnoria.android.ui.affiliate.distributor.DistributorRepository
import com.solnoria.android.ui.main.home.HomeRepository
import io.reactivex.disposables.Disposable

class MenuViewModel : BaseViewModel() {

    private var disposableProfile: Disposable? = null
    private var logOut = MutableLiveData<Any>()
    var menuRepository = MenuRepository()
    private var profile = MutableLiveData<User>()
    private var homeRepository = HomeRepository()

    fun profile() = profile
    fun logOut() = logOut

    fun userLogout(deviceToken: String, deviceId: String) {
        compositeDisposable.add(
                builderRepository.execute(menuRepository.logOut(deviceToken, deviceId), logOut)
        )
    }
    /**
     * Does nothing when no user is logged in. The loading indicator is switched off before the
     * request runs, and onSuccess is called only for a non-null result.
     */
    fun getAccountBalance(onSuccess: (AccountBalance) -> Unit) {
        if (Solnoria.isLogged()) {
            builderRepository.isShowLoading(false)
            compositeDisposable.add(
                builderRepository.executeNoLiveData(menuRepository.getAccountBalance()) { it?.let(onSuccess) }
            )
        }
    }
    fun getProfileAfterStartApp() {
        if (Solnoria.isLogged()) {
            // Cancels any earlier profile load, so only the latest request writes into profile.
            disposableProfile?.dispose()
            builderRepository.isShowLoading(false)
            builderRepository.isShowError(false)
            // Kept out of compositeDisposable so it can be replaced on each call, which is why
            // onCleared disposes it separately.
            disposableProfile =
                    builderRepository.execute(homeRepository.loadProfileAfterStartApp(), profile)
        }
    }

    private var listAffiliate = MutableLiveData<PagingAffiliate<List<BranchAff>>>()
    fun listAffiliate() = listAffiliate

    /**
     * level and search may be null. A new DistributorRepository is built on every call, and the
     * result reaches listAffiliate through executeRoot.
     */
    fun getPagingAffiliate(userId: Int, level: Int?, search: String?) {
        compositeDisposable.add(
                builderRepository.executeRoot(DistributorRepository().getListAff(userId, level, search), listAffiliate)
        )
    }

    override fun onCleared() {
        // Disposed here because compositeDisposable does not hold the profile request.
        disposableProfile?.dispose()
        super.onCleared()
    }

}
