package com.solnoria.android.ui.detail_personal.personal_new_detail

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.NewsItem

import com.solnoria.android.ui.main.news.NewsDetailViewModel

/**
 * The activity a PersonalNewsDetailAdapter shows in: both news detail screens
 * (PersonalNewsDetailActivity and NewsDetailActivity) hand themselves to the adapter, which reads
 * these members besides the activity itself.
 */
abstract class NewsDetailParent : BaseActivityViewModel<NewsDetailViewModel>() {
    abstract val newsItem: NewsItem?
    abstract val height: Int
    abstract fun addStateListener(state: ((state: PersonalNewsDetailActivity.STATE) -> Unit?))
}
