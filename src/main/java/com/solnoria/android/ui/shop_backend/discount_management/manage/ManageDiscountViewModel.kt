/*
 * Connects the fragment to the repository. Each method gets a resource and executes it into a
 * LiveData that the fragment observes. voucherResponse carries the paged code lists, and
 * reloadResponse tells the fragment to reload from page 1.
 */
package com.solnoria.android.ui.shop_backend.discount_management.manage

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.data.model.group.middle_model.LockProductRequest
import solnoria.com.core_app.navigation.GroupDynamicFeature
import solnoria.com.core_app.navigation.getNetworkBoundResourceDynamicFeature

class ManageDiscountViewModel : BaseViewModel() {

    /**
     * Created on first use and then shared by every call from this view model.
     */
    private val manageGroupGoodsRepository: ManageDiscountRepository by lazy {
        ManageDiscountRepository()
    }

    val reloadResponse = MutableLiveData<Any>()
    val voucherResponse = MutableLiveData<BasePagingResponse<List<BusinessDiscountCode>>>()

    fun getVouchersSaved(giveType: Int, effectiveStatus:Int, page: Int) {
        // The loading indicator is requested only for page 1. Later pages show the list's footer
        // instead.
        builderRepository.isShowLoading(page == 1)
        executeRoot(
            manageGroupGoodsRepository.getVouchersSaved(giveType, effectiveStatus, page),
            voucherResponse
        )
    }

    fun lockProduct(request: LockProductRequest) {
        // Sends the result to reloadResponse, so a completed lock makes the fragment refresh its
        // list.
        execute(manageGroupGoodsRepository.lockProduct(request), reloadResponse)
    }

    fun blockMember(groupId: Int, userId: Int) {
        // Looks up a "blockMember" method that takes two Int parameters and passes groupId and
        // userId to it. If the lookup returns null, nothing is executed and no reload is sent.
        getNetworkBoundResourceDynamicFeature<Any>(
            GroupDynamicFeature.MembersManagementRepository,
            "blockMember",
            arrayOf(Int::class.java, Int::class.java),
            arrayOf(groupId,userId)
        )?.let { execute(it, reloadResponse) }
    }
}
