/*
 * Base screen for editing one point-reward setting picked by a numeric type id. newInstance
 * creates a subclass by reflection and stores the id and title in its arguments. initEventAndData
 * reads them back, sets the toolbar, lets the subclass wire its clicks, registers observers and
 * then requests settings. From the settings response, the entry whose typeId matches is cached in
 * setting and handed to setData. A save result carrying the same type id shows a toast and leaves
 * the screen.
 */
package com.solnoria.android.ui.point_reward.fragments

import android.os.Bundle
import android.view.View

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.point_reward.PointRewardSetting
import solnoria.com.core_app.data.model.point_reward.ResponsePRSetting
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.point_reward.PointRewardActivity
import com.solnoria.android.ui.point_reward.PointRewardViewModel

abstract class BasePRConfigFragment : BaseFragmentViewModel<PointRewardViewModel>() {


    override fun setUpToolbar() {
        super.setUpToolbar()
        (activity as? PointRewardActivity)?.setToolbar(title.value())
    }

    companion object {
        @Throws(IllegalAccessException::class, InstantiationException::class)
        inline fun <reified T : BasePRConfigFragment> newInstance(
            id: Int,
            title: String
        ): T {
            val fragmentClass = T::class.java
            // Reflection calls the no-argument constructor, so every subclass needs one, and a
            // failure is thrown to the caller as the declared exceptions.
            return fragmentClass.newInstance().apply {
                arguments = Bundle().apply {
                    putInt("id", id)
                    putString("title", title)
                }
            }
        }
    }

    protected var typeId: Int? = null
    private var title: String? = null

    override fun initEventAndData(view: View) {
        // If arguments are null, typeId stays null and no settings entry can match. If the key is
        // absent, Bundle.getInt returns 0.
        typeId = arguments?.getInt("id")
        title = arguments?.getString("title")
        // The title must already be read here, because setUpToolbar passes it to the activity.
        setUpToolbar()
        event()
        observe()
        // The request is sent only after observers are registered, so the response is handled by
        // observe.
        viewModel.getSetting()
    }

    override fun getClassViewModel(): Class<PointRewardViewModel> {
        return PointRewardViewModel::class.java
    }

    /**
     * Null until the first matching entry arrives. Subclasses use it to resend the field they
     * don't edit when saving.
     */
    protected var setting: PointRewardSetting? = null

    open fun observe() {
        viewModel.apply {
            resSettings.observe(this@BasePRConfigFragment) { data: ResponsePRSetting ->
               // Picks the setting that belongs to this screen's type
               (data.listSettings?.firstOrNull { it.typeId == typeId } ?: return@observe).let {
                   // When no entry matches typeId, the observer returns early, so setting and the
                   // form keep their previous values.
                   setting = it
                   setData(it)
               }
            }
            resSetTypeConvertRatio.observe(this@BasePRConfigFragment) {
                // The emitted value is a type id. Results for any other id are ignored, so only
                // the screen that saved reacts.
                if (it == typeId) {
                    showSuccessMsg()
                    onBackPressed()
                }
            }
        }
    }

    abstract fun setData(settingItem: PointRewardSetting)


    protected fun showSuccessMsg() {
        toast(getStringFromAPI(R.string.shop_management_consignment_order_5))
    }

    fun onBackPressed() {
        (activity as? PointRewardActivity)?.onBackPressed()
    }

    abstract fun event()

}
