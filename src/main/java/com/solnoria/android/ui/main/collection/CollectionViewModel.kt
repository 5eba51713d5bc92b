/*
 * Declares a collection view model that adds nothing to BaseViewModel.
 */
package com.solnoria.android.ui.main.collection

import solnoria.com.core_app.common.viewmodel.BaseViewModel

class CollectionViewModel :BaseViewModel()
