/*
 * Starts the header music and, afterwards, the disc rotation.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import com.solnoria.android.utils.delay

internal class SlideAutoStarter(
    val adapter: PersonalNewsDetailAdapter,
    val vh: PersonalNewsDetailAdapter.ImageHeaderVH
) :
    () -> Unit {
    override fun invoke() {
        // musicUrl must be non-null here because of the !!. The player is set up first, and then
        // StartRotateAction is scheduled through delay with 1000.
        adapter.setupPlayer(vh.musicUrl!!)
        delay(1000, StartRotateAction(vh))
    }
}
