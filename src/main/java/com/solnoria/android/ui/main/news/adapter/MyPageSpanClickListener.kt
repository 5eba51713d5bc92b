/*
 * Routes taps on mention spans: hashtags go to search, and other mentions open a PageActivity for
 * that user.
 */
package com.solnoria.android.ui.main.news.adapter

import android.content.Intent
import android.view.View
import solnoria.com.core_app.data.model.mentions.OnClickSpan
import solnoria.com.core_app.data.model.mentions.Suggestible
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity

class MyPageSpanClickListener(val itemView: View) : OnClickSpan {
    override fun onClick(suggestible: Suggestible) {
        // For a hashtag, the search uses the span's primary text.
        if (suggestible.isHashTag) {
            Navigator.openSearch(itemView.context, suggestible.suggestiblePrimaryText)
        } else {
            // The post-type extra is 1 for shop users and 2 for any other mention. The id extra
            // carries suggestibleId.
            val type = if (suggestible.isShopUser) 1 else 2
            val item = suggestible.suggestibleId
            itemView.context.startActivity(
                Intent(
                    itemView.context,
                    PageActivity::class.java
                ).putExtra("post-type", type).putExtra(
                    "id",
                    item
                )
            )
        }
    }

}
