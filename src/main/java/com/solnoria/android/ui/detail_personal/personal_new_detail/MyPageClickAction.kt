/*
 * Routes taps on the page holder: true clicks the avatar so its listener runs, and false opens the
 * like list for this content's id.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.view.View
import solnoria.com.core_app.utils.value
import com.solnoria.android.common.utils.Navigator

    internal class MyPageClickAction(
        private val vh: PersonalNewsDetailAdapter.MyPageVH,
        private val itemView: View
    ) : (Boolean) -> Unit {
        override fun invoke(isTitle: Boolean) {
            if (isTitle) vh.imgAvt.performClick() else Navigator.openListLike(itemView.context, "content", vh.data.id.value())
        }
    }
