/*
 * DialogFragment base that pairs a typed view model with a fixed layout and a lazily built loading
 * dialog. onCreate obtains the model, scoped to the activity under ShareViewModel and otherwise to
 * the fragment, with its error and loading streams observed. onCreateView inflates getLayoutId,
 * and onViewCreated then calls init. showDialog puts the fragment on screen under its class name
 * as tag, replacing any earlier copy.
 */
package solnoria.com.core_app.common.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import solnoria.com.core_app.R
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.utils.ClassUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

abstract class DialogFragmentBaseViewModel<T: BaseViewModel>: DialogFragment() {

    /**
     * Created on the first showLoading and reused until onDestroy clears it.
     */
    protected var loadingDialog: Dialog? = null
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
            // Only this branch subscribes to the error and loading streams.
            viewModel.error.observe(this, error)
            viewModel.loading.observe(this, loading)
        }
    }

    open fun showError(msg: String) {
        if (null == activity) return
        BaseDialogFactory.showSimpleDialog(requireActivity(), msg)
    }

    protected abstract fun getClassViewModel(): Class<T>

    protected val viewModel: T
        get() {
            // Throws when read before onCreate has run.
            if (viewModelValue == null) throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
            return viewModelValue ?: return viewModelValue!!
        }

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached to the container; the returned view is placed by the dialog framework.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists, so init can look up child views.
        init()
    }

    abstract fun init()

    open fun showLoading() {
        // Builds the dialog only the first time, then shows it only if hidden, so repeated true
        // values from the loading stream never stack dialogs.
        loadingDialog.let {
            if (it == null) {
                loadingDialog = BaseDialogFactory.simpleLoadingDialog(requireContext(), getStringFromAPI(R.string.common_59, R.string.loading))
            }
            if (loadingDialog?.isShowing == false) {
                loadingDialog?.show()
            }
        }
    }

    open fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // Dismissing before super keeps the loading window from outliving the fragment, and
        // nulling it lets a later showLoading build a fresh one.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    open fun showDialog(fragmentManager: FragmentManager?) {
        // Does nothing if the fragment is already added or no manager is given.
        if (!isAdded && fragmentManager != null) {
            val tag = javaClass.simpleName
            val ft: FragmentTransaction = fragmentManager.beginTransaction()
            val fragment = fragmentManager.findFragmentByTag(tag)
            // Any fragment under the same tag, such as an earlier instance of this class, is
            // removed in the same transaction, so only one stays.
            if (fragment != null) {
                ft.remove(fragment)
            }
            // The back-stack entry lets Back pop the dialog, and show commits the transaction
            // under the tag.
            ft.addToBackStack(null)
            show(ft, tag)
        }
    }
}
