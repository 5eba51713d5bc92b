/*
 * Edits the conversion ratio of one setting. setData shows convertRatio in etRatio. Save sends the
 * type id, the typed ratio and the cached point unchanged through setTypeConvertRatio.
 */
package com.solnoria.android.ui.point_reward.fragments

import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.data.model.point_reward.PointRewardSetting
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import kotlinx.android.synthetic.main.fragment_pr_config_order.*

@LayoutHeaderID(R.layout.toolbar_normal)
class PRConfigOrderFragment: BasePRConfigFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_pr_config_order

    override fun event() {
        tvCancel.setOnClickListener {
            onBackPressed()
        }
        tvSave.setOnClickListener {
            // A blank ratio field makes Save do nothing.
            if (etRatio.text?.isNotEmpty().value()) {
                viewModel.setTypeConvertRatio(
                    typeId.value(),
                    etRatio.getInt(),
                    setting?.point
                )
            }
        }
    }

    override fun setData(settingItem: PointRewardSetting) {
        etRatio.setText(settingItem.convertRatio?.toString() ?: "")
    }
}
