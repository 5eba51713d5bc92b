/*
 * Holds the shop screen's state: the store listing and the shop categories, each published through
 * a MutableLiveData that the accessor methods hand out directly. The loading methods pass a
 * repository resource to inherited execution helpers, which are given the LiveData to fill.
 */
package com.solnoria.android.ui.detai_business.tab_shop

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.shop.AllShopCategory
import solnoria.com.core_app.data.model.shop.ShopCateDetail
import solnoria.com.core_app.data.model.shop.ShopListProduct

import com.solnoria.android.ui.detai_business.tab_discount_code.DiscountCodeRepository
import com.solnoria.android.ui.detai_business.tab_shop.category_goods.CategoryGoodsRepository

class BusinessShopViewModel : BaseViewModel() {

    private var categoryGoodsRepository = CategoryGoodsRepository()
    private var shopRepository = BusinessShopRepository()
    /**
     * Created lazily, so the discount repository is only built when collectGivenVoucher first
     * runs.
     */
    private val discountCodeRepository: DiscountCodeRepository by lazy { DiscountCodeRepository() }

    private var shopStore: MutableLiveData<ShopListProduct> = MutableLiveData<ShopListProduct>()
    fun shopStore(): MutableLiveData<ShopListProduct> {
        return shopStore
    }
    private var categories: MutableLiveData<AllShopCategory<ShopCateDetail>> = MutableLiveData<AllShopCategory<ShopCateDetail>>()
    fun categories(): MutableLiveData<AllShopCategory<ShopCateDetail>> {
        return categories
    }

    fun getShopStore(id: Long, userId: Int?, afId: String?) {
        // Unlike the other loaders, this goes through builderRepository and adds the result to
        // compositeDisposable itself.
        compositeDisposable.add(
            builderRepository.execute(
                shopRepository.getShopStore(id, afId, userId), shopStore
            )
        )
    }

    fun getUserShopCategories(userId: Long) {
        execute(categoryGoodsRepository.getUserShopCategories(userId, 1, null,null), categories)
    }

    fun collectGivenVoucher(voucherId: Long) {
        // With a null target, the outcome is not published to any LiveData in this class.
        execute(discountCodeRepository.collectGivenVoucher(voucherId), null)
    }
}
