/*
 * Plain mutable holder for one block of a personal detail page. The type field picks the kind of
 * block from the companion constants, and the nullable fields carry whatever content that kind
 * needs. Nothing here checks that the filled fields match the type.
 */
package com.solnoria.android.ui.detail_personal.adapter

import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.LinkNew
import solnoria.com.core_app.data.model.NewsRelated
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.Post
import solnoria.com.core_app.data.model.Statistic
import solnoria.com.core_app.data.model.VideoNews
import solnoria.com.core_app.data.model.ad_promotion.AdPromotion
import solnoria.com.core_app.data.model.customer.Customer

class PersonalNewsDetail {
    companion object {
        const val TYPE_EMPTY_PAGE = 0
        const val TYPE_MY_PAGE = 2
        const val TYPE_MY_POSTS = 3
        const val TYPE_DISCOUNT = 4
        const val TYPE_ANALYSIS = 5
        const val TYPE_ABOUT_US = 6
        const val TYPE_RELATED = 7
        const val TYPE_VIDEO = 8
    }

    /**
     * Starts as TYPE_EMPTY_PAGE (0) until a caller sets another constant.
     */
    var type = TYPE_EMPTY_PAGE
    /**
     * Title and detail default to empty strings rather than null, so they can be shown without
     * null checks. Every other field stays null until set.
     */
    var title : String = ""
    var detail = ""
    var owner : Owner? = null
    var video: VideoNews? = null
    var beginDate: Long? = null
    var images: List<LinkNew>? = null
    var products: List<Community>? = null
    var customLinks: List<CustomLink>? = null
    var post: Post? = null
    var statistic: List<Statistic>? = null
    var statisticUrl: String? = null
    var adPromotion: AdPromotion? = null
    var relatedNews: List<NewsRelated>? = null
    var mostViewNews: List<NewsRelated>? = null
    var customer: Customer? = null
    var music: String? = null
}
