/*
 * Holds the state for a screen that edits a shop category: it loads the category's detail, uploads
 * an image and saves changes. Each action passes a repository call and its target LiveData to
 * builderRepository.execute, then adds the returned disposable to the shared compositeDisposable.
 * The screen observes the three results through accessors that return the mutable LiveData objects
 * themselves.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_store.edit_shop_category

import android.content.Context

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.shop.ShopCateDetail
import solnoria.com.core_app.data.model.shop.ShopCateUpdate

import com.solnoria.android.ui.branch_firm.page_controller.manage_store.setup_store_menu.SetupMenuStoreRepository
import com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads.AddLinkAdsRepository

class EditShopCategoryViewModel : BaseViewModel() {

    /**
     * Image uploads go through the repository of the add-link-ads screen, not the store menu
     * repository.
     */
    private var configureLinkRepository = AddLinkAdsRepository()

    private var setupMenuStoreRepository = SetupMenuStoreRepository()

    private val uploadImageResponse = MutableLiveData<ResourceResponse>()

    fun uploadImageResponse() = uploadImageResponse

    private val updateShopCateResponse = MutableLiveData<ShopCateDetail>()

    fun updateShopCateResponse() = updateShopCateResponse

    private val category = MutableLiveData<ShopCateDetail>()

    fun category() = category

    /**
     * The id is passed on as given, with no check for zero here.
     */
    fun getShopCategoryDetail(id: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                setupMenuStoreRepository.getShopCategoryDetail(id),
                category
            )
        )
    }

    /**
     * The Context goes to the upload repository along with the file path.
     */
    fun uploadImage(path: String, context: Context) {
        compositeDisposable.add(
            builderRepository.execute(
                configureLinkRepository.uploadImage(path, context),
                uploadImageResponse
            )
        )
    }

    /**
     * The save result goes to updateShopCateResponse, not to category, so a save does not trigger
     * observers of the loaded detail.
     */
    fun updateShopCate(data: ShopCateUpdate) {
        compositeDisposable.add(
            builderRepository.execute(
                setupMenuStoreRepository.updateShopCate(data),
                updateShopCateResponse
            )
        )
    }
}
