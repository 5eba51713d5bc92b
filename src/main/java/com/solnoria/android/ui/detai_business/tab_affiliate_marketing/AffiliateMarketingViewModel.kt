/*
 * Requests one page of a shop's affiliate-marketing news for a user and posts the result into
 * newsData, tracking the request in the inherited disposable set.
 */
package com.solnoria.android.ui.detai_business.tab_affiliate_marketing

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.data.model.News

import com.solnoria.android.ui.base_news.BaseNewsViewModel

class AffiliateMarketingViewModel : BaseNewsViewModel() {

    private val dataNews: MutableLiveData<News> by lazy { MutableLiveData<News>() }

    val newsData: MutableLiveData<News>
        get() = dataNews

    fun getDataNews(userId: Long?, page: Int) {
        // Loading display is turned off for every page after the first.
        if (page > 1) builderRepository!!.isShowLoading(false)
        compositeDisposable.add(
                builderRepository!!.execute(detailBusinessRepository!!.getShopAffiliateMarketingNews(userId, page) , newsData))
    }

}
