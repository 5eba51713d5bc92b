/*
 * Runs the like request for an item id: like(id) turns on loading, passes the repository call to
 * builderRepository.execute with the like and errorLike targets, and adds the result to
 * compositeDisposable.
 */
package com.solnoria.android.ui.detail_product.fragment

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import com.solnoria.android.ui.detail_product.DetailProductRepository

class CostProductViewModel : BaseViewModel() {
    private var repository: DetailProductRepository = DetailProductRepository()

    private var like = MutableLiveData<Any>()
    private var errorLike = MutableLiveData<ErrorModel>()


    fun like(): MutableLiveData<Any> {
        return like
    }

    fun errorLike(): MutableLiveData<ErrorModel> {
        return errorLike
    }

    /**
     * Unlike the no-argument like(), this overload starts the request instead of returning the
     * LiveData.
     */
    fun like(id: Long) {
        builderRepository.isShowLoading(true)

        compositeDisposable.add(
            builderRepository.execute(
                repository.like(id),
                like,
                errorLike
            )
        )
    }
}
