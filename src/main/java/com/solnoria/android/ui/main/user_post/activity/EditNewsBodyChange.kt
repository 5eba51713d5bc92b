/*
 * Forwards a changed body text to the activity's detectLink.
 */
package com.solnoria.android.ui.main.user_post.activity

internal class EditNewsBodyChange(private val activity: InputContentActivity) : (String) -> Unit {
    override fun invoke(body: String) {
        activity.detectLink(body)
    }
}
