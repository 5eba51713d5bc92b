package com.solnoria.android.group.setting.manage_goods.manage

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.GroupProduct
import solnoria.com.core_app.data.model.GroupProductPaging
import solnoria.com.core_app.data.model.group.middle_model.LockProductRequest
import com.solnoria.android.ui.ecommerce.midle_model.FilterModel
import io.reactivex.Flowable
import retrofit2.Response

/**
 * Each call builds a network-only resource: loadFromDb returns null, saveCallResult keeps nothing
 * and isOfflineModel is false, so no local copy is stored or read.
 */
class ManageGroupGoodsRepository {
    fun getFilterGoods(
        groupId: Int,
        filterModel: FilterModel,
        show: Int?,
        page: Int
    ): NetworkBoundResource<GroupProductPaging<List<GroupProduct>>> {
        return object : NetworkBoundResource<GroupProductPaging<List<GroupProduct>>>() {
            override fun loadFromDb(): Flowable<GroupProductPaging<List<GroupProduct>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

            override fun createCall(): Flowable<Response<GroupProductPaging<List<GroupProduct>>>> {
                // Arguments are positional and must stay in the order of getGoods. Category and
                // store are optional, so their ids are null when unset. The null slot is passed as
                // is.
                return BaseDependencies.getGroupAPI().getGoods(
                    groupId,
                    filterModel.proType,
                    filterModel.getCategory()?.catID,
                    filterModel.priceFrom,
                    filterModel.priceTo,
                    filterModel.saleOffType,
                    null,
                    filterModel.proStatus,
                    page,
                    filterModel.store?.userId,
                    filterModel.proName,
                    show,
                    // page size
                    20
                )

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    fun lockProduct(request: LockProductRequest): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // Fields are passed positionally and must follow the parameter order of the API's
                // lockProduct.
                return BaseDependencies.getGroupAPI().lockProduct(
                    request.groupId,
                    request.typePro,
                    request.id,
                    request.userRole,
                    request.proUserId,
                    request.proShow,
                    request.proAll
                )
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }
}
