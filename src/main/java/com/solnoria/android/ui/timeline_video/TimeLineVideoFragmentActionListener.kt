/*
 * Dialog selection callback. When the chosen action equals the content string given at
 * construction, it calls the fragment view model's hideOrUnHideVideo for the item; any other
 * action is ignored.
 */
package com.solnoria.android.ui.timeline_video

import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo

import com.solnoria.android.ui.dialog.ActionsEnumDialog

class TimeLineVideoFragmentActionListener(private val content: String, private val fragment: TimeLineVideoFragment, private val item: TimeLineVideo) : ActionsEnumDialog.OnSelectedItem<String> {
    override fun onSelected(action: String) {
        when (action) {
            content ->
                fragment.viewModel.hideOrUnHideVideo(item)
        }
    }
}
