/*
 * Contract for exposing a host activity together with a replaceable view model of a BaseViewModel
 * subtype.
 */
package solnoria.com.core_app.common.viewmodel

import androidx.fragment.app.FragmentActivity

interface ViewModelAccessor<T : BaseViewModel> {
    fun getActivity(): FragmentActivity
    fun getViewModel(): T
    fun setViewModel(viewModel: T)
}
