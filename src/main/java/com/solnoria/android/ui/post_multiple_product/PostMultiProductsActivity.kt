/*
 * Runs a two-tab screen whose tabs switch between a sample fragment and an upload fragment. init
 * sets the title, wires the back button and builds the tab grid, then shows fragment 0. A tab
 * click goes through TabBinder's callback to fragmentHelper.showFragment. The indices 0 and 1 used
 * there line up with the order of the list returned by initFragment.
 */
package com.solnoria.android.ui.post_multiple_product

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.setOpacityClick
import com.solnoria.android.R
import com.solnoria.android.ui.post_multiple_product.fragments.sample.PostMultiProductsSampleFragment
import com.solnoria.android.ui.post_multiple_product.fragments.upload.PostMultiProductsUploadFragment
import java.util.ArrayList

class PostMultiProductsActivity : BaseActivityTab(), FragmentHelper.FragmentAction {
    /**
     * Holds the two TabData rows, which are filled in setRecyclerView and shared with the adapter
     * as its only section.
     */
    private val sectionTabs by lazy { ListSection<TabData>() }
    private val fragmentHelper by lazy { FragmentHelper(this, true) }
    /**
     * This resource id comes from the toro library's R class, not from the app's own R.
     */
    override var containerId = im.ene.toro.R.id.container

    override fun getToolbar(): ViewGroup? {
        return findViewById<ConstraintLayout>(R.id.toolbar_normal_new)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_post_multi_products
    }

    override fun init() {
        findViewById<FontTextView>(R.id.tvTitle).text =
            getStringMultiLanguage(R.string.mass_products_posting_1)
        event()
        setRecyclerView()
        // Starting on index 0 matches the SAMPLE tab that setRecyclerView preselects, so the shown
        // fragment and the highlighted tab agree.
        fragmentHelper.showFragment(0)
    }

    private fun event() {
        findViewById<AppCompatImageView>(R.id.ivBack).setOpacityClick {
            onBackPressed()
        }
    }

    private fun setRecyclerView() {
        findViewById<RecyclerView>(R.id.rvTab).run {
            // A span count of 2 with exactly two tabs puts both tabs on one row.
            layoutManager = GridLayoutManager(this@PostMultiProductsActivity, 2)
            val adapter = MultiViewAdapter().apply {
                registerItemBinders(TabBinder {
                    // The else branch covers a TabData whose tab is null, because the field is
                    // nullable; such a tab switches nothing.
                    when (it.tab) {
                        TabData.Companion.Tab.SAMPLE -> {
                            fragmentHelper.showFragment(0)
                        }
                        TabData.Companion.Tab.ADD_DOCUMENT -> {
                            fragmentHelper.showFragment(1)
                        }
                        else -> {}
                    }
                })
                addSection(sectionTabs)
            }
            // The section is filled after it has been added to the adapter, so the rows go through
            // that adapter.
            sectionTabs.set(
                listOf(
                    TabData(
                        TabData.Companion.Tab.SAMPLE,
                        getDrawable(R.drawable.ic_document_sample),
                        getStringMultiLanguage(R.string.mass_products_posting_2)
                    ),
                    TabData(
                        TabData.Companion.Tab.ADD_DOCUMENT,
                        getDrawable(R.drawable.ic_add_document),
                        getStringMultiLanguage(R.string.mass_products_posting_3)
                    )
                )
            )
            // With single selection, picking one tab clears the other, which is what TabBinder's
            // selected and unselected styling relies on.
            adapter.selectionMode = Mode.SINGLE
            sectionTabs.toggleCurrentSelection(0)
            this.adapter = adapter
        }
    }

    /**
     * The order of this list fixes the indices: 0 is the sample fragment and 1 is the upload
     * fragment, as used by showFragment above.
     */
    override fun initFragment(): ArrayList<BaseFragment> {
        return arrayListOf(
            PostMultiProductsSampleFragment(),
            PostMultiProductsUploadFragment()
        )
    }

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

}
