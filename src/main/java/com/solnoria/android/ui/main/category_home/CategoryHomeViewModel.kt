/*
 * Exposes category data to the UI as LiveData filled by CategoryHomeRepository requests. Each
 * action method builds a repository resource and passes it, together with a target
 * MutableLiveData, to builderRepository.execute. It then adds the returned disposable to
 * compositeDisposable so it is tracked with the ViewModel's other subscriptions. The no-argument
 * accessors return the same MutableLiveData instance on every call, so observers can attach to
 * them independently of when requests start.
 */
package com.solnoria.android.ui.main.category_home

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.Topic

class CategoryHomeViewModel : BaseViewModel() {
    private var categoryHomeRepository = CategoryHomeRepository()
    private var categoryProduct = MutableLiveData<List<Topic>>()
    private var categoryNews = MutableLiveData<List<Topic>>()
    private var categoryCoupon = MutableLiveData<List<Topic>>()
    /**
     * Fed by getCategoryChildren, which uses the repository's getChildrenCategory rather than its
     * getCategoryChildren.
     */
    private var cateChildren = MutableLiveData<List<Topic>>()
    private var topic = MutableLiveData<List<Topic>>()
    private var addCat = MutableLiveData<Any>()
    private var removeCat = MutableLiveData<Any>()
    fun dataCategory(): MutableLiveData<List<Topic>> = topic
    fun removeCategory(): MutableLiveData<Any> = removeCat
    /**
     * This no-argument overload only returns the LiveData, while addCategory(Int) starts the
     * request. removeCategory follows the same pairing.
     */
    fun addCategory(): MutableLiveData<Any> = addCat
    fun categoryProduct(): MutableLiveData<List<Topic>> = categoryProduct
    fun categoryNews(): MutableLiveData<List<Topic>> = categoryNews
    fun categoryCoupon(): MutableLiveData<List<Topic>> = categoryCoupon
    fun cateChildren(): MutableLiveData<List<Topic>> = cateChildren

    fun addCategory(categoryID: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                categoryHomeRepository.addCategory(categoryID),
                addCat
            )
        )
    }

    fun removeCategory(categoryID: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                categoryHomeRepository.removeCategory(categoryID),
                removeCat
            )
        )
    }

    fun getCategoryProduct(name: String) {
        compositeDisposable.add(
            builderRepository.execute(
                categoryHomeRepository.getCategoryProduct(name),
                categoryProduct
            )
        )
    }

    fun getCategoryNews(name: String) {
        compositeDisposable.add(
            builderRepository.execute(
                categoryHomeRepository.getCategoryNews(name),
                categoryNews
            )
        )
    }

    /**
     * Targets categoryNews, so observers of categoryNews() share that LiveData with
     * getCategoryNews and receive shop results there too.
     */
    fun getCategoryShop() {
        compositeDisposable.add(
            builderRepository.execute(
                categoryHomeRepository.getCategoryShop(),
                categoryNews
            )
        )
    }

    /**
     * name is passed on, but the repository's getCategoryCoupon does not use it.
     */
    fun getCategoryCoupon(name: String) {
        compositeDisposable.add(
            builderRepository.execute(
                categoryHomeRepository.getCategoryCoupon(name),
                categoryCoupon
            )
        )
    }

    /**
     * Routes to the repository's getChildrenCategory endpoint and writes into cateChildren.
     */
    fun getCategoryChildren(id: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                categoryHomeRepository.getChildrenCategory(id),
                cateChildren
            )
        )
    }
}
