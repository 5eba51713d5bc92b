/*
 * Loads paged collaborator members and changes a member's level through CtvRepository. Each result
 * is posted to a LiveData that the screen reads via listMember() and responseEditLevel(). Every
 * request's subscription is added to compositeDisposable.
 */
package com.solnoria.android.ui.shop_backend.ctv_management

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.affiliate.BaseResponseMemberAffiliate
import solnoria.com.core_app.data.model.affiliate.MemberAffiliate

class CtvManagementViewModel: BaseViewModel() {
    private val ctvRepository  = CtvRepository()
    private var listMember = MutableLiveData<BaseResponseMemberAffiliate<List<MemberAffiliate>>>()
    private var responseEditLevel = MutableLiveData<Any>()

    fun listMember() = listMember

    fun responseEditLevel() = responseEditLevel

    fun getMembers(page: Int, search: String?, level: Int?, userId: Long, userType: Int?) {
        compositeDisposable.add(
            builderRepository.apply { isShowLoading(page == 1) }.executeRoot(
                ctvRepository.getMembers(page, search, level, userId, userType),
                listMember
            )
        )
    }

    fun editLevel(userId: Long, level: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                ctvRepository.editLevel(userId, level),
                responseEditLevel
            )
        )
    }
}
