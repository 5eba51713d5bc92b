/*
 * Empty view model; everything it has comes from BaseViewModel.
 */
package com.solnoria.android.ui.detai_business.tab_recruit

import solnoria.com.core_app.common.viewmodel.BaseViewModel

class BusinessCollectionViewModel : BaseViewModel() {
}
