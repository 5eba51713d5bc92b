package com.solnoria.android.ui.detail_personal.personal_new_detail

/**
 * View types of the personal news detail list, as PersonalNewsDetailAdapter.onCreateViewHolder
 * maps them: 1 is the image header.
 */
object PersonalNewsDetailViewType {
    const val IMAGES = 1
}
