/*
 * Hosts a two-tab screen for a broker role that switches between a store management fragment and a
 * selling exchange fragment. init reads the role from the intent, builds the tab grid, sets up the
 * back button and title, and then shows fragment 0. The tab click handler and initFragment depend
 * on the same index order: 0 is store management and 1 is selling exchange. Both fragments receive
 * the role when they are created. Leaving the screen through a back press or through finish resets
 * the shared isOperator and APP_ID values.
 */
package com.solnoria.android.broker.omnichannel_seller

import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.api.APP_ID
import solnoria.com.core_app.api.isOperator
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.broker.BrokerRole
import solnoria.com.core_app.utils.getDrawableApp
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setOpacityClick

import com.solnoria.android.broker.R
import com.solnoria.android.broker.omnichannel_seller.manage_store.ManageStoreFragment
import com.solnoria.android.broker.omnichannel_seller.selling_exchanges.SellingExchangeFragment

class OmniChannelSellerManagementActivity : BaseActivity(), FragmentHelper.FragmentAction {

    /**
     * Null when the intent carries no role extra. Otherwise it holds the entry chosen by ordinal
     * from BrokerRole.values().
     */
    private var brokerRole: BrokerRole? = null
    private val fragmentHelper by lazy { FragmentHelper(this, true) }
    private val sectionTabs by lazy { ListSection<TabData>() }
    override var containerId: Int = R.id.container

    /**
     * The extra stores the role's ordinal under the class's qualified name, with -1 meaning
     * absent. For example, 1 maps to values()[1] and -1 maps to null. The role is read first
     * because event() checks it for the title.
     */
    override fun init() {
        // Khởi tạo
        brokerRole = intent.getIntExtra(
            BrokerRole::class.qualifiedName,
            -1
        ).takeIf { it != -1 }?.let { BrokerRole.values()[it] }

        // Setup giao diện
        setTab()
        event()

        // Shows the store management fragment first, which matches tab 0 being selected in setTab.
        fragmentHelper.showFragment(0)
    }

    override fun getLayoutId(): Int =
        R.layout.activity_omnichannel_seller

    /**
     * Set up the back button listener and the screen title.
     */
    private fun event() {
        findViewById<View>(solnoria.com.splitapp.ktshanoi.R.id.ivBack).setOpacityClick {
            onBackPressed()
        }

        // Only these two roles change the title. For any other role, or a null role, the layout's
        // own title text stays.
        if (brokerRole == BrokerRole.RESOURCE_OPERATOR) {
            findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvTitle).text = getStringFromAPI(
                solnoria.com.resources_app.R.string.broker_36,
                solnoria.com.resources_app.R.string.operator_source
            )
        } else if (brokerRole == BrokerRole.OMNICHANNEL_SELLER) {
            findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvTitle).text = getStringFromAPI(
                solnoria.com.resources_app.R.string.broker_58,
                solnoria.com.resources_app.R.string.omni_channel_seller
            )
        }
    }

    private fun setTab() {
        val rvTab = findViewById<RecyclerView>(R.id.rvTab)
        // Two columns place the two tabs side by side in a single row.
        rvTab.layoutManager = GridLayoutManager(this, 2)
        val adapter = MultiViewAdapter()
        // The click handler maps each tab to its position in the list returned by initFragment. A
        // tab with no value does nothing.
        adapter.registerItemBinders(TabBinder { tabBinder ->
            when (tabBinder.tab) {
                TabData.Companion.Tab.MANAGE_STORE -> fragmentHelper.showFragment(0)
                TabData.Companion.Tab.SELLING_EXCHANGE -> fragmentHelper.showFragment(1)
                null -> {}
            }
        })
        adapter.addSection(sectionTabs)
        sectionTabs.set(
            listOf(
                TabData(
                    tab = TabData.Companion.Tab.MANAGE_STORE,
                    icon = getDrawableApp(R.drawable.ic_store_management),
                    title = getStringFromAPI(
                        solnoria.com.resources_app.R.string.broker_40,
                        solnoria.com.resources_app.R.string.store_management
                    )
                ),
                TabData(
                    tab = TabData.Companion.Tab.SELLING_EXCHANGE,
                    icon = getDrawableApp(R.drawable.ic_selling_exchange),
                    title = getStringFromAPI(
                        solnoria.com.resources_app.R.string.broker_41,
                        solnoria.com.resources_app.R.string.exchange_is_selling
                    )
                )
            )
        )
        // Single selection with item 0 toggled on marks store management as the current tab, in
        // step with showFragment(0) in init.
        adapter.setSelectionMode(Mode.SINGLE)
        sectionTabs.toggleCurrentSelection(0)
        rvTab.adapter = adapter
    }

    /**
     * Return a list of fragments to be used in the Tabs.
     * @return ArrayList<BaseFragment>: List of Fragments.
     */
    override fun initFragment(): ArrayList<BaseFragment> =
        arrayListOf(
            ManageStoreFragment.newInstance(brokerRole),
            SellingExchangeFragment.newInstance(brokerRole)
        )

    /**
     * Return the fragment manager of the parent class.
     * @return FragmentManager: The fragment manager of the parent class.
     */
    override fun setFragmentManager(): FragmentManager = supportFragmentManager

    /**
     * This function is called when the user clicks the Back button.
     */
    override fun onBackPressed() {
        // Both onBackPressed and finish clear these values, so they are reset whether the screen
        // is left by a back press or by a direct finish call.
        isOperator = false
        APP_ID = null
        super.onBackPressed()
    }

    override fun finish() {
        isOperator = false
        APP_ID = null
        super.finish()
    }
}
