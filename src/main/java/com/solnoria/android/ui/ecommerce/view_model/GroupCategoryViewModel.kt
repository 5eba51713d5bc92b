/*
 * Loads categories and product lists for a category screen, with each request feeding its own
 * lazily created LiveData. Every method hands a repository call and its target LiveData to
 * execute. The inherited createRepository must therefore have run beforehand.
 */
package com.solnoria.android.ui.ecommerce.view_model

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Topic

class GroupCategoryViewModel  : BaseMarketViewModel(){
    val listCategories : MutableLiveData<List<Topic>> by lazy { MutableLiveData<List<Topic>>() }
    val listProductCategories : MutableLiveData<List<Topic>> by lazy { MutableLiveData<List<Topic>>() }
    val listServiceCategories : MutableLiveData<List<Topic>> by lazy { MutableLiveData<List<Topic>>() }
    val saleOffProducts : MutableLiveData<List<Community>> by lazy { MutableLiveData<List<Community>>() }
    val newestProducts : MutableLiveData<List<Community>> by lazy { MutableLiveData<List<Community>>() }
    val sellMuchProducts : MutableLiveData<List<Community>> by lazy { MutableLiveData<List<Community>>() }

    /**
     * The three product loaders each call isShowLoading(false) before executing. They differ only
     * in the query arguments and the LiveData they fill.
     */
    fun getSaleOffProducts(cateId: Int) {
        builderRepository.isShowLoading(false)
        execute(repository.getProducts(sale_off = 2, topic_id = cateId), saleOffProducts)
    }

    fun getNewestProducts(cateId: Int) {
        builderRepository.isShowLoading(false)
        execute(repository.getProducts(id = 1, topic_id = cateId), newestProducts)
    }

    fun getSellMuchProducts(cateId: Int) {
        builderRepository.isShowLoading(false)
        execute(repository.getProducts(topic_id = cateId, id = 2), sellMuchProducts)
    }

    /**
     * Only proType 0 and 2 start a request, each into its own LiveData. Any other value is
     * silently ignored.
     */
    fun getCategoriesByProType(proType: Int){
        when(proType){
            0-> { execute(repository.getCategories(proType, null), listProductCategories) }
            2-> { execute(repository.getCategories(proType, null), listServiceCategories) }
        }
    }

    /**
     * Passes null for the type and cateId as the second argument, filling listCategories.
     */
    fun getCategoriesById(cateId: Int){
        execute(repository.getCategories(null, cateId), listCategories)
    }

}
