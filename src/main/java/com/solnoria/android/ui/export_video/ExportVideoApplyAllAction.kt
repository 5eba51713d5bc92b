/*
 * Sets every image's display time to one value, capped at 15, then refreshes all rows.
 */
package com.solnoria.android.ui.export_video

class ExportVideoApplyAllAction(
    private val activity: ExportVideoActivity,
    private val time: Int
) : () -> Unit {

    override fun invoke() {
        // Each image is shown for at most 15 seconds
        activity.imageAdapter.dataSource.forEach {
            it.timeImage = if (time > 15) 15 else time
        }
        activity.imageAdapter.notifyItemRangeChanged(0, activity.imageAdapter.itemCount, "payload")
    }
}
