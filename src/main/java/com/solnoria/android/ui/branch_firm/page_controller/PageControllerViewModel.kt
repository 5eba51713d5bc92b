/*
 * Runs the branch-page checks and exposes their results as LiveData for the screen to observe.
 * Most calls go through builderRepository.execute and are added to compositeDisposable, so they
 * are disposed with the view model. The package check instead subscribes to the server API
 * directly on the io scheduler and delivers its result on the main thread. Errors from that check
 * only trigger the shared error display.
 */
package com.solnoria.android.ui.branch_firm.page_controller

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.CheckUsePackageResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.shop.ShopAbout
import solnoria.com.core_app.utils.AppUtils

import com.solnoria.android.Solnoria
import com.solnoria.android.ui.detai_business.tab_about.BusinessAboutRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PageControllerViewModel : BaseViewModel() {
    private val repository = PageControllerRepository()
    private var businessAboutRepository: BusinessAboutRepository = BusinessAboutRepository()

    private val checkCollaboratorSuccess = MutableLiveData<Any>()
    private var shopAbout = MutableLiveData<ShopAbout>()
    private val usePackage = MutableLiveData<BaseResponse<CheckUsePackageResponse>>()

    fun checkCollaboratorSuccess(): MutableLiveData<Any> = checkCollaboratorSuccess

    fun shopAbout(): MutableLiveData<ShopAbout> = shopAbout

    fun usePackage(): MutableLiveData<BaseResponse<CheckUsePackageResponse>> = usePackage

    /**
     * Results go to the LiveData the caller passes in, not to fields of this view model.
     */
    fun checkCreatingBranch(success: MutableLiveData<Any>, error: MutableLiveData<ErrorModel>) {
        AppUtils.checkCreatingBranch(compositeDisposable, builderRepository, success, error)
    }

    fun checkCollaborator(userId: Long) {
        // Errors go to a new MutableLiveData that nothing here observes, so only success is seen,
        // through checkCollaboratorSuccess.
        compositeDisposable.add(builderRepository.execute(repository.checkCollaborator(userId), checkCollaboratorSuccess, MutableLiveData()))
    }

    /**
     * Despite the name, this asks whether the current user may use the create_product package and
     * stores the response in usePackage.
     */
    fun checkHasStoreAddress() {
        compositeDisposable.add(BaseDependencies.serverAPI.checkUserCanUsePackage(Solnoria.instance.userID, "create_product")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Retrofit's body() is null for a non-2xx response, which shows the error display.
                it.body()?.let { body -> usePackage.value = body } ?: builderRepository.isShowError(true)
            }, {
                builderRepository.isShowError(true)
            })
        )
    }

    fun getBusinessShopAbout() {
        compositeDisposable.add(builderRepository.execute(businessAboutRepository.getShopAbout(Solnoria.instance.userID), shopAbout))
    }
}
