/*
 * Serves as the base for bottom dialogs that work with a view model of type T, supplied by the
 * subclass through getClassViewModel. onCreate resolves that view model once. Subclasses annotated
 * with ShareViewModel get the activity's instance, and the rest get their own instance, with the
 * error and loading observers attached. Error messages are shown as a simple dialog. Loading
 * toggles a single, lazily created dialog that is stored in loadingDialog and dismissed in
 * onDestroy.
 */
package com.solnoria.android.ui.share.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.utils.ClassUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

abstract class DialogFragmentBaseViewModel<T : BaseViewModel> : BaseBottomDialog() {
    /**
     * Assigned only in onCreate, so reading it earlier throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: T
        private set

    private var loadingDialog: Dialog? = null

    /**
     * The ErrorModel may be null, so msg is reached through a safe call before value() turns it
     * into a String.
     */
    protected var error: Observer<ErrorModel> = Observer {
        showError(it?.msg.value())
    }

    protected var loading: Observer<Boolean> = Observer {
        if (it) {
            showLoading()
        } else
            hideLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Annotated dialogs share the activity's view model and leave its error/loading to the activity
        if (ClassUtils.getAnnotation(this, ShareViewModel::class.java) != null) {
            // The activity's provider returns the same instance for the same class, so the dialog
            // and the activity share state, and that state outlives the dialog.
            viewModel = ViewModelProvider(requireActivity()).get(getClassViewModel())
        } else {
            // Observers use the dialog itself as lifecycle owner, so they stop receiving updates
            // when it is destroyed.
            viewModel = ViewModelProvider(this).get(getClassViewModel())
            viewModel.error.observe(this, error)
            viewModel.loading.observe(this, loading)
        }
    }

    protected abstract fun getClassViewModel(): Class<T>

    open fun showError(msg: String) {
        // Returns quietly when the dialog is detached, since requireActivity would throw in that
        // case.
        activity ?: return
        DialogFactory.showSimpleDialog(requireActivity(), msg)
    }

    protected fun getLoadingDialog(): Dialog? {
        return loadingDialog
    }

    /**
     * Passing null makes the next showLoading or showLoadingNotCancel create a fresh dialog.
     */
    protected fun setLoadingDialog(dialog: Dialog?) {
        loadingDialog = dialog
    }

    open fun showLoading() {
        // Both show methods share this one field. Whichever runs first decides whether the dialog
        // can be cancelled, so calling showLoadingNotCancel after showLoading leaves it
        // cancelable.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.simpleLoadingDialog(requireContext(), getStringFromAPI(R.string.common_59, R.string.loading))
        }
        // The isShowing check stops repeated true values from calling show on a dialog that is
        // already visible.
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    open fun showLoadingNotCancel() {
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.simpleLoadingDialog(requireContext(), getStringFromAPI(R.string.common_59, R.string.loading)).also {
                it!!.setCancelable(false)
            }
        }
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    open fun hideLoading() {
        // Only dismisses the dialog. The instance is kept so the next showLoading reuses it.
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // Dismisses a dialog that is still visible before the fragment goes away, so it doesn't
        // outlive its owner.
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
