/*
 * Form section for the ad's name, held as a String and drawn by PostAdsNameBinder.
 */
package com.solnoria.android.ui.post_advertising.creation.sections

import solnoria.com.core_app.utils.isNotNullAndEmpty

import com.solnoria.android.ui.post_advertising.creation.binders.PostAdsNameBinder
import com.solnoria.android.ui.post_advertising.creation.middle_model.ModelWrapper

class SectionPostAdsName : BasePostAdsSection<String>() {

    /**
     * When no item is set, item?.model is null, and that null is what isNotNullAndEmpty receives.
     */
    override fun isValid() = item?.model.isNotNullAndEmpty()

    override fun getBinderClassName() = PostAdsNameBinder::class.java.name

    override fun getInvalidateMsg() = "Tên quảng cáo không được bỏ trống"
}
