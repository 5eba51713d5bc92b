/*
 * Hosts one timeline-video fragment inside a tabbed activity. openTimeLineVideo writes the media
 * id and the video type's string value into the launching intent. initFragment reads them back
 * under the same keys and passes them to TimeLineVideoFragment as arguments. init then builds a
 * FragmentHelper over that one-item list and shows index 0.
 */
package com.solnoria.android.ui.timeline_video

import android.content.Context
import android.content.Intent

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager

import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper

import com.solnoria.android.R
import com.solnoria.android.utils.bundleOf

import java.util.ArrayList

class TimeLineVideoActivity : BaseActivityTab(), FragmentHelper.FragmentAction {
    private var managerFragments: FragmentHelper? = null


    override fun getLayoutId(): Int = R.layout.timeline_video_activity

    /**
     * Taken from the im.ene.toro library's R class rather than the app's own R.
     */
    override var containerId: Int = im.ene.toro.R.id.container

    override fun getToolbar(): Toolbar? = lazy { findViewById<Toolbar>(R.id.header) }.value

    override fun init() {
        managerFragments = FragmentHelper(this, true)
        managerFragments?.showFragment(0)
    }

    override fun initFragment(): ArrayList<BaseFragment> {
        val list = arrayListOf<BaseFragment>()
        list.add(TimeLineVideoFragment.newInstance(bundleOf(
                "media_id" to intent.getLongExtra("media_id", 0L),
                "video_type" to intent.getStringExtra("video_type")
        )))
        return list
    }

    override fun setFragmentManager(): FragmentManager = supportFragmentManager

    companion object {
        fun openTimeLineVideo(context: Context, videoId: Long, videoType: TypeVideo) {
            val intent = Intent(context, TimeLineVideoActivity::class.java)
            intent.putExtra("media_id", videoId)
            // Only the enum's string value travels in the intent, so the fragment receives a
            // String, not a TypeVideo.
            intent.putExtra("video_type", videoType.value)
            context.startActivity(intent)
        }
    }
}
