/*
 * Shows the point reward settings as a list and lets the user act on each one. initEventAndData
 * builds the RecyclerView and its single ListSection, subscribes to the view model, then requests
 * the settings; the section must exist before results arrive, because both observers reach it
 * through a nullable reference. Tapping a row opens PointRewardSettingDialog, whose callbacks
 * either toggle a setting through the view model or push a config fragment chosen by typeId. The
 * SwipeRefreshLayout serves only as a loading spinner, driven by showLoading and hideLoading.
 */
package com.solnoria.android.ui.point_reward.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.point_reward.PointRewardSetting
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.point_reward.PointRewardActivity
import com.solnoria.android.ui.point_reward.PointRewardSettingDialog
import com.solnoria.android.ui.point_reward.PointRewardViewModel
import com.solnoria.android.ui.point_reward.binders.PRSettingBinder

@LayoutHeaderID(layoutId = R.layout.toolbar_normal)
class PRSettingFragment : BaseFragmentViewModel<PointRewardViewModel>() {

    /**
     * Created in setRecyclerView and null until then, so observer updates that arrive earlier are
     * dropped.
     */
    private var sectionSettingItems: ListSection<PointRewardSetting>? = null
    /**
     * Lets the first visible call skip a reload, because initEventAndData already fetches the
     * settings.
     */
    private var firstLoad = true

    override fun setUpToolbar() {
        super.setUpToolbar()
        val activity = activity as? PointRewardActivity
        activity?.setToolbar(getStringFromAPI(R.string.shop_management_point_1))
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // The first visible call only clears the flag; every later one, such as coming back to
            // this page, fetches the settings again.
            if (firstLoad) firstLoad = false
            else viewModel.getSetting()
        }
    }

    override fun initEventAndData(view: View) {
        // Pull-to-refresh is turned off, so this layout only shows the spinner set by showLoading
        // and cleared by hideLoading.
        this.view!!.findViewById<SwipeRefreshLayout>(R.id.srReload).isEnabled = false
        setRecyclerView()
        observe()

        viewModel.getSetting()
    }

    private fun observe() {
        viewModel.resSettings.observe(this, Observer {
            // Replaces the whole section content with the received list.
            sectionSettingItems?.set(value(it.listSettings))
        })

        viewModel.resToggleCheckActive.observe(this, Observer { typeId ->
            val dataList = sectionSettingItems?.dataList
            // Flip the local active state of the toggled setting
            dataList?.firstOrNull { it.typeId == typeId }?.also {
                val value = value(it.status)
                // A status of 1 becomes 0 and a status of 0 becomes 1.
                it.status = 1 - value
            }

        })
    }

    private fun setRecyclerView() {
        val rvPointReward:RecyclerView = view!!.findViewById(R.id.rvConfigPointRewards)
        with(rvPointReward) {
            layoutManager = LinearLayoutManager(context)
            val adapter = MultiViewAdapter()
            adapter.registerItemBinders(
                    PRSettingBinder {
                        PointRewardSettingDialog.newInstance(it, object : PointRewardSettingDialog.SettingListener {
                            override fun onSetting(item: PointRewardSetting) {
                                pushConfigFragment(item)
                            }

                            // Activating and deactivating both call the same toggle with the
                            // setting's typeId, and the result comes back through
                            // resToggleCheckActive.
                            override fun onActive(item: PointRewardSetting) = viewModel.toggleCheckActive(value(item.typeId))
                            override fun onDeActive(item: PointRewardSetting) = viewModel.toggleCheckActive(value(item.typeId))
                            override fun onEdit(item: PointRewardSetting) {
                                pushConfigFragment(item)
                            }
                        }).showDialog(childFragmentManager)
                    }
            )
            sectionSettingItems = ListSection(object : PayloadProvider<PointRewardSetting> {
                // Rows are matched by typeId, and because contents are never reported equal, each
                // matched row counts as changed, with an empty-string payload, whenever the
                // section is set.
                override fun areItemsTheSame(oldItem: PointRewardSetting?, newItem: PointRewardSetting?): Boolean = oldItem?.typeId == newItem?.typeId
                override fun areContentsTheSame(oldItem: PointRewardSetting?, newItem: PointRewardSetting?): Boolean = false
                override fun getChangePayload(oldItem: PointRewardSetting?, newItem: PointRewardSetting?): Any? = ""
            })
            adapter.addSection(sectionSettingItems!!)
            this.adapter = adapter
        }
    }

    internal fun pushConfigFragment(item: PointRewardSetting) {
        // Maps typeId to a config screen; for example, typeId 3 opens PRConfigOrderFragment, and
        // any other id gives null, so nothing is pushed.
        val clazz: Class<out BasePRConfigFragment>? = when (item.typeId) {
            1 -> PRConfigLikePageFragment::class.java
            2 -> PRConfigInviteLikePageFragment::class.java
            3 -> PRConfigOrderFragment::class.java
            4 -> PRConfigProductFragment::class.java
            else -> null
        }
        if (clazz == null) return
        val activity = activity as? PointRewardActivity

        if (activity != null) {
            // Class.newInstance needs a public no-argument constructor on the chosen fragment
            // class.
            val fragment: BasePRConfigFragment = clazz.newInstance()
            // The config fragment receives the typeId under "id" and the description under
            // "title".
            fragment.arguments = Bundle().apply {
                putInt("id", value(item.typeId))
                putString("title", value(item.description))
            }
            activity.pushFragment(fragment)
        }
    }

    override fun showLoading() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.srReload).isRefreshing = true
    }

    override fun hideLoading() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.srReload).isRefreshing = false
    }

    override fun getClassViewModel(): Class<PointRewardViewModel> = PointRewardViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_pr_setting
}
