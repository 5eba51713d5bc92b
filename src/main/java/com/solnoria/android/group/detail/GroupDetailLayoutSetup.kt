/*
 * Attaches the layout manager and the activity's adapter to rvContainer before requesting group
 * detail, so the list is wired first. If rvContainer is not found, !! throws.
 */
package com.solnoria.android.group.detail

import com.solnoria.android.common.ul.PlayerViewContainer
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.group.R

internal class GroupDetailLayoutSetup {
    fun setUp(activity: DetailGroupActivity, layoutManager: PreCachingLayoutManager) {
        activity.findViewById<PlayerViewContainer>(R.id.rvContainer)!!.apply {
            setLayoutManager(layoutManager)
            setAdapter(activity.mAdapter)
        }
        activity.getGroupDetail()
    }

}
