/*
 * Edits the point field of one setting. setData shows the stored point in etPoint. Save sends the
 * type id, the cached convertRatio unchanged and the typed point through setTypeConvertRatio.
 */
package com.solnoria.android.ui.point_reward.fragments

import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.data.model.point_reward.PointRewardSetting
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import kotlinx.android.synthetic.main.fragment_pr_config_invite_like_page.*

@LayoutHeaderID(R.layout.toolbar_normal)
class PRConfigInviteLikePageFragment : BasePRConfigFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_pr_config_invite_like_page

    override fun event() {
        tvCancel.setOnClickListener {
            onBackPressed()
        }
        tvSave.setOnClickListener {
            // An empty field skips the request with no message.
            if (etPoint.text?.isNotEmpty().value()) {
                // If settings haven't loaded yet, setting is null and a null ratio is sent.
                viewModel.setTypeConvertRatio(
                    typeId.value(),
                    setting?.convertRatio,
                    etPoint.getInt()
                )
            }
        }
    }

    override fun setData(settingItem: PointRewardSetting) {
        etPoint.setText(settingItem.point?.toString() ?: "")
    }

}
