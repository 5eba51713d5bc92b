/*
 * Loads a shop owner's categories, one category's detail and the products in a category, and
 * pushes each result into its own LiveData, which the screen reads through the three accessor
 * methods. The two list requests turn the numeric tab type into two nullable flags before calling
 * CategoryGoodsRepository. Product loading goes through builderRepository, and its subscription is
 * kept in compositeDisposable. The category and detail requests go through the base class's
 * execute. MarketRepository is created here but none of these methods use it.
 */
package com.solnoria.android.ui.detai_business.tab_shop.category_goods.tabs

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.market.FilterProduct
import solnoria.com.core_app.data.model.shop.AllShopCategory
import solnoria.com.core_app.data.model.shop.ShopCateDetail
import solnoria.com.core_app.data.model.shop.UserShopProductContainer

import com.solnoria.android.ui.detai_business.tab_shop.category_goods.CategoryGoodsRepository
import com.solnoria.android.ui.market.MarketRepository

class ProductCategoryViewModel : BaseViewModel() {
    private var marketRepository: MarketRepository = MarketRepository()
    private var repository: CategoryGoodsRepository = CategoryGoodsRepository()
    private var productByCategory = MutableLiveData<UserShopProductContainer>()
    private var categories = MutableLiveData<AllShopCategory<ShopCateDetail>>()
    private var cateDetail= MutableLiveData<ShopCateDetail>()

    fun categories(): MutableLiveData<AllShopCategory<ShopCateDetail>> = categories

    fun cateDetail(): MutableLiveData<ShopCateDetail> = cateDetail

    fun productByCategory(): MutableLiveData<UserShopProductContainer> = productByCategory

    fun getShopProductByCategory(userId: Long, cateId: Int?, type: Int, page: Int, filter:FilterProduct) {
        // The loading indicator shows only for the first page, so page 2 and later pages append
        // without it, while errors show for every page.
        builderRepository.isShowLoading(page == 1)
        builderRepository.isShowError(true)
        // type 0 sets the first flag, type 2 the second, any other type leaves both unset
        var isShowToTop: Int? = null
        var isWholeSale: Int? = null
        when (type) {
            0 -> isShowToTop = 1
            2 -> isWholeSale = 1
        }
        compositeDisposable.add(builderRepository.execute(repository.getUserProductByCate(userId, cateId, isShowToTop, isWholeSale, filter, page), productByCategory))
    }

    /**
     * Uses the same type-to-flag mapping as the product request; for example, type 1 sends both
     * flags as null.
     */
    fun getUserShopCategories(userId: Long, type: Int) {
        var isShowToTop: Int? = null
        var isWholeSale: Int? = null
        when (type) {
            0 -> isShowToTop = 1
            2 -> isWholeSale = 1
        }
        execute(repository.getUserShopCategories(userId, 1, isShowToTop, isWholeSale), categories)
    }

    fun getShopCateDetail(cateId:Int){
        // The second argument is always null from this view model.
        execute(repository.getUserShopCategoryDetail(cateId,null), cateDetail)
    }

}
