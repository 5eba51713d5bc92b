/*
 * Tab fragment base that owns a typed view model. onCreate fetches the class returned by
 * getClassViewModel, scoped to the activity when the ShareViewModel annotation is present and to
 * this fragment otherwise. Errors from the model open a simple dialog, and the loading flag
 * toggles showLoading and hideLoading.
 */
package solnoria.com.core_app.common.fragment

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.utils.ClassUtils
import solnoria.com.core_app.utils.value

abstract class BaseFragmentViewModel<T: BaseViewModel>: BaseFragmentTab() {
    private var viewModelValue: T? = null
    protected var error: Observer<ErrorModel> = Observer {
        showError(it?.msg.value())
    }
    protected var loading: Observer<Boolean> = Observer {
        if (it) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ClassUtils.getAnnotation(this, ShareViewModel::class.java) != null) {
            //share viewModel scope with parent activity
            viewModelValue = ViewModelProvider(requireActivity()).get(getClassViewModel())
        } else {
            viewModelValue = ViewModelProvider(this).get(getClassViewModel())
            // Observers are attached only in the fragment-scoped branch, so a shared model's error
            // and loading streams are not observed here.
            viewModel.error.observe(this, error)
            viewModel.loading.observe(this, loading)
        }
    }

    open fun showError(msg: String) {
        // Returns silently once the fragment is detached, since requireActivity would throw.
        if (null == activity) return
        BaseDialogFactory.showSimpleDialog(requireActivity(), msg)
    }

    protected abstract fun getClassViewModel(): Class<T>

    fun getViewModel(): T = viewModel

    val viewModel: T
        @JvmName("viewModelOf") get() {
            // Reading the model before onCreate has run throws, as a lateinit property would.
            if (viewModelValue == null) throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
            return viewModelValue ?: return viewModelValue!!
        }
}
