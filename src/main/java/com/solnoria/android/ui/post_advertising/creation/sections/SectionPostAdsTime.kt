/*
 * Form section for the ad's start and end times, held in a PostAdsTime and drawn by
 * PostAdsTimeBinder.
 */
package com.solnoria.android.ui.post_advertising.creation.sections

import com.solnoria.android.ui.post_advertising.creation.binders.PostAdsTimeBinder
import com.solnoria.android.ui.post_advertising.creation.middle_model.ModelWrapper
import com.solnoria.android.ui.post_advertising.creation.middle_model.PostAdsTime

class SectionPostAdsTime : BasePostAdsSection<PostAdsTime>() {
    /**
     * Only nullness is tested. A start without an end is invalid, and any two non-null strings
     * pass.
     */
    override fun isValid() = item?.model?.timeStart != null
            && item?.model?.timeEnd != null

    override fun getBinderClassName() = PostAdsTimeBinder::class.java.name

    override fun getInvalidateMsg() = "Vui lòng chọn thời gian bắt đầu và kết thúc quảng cáo"
}
