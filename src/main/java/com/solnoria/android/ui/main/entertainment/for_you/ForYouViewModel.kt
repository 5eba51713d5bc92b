/*
 * Fetches the home page sections through ForYouRepository and publishes them in listData for
 * observers.
 */
package com.solnoria.android.ui.main.entertainment.for_you

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData
import com.solnoria.android.ui.links_relationship.links.LinksRelationshipRepository
import com.solnoria.android.ui.main.entertainment.base.container.EntertainmentContainerViewModel

class ForYouViewModel: EntertainmentContainerViewModel() {
    private var repository = ForYouRepository()
    private var linksRepository = LinksRelationshipRepository()

    private var customLink = MutableLiveData<CustomLink>()
    private var listData = MutableLiveData<List<EntertainmentHomeData>>()

    fun customLink(): MutableLiveData<CustomLink> = customLink

    fun listData(): MutableLiveData<List<EntertainmentHomeData>> = listData

    /**
     * Each call starts a new request with the resource and listData passed to
     * builderRepository.execute. The subscription is held in compositeDisposable from
     * EntertainmentContainerViewModel.
     */
    fun getListData() {
        compositeDisposable.add(
            builderRepository.execute(repository.getData(), listData)
        )
    }
}
