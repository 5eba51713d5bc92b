/*
 * Fetches details for a custom link and publishes the result through a LiveData that screens read
 * via customLink(). Each request's subscription is added to the inherited compositeDisposable.
 */
package com.solnoria.android.ui.main.entertainment

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.CustomLink
import com.solnoria.android.ui.links_relationship.links.LinksRelationshipRepository

class EntertainmentViewModel : BaseViewModel() {
    private val linksRepository = LinksRelationshipRepository()
    private val repository = EntertainmentRepository()
    private val customLink = MutableLiveData<CustomLink>()

    fun customLink(): MutableLiveData<CustomLink> {
        return customLink
    }

    fun getInfoLink(link: String) {
        // The result is not returned here; the request and the target LiveData both go to execute,
        // and the disposable it gives back is kept with the others.
        compositeDisposable.add(builderRepository.execute(linksRepository.getCustomLink(link), customLink))

    }
}
