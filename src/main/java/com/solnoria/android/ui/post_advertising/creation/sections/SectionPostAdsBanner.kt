/*
 * Form section holding the chosen banner image or video as a ResourceResponse, drawn by
 * PostAdsBannerBinder.
 */
package com.solnoria.android.ui.post_advertising.creation.sections

import solnoria.com.core_app.api.response.ResourceResponse

import com.solnoria.android.ui.post_advertising.creation.binders.PostAdsBannerBinder
import com.solnoria.android.ui.post_advertising.creation.middle_model.ModelWrapper

class SectionPostAdsBanner : BasePostAdsSection<ResourceResponse>() {
    /**
     * Only presence is tested, so any non-null resource passes.
     */
    override fun isValid() = item?.model != null

    override fun getBinderClassName() = PostAdsBannerBinder::class.java.name

    override fun getInvalidateMsg() = "Vui lòng chọn ảnh/video"
}
