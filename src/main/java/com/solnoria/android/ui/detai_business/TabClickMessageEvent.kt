/*
 * Event object that carries a tab key string. The companion constants list the detail, media,
 * product, coupon, collection and personal keys it can hold.
 */
package com.solnoria.android.ui.detai_business

class TabClickMessageEvent(message: String) {
    var mMessage: String? = ""

    init {
        mMessage = message
    }

    fun getMessage(): String {
        // mMessage is set from a non-null constructor argument, so !! throws only if null is later
        // assigned to the public field.
        return mMessage!!
    }

    companion object {
        const val EventClickDetail = "detail"
        const val EventClickImage = "image"
        const val EventClickVideo = "video"
        const val EventClickLink = "link"
        const val EventClickProduct = "product"
        const val EventClickCoupon = "coupon"
        const val EventClickCollection = "collection"
        const val EventClickPersonalInfo = "personal_info"
        const val EventClickPersonalVideo = "personal_video"
        const val EventClickPersonalFriend = "personal_friend"
        const val EventClickPersonalCollection = "personal_collection"
    }
}
