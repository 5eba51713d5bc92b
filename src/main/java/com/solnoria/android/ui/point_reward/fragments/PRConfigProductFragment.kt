/*
 * Edits one point-reward setting's conversion ratio and whether it applies to all products or only
 * to chosen ones. The settings response picks the entry with a matching typeId and fills the form.
 * Save sends the ratio, and the confirmation for that typeId closes the screen. Choosing custom
 * products opens PRConfigProductDetailFragment, whose EventConfigSuccess this fragment receives
 * over EventBus while it is started.
 */
package com.solnoria.android.ui.point_reward.fragments

import android.os.Bundle
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.data.model.point_reward.PointRewardSetting
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.point_reward.PointRewardActivity
import com.solnoria.android.ui.point_reward.events.EventConfigSuccess
import kotlinx.android.synthetic.main.fragment_pr_config_product.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutHeaderID(layoutId = R.layout.toolbar_normal)
class PRConfigProductFragment : BasePRConfigFragment() {

    private var statusProduct: Int? = null

    override fun getLayoutId(): Int = R.layout.fragment_pr_config_product

    /**
     * Registered only while started, paired with onStop; the isRegistered check stops a repeated
     * onStart from registering twice, which EventBus rejects.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun event() {
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                rbAllProducts.id -> {
                    clConfigPrice.visible()
                    clAction.visible()
                }
                rbCustomProducts.id -> {
                    clConfigPrice.gone()
                    clAction.gone()
                }
            }
        }

        // A click listener rather than the checked-change listener, so checking this button from
        // setData does not open the detail screen; only a tap does.
        rbCustomProducts.setOnClickListener {
            (activity as? PointRewardActivity)?.pushFragment(PRConfigProductDetailFragment())
        }

        tvCancel.setOnClickListener {
            onBackPressed()
        }

        tvSave.setOnClickListener {
            // An empty ratio field makes Save do nothing.
            if (etRatio.text?.isNotEmpty().value()) {
                viewModel.setTypeConvertRatio(
                    typeId.value(),
                    etRatio.getInt(),
                    setting?.point
                )
            }
        }
    }

    override fun observe() {
        viewModel.resSettings.observe(this) { response ->
            statusProduct = response.allProducts
            response.listSettings?.firstOrNull { item ->
                typeId == item.typeId
            }?.let { item ->
                setting = item
                setData(item)
            }
        }

        viewModel.resSetTypeConvertRatio.observe(this) {
            // The confirmation carries a type id, and confirmations for other types are ignored.
            if (it == typeId) {
                showSuccessMsg()
                onBackPressed()
            }
        }
    }

    override fun setData(settingItem: PointRewardSetting) {
        // Any value other than 1 or 0, including null, leaves the radio buttons as they were.
        // Checking a button fires the group listener, so the price and action panels follow the
        // choice.
        when (statusProduct) {
            1 -> rbAllProducts.isChecked = true
            0 -> rbCustomProducts.isChecked = true
        }

        etRatio.setText(settingItem.convertRatio?.toString() ?: "")

        rbAllProducts.text = getStringFromAPI(R.string.shop_management_point_15)
        rbCustomProducts.text = getStringFromAPI(R.string.shop_management_point_16)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConfigSuccess(eventConfigSuccess: EventConfigSuccess) {
        activity?.onBackPressed()
    }

    companion object {
        /**
         * The setting is stored in the arguments under its class's fully qualified name.
         */
        fun newInstance(data: PointRewardSetting): PRConfigProductFragment {
            val fragment = PRConfigProductFragment()
            val bundle = Bundle().apply {
                putParcelable(PointRewardSetting::class.java.name, data)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
