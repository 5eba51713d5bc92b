/*
 * Lets the user edit a shop's working schedule and return it to the calling activity. The radio
 * group sets a working type on the view model, and only the custom type shows the time rows. The
 * default check and bindData run after the listener is attached. Saving rebuilds the model from
 * the seven day views, and a success signal sends it back and closes the activity.
 */
package com.solnoria.android.ui.detai_business.tab_about.update_shop

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.data.model.shop.ShopWorkingTime
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_about.view.PickWorkingDayView
import kotlinx.android.synthetic.main.fragment_about_update_working_time.*

@LayoutHeaderID(layoutId = R.layout.toolbar_normal)
class UpdateShopWorkingTimeFragment : BaseUpdateShopFragment<ShopWorkingTime>() {

    override fun getLayoutId(): Int = R.layout.fragment_about_update_working_time
    override fun getTitlePage(): String =
        getStringFromAPI(R.string.shop_page_about_39, R.string.working_time)

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        // Custom sets 1 and shows the rows, always open sets 2, and any other button sets 0; the
        // last two hide the rows.
        rgWorkingType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                rbCustom.id -> {
                    viewModel.workingType = 1
                    showAllDay()
                }
                rbAlwaysOpen.id -> {
                    viewModel.workingType = 2
                    hideAllDay()
                }
                else -> {
                    viewModel.workingType = 0
                    hideAllDay()
                }
            }
        }
        // The listener is already attached, so this sets workingType to 1 by default; bindData may
        // replace that.
        rgWorkingType.check(rbCustom.id)
        // Any emitted value returns shopModel under the key newInstance uses and finishes the
        // activity.
        viewModel.isSuccess.observe(this) {
            val intent = Intent()
            intent.putExtra("bundle_shop_working_time", shopModel)
            activity?.setResult(RESULT_OK, intent)
            activity?.finish()
        }
        bindData()
    }

    override fun getModelFromIntent(): ShopWorkingTime? {
        super.getModelFromIntent()
        // This is the key newInstance writes, so the result is null when no value was passed.
        return arguments?.getParcelable("bundle_shop_working_time")
    }

    fun bindData() {
        // A null model keeps the custom default; each check also runs the listener, which updates
        // workingType and the rows.
        shopModel?.apply {
            when (workingType) {
                1 -> rgWorkingType.check(rbCustom.id)
                2 -> rgWorkingType.check(rbAlwaysOpen.id)
                else -> rgWorkingType.check(rbClose.id)
            }
            wdMonday.bindData(monday)
            wdTuesday.bindData(tuesday)
            wdWednesday.bindData(wednesday)
            wdThursday.bindData(thursday)
            wdFriday.bindData(friday)
            wdSaturday.bindData(saturday)
            wdSunday.bindData(sunday)
        }
    }

    override fun saveDataPage() {
        // Each day takes what its view reports, even when the rows are hidden.
        shopModel = ShopWorkingTime(
            workingType = viewModel.workingType,
            sunday = wdSunday.toWorkingDate(),
            monday = wdMonday.toWorkingDate(),
            tuesday = wdTuesday.toWorkingDate(),
            wednesday = wdWednesday.toWorkingDate(),
            thursday = wdThursday.toWorkingDate(),
            friday = wdFriday.toWorkingDate(),
            saturday = wdSaturday.toWorkingDate()
        )
        viewModel.updateWorkingTime(shopModel, shopId)
    }

    private fun hideAllDay() {
        gone(llTime)
    }

    private fun showAllDay() {
        visible(llTime)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            shopID: Int,
            value: Parcelable?
        ): UpdateShopWorkingTimeFragment {
            val fragment = UpdateShopWorkingTimeFragment()
            val bundle = Bundle()
            bundle.putInt("shop_id", shopID.value())
            // A null value is left out of the bundle.
            if (value != null) {
                bundle.putParcelable("bundle_shop_working_time", value)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
