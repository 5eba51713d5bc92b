/*
 * Extends the news list so a profile page can also show a section of time-grouped NewsByTime
 * items. Construction registers the binder for those items and adds their ListSection to the
 * adapter. The two remove methods each empty one section and leave the other alone.
 */
package com.solnoria.android.ui.detail_personal.adapter

import android.content.Context

import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.personal_detail.NewsByTime

import com.solnoria.android.ui.comment.listener.HomeCommentListener
import com.solnoria.android.ui.main.home.adapter.NewsAdapter

class PersonalHomeNewsAdapter(context: Context, newsListener: NewsAdapter.NewsListener?, commentListener: HomeCommentListener?  = null) : NewsAdapter(context, newsListener, isHome = false, commentListener = commentListener) {
    companion object {
        var NEWS_VIEW = 0
        var NEWS_VIEW_BY_TIME = 1
    }

    /**
     * Assigned once in init, so outside code can read the section but cannot replace it.
     */
    var newsByTimeData: ListSection<NewsByTime>? = null
        private set

    init {
        this.registerItemBinders(ItemNewsByTimeBinder())
        newsByTimeData = ListSection(object : PayloadProvider<NewsByTime> {
            // Contents count as the same when the not_id values match, and two nulls also compare
            // equal.
            override fun areContentsTheSame(oldItem: NewsByTime?, newItem: NewsByTime?): Boolean {
                return oldItem?.not_id == newItem?.not_id
            }

            override fun areItemsTheSame(oldItem: NewsByTime?, newItem: NewsByTime?): Boolean {
                return false
            }

            override fun getChangePayload(oldItem: NewsByTime?, newItem: NewsByTime?): Any {
                return ""
            }
        })
        newsByTimeData?.let { addSection(it) }
    }

    fun removeNews() {
        // Clears only the inherited news section, so time-grouped items stay on screen.
        newsData?.clear()
    }

    fun removeNewsByTimes() {
        newsByTimeData?.clear()
    }
}
