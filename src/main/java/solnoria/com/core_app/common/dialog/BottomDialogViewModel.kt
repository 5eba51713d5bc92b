/*
 * Base for bottom-anchored dialog fragments that own or share a view model of type T.
 * onCreateDialog picks the view model. When the class carries ShareViewModel, the view model comes
 * from the host activity's store, and its error and loading streams are not observed here.
 * Otherwise the view model is scoped to this dialog: its error stream goes to showError, and its
 * loading stream goes to showLoading or hideLoading. setWindow pins the window to the bottom edge
 * at full width, and onCreateView inflates the layout from getLayoutId. Subclasses supply
 * getClassViewModel and may override the three display hooks.
 */
package solnoria.com.core_app.common.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import solnoria.com.core_app.R
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.utils.ClassUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

/**
 * Abstract class for create dialog
 *
 * Require
 * 1/ Extend this class
 * 2/ Override method getClassViewModel
 *
 */
abstract class BottomDialogViewModel<T : BaseViewModel> : BaseBottomDialog() {
    /**
     * Assigned only in onCreateDialog. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: T
        private set
    private var loadingDialog: Dialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            // Requested straight after the dialog is built, because window features must be
            // requested before content is added.
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.setWindowAnimations(R.style.DialogBottomAnimation)
        }

        if (ClassUtils.getAnnotation(
                this,
                ShareViewModel::class.java
            ) != null
        ) {
            viewModel = ViewModelProvider(requireActivity()).get(getClassViewModel())
        } else {
            viewModel = ViewModelProvider(this).get(getClassViewModel())
            viewModel.apply {
                // The fragment is the lifecycle owner, so these observers stop receiving updates
                // once this dialog is destroyed.
                error.observe(this@BottomDialogViewModel, this@BottomDialogViewModel.error)
                loading.observe(this@BottomDialogViewModel, this@BottomDialogViewModel.loading)
            }
        }

        return dialog
    }

    override fun setWindow() {
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_bottom))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // BaseBottomDialog.onViewCreated runs init.
        super.onViewCreated(view, savedInstanceState)
    }

    protected var error = Observer<ErrorModel> { errorModel ->
        showError(errorModel?.msg.value())
    }

    protected var loading = Observer<Boolean> { b ->
        if (b) showLoading() else hideLoading()
    }

    open fun showError(msg: String) {
        // Skips the message when no activity is attached, because requireActivity would throw.
        if (activity == null) return
        BaseDialogFactory.showSimpleDialog(requireActivity(), msg)
    }

    open fun showLoading() {
        // The loading dialog is created once and then reused. Later calls only show it again if it
        // is hidden, so repeated true values do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = BaseDialogFactory.simpleLoadingDialog(
                requireContext(),
                getStringFromAPI(R.string.common_59, R.string.loading)
            )
        }
        if (!loadingDialog!!.isShowing) loadingDialog!!.show()
    }

    open fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // The loading observer is gone after destroy, so the loading dialog is closed here.
        loadingDialog?.dismiss()
        // Drops the reference to the dismissed dialog so it is not held after destruction.
        loadingDialog = null
        super.onDestroy()
    }

    /**
     * Override function to return Class
     */
    protected abstract fun getClassViewModel(): Class<T>
}
