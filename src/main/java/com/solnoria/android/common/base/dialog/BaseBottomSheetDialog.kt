/*
 * Base bottom sheet for subclasses that load data. It holds repositories, live data for collection
 * items, loading state and errors, and an Rx disposable set. Construction hands the loading and
 * error holders to the builder repository. showLoading and hideLoading share one loading dialog,
 * which is created the first time it is needed.
 */
package com.solnoria.android.common.base.dialog

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.repository.BuilderRepository
import solnoria.com.core_app.data.model.collection.CollectionItem
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.collection.CollectionRepository
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.disposables.CompositeDisposable

open class BaseBottomSheetDialog(context: Context, style: Int) : BottomSheetDialog(context, style) {


    private var loadingDialog: Dialog? = null

    protected var collectionRepository = CollectionRepository()

    protected var collectionLiveData: MutableLiveData<List<CollectionItem>>? = MutableLiveData()

    val builderRepository = BuilderRepository()

    protected var subscriptions = CompositeDisposable()

    protected var isLoading: MutableLiveData<Boolean> = MutableLiveData()

    private var error: MutableLiveData<ErrorModel> = MutableLiveData()

    init {
        // This runs during base construction, before any subclass initialiser, so the repository
        // receives these holders first.
        builderRepository.notifyLoading(isLoading)
        builderRepository.notifyError(error)
    }

    protected open fun showError(msg: String?) {
        // value() turns a null message into a non-null string before it is shown.
        DialogFactory.showSimpleDialog(context, msg.value())
    }

    protected open fun showLoading() {
        // The dialog is built on the first call and reused afterwards. The isShowing check skips
        // show() while it is already visible.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.simpleLoadingDialog(context, R.string.common_59.getStringFromAPI(R.string.loading))
        }
        if(!loadingDialog!!.isShowing){
            loadingDialog!!.show()
        }
    }

    protected open fun hideLoading() {
        // If showLoading has never run, this does nothing. After dismissal the dialog object is
        // kept and reused.
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

}
