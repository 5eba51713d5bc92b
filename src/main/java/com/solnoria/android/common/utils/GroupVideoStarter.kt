/*
 * Starts the activity class it is given with the group id under "group_id" and an optional video
 * id under "ID_VIDEO".
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent
import java.io.Serializable

internal class GroupVideoStarter(
    private val context: Context,
    private val groupId: Int,
    private val videoId: Int?
) : (Class<*>) -> Unit {
    /**
     * A null video id is not skipped: it is put as a null Serializable, so the "ID_VIDEO" key is
     * present even when there is no video.
     */
    override fun invoke(it: Class<*>) {
        context.startActivity(
            Intent(context, it)
                .putExtra("group_id", groupId)
                .putExtra("ID_VIDEO", videoId as Serializable?)
        )
    }
}
