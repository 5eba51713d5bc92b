/*
 * Holds the screen's query settings and loads each requested page into the listShare LiveData. It
 * picks the link call or the typed repository call based on typeShare. Set id, typeShare and
 * linkType before calling getListShare.
 */
package com.solnoria.android.ui.share.list_share

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.ListShareResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel

class ListShareViewModel : BaseViewModel() {
    private val listShareRepository = ListShareRepository()
    private val listShare = MutableLiveData<ListShareResponse>()
    fun listShare() = listShare
    var typeShare = TypeShare.NEW
    var linkType = ""
    var id = 0
    fun getListShare(page: Int) {
        // Only the first page turns on the screen's loading indicator.
        builderRepository.isShowLoading(page == 1)
        builderRepository.isShowError(true)
        if (typeShare == TypeShare.LINK) {
            compositeDisposable.add(builderRepository.execute(listShareRepository.getListShareLink(linkType, id, page), listShare))
        } else {
            compositeDisposable.add(builderRepository.execute(listShareRepository.getListShare(typeShare, id, page), listShare))
        }
    }
}
