/*
 * Reacts to an icon tap from MyPostDescriptionAdapter by opening ListVideoIconActivity from the
 * adapter's parent.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import android.content.Intent
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.utils.value
import com.solnoria.android.ui.main.user_post.activity.ListVideoIconActivity

class MyPostIconClickListener(private val adapter: PersonalNewsDetailAdapter) :
    MyPostDescriptionAdapter.Listener {
    override fun onIconClick(icon: Icon, position: Int) {
        adapter.parent.startActivity(
            Intent(adapter.parent, ListVideoIconActivity::class.java)
                .putExtra(
                    "ID_NEWS",
                    (adapter.parent.newsItem?.id).value()
                )
        )
    }
}
