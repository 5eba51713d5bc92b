/*
 * Loads a category's tabs and its paged item lists, exposes each through LiveData, and keeps an
 * in-memory cache of loaded pages per category id. getList replays the cached model when the
 * requested page equals the cached current page, and otherwise fetches a 20-item page. Nothing
 * here writes fetched results to the cache, so the caller must pass them to saveCache. The add,
 * update and delete helpers edit the cached lists of an item's own category and of its parent
 * category, so both tabs stay consistent.
 */
package com.solnoria.android.ui.main.entertainment.base.tab

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.data.model.entertainment.CategoryTabResponse
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.data.model.entertainment.EntertainmentItemModel
import solnoria.com.core_app.utils.toValue
import solnoria.com.core_app.utils.value
import com.solnoria.android.ui.main.entertainment.base.container.EntertainmentContainerViewModel

open class EntertainmentBaseViewModel: EntertainmentContainerViewModel() {
    private val entertainmentBaseRepository = EntertainmentBaseRepository()

    private val cate = MutableLiveData<CategoryTabResponse>()
    private val list = MutableLiveData<EntertainmentItemModel>()
    // Loaded items per category id
    private val cacheList = arrayListOf<Pair<Int, EntertainmentItemModel>>()

    fun cates(): MutableLiveData<CategoryTabResponse> = cate

    fun list(): MutableLiveData<EntertainmentItemModel> = list

    /**
     * Hands the tab request and the cate LiveData to builderRepository.execute, and keeps the
     * subscription in compositeDisposable.
     */
    fun getCates(id: Int){
        compositeDisposable.add(
            builderRepository.execute(entertainmentBaseRepository.getCates(id), cate)
        )
    }

    fun getList(idCate: Int, page: Int, provinceId: Int? = null, districtId: Int? = null){
        // The cache is hit only on an exact page match. With page 3 cached, a request for page 3
        // posts the cached model, with all accumulated items, and makes no request, while page 4
        // goes to the network.
        val pair = cacheList.firstOrNull { it.first == idCate}
        pair?.second?.current_page?.let {
            if (page == it){
                list.postValue(pair.second)
                return
            }
        }

        // The page size is fixed at 20. The result goes to list, and it reaches the cache only if
        // the caller later calls saveCache.
        compositeDisposable.add(
            builderRepository.execute(entertainmentBaseRepository.getList(idCate, page, 20, provinceId, districtId), list)
        )
    }

    /**
     * The first save for a category stores the model as it is. Later saves merge only when their
     * current_page is greater, so a repeated page is not appended twice. For example, page 1 with
     * 20 items cached and page 2 with 20 items saved gives 40 items at current_page 2.
     */
    fun saveCache(idCate: Int, data: EntertainmentItemModel){
        val pair = cacheList.firstOrNull { it.first == idCate }
        when {
            pair == null -> {
                cacheList.add(Pair(idCate, data))
            }
            value(data.current_page) > value(pair.second.current_page) -> {
                pair.second.items?.addAll(value(data.items))
                pair.second.current_page = value(data.current_page)
                pair.second.last_page = value(data.last_page)
                val dataMode = Pair(pair.first, pair.second)
                cacheList[cacheList.indexOf(pair)] = dataMode
            }
        }
    }

    /**
     * Swaps in the item with the same id in both its category list and its parent category list.
     * It does nothing for categories that are not cached or lists without that id.
     */
    fun updateCacheData(data: Data){
        getListByCate(value(data.categoryId))?.firstOrNull { it.id == data.id}?.let {
            getListByCate(value(data.categoryId))?.apply {
                this[indexOf(it)] = data
            }
        }

        getListByCate(value(data.category?.parentId))?.firstOrNull { it.id == data.id}?.let {
            getListByCate(value(data.category?.parentId))?.apply {
                this[indexOf(it)] = data
            }
        }
    }

    /**
     * Inserts at the front of both lists, but only for categories that already have a cache entry.
     */
    fun addCacheData(data: Data){
        getListByCate(value(data.categoryId))?.apply { add(0, data) }
        getListByCate(value(data.category?.parentId))?.apply { add(0, data) }
    }

    fun deleteCacheData(data: Data){
        getListByCate(value(data.categoryId))?.firstOrNull { it.id == data.id}?.let {
            getListByCate(value(data.categoryId))?.remove(it)
        }

        getListByCate(value(data.category?.parentId))?.firstOrNull { it.id == data.id}?.let {
            getListByCate(value(data.category?.parentId))?.remove(it)
        }
    }

    /**
     * Also resets list to null through setValue, so observers receive null, and the call must run
     * on the main thread.
     */
    fun clearCache(idCate: Int){
        val pair = cacheList.firstOrNull { it.first == idCate }
        if (pair != null) cacheList.remove(pair)
        if (list.value != null) list.value = null
    }

    /**
     * Drops every category but leaves the last value in list untouched.
     */
    fun clearCache(){
        cacheList.clear()
    }

    /**
     * When the category is not cached, this falls back to the latest list value, which may come
     * from another category.
     */
    fun getCurrentPage(idCate: Int): Int{
        val pair = cacheList.firstOrNull { it.first == idCate }
        if (pair != null) return value(pair.second.current_page)
        return value(list.value?.current_page)
    }

    fun getLastPage(idCate: Int): Int{
        val pair = cacheList.firstOrNull { it.first == idCate }
        if (pair != null) return value(pair.second.last_page)
        return value(list.value?.last_page)
    }

    /**
     * Returns the cached model's own list, so changes through it edit the cache. When items is
     * null, it returns a new list that is not attached to the model.
     */
    fun getListByCate(idCate: Int): MutableList<Data>? {
        val pair = cacheList.firstOrNull { it.first == idCate } ?: return null
        return pair.second.items ?: mutableListOf()
    }
}
