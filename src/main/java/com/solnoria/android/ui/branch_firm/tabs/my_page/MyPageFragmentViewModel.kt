/*
 * Holds the business page data as LiveData for MyPageFragment. Each load runs the repository's
 * network call through builderRepository and tracks it in compositeDisposable. The branch-creation
 * check is handed to AppUtils together with the fragment's callbacks.
 */
package com.solnoria.android.ui.branch_firm.tabs.my_page

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.seller.MyPageBusiness
import com.solnoria.android.common.utils.AppUtils

class MyPageFragmentViewModel : BaseViewModel() {

    private val myPageBusiness = MutableLiveData<MyPageBusiness>()
    fun myPageBusiness(): MutableLiveData<MyPageBusiness> = myPageBusiness

    private val myPageRepository = MyPageRepository()

    fun getPageBusiness() {
        // Each call adds one more disposable, and the result is posted into myPageBusiness.
        compositeDisposable.add(builderRepository.execute(myPageRepository.getPageBusiness(), myPageBusiness))
    }

    fun checkCreatingBranch(success: MutableLiveData<Any>, error: MutableLiveData<ErrorModel>) {
        AppUtils.checkCreatingBranch(compositeDisposable, builderRepository, success, error)
    }

}
