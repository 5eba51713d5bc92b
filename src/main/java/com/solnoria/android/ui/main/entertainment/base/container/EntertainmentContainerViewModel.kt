/*
 * Gathers the link actions shared by entertainment screens: fetching a custom link's info,
 * deleting or bookmarking an entertainment link, and reverting an admin link. Each action takes a
 * resource from one of three repositories. It passes that resource and a target MutableLiveData to
 * builderRepository.execute, then adds the returned disposable to compositeDisposable. Screens
 * read results through the accessor functions, which return the mutable LiveData objects
 * themselves rather than read-only views.
 */
package com.solnoria.android.ui.main.entertainment.base.container

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.request.UpdateAdminLinkRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.entertainment.Data

import com.solnoria.android.ui.links_relationship.links.LinksRelationshipRepository
import com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads.AddLinkAdsRepository

open class EntertainmentContainerViewModel : BaseViewModel() {

    private val entertainmentBaseRepository = EntertainmentContainerRepository()
    private var configureLinkRepository: AddLinkAdsRepository = AddLinkAdsRepository()
    private val linksRepository = LinksRelationshipRepository()

    private val deleteLinkResponse = MutableLiveData<Any>()
    private var linkInfoSave: MutableLiveData<CustomLink> =
        MutableLiveData()
    private var revertLinkResponse = MutableLiveData<Data>()
    private var bookmarkLinkResponse = MutableLiveData<Data>()

    fun linkInfoSave(): MutableLiveData<CustomLink> = linkInfoSave

    fun deleteLinkResponse(): MutableLiveData<Any> = deleteLinkResponse

    fun revertLinkResponse(): MutableLiveData<Data> = revertLinkResponse

    fun bookmarkLinkResponse(): MutableLiveData<Data> = bookmarkLinkResponse

    /**
     * isLoading defaults to false, so the fetch runs without the loading flag unless the caller
     * asks for it. The flag is set on builderRepository before execute is called.
     */
    fun getInfoLink(link: String, isLoading: Boolean = false) {
        builderRepository.isShowLoading(isLoading)
        compositeDisposable.add(builderRepository.execute(linksRepository.getCustomLink(link), linkInfoSave))
    }

    /**
     * Only switches the shared loading flag on. Delete, bookmark and revert never set the flag
     * themselves, so they run with whatever value was set last.
     */
    fun enableLoading() {
        builderRepository.isShowLoading(true)
    }

    fun deleteEntertainmentLink(id: Long) {
        compositeDisposable.add(
            builderRepository.execute(
                entertainmentBaseRepository.deleteEntertainmentLink(id),
                deleteLinkResponse
            )
        )
    }

    fun bookmarkLink(id: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                entertainmentBaseRepository.bookmarkLink(id),
                bookmarkLinkResponse
            )
        )
    }

    /**
     * Reuses the admin-link update request with the action "revert". The given id goes into the
     * request's id field.
     */
    fun revertAdminLink(idLink: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                configureLinkRepository.updateAdminLink(
                    UpdateAdminLinkRequest().apply {
                        id = idLink
                        action = "revert"
                    }), revertLinkResponse
            )
        )
    }
}
