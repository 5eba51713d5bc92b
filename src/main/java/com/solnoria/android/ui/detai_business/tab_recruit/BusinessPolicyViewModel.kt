/*
 * Empty view model that adds nothing to BaseViewModel; all three tab fragments here use it.
 */
package com.solnoria.android.ui.detai_business.tab_recruit

import solnoria.com.core_app.common.viewmodel.BaseViewModel

class BusinessPolicyViewModel : BaseViewModel() {
}
