/*
 * Connects the collection detail screen to four repositories. Each public action builds a
 * repository call and may toggle the loading indicator. It then passes the call with a LiveData
 * target to builderRepository.execute and adds the returned disposable to compositeDisposable.
 * Results come back through the private MutableLiveData fields, which the screen reaches through
 * accessor functions of the same name; only customLink is exposed directly. Both paging loads
 * share the links target, and the two like actions each also carry their own error LiveData.
 */
package com.solnoria.android.ui.detail_collection

import android.content.Context
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.request.CreateCollectionRequest
import solnoria.com.core_app.api.response.DetailCollectionResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import com.solnoria.android.ui.detai_business.detail_link.DetailLinkRepository
import com.solnoria.android.ui.links_relationship.bst.BSTRepository
import com.solnoria.android.ui.links_relationship.links.LinksRelationshipRepository

/**
 * ViewModel class to communicate between ui and repository,
 * extending from [BaseViewModel] class
 */
class DetailCollectionViewModel : BaseViewModel() {

    private val collectionRepository = DetailCollectionRepository()
    private val bstRepository = BSTRepository()
    private val linksRepository: LinksRelationshipRepository = LinksRelationshipRepository()

    /**
     * Both getDetailCollectionLinks and getDetailMemberCollection fill this field, so an observer
     * cannot tell which request produced a value.
     */
    private val links = MutableLiveData<DetailCollectionResponse>()
    private val createCollection = MutableLiveData<CollectionLink>()
    private val like = MutableLiveData<Any>()
    private val errorLike = MutableLiveData<ErrorModel>()
    private val errorLikeLink = MutableLiveData<ErrorModel>()
    /**
     * Unlike the other targets, this one is public and mutable, so the screen can observe or set
     * it without an accessor.
     */
    val customLink = MutableLiveData<CustomLink>()
    private val likeLinks = MutableLiveData<Any>()
    private var linkRepository = DetailLinkRepository()
    private val quitCollection = MutableLiveData<Any>()

    private val deleteCollection = MutableLiveData<Any>()

    /**
     * These accessors hand out the MutableLiveData itself, not a read-only LiveData; the
     * no-argument overloads sit beside the action methods of the same name.
     */
    fun deleteCollection() = deleteCollection

    fun quitCollection() = quitCollection

    fun errorLike() = errorLike

    fun errorLikeLink() = errorLikeLink

    fun like() = like

    fun likeLink() = likeLinks

    fun createCollection() = createCollection

    fun links() = links

    fun getDetailCollectionLinks(id: Long, collectionId: Int, lastCreatedAt: String) {
        // The loading indicator shows only when lastCreatedAt is empty, meaning no cursor has been
        // given yet; any non-empty value loads without it.
        builderRepository.isShowLoading(lastCreatedAt.isEmpty())
        compositeDisposable.add(
            builderRepository.execute(
                collectionRepository.getDetailCollectionLinks(
                    id,
                    collectionId,
                    lastCreatedAt
                ),
                links
            )
        )
    }

    fun getDetailMemberCollection(userId: Int, collectionId: Int, lastCreatedAt: String) {
        builderRepository.isShowLoading(lastCreatedAt.isEmpty())
        compositeDisposable.add(
            builderRepository.execute(
                collectionRepository.getDetailMemberCollection(
                    userId,
                    collectionId,
                    lastCreatedAt
                ),
                links
            )
        )
    }

    fun createCollectionLinks(context: Context, body: CreateCollectionRequest, id: Int? = null) {
        builderRepository.isShowLoading(true)
        compositeDisposable.add(
            builderRepository.execute(
                linksRepository.createCollectionLinks(
                    context,
                    body,
                    id
                ), createCollection
            )
        )
    }

    /**
     * This action makes no isShowLoading call. It passes errorLike as a separate target, so the
     * screen can react to a failed like on its own.
     */
    fun like(typeCollection: String, idCollection: String) {
        compositeDisposable.add(
            builderRepository.execute(
                bstRepository.likeCollection(
                    typeCollection,
                    idCollection
                ), like, errorLike
            )
        )
    }

    /**
     * The loading indicator is off by default, so callers must pass true to show it.
     */
    fun getInfoLink(link: String, isLoading: Boolean = false) {
        builderRepository.isShowLoading(isLoading)
        compositeDisposable.add(
            builderRepository.execute(
                linksRepository.getCustomLink(link),
                customLink
            )
        )
    }

    /**
     * This follows the same pattern as like but goes through DetailLinkRepository, with
     * errorLikeLink as the separate error target.
     */
    fun likeLinks(id: Long, type:String) {
        compositeDisposable.add(
            builderRepository.execute(
                linkRepository.setLike(id, type),
                likeLinks, errorLikeLink
            )
        )
    }

    fun quitCollection(collectionId: Int) {
        builderRepository.isShowLoading(true)
        compositeDisposable.add(builderRepository.execute(collectionRepository.quitCollection(collectionId), quitCollection))
    }

    fun deleteCollection(collectionId: Int) {
        builderRepository.isShowLoading(true)
        compositeDisposable.add(builderRepository.execute(
            collectionRepository.deleteCollection(collectionId),
            deleteCollection
        ))
    }

    fun requestJoinCollection(collectionId: Int) {
        builderRepository.isShowLoading(true)
        // The target passed is null, so a join request publishes nothing through the LiveData this
        // ViewModel exposes.
        compositeDisposable.add(builderRepository.execute(collectionRepository.requestJoinCollection(collectionId), null))
    }
}
