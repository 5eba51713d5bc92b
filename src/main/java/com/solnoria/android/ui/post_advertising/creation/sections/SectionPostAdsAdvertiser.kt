/*
 * Form section for choosing the advertiser, a Personal, drawn by PostAdsAdvertiserBinder.
 */
package com.solnoria.android.ui.post_advertising.creation.sections

import solnoria.com.core_app.data.model.search.Personal

import com.solnoria.android.ui.post_advertising.creation.binders.PostAdsAdvertiserBinder
import com.solnoria.android.ui.post_advertising.creation.middle_model.ModelWrapper

class SectionPostAdsAdvertiser : BasePostAdsSection<Personal>() {
    override fun getBinderClassName() = PostAdsAdvertiserBinder::class.java.name

    /**
     * A missing item and a missing model both count as invalid; any non-null Personal passes.
     */
    override fun isValid() = item?.model != null

    override fun getInvalidateMsg() = "Vui lòng chọn người quảng cáo"
}
