/*
 * Loads one page of images for an id, choosing the repository call by type. It publishes every
 * result, whatever the page, into one LiveData that the fragment observes.
 */
package com.solnoria.android.ui.tab_detail.images

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.repository.BuilderRepository
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.ShopListImage
import com.solnoria.android.ui.tab_detail.BusinessListImageRepository
import com.solnoria.android.ui.tab_detail.TabType

class ListImagesViewModel : BaseViewModel() {
    /**
     * PERSONAL is only the default; the fragment assigns the real type before loading.
     */
    var type: TabType = TabType.PERSONAL
    private val dataListImage = MutableLiveData<ShopListImage>()
    private val detailListImageRepository = BusinessListImageRepository()
    fun dataImage(): MutableLiveData<ShopListImage> = dataListImage

    /**
     * Each call keeps its subscription in compositeDisposable. All pages land in the same
     * LiveData, so the observer tells them apart by its own page counter.
     */
    fun getListImage(id: Long, page: Int) {
        // Any type other than these three makes no request.
        when (type) {
            TabType.SHOP -> {
                compositeDisposable.add(
                    builderRepository.execute(detailListImageRepository.getListImageOfShop(id, page), dataListImage)
                )
            }

            TabType.GROUP -> {
                compositeDisposable.add(
                    builderRepository.execute(detailListImageRepository.getGroupImages(id, page), dataListImage)
                )
            }

            TabType.PERSONAL -> {
                compositeDisposable.add(
                    builderRepository.execute(detailListImageRepository.getPersonalImages(id, page), dataListImage)
                )
            }
        }
    }
}
