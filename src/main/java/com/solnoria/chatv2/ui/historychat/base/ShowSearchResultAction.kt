/*
 * Updates the result bar with the result count minus position, out of the count. For example, with
 * 5 results and position 1, it passes 4 and 5.
 */
package com.solnoria.chatv2.ui.historychat.base

import com.solnoria.chatv2.R
import com.solnoria.chatv2.views.ViewResultSearchMessage

internal class ShowSearchResultAction(
    private val activity: BaseChatActivity,
    private val position: Int
) {
    operator fun invoke() {
        activity.findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage)
            .showResult(
                activity.resultSearchMessage.size - position,
                activity.resultSearchMessage.size
            )
    }
}
