/*
 * Handles taps on mention and hashtag spans. A hashtag opens search with its primary text. Any
 * other suggestible opens PageActivity with its id and a post-type of 1 for shop users or 2 for
 * others. With a null itemView a tap does nothing.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.content.Intent
import android.view.View

import solnoria.com.core_app.data.model.mentions.OnClickSpan
import solnoria.com.core_app.data.model.mentions.Suggestible

import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity

class SpanClickListener(
	private val itemView: View?
): OnClickSpan {
	override fun onClick(suggestible: Suggestible) {
		itemView?.let {
			if (suggestible.isHashTag) {
				Navigator.openSearch(itemView.context, suggestible.suggestiblePrimaryText)
			} else {
				val postType = if (suggestible.isShopUser) 1 else 2
				val id = suggestible.suggestibleId
				itemView.context.startActivity(
					Intent(itemView.context, PageActivity::class.java)
						.putExtra("post-type", postType)
						.putExtra("id", id))
			}
		}
	}
}
