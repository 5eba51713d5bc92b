/*
 * Loads a link's details and sends like requests, posting each response into LiveData that the
 * screen observes. getDetailLinks picks the plain or group endpoint from groupId. Each request's
 * disposable is added to the base class's compositeDisposable.
 */
package com.solnoria.android.ui.detai_business.detail_link

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.repository.BuilderRepository
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.business_detail.DetailLink
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.R
import com.solnoria.android.ui.links_relationship.links.LinksRelationshipRepository

@Suppress("UNCHECKED_CAST")
class DetailLinkViewModel : BaseViewModel() {
    private var linksRepository = LinksRelationshipRepository()
    val detailLinks = MutableLiveData<DetailLink>()
    private val likeLinks = MutableLiveData<Any>()
    private var linkRepository = DetailLinkRepository()
    /**
     * Despite its name, this only returns the LiveData that receives like responses; the overload
     * that takes id and type sends the request.
     */
    fun setLikeLinks(): MutableLiveData<Any> {
        return likeLinks
    }
    /**
     * -1 means no group. Set it before calling getDetailLinks: with groupId = 5, the next load
     * calls getGroupDetailLink(type, 5, id).
     */
    var groupId = -1

    fun getDetailLinks(type: String, id: Long) {

        val resource: NetworkBoundResource<BaseResponse<DetailLink>> = if (groupId == -1) {
            linkRepository.getDetailLink(type, id)
        } else {
            linkRepository.getGroupDetailLink(type,groupId, id)
        }

        compositeDisposable.add(builderRepository.execute(resource, detailLinks))
    }

    fun setLikeLinks(id: Long, type: String) {
        compositeDisposable.add(
            builderRepository.execute(
                linkRepository.setLike(id, type),
                likeLinks
            )
        )
    }

    /**
     * Returns two tab titles, link_detail_17 and then link_detail_18, resolved through
     * getStringFromAPI.
     */
    fun getTabs(): ArrayList<String> {
        return arrayListOf(
            getStringFromAPI(R.string.link_detail_17),
            getStringFromAPI(R.string.link_detail_18)
        )
    }
}
