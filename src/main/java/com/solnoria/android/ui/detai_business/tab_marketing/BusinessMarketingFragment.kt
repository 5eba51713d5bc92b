/*
 * Shows a business's landing pages as a vertical RecyclerView with two sections: a carousel
 * holding the whole list, then the same pages again as one row each. setupAdapter builds both
 * sections with their binders. event then observes the view model's list and pushes every emission
 * into both sections. The list is fetched for the user_id argument. A tap on either a carousel
 * image or a row ends in onItemClick, which opens that landing page.
 */
package com.solnoria.android.ui.detai_business.tab_marketing

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.landing_page.ItemLandingPage
import solnoria.com.core_app.event.HideReloadIconEvent
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.getIntDimen
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.landing_page.LandingPageViewModel
import kotlinx.android.synthetic.main.fragment_business_marketing.*
import org.greenrobot.eventbus.EventBus

class BusinessMarketingFragment : BaseFragmentViewModel<LandingPageViewModel>(), BaseListener.ItemClick<ItemLandingPage> {

    /**
     * Holds the row section. It stays null until setupAdapter runs, so any update that arrives
     * earlier is skipped by the safe calls in event.
     */
    private var itemLandingData: ListSection<ItemLandingPage>? = null
    private var slideData: ItemSection<List<ItemLandingPage>>? = null

    companion object {
        fun newInstance(args: Bundle?): BusinessMarketingFragment {
            val f = BusinessMarketingFragment()
            f.arguments = args
            return f
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_business_marketing

    override fun getClassViewModel(): Class<LandingPageViewModel> = LandingPageViewModel::class.java

    override fun initEventAndData(view: View) {
        setupAdapter()
        // Must run after setupAdapter, because the observer writes into the sections that
        // setupAdapter creates.
        event()
        // The first fetch is deferred through delay, while reloadPage fetches straight away.
        delay(200) {
            viewModel.getListLandingPage(arguments?.getInt("user_id").value())
        }
    }

    override fun reloadPage() {
        super.reloadPage()
        // Returns the list to the top before refetching for the same user_id.
        rv.scrollToPosition(0)
        viewModel.getListLandingPage(arguments?.getInt("user_id").value())
    }

    override fun hideLoading() {
        super.hideLoading()
        (EventBus.getDefault().post(HideReloadIconEvent()))
    }

    private fun event() {
        viewModel.listItemLandingPage().observe(this, Observer {
            // The carousel section takes the whole list as a single item, while the row section
            // takes each element, so every page shows up in both places.
            slideData?.setItem(it)
            itemLandingData?.set(it)
        })
    }

    private fun setupAdapter() {
        val bd = MultiViewAdapter()
        val slideBinder = SlideLandingPageBinder()
        slideBinder.setListener(this)
        bd.registerItemBinders(slideBinder)
        slideData = ItemSection()
        // Added before the row section, so the carousel sits above the rows.
        bd.addSection(slideData!!)

        val landBinder = LandingPageItemBinder()
        landBinder.setListener(this)
        bd.registerItemBinders(landBinder)
        itemLandingData = ListSection()
        bd.addSection(itemLandingData!!)

        rv.layoutManager = SmoothLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        val spacing = getIntDimen(R.dimen._10dp)
        rv.addItemDecoration(SpacingDecoration(spacing, RecyclerView.VERTICAL))
        rv.adapter = bd
    }

    override fun onItemClick(data: ItemLandingPage, position: Int) {
        // user_id comes from the fragment arguments, and Bundle.getInt yields 0 when the key is
        // absent.
        Navigator.openLandingPage(requireContext(), arguments?.getInt("user_id").value(), data.id, data.name)
    }

}
