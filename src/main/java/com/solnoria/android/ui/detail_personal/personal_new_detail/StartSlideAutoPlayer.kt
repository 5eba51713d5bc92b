/*
 * Sets up the adapter's player with the holder's music URL, which must be non-null, then starts
 * the disc rotation 1000 ms later.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import com.solnoria.android.utils.delay

    internal class StartSlideAutoPlayer(
        private val adapter: PersonalNewsDetailAdapter,
        private val vh: PersonalNewsDetailAdapter.ImageHeaderVH
    ) : () -> Unit {
        override fun invoke() {
            adapter.setupPlayer(vh.musicUrl!!)
            delay(1000L, StartDiscRotation(vh))
        }
    }
