/*
 * Hosts five tabs that list consign products, each tab backed by a ConsignProductListFragment for
 * one status code. init reads the store type, the other user id and the starting status from the
 * intent. It then builds the FragmentHelper, labels the tabs and selects the tab that matches the
 * status. Selecting a tab asks the helper to show the fragment at the same index, so the tab
 * labels and the initFragment order must line up.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.consign_product_list

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getIntValue
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.google.android.material.tabs.TabLayout

class ConsignProductListActivity : BaseActivityViewModel<EmptyViewModel>(),
    FragmentHelper.FragmentAction {

    /**
     * These are read from intent extras in init. initFragment forces typeStore and userIdOther to
     * be non-null with !!, so it throws if either is still null when it is called.
     */
    private var typeStore: Int? = null
    private var userIdOther: Int? = null
    private var consignProductStatus: Int? = null

    override fun getClassViewModel() = EmptyViewModel::class.java
    override fun getLayoutId() = R.layout.activity_consign_product_list
    override fun getToolbar(): ViewGroup? = null
    override var containerId: Int = R.id.container

    lateinit var fragmentHelper: FragmentHelper

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    /**
     * The fragment index equals the tab index, with statuses in the order 2, 1, 4, 3, 5. The when
     * in init must map each status back to its position here.
     */
    override fun initFragment(): ArrayList<BaseFragment> {
        return arrayListOf(
            ConsignProductListFragment.newInstance(typeStore!!, 2, userIdOther!!),
            ConsignProductListFragment.newInstance(typeStore!!, 1, userIdOther!!),
            ConsignProductListFragment.newInstance(typeStore!!, 4, userIdOther!!),
            ConsignProductListFragment.newInstance(typeStore!!, 3, userIdOther!!),
            ConsignProductListFragment.newInstance(typeStore!!, 5, userIdOther!!)
        )
    }

    override fun init() {
        typeStore = intent.getIntValue("type")
        userIdOther = intent.getIntValue("user_id")
        consignProductStatus = intent.getIntValue("status")
        // The helper is built only after the extras are read, because it is given this activity,
        // whose initFragment needs typeStore and userIdOther.
        fragmentHelper = FragmentHelper(this, true)
        setToolbar()
        setTabLayout()
        // This is posted so it runs after init returns, once setTabLayout has attached its
        // listener. For example, status 4 maps to tab 2, whose fragment was built with status 4. A
        // missing or unknown status falls back to tab 0.
        findViewById<TabLayout>(R.id.tlMain).post {
            // Selects the tab whose fragment shows the requested status
            findViewById<TabLayout>(R.id.tlMain).getTabAt(
                when (consignProductStatus) {
                    2 -> 0
                    1 -> 1
                    4 -> 2
                    3 -> 3
                    5 -> 4
                    else -> 0
                }
            )?.select()
        }
    }

    private fun setToolbar() {
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener { onBackPressed() }
        findViewById<FontTextView>(R.id.tv_title_menu).asyncText(getStringMultiLanguage(R.string.shop_management_sending_store_8))
    }

    private fun setTabLayout() {
        val tlMain = findViewById<TabLayout>(R.id.tlMain)
        // The tabs come from the layout, and ?. skips an index that has no tab instead of creating
        // one.
        tlMain.getTabAt(0)?.text =
            getStringMultiLanguage(R.string.shop_management_sending_store_4)
        tlMain.getTabAt(1)?.text =
            getStringMultiLanguage(R.string.shop_management_sending_store_9)
        tlMain.getTabAt(2)?.text =
            getStringMultiLanguage(R.string.shop_management_sending_store_10)
        tlMain.getTabAt(3)?.text =
            getStringMultiLanguage(R.string.shop_management_sending_store_11)
        tlMain.getTabAt(4)?.text =
            getStringMultiLanguage(R.string.shop_management_sending_store_12)

        findViewById<TabLayout>(R.id.tlMain).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // This shows the fragment at the tab's position, so the label order above and the list
            // order in initFragment must stay paired.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                fragmentHelper.showFragment(tab?.position.value())
            }
        })
    }

}
