/*
 * Backs the create/edit link popup. Each public action hands a repository call and one of the
 * private LiveData fields to builderRepository.execute, and adds the returned disposable to
 * compositeDisposable. The parameterless getters expose those same LiveData objects for observers.
 * Category lists are not fetched: they are read from a JSON string in SharedPrefs and split into
 * top-level and child lists on a background executor.
 */
package com.solnoria.android.ui.links_relationship.popup_links

import android.content.Context
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.request.CreateLinkRequest
import solnoria.com.core_app.common.repository.BuilderRepository
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.links_relationship.CategoryLink
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import solnoria.com.core_app.utils.SharedPrefs
import com.solnoria.android.Solnoria
import com.solnoria.android.ui.links_relationship.links.LinksRelationshipRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CreateLinksViewModel : BaseViewModel() {

    private val linksRepository = LinksRelationshipRepository()
    private val deleteLink = MutableLiveData<Any>()
    private val createOrEditLink = MutableLiveData<CustomLink>()
    private val collectionsLinks = MutableLiveData<List<CollectionLink>>()
    private val categoriesLink = MutableLiveData<List<CategoryLink>>()
    private val subCategoriesLink = MutableLiveData<List<CategoryLink>>()

    fun deleteLink(): MutableLiveData<Any> = deleteLink

    fun createOrEditLink(): MutableLiveData<CustomLink> = createOrEditLink

    fun collectionsLinks(): MutableLiveData<List<CollectionLink>> = collectionsLinks

    fun categoriesLink(): MutableLiveData<List<CategoryLink>> = categoriesLink

    fun subCategoriesLink(): MutableLiveData<List<CategoryLink>> = subCategoriesLink


    /**
     * Both type and id must be non-null for a request to start, and its result lands in
     * deleteLink.
     */
    fun deleteLink(type: String?, id: Int? = null) {
        builderRepository.isShowLoading(true)
        if (type != null && id != null) {
            compositeDisposable.add(builderRepository.execute(linksRepository.deleteLink(type, id), deleteLink))
        }
    }

    fun createOrEditLink(context: Context, body: CreateLinkRequest?, id: Int? = null, type: String?) {
        builderRepository.isShowLoading(true)
        compositeDisposable.add(builderRepository.execute(linksRepository.createLinks(context, body, id, type), createOrEditLink))
    }

    /**
     * Unlike createOrEditLink, this also turns error display on. It posts into the same
     * createOrEditLink LiveData, so one observer sees results from both calls.
     */
    fun saveOtherLinks(context: Context, body: CreateLinkRequest?) {
        builderRepository.isShowLoading(true)
        builderRepository.isShowError(true)
        compositeDisposable.add(builderRepository.execute(linksRepository.saveOtherLinks(context, body), createOrEditLink))
    }

    /**
     * Loading stays hidden here, and the let block only returns
     * linksRepository.getCollectionsLinks().
     */
    fun getCollectionsLinks() {
        builderRepository.isShowLoading(false)
        compositeDisposable.add(builderRepository.execute(builderRepository.let { linksRepository.getCollectionsLinks() }, collectionsLinks))
    }

    fun getCategories() {
        // This runs on a background executor, so results go out with postValue rather than
        // setValue. When the stored JSON is absent, Gson returns null and neither list is posted.
        GlobalScope.launch(Solnoria.instance.appExecutors.BACKGROUND) {
            val listType = object : TypeToken<List<CategoryLink>>() {}.type
            val json = SharedPrefs.instance?.get("solnoria_share_category_links", String::class.java)
            val categories = Gson().fromJson<List<CategoryLink>>(json, listType)
            if (categories != null) {
                // Top-level categories are those with parentId null or 0. For example, parentIds
                // [null, 0, 3] put the first two here and the third in subCategoriesLink.
                categoriesLink.postValue(categories.filter {
                    it.parentId == null || it.parentId == 0
                })

                // Anything whose parentId is neither null nor 0 counts as a sub-category, so
                // each item lands in exactly one list.
                subCategoriesLink.postValue(categories.filter {
                    it.parentId != null && it.parentId != 0
                })
            }
        }
    }

}
