/*
 * Finds tokens in content that fully match Patterns.WEB_URL and that checkExistLink does not
 * report, and adds each one to listLink. When hasAddUI is set, it also posts linkAdapter.hasUrl
 * for that token to the UI thread.
 */
package com.solnoria.android.ui.main.user_post.activity

import android.util.Patterns

internal class DetectLinkAction(
    private val content: String,
    private val activity: InputContentActivity,
    private val hasAddUI: Boolean
) :
    (() -> Unit) {
    override fun invoke() {
        // Line breaks become spaces first, so words on separate lines split apart just like
        // space-separated ones.
        val arr = content.replace("\n", " ").split(" ")
        arr.forEach { item ->
            if (Patterns.WEB_URL.matcher(item).matches() && !activity.checkExistLink(
                    item
                )
            ) {
                activity.listLink.add(item)
                if (hasAddUI) {
                    synchronized(activity.linkAdapter) {
                        activity.runOnUiThread {
                            activity.linkAdapter.hasUrl(item)
                        }
                    }
                }
            }
        }
    }
}
