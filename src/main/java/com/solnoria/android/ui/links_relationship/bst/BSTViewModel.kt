/*
 * Holds the LiveData results for the links screen and starts the requests that fill them. Each
 * action method sets the loading flag on builderRepository, passes a repository request and its
 * target LiveData to execute, and adds the returned disposable to compositeDisposable. The work is
 * spread over three repositories: listing, creating and deleting each use a different one.
 */
package com.solnoria.android.ui.links_relationship.bst

import android.content.Context
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.request.CreateCollectionRequest
import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import com.solnoria.android.ui.detail_collection.DetailCollectionRepository
import com.solnoria.android.ui.links_relationship.links.LinksRelationshipRepository

class BSTViewModel: BaseViewModel() {
    private var bstRepository = BSTRepository()
    private var collectionRepository = DetailCollectionRepository()
    private var linksRepository = LinksRelationshipRepository()

    /**
     * Receives one page per call; a later page replaces the earlier value instead of being
     * appended here.
     */
    private var linkCollections = MutableLiveData<BaseLoadNext<List<CollectionLink>>>()
    private var createCollection = MutableLiveData<CollectionLink>()
    private val deleteCollection = MutableLiveData<Any>()

    /**
     * These accessors return the mutable objects themselves, so observers can also post values to
     * them.
     */
    fun deleteCollection() = deleteCollection
    fun linkCollections() = linkCollections
    fun createCollection() = createCollection


    fun getCollectionLinks(id: Long, lastId: String, isShop: Boolean = false){
        // Loading indicator only for the first page
        builderRepository.isShowLoading(lastId.isEmpty())
        compositeDisposable.add(builderRepository.execute(
            bstRepository.getCollectionLinks(id, lastId, isShop), linkCollections
        ))
    }

    /**
     * body and id may be null and are passed through unchanged; any handling of null happens in
     * linksRepository.
     */
    fun createCollectionLinks(context: Context, body: CreateCollectionRequest?, id: Int? = null){
        builderRepository.isShowLoading(true)
        compositeDisposable.add(builderRepository.execute(
            linksRepository.createCollectionLinks(context, body, id), createCollection)
        )
    }

    /**
     * The delete response is untyped, so observers can only react to its arrival, not to its
     * contents.
     */
    fun deleteCollection(collectionId: Int){
        builderRepository.isShowLoading(true)
        compositeDisposable.add(builderRepository.execute(
            collectionRepository.deleteCollection(collectionId), deleteCollection
        ))
    }
}
