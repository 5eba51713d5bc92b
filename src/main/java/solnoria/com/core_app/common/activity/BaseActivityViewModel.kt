package solnoria.com.core_app.common.activity

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.utils.value

abstract class BaseActivityViewModel<T : BaseViewModel> : BaseActivityTab() {
    private var viewModelValue: T?              = null
    open var titleError: String? = null

    /**
     * Class viewModel
     */
    protected abstract fun getClassViewModel(): Class<T>

    override fun onCreate(savedInstanceState: Bundle?) {

        // The view model and its observers are set before super.onCreate, so init can already use
        // viewModel when it runs synchronously.
        viewModelValue = ViewModelProvider(this)[getClassViewModel()]

        viewModelValue?.error?.observe(this) { event ->
            showError(event.msg)
        }

        viewModelValue?.loading?.observe(this) { isShow ->
            if (isShow) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        super.onCreate(savedInstanceState)
    }

    protected open fun showError(msg: String?) {
        // When titleError is null, the dialog is shown without a title.
        if (titleError == null) {
            BaseDialogFactory.showSimpleDialog(this, msg.value())
        } else {
            BaseDialogFactory.showSimpleDialog(this, msg.value(), titleError!!)
        }
    }

    // This throws if read before onCreate has assigned the view model.
    val viewModel: T
        @JvmName("viewModelOf") get() = viewModelValue!!

    fun getViewModel(): T = viewModel
}
