/*
 * Form section for the ad's target link, held as a String and drawn by PostAdsLinkBinder.
 */
package com.solnoria.android.ui.post_advertising.creation.sections

import android.webkit.URLUtil

import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.post_advertising.creation.binders.PostAdsLinkBinder
import com.solnoria.android.ui.post_advertising.creation.middle_model.ModelWrapper

class SectionPostAdsLink : BasePostAdsSection<String>() {
    override fun isValid() = URLUtil.isValidUrl(item?.model.value())

    override fun getBinderClassName() = PostAdsLinkBinder::class.java.name

    override fun getInvalidateMsg() = "Link không hợp lệ"
}
