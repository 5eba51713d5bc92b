/*
 * Shows a bottom-sheet menu of actions for one PointRewardSetting and forwards the tapped action
 * to a SettingListener. newInstance puts the setting into the arguments and sets the listener
 * field directly. init then reads the setting back, builds the RecyclerView with a single
 * ListSection, and fills that section with labels chosen by the setting's status. A tap is routed
 * by comparing the tapped label with the same localized strings used to fill the menu, and then
 * the dialog dismisses itself.
 */
package com.solnoria.android.ui.point_reward

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.dialog.DialogMenuItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.point_reward.PointRewardSetting
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.R

class PointRewardSettingDialog : BaseBottomDialog() {

    /**
     * Read from the arguments in init; if none was stored it stays null, and taps then fire no
     * callback.
     */
    private var item: PointRewardSetting? = null
    private var listener: SettingListener? = null
    /**
     * Created in setRecyclerView and dereferenced with !! in setData, so it must exist before any
     * data is set.
     */
    private var sectionMenu: ListSection<String>? = null

    companion object {
        fun newInstance(setting: PointRewardSetting, callBack: SettingListener) =
            PointRewardSettingDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(PointRewardSetting::class.java.name, setting)
                    // This assignment resolves to the dialog's field, not to the Bundle, so the
                    // callback is held in memory rather than in the arguments.
                    listener = callBack
                }
            }
    }

    interface SettingListener {
        fun onSetting(item: PointRewardSetting)
        fun onActive(item: PointRewardSetting)
        fun onDeActive(item: PointRewardSetting)
        fun onEdit(item: PointRewardSetting)
    }

    override fun init() {
        item = arguments?.getParcelable(PointRewardSetting::class.java.name)
        // setRecyclerView must run first: it creates sectionMenu, which setData dereferences with
        // !!.
        setRecyclerView()
        setData()
    }

    private fun setRecyclerView() {
        // Requires the dialog's view to exist and to contain rvMenu; otherwise the !! throws here.
        view?.findViewById<RecyclerView>(R.id.rvMenu)!!.apply {
            val adapter = MultiViewAdapter()
            layoutManager = LinearLayoutManager(context)
            // Dispatch the chosen menu label to the matching listener callback
            adapter.registerItemBinders(DialogMenuItemBinder {
                item?.let { currentItem ->
                    when (it) {
                        getStringFromAPI(R.string.shop_management_post_product_60) -> {
                            listener?.onSetting(currentItem)
                        }
                        getStringFromAPI(R.string.shop_management_point_6) -> {
                            listener?.onActive(currentItem)
                        }
                        getStringFromAPI(R.string.shop_management_point_7) -> {
                            listener?.onDeActive(currentItem)
                        }
                        getStringFromAPI(R.string.shop_management_point_8) -> {
                            listener?.onEdit(currentItem)
                        }
                        else -> {}
                    }
                }
                // Runs for every tap, even an unmatched label or a null item, so any tap closes
                // the menu.
                dismiss()
            })

            sectionMenu = ListSection()
            adapter.addSection(sectionMenu!!)

            this.adapter = adapter
        }
    }

    private fun setData() {
        // Example: status 0 yields two rows, the labels mapped to onActive and onEdit, and status
        // 2 yields one row mapped to onSetting. A null item or any other status leaves the menu
        // empty.
        when (item?.status) {
            1 -> sectionMenu!!.set(
                listOf(
                    getStringFromAPI(R.string.shop_management_point_7),
                    getStringFromAPI(R.string.shop_management_point_8)
                )
            )
            0 -> sectionMenu!!.set(
                listOf(
                    getStringFromAPI(R.string.shop_management_point_6),
                    getStringFromAPI(R.string.shop_management_point_8)
                )
            )
            2 -> sectionMenu!!.set(
                listOf(
                    getStringFromAPI(R.string.shop_management_post_product_60)
                )
            )
            else -> sectionMenu!!.set(
                listOf<String>()
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_point_reward_setting
}
