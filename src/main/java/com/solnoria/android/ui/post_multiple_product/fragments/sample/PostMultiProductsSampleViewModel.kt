/*
 * Empty view model for the sample screen, adding nothing to BaseViewModel.
 */
package com.solnoria.android.ui.post_multiple_product.fragments.sample

import solnoria.com.core_app.common.viewmodel.BaseViewModel

class PostMultiProductsSampleViewModel : BaseViewModel() {

}
