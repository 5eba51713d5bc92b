/*
 * Sends link requests from LinksRelationshipRepository through the base class's builder
 * repository. Each result is published to the LiveData passed beside it, which the screen
 * observes. Each method sets the builder's loading flag before execute, then adds the returned
 * subscription to the shared composite disposable.
 */
package com.solnoria.android.ui.links_relationship

import android.content.Context

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.request.CreateCollectionRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.links_relationship.CollectionLink

import com.solnoria.android.ui.links_relationship.links.LinksRelationshipRepository

class MainRelationShipViewModel : BaseViewModel() {

    private val linksRepository = LinksRelationshipRepository()

    val customLink = MutableLiveData<CustomLink>()
    val createShortCut = MutableLiveData<Any>()
    private val deleteShortCut = MutableLiveData<Any>()
    val createCollection = MutableLiveData<CollectionLink>()
    /**
     * Unlike the create methods, this one shows no loading indicator unless the caller asks. The
     * fetched link is posted to customLink.
     */
    fun getInfoLink(link: String, isLoading: Boolean = false) {
        getBuilderRepository().isShowLoading(isLoading)
        getCompositeDisposable().add(
            getBuilderRepository()
                .execute(linksRepository.getCustomLink(link), customLink)
        )
    }

    /**
     * Both context and a possibly null body go to the repository unchanged. The created collection
     * is posted to createCollection.
     */
    fun createCollectionLinks(context: Context, body: CreateCollectionRequest?) {
        getBuilderRepository().isShowLoading(true)
        getCompositeDisposable().add(
            getBuilderRepository().execute(
                linksRepository.createCollectionLinks(context, body),
                createCollection
            )
        )
    }

    /**
     * Both arguments may be null and are passed on unchanged. The repository result is posted to
     * createShortCut, which is typed Any.
     */
    fun createShortCut(nameLink: String?, link: String?) {
        getBuilderRepository().isShowLoading(true)
        getCompositeDisposable().add(
            getBuilderRepository().execute(
                linksRepository.createShotCut(nameLink, link),
                createShortCut
            )
        )
    }

}
