/*
 * Reports the page that the snap helper settles on once scrolling becomes idle. The position is
 * read from the snapped view and compared with the shared prevPosition. It is stored there and
 * passed to call only when it differs from prevPosition or is null.
 */
package com.solnoria.android.ui.detail_video_photo

import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.ul.PageSnapHelperDetailPhotoVideo
import solnoria.com.core_app.utils.value
import kotlin.jvm.internal.Ref

class SnapSelectedScrollListener(
    val snapHelper: PageSnapHelperDetailPhotoVideo,
    val attachedView: RecyclerView,
    val prevPosition: Ref.IntRef,
    val call: ((position: Int) -> Unit)?
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            snapHelper.findSnapView(attachedView.layoutManager)?.let {
                val position = attachedView.layoutManager?.getPosition(it)
                // prevPosition is an IntRef, so the caller holding the same ref sees the update
                // too.
                if (position != prevPosition.element || position == null) {
                    prevPosition.element = position.value()
                    call?.invoke(position.value())
                }
            }
        }
    }
}
