/*
 * Form section for where the ad is placed, an AdsLocation, drawn by PostAdsLocationBinder.
 */
package com.solnoria.android.ui.post_advertising.creation.sections

import com.solnoria.android.data.model.AdsLocation
import com.solnoria.android.ui.post_advertising.creation.binders.PostAdsLocationBinder
import com.solnoria.android.ui.post_advertising.creation.middle_model.ModelWrapper

class SectionPostAdsLocation : BasePostAdsSection<AdsLocation>() {
    /**
     * Any non-null location is accepted; a missing item or model is not.
     */
    override fun isValid() = item?.model != null

    override fun getBinderClassName() = PostAdsLocationBinder::class.java.name

    override fun getInvalidateMsg() = "Vui lòng chọn nơi đặt quảng cáo"
}
