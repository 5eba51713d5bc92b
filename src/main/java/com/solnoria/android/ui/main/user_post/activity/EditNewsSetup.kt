/*
 * Loads an existing news item's detail and tagged users into the edtContent mentions editor, then
 * attaches a handler through addOnChangeDelay with 1500. All view work runs inside runOnUiThread,
 * so invoke may be called off the main thread.
 */
package com.solnoria.android.ui.main.user_post.activity

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.mentions.inputTags
import solnoria.com.core_app.mentions.ui.MentionsView
import solnoria.com.core_app.utils.addOnChangeDelay

import com.solnoria.android.R

internal class EditNewsSetup(
    private val news: NewsItem,
    private val activity: InputContentActivity
) : (() -> Unit) {
    override fun invoke() {
        // A detail containing <br> is converted first, so "a<br>b" shows as a and b on two lines.
        // It gets EditNewsBodyChange and any other detail gets EditNewsDetailChange, but both only
        // call detectLink.
        if (news.detail.contains("<br>")) {
            val content = news.detail.replace("<br>", "\n")
            activity.runOnUiThread {
                activity.findViewById<MentionsView>(R.id.edtContent).editText.inputTags(
                    content,
                    news.taggedUsers
                )
                activity.findViewById<MentionsView>(R.id.edtContent).editText.addOnChangeDelay(1500, EditNewsBodyChange(activity))
            }
        } else {
            activity.runOnUiThread {
                activity.findViewById<MentionsView>(R.id.edtContent).editText.inputTags(
                    news.detail,
                    news.taggedUsers
                )
                activity.findViewById<MentionsView>(R.id.edtContent).editText.addOnChangeDelay(1500, EditNewsDetailChange(activity))
            }
        }
    }
}
