/*
 * Exposes the goods-management actions to the UI. Listing results go to goodsResponse, while
 * locking a product and blocking a member both post to reloadResponse. Both repositories are
 * created lazily, on first use.
 */
package com.solnoria.android.group.setting.manage_goods.manage

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.GroupProduct
import solnoria.com.core_app.data.model.GroupProductPaging
import solnoria.com.core_app.data.model.group.middle_model.LockProductRequest
import com.solnoria.android.group.members_management.MembersManagementRepository
import com.solnoria.android.ui.ecommerce.midle_model.FilterModel

class ManageGroupGoodsViewModel : BaseViewModel() {
    private val manageGroupGoodsRepository by lazy { ManageGroupGoodsRepository() }
    private val membersManagementRepository by lazy { MembersManagementRepository() }
    val goodsResponse = MutableLiveData<GroupProductPaging<List<GroupProduct>>>()
    /**
     * Shared by lockProduct and blockMember, so an observer learns that some change finished but
     * not which one.
     */
    val reloadResponse = MutableLiveData<Any>()
    fun getFilterGoods(
        groupId: Int,
        filterModel: FilterModel,
        show: Int?,
        page: Int
    ) {
        // Requests the loading indicator only for the first page. Page 1 passes true, and page 2
        // or later passes false.
        builderRepository.isShowLoading(page == 1)
        executeRoot(
            manageGroupGoodsRepository.getFilterGoods(groupId, filterModel, show, page),
            goodsResponse
        )
    }

    fun lockProduct(request: LockProductRequest) {
        execute(manageGroupGoodsRepository.lockProduct(request), reloadResponse)
    }

    fun blockMember(groupId: Int, userId: Int) {
        execute(membersManagementRepository.blockMember(groupId, userId), reloadResponse)
    }
}
