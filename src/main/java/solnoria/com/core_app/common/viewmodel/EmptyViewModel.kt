/*
 * Adds nothing to BaseViewModel, giving a concrete class that ViewModelProvider can instantiate.
 */
package solnoria.com.core_app.common.viewmodel

class EmptyViewModel : BaseViewModel()
