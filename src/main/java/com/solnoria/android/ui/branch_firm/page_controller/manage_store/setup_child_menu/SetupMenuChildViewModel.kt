/*
 * Loads the detail of one shop category for the child menu screen. getShopCategoryDetail sends the
 * repository result into the category LiveData, which the activity observes, and adds the
 * disposable to compositeDisposable.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_store.setup_child_menu

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.shop.ShopCateDetail

import com.solnoria.android.ui.branch_firm.page_controller.manage_store.setup_store_menu.SetupMenuStoreRepository

class SetupMenuChildViewModel : BaseViewModel() {

    private val repository = SetupMenuStoreRepository()

    private val category = MutableLiveData<ShopCateDetail>()

    fun category() = category

    fun getShopCategoryDetail(id: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                repository.getShopCategoryDetail(id),
                category
            )
        )
    }
}
