/*
 * Reports the page the snap helper settles on after scrolling stops, invoking the callback only
 * when that position differs from the last one reported. The last position sits in a shared
 * IntRef, so the caller can read or reset it.
 */
package com.solnoria.android.ui.detail_video_photo.chatv2

import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.ul.PageSnapHelperDetailPhotoVideo
import solnoria.com.core_app.utils.value
import kotlin.jvm.internal.Ref

class SnapSelectedScrollListener(private var snapHelper: PageSnapHelperDetailPhotoVideo, private var recyclerView: RecyclerView,
                                 private val prevPosition:Ref.IntRef,
                                 private var call: ((Int) -> Unit)?
):RecyclerView.OnScrollListener(){
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            // Checked only when scrolling stops, so each settled scroll reports at most once.
            RecyclerView.SCROLL_STATE_IDLE -> {
                snapHelper
                    .findSnapView(this.recyclerView.layoutManager)
                    ?.let {snapView ->
                        val currentSnapPosition = this.recyclerView.layoutManager?.getPosition(snapView)
                        // A null position never equals the stored Int, so it always counts as a
                        // change.
                        if (currentSnapPosition != prevPosition.element) {
                            prevPosition.element = currentSnapPosition.value()
                            call?.invoke(currentSnapPosition.value())
                        }
                    }
            }

            else -> {
            }
        }
    }
}
