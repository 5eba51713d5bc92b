/*
 * Clicks the play image in the header holder's container, so that image's own click listener runs;
 * the image view must be present there.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.widget.ImageView
import com.solnoria.android.R

    internal class ClickPlayHeaderButton(private val vh: PersonalNewsDetailAdapter.ImageHeaderVH) :
        () -> Unit {
        override fun invoke() {
            vh.containerView?.findViewById<ImageView>(R.id.imgPlayHeaderNewsDetail)!!.callOnClick()
        }
    }
