/*
 * Forwards each text it receives to the activity's detectLink.
 */
package com.solnoria.android.ui.main.user_post.activity

internal class DraftNewsLinkDetector(private val activity: InputContentActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        activity.detectLink(text)
    }
}
