/*
 * Starts the disc view's rotation in the header container; the disc view must exist there.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import com.solnoria.android.R
import com.solnoria.android.common.ul.DiscView

    internal class StartDiscRotation(private val vh: PersonalNewsDetailAdapter.ImageHeaderVH) :
        () -> Unit {
        override fun invoke() {
            vh.containerView?.findViewById<DiscView>(R.id.viewDisc)!!.startRotate()
        }
    }
