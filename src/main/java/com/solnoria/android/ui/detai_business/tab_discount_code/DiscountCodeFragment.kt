/*
 * Shows one scrolling list of discount codes: two slide-image rows, three highlighted groups that
 * each have a header, and a full list that loads page by page. Arguments supply the type and an
 * optional user id. setupUI builds fixed adapter sections, observe fills them from view-model live
 * data, and callAPI issues the requests, whether from start-up, swipe refresh or the
 * infinite-loading footer. The shared field page decides whether the full list is replaced or
 * appended. Taps on items and headers open other screens through Navigator or
 * ListDiscountCodeActivity.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.event.HideReloadIconEvent
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.DiscountCodeBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.HeaderBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.SectionDiscountCodeBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.SlideImageBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.ItemHeader
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.SectionDiscountCode
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.SlideImageModel
import kotlinx.android.synthetic.main.fragment_business_discount_code.*
import org.greenrobot.eventbus.EventBus

/**
 * Receives item taps from the binders and swipe-refresh callbacks. Arguments must carry a valid
 * "type", because the binders and the navigation code force-unwrap typeDiscount.
 */
class DiscountCodeFragment : BaseFragmentViewModel<DiscountCodeViewModel>(),
    DiscountCodeBinder.Listener,
    SwipeRefreshLayout.OnRefreshListener {
    private lateinit var mAdapter: MultiViewAdapter

    /**
     * Holds the full paged list, which is replaced when page 1 arrives and appended to for later
     * pages.
     */
    private lateinit var dataListDiscountCode: ListSection<BusinessDiscountCode>
    private lateinit var dataHeaderGiven: ItemSection<ItemHeader>
    private lateinit var dataSectionGiven: ItemSection<SectionDiscountCode>

    private lateinit var dataHeaderNewest: ItemSection<ItemHeader>
    private lateinit var dataSectionNewest: ItemSection<SectionDiscountCode>

    private lateinit var dataHeaderSellMuch: ItemSection<ItemHeader>
    private lateinit var dataSectionSellMuch: ItemSection<SectionDiscountCode>

    private lateinit var dataHeaderAll: ItemSection<ItemHeader>

    private lateinit var dataSlideImage1: ItemSection<SlideImageModel>
    private lateinit var dataSlideImage2: ItemSection<SlideImageModel>

    private lateinit var binderDiscountCode: DiscountCodeBinder
    private lateinit var binderSection: SectionDiscountCodeBinder
    private lateinit var binderHeader: HeaderBinder
    private lateinit var binderSliderImage: SlideImageBinder

    /**
     * Next page to request. onRefresh resets it to 1, callAPI sends it, and the all() observer
     * increments it after each delivery. For example, a refresh sends page 1, the result sets it
     * to 2, and the next load-more requests page 2.
     */
    private var page = 1

    private lateinit var infiniteLoadingHelper: InfiniteLoadingHelper

    /**
     * Stays null when the "type" argument is missing, and initBinder's force-unwrap would then
     * throw.
     */
    private var typeDiscount: Type? = null
    private var userId: Long? = null

    companion object {
        /**
         * The type is stored by ordinal, so reordering the Type constants changes what saved
         * arguments and the "type" extras mean. "user_id" is only put when it is non-null, and
         * initEventAndData relies on that to detect its absence.
         */
        fun newInstance(userId: Long?, type: Type): DiscountCodeFragment {
            val fragment = DiscountCodeFragment()
            val bundle = Bundle()
            userId?.let { bundle.putLong("user_id", it) }
            bundle.putInt("type", type.ordinal)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun reloadPage() {
        super.reloadPage()
        // Scrolls to the top first, since the refresh replaces the list from page 1.
        rvDiscountCode.scrollToPosition(0)
        onRefresh()
    }

    /**
     * Order matters: initBinder reads typeDiscount, so arguments must be read before setupUI.
     * observe and onRefresh use lateinit sections and the loading helper that setupUI creates.
     */
    override fun initEventAndData(view: View) {
        arguments?.apply {
            if (containsKey("user_id").value()) {
                userId = arguments?.getLong("user_id")
            }
            // -1 marks a missing type. Any other value indexes Type.values(), and an out-of-range
            // ordinal throws.
            typeDiscount = getInt("type", -1).takeIf { it != -1 }?.let {
                Type.values()[it]
            }
        }

        setupUI()
        observe()
        onRefresh()
    }

    private fun observe() {

        // The header is set together with its group only when data arrives, so each highlighted
        // group and its title are filled in the same pass.
        viewModel.getGiven().observe(this) {
            dataHeaderGiven.setItem(
                ItemHeader(
                    getStringMultiLanguage(R.string.ecommerce_27).value(),
                    true,
                    false
                )
            )
            dataSectionGiven.setItem(SectionDiscountCode(it))
        }

        viewModel.newest().observe(this) {
            dataHeaderNewest.setItem(
                ItemHeader(
                    getStringMultiLanguage(R.string.ecommerce_28).value(),
                    true,
                    false
                )
            )
            dataSectionNewest.setItem(SectionDiscountCode(it))
        }

        viewModel.bestSeller().observe(this) {
            dataHeaderSellMuch.setItem(
                ItemHeader(
                    getStringMultiLanguage(R.string.ecommerce_29).value(),
                    true,
                    false
                )
            )
            dataSectionSellMuch.setItem(SectionDiscountCode(it))
        }

        // On page 1 this sets the header and replaces the list, and on later pages it appends.
        // page is incremented either way, so it always points past the last delivered page.
        viewModel.all().observe(viewLifecycleOwner) {
            if (page == 1) {
                dataHeaderAll.setItem(
                    ItemHeader(
                        getStringMultiLanguage(R.string.ecommerce_30).value(),
                        false
                    )
                )
                dataListDiscountCode.set(it)
            } else {
                dataListDiscountCode.addAll(it)
            }
            page++
        }

        // The view model's load-more flag drives the footer loading indicator.
        viewModel.loadMore().observe(this) {
            infiniteLoadingHelper.showLoading(it)
        }
    }

    private fun setupUI() {
        srlReload.setOnRefreshListener(this)
        initBinder()
        val adapter = MultiViewAdapter()
        adapter.registerItemBinders(binderHeader, binderDiscountCode, binderSection, binderSliderImage)

        dataHeaderGiven = ItemSection()
        dataHeaderNewest = ItemSection()
        dataHeaderSellMuch = ItemSection()
        dataHeaderAll = ItemSection()

        dataSectionGiven = ItemSection()
        dataSectionNewest = ItemSection()
        dataSectionSellMuch = ItemSection()

        dataListDiscountCode = ListSection()

        dataSlideImage1 = ItemSection()
        dataSlideImage2 = ItemSection()

        // The order of these sections is the order on screen: first slide row, three
        // header-and-group pairs, second slide row, then the full-list header and the list.
        adapter.addSection(dataSlideImage1)
        adapter.addSection(dataHeaderGiven)
        adapter.addSection(dataSectionGiven)
        adapter.addSection(dataHeaderNewest)
        adapter.addSection(dataSectionNewest)
        adapter.addSection(dataHeaderSellMuch)
        adapter.addSection(dataSectionSellMuch)
        adapter.addSection(dataSlideImage2)
        adapter.addSection(dataHeaderAll)
        adapter.addSection(dataListDiscountCode)

        // Slide rows get a default model at once, so they do not wait for any request.
        dataSlideImage1.setItem(SlideImageModel())
        dataSlideImage2.setItem(SlideImageModel())

        mAdapter = adapter

        rvDiscountCode.layoutManager = LinearLayoutManager(rvDiscountCode.context)
        rvDiscountCode.adapter = mAdapter
        // Both load-next and retry call callAPI, which sends the field page and not the helper's
        // page argument.
        infiniteLoadingHelper = object : InfiniteLoadingHelper(rvDiscountCode) {
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String?) {
                callAPI()
            }
        }
        mAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
    }

    override fun onRefresh() {
        // Hides the footer and resets page so that the next all() delivery replaces the list
        // instead of appending to it.
        infiniteLoadingHelper.showLoading(false)
        page = 1
        callAPI()
    }

    /**
     * The caller's lambda runs before user_id and type are added, so it can add extras such as
     * "mode". typeDiscount must be set.
     */
    private fun viewAll(call: (Intent) -> Unit) {
        val intent = Intent(context, ListDiscountCodeActivity::class.java)
        call(intent)
        userId?.apply {
            intent.putExtra("user_id", this)
        }
        intent.putExtra("type", typeDiscount!!.ordinal)
        startActivity(intent)
    }

    private fun initBinder() {

        // Header taps are matched by comparing the header text with the localized strings used in
        // observe, and the three groups map to mode 0, 1 and 2. If the text in observe and here
        // differ, the tap matches nothing. The full-list header does nothing.
        binderHeader = HeaderBinder { str ->
            when (str) {
                getStringMultiLanguage(R.string.ecommerce_27) -> {
                    viewAll { intent ->
                        intent.putExtra("mode", 0)
                    }
                }
                getStringMultiLanguage(R.string.ecommerce_28) -> {
                    viewAll { intent ->
                        intent.putExtra("mode", 1)
                    }
                }
                getStringMultiLanguage(R.string.ecommerce_29) -> {
                    viewAll { intent ->
                        intent.putExtra("mode", 2)
                    }
                }
                getStringMultiLanguage(R.string.ecommerce_30) -> {
                }
            }
        }
        // Both item binders get the numeric code derived from the type. For example, BUSINESS
        // passes 3.
        binderDiscountCode = DiscountCodeBinder(this, typeDiscount!!.mapToDetailCode())
        binderSection = SectionDiscountCodeBinder(this, typeDiscount!!.mapToDetailCode())
        binderSliderImage = SlideImageBinder()

    }

    private fun callAPI() {
        // PERSONAL and BUSINESS send one request per page with userId, which must be non-null or
        // the call throws, and a flag that is true only for PERSONAL. Any other type, including
        // null, sends the unfiltered request on every page.
        when (typeDiscount) {
            DiscountCodeFragment.Type.PERSONAL,
            DiscountCodeFragment.Type.BUSINESS -> viewModel.getDiscountCode(
                page,
                userId!!,
                null,
                typeDiscount == DiscountCodeFragment.Type.PERSONAL
            )
            else -> {
                viewModel.getSolnoriaDiscountCode(page, null, null)
                // The filtered requests are only made for the first page
                if (page == 1) {
                    viewModel.getSolnoriaDiscountCode(page, 2, null)
                    viewModel.getSolnoriaDiscountCode(page, 1, null)
                    viewModel.getSolnoriaDiscountCode(page, 1, 1)
                }
            }
        }
    }

    private fun openFilterDialog() {
        // Works like viewAll, but passes the dialog's filter model in place of a mode.
        DialogFilterDiscountCode.newInstance(null) {
            val intent = Intent(context, ListDiscountCodeActivity::class.java)
            intent.putExtra("bundle_filter_model", it)
            userId?.apply {
                intent.putExtra("user_id", this)
            }
            intent.putExtra("type", typeDiscount!!.ordinal)
            startActivity(intent)
        }.show(childFragmentManager, DialogFilterDiscountCode::class.java.simpleName)
    }

    override fun onBuyClick(position: Int, discountCode: BusinessDiscountCode) {
        // giveType 2 first checks login, then collects the voucher by id. Every other value goes
        // to checkout with the fixed argument 1.
        when (discountCode.giveType) {
            2 -> {
                Solnoria.getInstance().checkLogin(requireActivity()) {
                    viewModel.collectGivenVoucher(discountCode.id.value())
                }
            }
            else -> {
                Navigator.checkoutDiscountCode(requireContext(), discountCode, 1)
            }
        }
    }

    override fun onTypeOrderItemClick(position: Int, discountCode: BusinessDiscountCode) {
        // Opens the shop of the code's owner, with value() turning a null userId into a plain
        // value.
        Navigator.openBusinessShop(requireContext(), discountCode.userId.value())
    }

    override fun onTypeProductItemClick(position: Int, discountCode: BusinessDiscountCode) {
        Navigator.openListProductOfDiscountCode(
            requireContext(),
            discountCode,
            userId
        )
    }

    override fun onItemClick(position: Int, discountCode: BusinessDiscountCode) {
        val id = discountCode.id.value()
        // Opens the detail screen with the same type-derived code the binders use.
        Navigator.openDetailDiscountCode(requireContext(), id, typeDiscount!!.mapToDetailCode())
    }

    override fun showLoading() {
        srlReload.isRefreshing = true
    }

    override fun hideLoading() {
        // Also posts HideReloadIconEvent, so EventBus subscribers can clear their own reload
        // indicator.
        EventBus.getDefault().post(HideReloadIconEvent())
        srlReload.isRefreshing = false
    }

    override fun enableSwipeRefreshLayout(enable: Boolean) {
        // Returns early when the state already matches. The ?. leaves things unchanged if the view
        // reference is absent.
        if (srlReload?.isEnabled == enable) return
        srlReload?.isEnabled = enable
    }

    override fun getLayoutId(): Int = R.layout.fragment_business_discount_code

    enum class Type {
        PERSONAL,
        BUSINESS,
        SOLNORIA_ECOMMERCE;

        /**
         * Maps each type to the number that binders and the detail screen expect: PERSONAL gives
         * 2, BUSINESS gives 3 and SOLNORIA_ECOMMERCE gives 5.
         */
        fun mapToDetailCode(): Int {
            return when (this) {
                PERSONAL -> 2
                BUSINESS -> 3
                SOLNORIA_ECOMMERCE -> 5
            }
        }
    }

    override fun getClassViewModel() = DiscountCodeViewModel::class.java

}
