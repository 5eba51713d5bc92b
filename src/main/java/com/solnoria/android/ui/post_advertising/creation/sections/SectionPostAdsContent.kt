/*
 * Form section for the news post being advertised, a NewsItem, drawn by PostAdsContentBinder.
 */
package com.solnoria.android.ui.post_advertising.creation.sections

import solnoria.com.core_app.data.model.NewsItem

import com.solnoria.android.ui.post_advertising.creation.binders.PostAdsContentBinder
import com.solnoria.android.ui.post_advertising.creation.middle_model.ModelWrapper

class SectionPostAdsContent : BasePostAdsSection<NewsItem>() {
    /**
     * The section is invalid until a NewsItem is set in a wrapper.
     */
    override fun isValid() = item?.model != null

    override fun getBinderClassName() = PostAdsContentBinder::class.java.name

    override fun getInvalidateMsg() = "Vui lòng đăng tin"
}
