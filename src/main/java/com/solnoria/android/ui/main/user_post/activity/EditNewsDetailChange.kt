/*
 * Forwards a changed detail text to the activity's detectLink.
 */
package com.solnoria.android.ui.main.user_post.activity

internal class EditNewsDetailChange(private val activity: InputContentActivity) : (String) -> Unit {
    override fun invoke(s: String) {
        activity.detectLink(s)
    }
}
