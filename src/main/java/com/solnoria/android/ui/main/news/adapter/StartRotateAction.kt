/*
 * Begins spinning the header's disc view.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import com.solnoria.android.R
import com.solnoria.android.common.ul.DiscView

internal class StartRotateAction(val vh: PersonalNewsDetailAdapter.ImageHeaderVH) : () -> Unit {
    override fun invoke() {
        // This pairs with endRotate in ImageHeaderStateHandler. The !! throws if viewDisc is
        // missing from containerView.
        vh.containerView?.findViewById<DiscView>(R.id.viewDisc)!!.startRotate()
    }
}
