/*
 * Backs the market screens by exposing one LiveData per result and filling each one through
 * builderRepository, using resources from MarketRepository, CategoryHomeRepository or
 * HomeRepository. Each returned disposable is added to compositeDisposable. A type set through
 * setType selects a listing path in getUrl, which getMarketProductByCategory passes to the
 * repository. These type constants are the same ones getGroupProduct stamps on each group it
 * builds. Seen products come from the local database instead of the server, and grouping runs off
 * the main thread and delivers on it.
 */
package com.solnoria.android.ui.market

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.market.FilterProduct
import solnoria.com.core_app.data.model.market.GroupMarketProduct
import solnoria.com.core_app.data.model.market.MarketProductCategories
import solnoria.com.core_app.data.model.market.MarketProductTab
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toValue
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.main.category_home.CategoryHomeRepository
import com.solnoria.android.ui.main.home.HomeRepository
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MarketViewModel : BaseViewModel() {
    private var categoryHomeRepository = CategoryHomeRepository()
    private var marketRepository = MarketRepository()

    /**
     * Shared by getCategoryProduct, getCategoryCoupon and getChildrenCategory, so whichever
     * request finishes last decides what observers see.
     */
    private var categoryProduct = MutableLiveData<List<Topic>>()

    private var products = MutableLiveData<MarketProductTab>()
    private var coupons = MutableLiveData<MarketProductTab>()
    private var productByCategory = MutableLiveData<MarketProductCategories>()
    private var addProduct = MutableLiveData<Any>()
    private var removeProduct = MutableLiveData<Any>()

    private var seenProducts = MutableLiveData<List<Community>>()

    /**
     * Starts at -1, which matches no constant, so until setType is called getUrl returns "" and
     * category listings go by id.
     */
    private var type: Int = -1
    /**
     * Set by getMarketProductByCategory to whether the request is for a page after the first.
     */
    var errorFromProductByCategory: Boolean = false
    /**
     * Created on first access; the same instance is then returned by totalUnreadNotifications and
     * filled by getAllTotalUnreadNotifications.
     */
    private val unreadNotifications: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    //region get data request
    fun totalUnreadNotifications(): MutableLiveData<Int> {
        return getTotalUnreadNotifications()
    }

    fun categoryProduct(): MutableLiveData<List<Topic>> {
        return categoryProduct
    }

    fun products(): MutableLiveData<MarketProductTab> {
        return products
    }

    fun coupons(): MutableLiveData<MarketProductTab> {
        return coupons
    }

    fun addProduct(): MutableLiveData<Any> {
        return addProduct
    }

    fun removeProduct(): MutableLiveData<Any> {
        return removeProduct
    }

    fun productByCategory(): MutableLiveData<MarketProductCategories> {
        return productByCategory
    }

    fun seenProducts(): MutableLiveData<List<Community>> {
        return seenProducts
    }
    //endregion

    private fun getTotalUnreadNotifications(): MutableLiveData<Int> {
        return unreadNotifications
    }

    /**
     * Must be called before getMarketProductByCategory for a listing path to be used; it does not
     * affect requests already started.
     */
    fun setType(type: Int) {
        this.type = type
    }

    /**
     * Maps the six type constants to server paths; any other value gives "", which the repository
     * treats as a request by category id.
     */
    private fun getUrl(): String {
        return when (type) {
            TYPE_PRODUCT_SALEOFF -> {
                "market/products-saleoff"
            }
            TYPE_PRODUCT_BESTSALE -> {
                "market/products-bestsale"
            }
            TYPE_PRODUCT_BESTVIEW -> {
                "market/products-bestview"
            }

            TYPE_COUPONS_SALEOFF -> {
                "market/coupons-saleoff"
            }
            TYPE_COUPONS_BESTSALE -> {
                "market/coupons-bestsale"
            }
            TYPE_COUPONS_BESTVIEW -> {
                "market/coupons-bestview"
            }

            else -> {
                ""
            }
        }
    }

    companion object {
        const val TYPE_PRODUCT_SALEOFF = 1
        const val TYPE_PRODUCT_BESTSALE = 2
        const val TYPE_PRODUCT_BESTVIEW = 3
        const val TYPE_COUPONS_SALEOFF = 4
        const val TYPE_COUPONS_BESTSALE = 5
        const val TYPE_COUPONS_BESTVIEW = 6
    }

    /**
     * Skipped when no user is logged in, so the LiveData keeps its previous value or stays unset.
     */
    fun getAllTotalUnreadNotifications() {
        if (Solnoria.isLogged())
            compositeDisposable.add(builderRepository.execute(HomeRepository().getAllTotalUnreadNotifications(), getTotalUnreadNotifications(), null))
    }

    fun getCategoryProduct() {
        compositeDisposable.add(builderRepository.execute(categoryHomeRepository.getCategoryProduct(""), categoryProduct))
    }

    fun getCategoryCoupon() {
        compositeDisposable.add(builderRepository.execute(marketRepository.getCategoryCoupon(), categoryProduct))
    }

    fun getChildrenCategory(id: Int) {
        compositeDisposable.add(builderRepository.execute(marketRepository.getChildrenCategory(id), categoryProduct))
    }

    fun getProducts() {
        compositeDisposable.add(builderRepository.execute(marketRepository.getMarketProduct(), products))
    }

    fun getCoupons() {
        compositeDisposable.add(builderRepository.execute(marketRepository.getMarketCoupon(), coupons))
    }

    /**
     * Reads the stored market products on the computation scheduler, waits 300 ms, then sets
     * seenProducts on the main thread; errors are only printed.
     */
    fun getSeenProducts() {
        compositeDisposable.add(Flowable.create(
                FlowableOnSubscribe<List<Community>> { it.onNext(Solnoria.instance.solnoriaDatabase.productMarketDao().getProductMarket().toValue()) },
                BackpressureStrategy.MISSING)
                .delay(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list -> seenProducts.value = list }, { e -> e.printStackTrace() }))
    }

    /**
     * Shows the loading indicator only for page 1 and turns on error display before calling
     * execute, since these are settings on builderRepository. Example: after
     * setType(TYPE_PRODUCT_BESTVIEW), page 3 uses "market/products-bestview", hides the loading
     * indicator and sets errorFromProductByCategory to true.
     */
    fun getMarketProductByCategory(id: Int?, page: Int, filter: FilterProduct) {
        builderRepository.isShowLoading(page == 1)
        builderRepository.isShowError(true)
        errorFromProductByCategory = page > 1
        compositeDisposable.add(builderRepository.execute(marketRepository.getMarketProductByCategory(id, filter, getUrl(), page), productByCategory))
    }

    /**
     * Returns a cold Flowable, so nothing runs until it is subscribed. It yields up to three
     * groups in the fixed order sale-off, best-sale, best-view, and leaves out any list for which
     * isNotNullAndEmpty is false.
     */
    fun getGroupProduct(marketProduct: MarketProductTab, isCoupon: Boolean = false): Flowable<List<GroupMarketProduct>> {
        return Flowable.just(marketProduct)
            .map<List<GroupMarketProduct>> {
                val groupProduct: MutableList<GroupMarketProduct> = mutableListOf()

                //products saleoff
                if (marketProduct.saleOffList.isNotNullAndEmpty())
                    // isCoupon picks the coupon constants 4 to 6 instead of the product constants
                    // 1 to 3. For example, a coupon tab whose only non-empty list is bestViewList
                    // yields one group typed 6.
                    groupProduct.add(GroupMarketProduct(getStringMultiLanguage(R.string.ecommerce_3), if (isCoupon) TYPE_COUPONS_SALEOFF else TYPE_PRODUCT_SALEOFF, marketProduct.saleOffList))
                //products bestsale
                if (marketProduct.bestSaleList.isNotNullAndEmpty())
                    groupProduct.add(GroupMarketProduct(getStringMultiLanguage(R.string.ecommerce_6), if (isCoupon) TYPE_COUPONS_BESTSALE else TYPE_PRODUCT_BESTSALE, marketProduct.bestSaleList))
                //products bestview
                if (marketProduct.bestViewList.isNotNullAndEmpty())
                    groupProduct.add(GroupMarketProduct(getStringMultiLanguage(R.string.ecommerce_8), if (isCoupon) TYPE_COUPONS_BESTVIEW else TYPE_PRODUCT_BESTVIEW, marketProduct.bestViewList))
                groupProduct
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The result lands in addProduct; removeProduct below mirrors it with its own LiveData.
     */
    fun addProduct(id: Int) {
        compositeDisposable.add(builderRepository.execute(marketRepository.addMarketProduct(id), addProduct))
    }

    fun removeProduct(id: Int) {
        compositeDisposable.add(builderRepository.execute(marketRepository.removeMarketProduct(id), removeProduct))
    }
}
