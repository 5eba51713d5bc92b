/*
 * Resolves a view model of the given class scoped to the context's FragmentActivity. Construction
 * casts the context and throws ClassCastException when it is any other kind. Injectors created for
 * the same activity get the same instance from ViewModelProvider, and setViewModel replaces only
 * this holder's reference.
 */
package solnoria.com.core_app.common.viewmodel

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelInjector<T : BaseViewModel>(val context: Context, clazz: Class<T>) :
    ViewModelAccessor<T> {
    private var viewModel: T
    private val activityLazy: Lazy<FragmentActivity> = lazy {
        try {
            context as FragmentActivity
        } catch (e: ClassCastException) {
            throw ClassCastException("Please ensure that the provided Context is a valid FragmentActivity")
        }
    }

    override fun getActivity(): FragmentActivity = activityLazy.value

    override fun getViewModel(): T = viewModel

    override fun setViewModel(viewModel: T) {
        this.viewModel = viewModel
    }

    /**
     * Must stay below activityLazy, because initializers and init blocks run in source order;
     * placed above it, getActivity would read an uninitialised field.
     */
    init {
        viewModel = ViewModelProvider(getActivity()).get(clazz)
    }
}
