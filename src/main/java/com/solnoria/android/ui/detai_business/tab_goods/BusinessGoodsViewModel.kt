package com.solnoria.android.ui.detai_business.tab_goods

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.Community

/*
* Xử lý lấy dữ liệu hàng hóa hiển thị ở tab hàng hóa trên tab detail
*
* */


class BusinessGoodsViewModel : BaseViewModel() {
    private val repository = BusinessProductRepository()
    val goods = MutableLiveData<BasePagingResponse<List<Community>>>()

    /*
    * Lấy data từ server trả về list product hiển thị trên trang business
    *@param Id của business
    * @param loại product
     */
    fun getGoods(userId: Int, proType: Int, page: Int) {
        // Only the first page shows the loading indicator. Later pages load without it.
        builderRepository.isShowLoading(page == 1)
        // The result is posted to goods, which the fragment observes to fill or extend the list.
        compositeDisposable.add(
            builderRepository.execute(repository.getShopGoods(userId, proType, page), goods)
        )
    }

}
