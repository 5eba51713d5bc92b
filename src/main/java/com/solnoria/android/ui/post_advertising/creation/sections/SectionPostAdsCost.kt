/*
 * Form section for the ad's price, holding a PostAdsCost and drawn by PostAdsCostBinder.
 */
package com.solnoria.android.ui.post_advertising.creation.sections

import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.post_advertising.creation.binders.PostAdsCostBinder
import com.solnoria.android.ui.post_advertising.creation.middle_model.ModelWrapper
import com.solnoria.android.ui.post_advertising.creation.middle_model.PostAdsCost

class SectionPostAdsCost : BasePostAdsSection<PostAdsCost>() {
    /**
     * Both checks are needed. With minCost 50000, a cost of 60000 passes and a cost of 40000 fails
     * the second check. If minCost is 0, the first check still rejects a cost of 0.
     */
    override fun isValid() = item?.model?.cost.value() > 0.0 &&
            item?.model?.cost.value() >= item?.model?.minCost.value()

    override fun getBinderClassName() = PostAdsCostBinder::class.java.name

    override fun getInvalidateMsg() = "Giá quảng cáo không được nhỏ hơn giá tối thiểu"
}
