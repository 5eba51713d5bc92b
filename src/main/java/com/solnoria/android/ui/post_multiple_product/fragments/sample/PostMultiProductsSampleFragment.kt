package com.solnoria.android.ui.post_multiple_product.fragments.sample

import android.view.View
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import com.solnoria.android.R

/**
 * The first tab of the bulk upload: how the sample sheet is filled in before it is uploaded in the
 * second tab.
 */
class PostMultiProductsSampleFragment : BaseFragmentViewModel<PostMultiProductsSampleViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_post_multi_products_sample

    override fun getClassViewModel(): Class<PostMultiProductsSampleViewModel> =
        PostMultiProductsSampleViewModel::class.java

    override fun initEventAndData(view: View) {
    }
}
