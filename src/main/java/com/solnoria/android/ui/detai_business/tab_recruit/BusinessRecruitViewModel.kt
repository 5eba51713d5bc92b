/*
 * Empty view model with no members beyond those of BaseViewModel.
 */
package com.solnoria.android.ui.detai_business.tab_recruit

import solnoria.com.core_app.common.viewmodel.BaseViewModel

class BusinessRecruitViewModel : BaseViewModel() {
}
