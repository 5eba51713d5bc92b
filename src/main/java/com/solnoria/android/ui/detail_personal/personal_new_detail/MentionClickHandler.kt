/*
 * Handles taps on mention spans: hashtags open search with their text, and other mentions open
 * PageActivity with the mention's id.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.content.Intent
import android.view.View
import solnoria.com.core_app.data.model.mentions.OnClickSpan
import solnoria.com.core_app.data.model.mentions.Suggestible
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity

    internal class MentionClickHandler(private val itemView: View) : OnClickSpan {
        override fun onClick(suggestible: Suggestible) {
            suggestible ?: return
            if (suggestible.isHashTag) {
                Navigator.openSearch(itemView.context, suggestible.suggestiblePrimaryText)
            } else {
                // Shop users map to post-type 1 and everyone else to 2; for example, a plain user
                // mention starts PageActivity with post-type 2.
                val postType = if (suggestible.isShopUser) 1 else 2
                val id = suggestible.suggestibleId
                itemView.context.startActivity(Intent(itemView.context, PageActivity::class.java).putExtra("post-type", postType).putExtra("id", id))
            }
        }
    }
