/*
 * Holds the store menu categories for the activity. getShopCategories runs the repository request
 * through builderRepository and delivers the result into the categories LiveData, which the
 * activity observes.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_store.setup_store_menu

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.shop.AllShopCategory
import solnoria.com.core_app.data.model.shop.BaseShopCate

open class SetupMenuStoreViewModel: BaseViewModel() {

    private val repository = SetupMenuStoreRepository()

    private val categories = MutableLiveData<AllShopCategory<BaseShopCate>>()

    fun categories(): MutableLiveData<AllShopCategory<BaseShopCate>> = categories

    /**
     * The returned disposable is kept in compositeDisposable, which ties the request's
     * subscription to this view model's disposal handling.
     */
    fun getShopCategories() {
        compositeDisposable.add(
            builderRepository.execute(
                repository.getShopCategories(),
                categories
            )
        )
    }
}
