/*
 * Edits the single pointToValue figure from the settings response rather than a per-type entry.
 * For that reason it extends BaseFragmentViewModel directly, with no type id or cached setting. On
 * start it wires clicks, observes, then requests settings, and shows pointToValue in etPoint. Save
 * parses the field as a BigDecimal and sends it to changePointToValue. A change result shows a
 * success toast and returns to the previous screen.
 */
package com.solnoria.android.ui.point_reward.fragments

import android.view.View

import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.point_reward.ResponsePRSetting
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.toast

import com.solnoria.android.R
import com.solnoria.android.ui.point_reward.PointRewardActivity
import com.solnoria.android.ui.point_reward.PointRewardViewModel

import kotlinx.android.synthetic.main.fragment_pr_config_point_to_value.*

@LayoutHeaderID(R.layout.toolbar_normal)
class PRConfigPointToValueFragment: BaseFragmentViewModel<PointRewardViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_pr_config_point_to_value

    override fun getClassViewModel(): Class<PointRewardViewModel> {
        return PointRewardViewModel::class.java
    }

    override fun setUpToolbar() {
        super.setUpToolbar()
        (activity as? PointRewardActivity)?.setToolbar(getStringFromAPI(R.string.shop_management_point_rate_1))
    }

    override fun initEventAndData(view: View) {
        event()
        observe()
        viewModel.getSetting()
    }

    private fun observe() {
        viewModel.apply {
            // setData runs on every settings emission and overwrites whatever the user has typed.
            resSettings.observe(this@PRConfigPointToValueFragment, ::setData)
            // Unlike the type-id screens, there is no id check, so any emission ends the screen.
            resChangePointToValue.observe(this@PRConfigPointToValueFragment) {
                toast(getStringFromAPI(R.string.shop_management_consignment_order_5, R.string.success))
                (activity as? PointRewardActivity)?.onBackPressed()
            }
        }
    }

    private fun event() {
        tvCancel.setOnClickListener {
            (activity as? PointRewardActivity)?.onBackPressed()
        }
        tvSave.setOnClickListener {
            // When getBigDecimal yields null, no request is made and a prompt toast is shown
            // instead.
            etPoint.getBigDecimal()?.let {
                viewModel.changePointToValue(it)
            } ?: run {
                toast(getStringFromAPI(R.string.shop_management_point_rate_7, R.string.please_input_info))
            }
        }
    }

    private fun setData(data: ResponsePRSetting) {
        // A null pointToValue leaves the field empty.
        etPoint.setText(
            data.pointToValue?.toString() ?: ""
        )
    }



}
