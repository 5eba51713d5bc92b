/*
 * Shows a shop's product categories by hosting ProductCategoryFragment pages through a
 * FragmentHelper. init reads the "type" extra and then builds the UI. If an "id" extra other than
 * -1 is present, the tabs are hidden and one fragment built with that type is shown. Otherwise two
 * tabs are created, each backed by its own fragment, and selecting a tab switches the shown page.
 * Both paths fill the fragments list before they create the helper, because initFragment returns
 * that list.
 */
package com.solnoria.android.ui.detai_business.tab_shop.category_goods

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_shop.category_goods.tabs.ProductCategoryFragment
import com.google.android.material.tabs.TabLayout

class CategoryGoodsActivity : BaseActivityViewModel<CategoryGoodsViewModel>(), FragmentHelper.FragmentAction {

    /**
     * Container id exposed through the FragmentHelper.FragmentAction contract.
     */
    override var containerId: Int = R.id.container

    private var fragmentHelper: FragmentHelper? = null

    /**
     * Read from the "type" extra and defaults to 0. In single mode it is passed to the fragment,
     * and in tab mode a value of 2 opens the second tab.
     */
    private var type: Int = 0


    override fun getClassViewModel(): Class<CategoryGoodsViewModel> = CategoryGoodsViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_category_goods

    private var fragments: ArrayList<BaseFragment>? = null

    /**
     * Returns an empty list while fragments is still null, which is the case before setupUI
     * assigns it.
     */
    override fun initFragment(): ArrayList<BaseFragment> {
        return fragments ?: arrayListOf()
    }

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    private var toolbar: ViewGroup? = null


    override fun getToolbar(): ViewGroup? {
        return toolbar
    }

    override fun init() {
        // value(0) falls back to 0 when the intent or the extra lookup yields null.
        type = intent?.getIntExtra("type", 0).value(0)
        setupUI()
    }

    private fun setupUI() {
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        findViewById<AppCompatImageView>(R.id.iconSearch).setOnClickListener {
        }
        findViewById<AppCompatImageView>(R.id.iconSearch).setImageResource(R.drawable.icon_share)
        findViewById<AppCompatImageView>(R.id.iconSearch).gone()
        // An "id" extra of 5 takes this single-fragment branch, while a missing extra reads as -1
        // and leads to setupTabLayout.
        if (intent?.getIntExtra("id", -1).value(-1) != -1) {
            findViewById<TabLayout>(R.id.tabLayout).gone()
            fragments = arrayListOf(ProductCategoryFragment.newInstance(type))
            fragmentHelper = FragmentHelper(this, true)
            // Index 0 is the only entry in the one-item list.
            fragmentHelper?.showFragment(0)
        } else setupTabLayout()
    }

    /**
     * Public so that code outside this activity can set the header title.
     */
    fun changeTitle(title: String) {
        findViewById<FontTextView>(R.id.tv_title_menu).asyncText(title)
    }

    private fun setupTabLayout() {
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        fragments = arrayListOf()
        // Tabs and fragments are added in pairs, so tab position 0 maps to newInstance() and
        // position 1 maps to newInstance(2).
        tabLayout.addTab(tabLayout.newTab().setText(getStringFromAPI(R.string.shop_page_store_5)))
        fragments?.add(ProductCategoryFragment.newInstance())

        tabLayout.addTab(tabLayout.newTab().setText(getStringFromAPI(R.string.shop_page_store_6)))
        fragments?.add(ProductCategoryFragment.newInstance(2))


        fragmentHelper = FragmentHelper(this, true)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null position is turned into a number by value(), and the fragment is shown
                // only when that index differs from the helper's current pageIndex.
                if (tab?.position.value() != fragmentHelper?.pageIndex)
                    fragmentHelper?.showFragment(tab?.position.value())
            }

        })

        // The page is shown directly first, and the tab is selected in a posted callback so that
        // the tab indicator matches the page. The listener then compares indices before it shows
        // the page again.
        if (type == 2) {
            fragmentHelper?.showFragment(1)
            tabLayout.post {
                tabLayout.getTabAt(1)?.select()
            }
        }
    }

}
