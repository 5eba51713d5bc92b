/*
 * Shows a paged list of products or vouchers, filtered by a mode, a product type and a category,
 * with a tabbed header view at the top of the list. The starting mode comes from the arguments set
 * in newInstance. On the shop market tab it comes instead from a ShowTabResponse, either passed in
 * or fetched through getTab. Each header callback edits the shared filterProductRequest, clears
 * the adapter and calls resetDataSearch, which goes back to page 1 before getDataSearch asks the
 * view model. The voucher and product observers then replace the list on page 1 or append to it on
 * later pages.
 */
package com.solnoria.android.ui.filter_product

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.api.request.FilterMode
import solnoria.com.core_app.api.request.FilterProductRequest
import solnoria.com.core_app.api.request.FilterProperties
import solnoria.com.core_app.api.request.TypeProduct
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.tab_discount_code.DiscountCodeFragment
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.DiscountCodeBinder
import com.solnoria.android.ui.detai_business.tab_ecommerce.model.ShowTabResponse
import com.solnoria.android.ui.filter_product.adapter.FilterProductAdapter
import com.solnoria.android.ui.filter_product.view.HeaderTabLayoutView

class FilterProductFragment : BaseFragmentViewModel<FilterProductViewModel>(), DiscountCodeBinder.Listener,
    FilterProductAdapter.Listener {


    companion object {
        /**
         * Enums are stored by ordinal and read back by index in initEventAndData, so reordering
         * either enum changes what an old bundle means. userID and showTab are only written when
         * they are non-null.
         */
        fun newInstance(
            typeDiscountCode: DiscountCodeFragment.Type,
            screen: ModeScreen,
            userID: Int? = null,
            showTab: ShowTabResponse? = null
        ): FilterProductFragment {
            val fragment = FilterProductFragment()
            val bundle = Bundle()
            bundle.putInt("type", typeDiscountCode.ordinal)
            bundle.putInt("screen_name", screen.ordinal)
            if (userID != null) bundle.putInt("user_id", userID)
            if (showTab != null) bundle.putParcelable("show", showTab)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.filter_product_fragment
    private var typeDiscount: DiscountCodeFragment.Type? = null
    private var filterProductAdapter: FilterProductAdapter? = null
    private var screen: ModeScreen? = null
    private var ownerId: Int? = null
    /**
     * The one request object for this screen. The header callbacks mutate it in place, and
     * getDataSearch fills in ownerId and cateIds just before each send.
     */
    var filterProductRequest = FilterProductRequest()

    private var headerView: HeaderTabLayoutView? = null
    override fun initEventAndData(view: View) {
        // Enum arguments are passed as ordinals; -1 means the argument is absent
        typeDiscount = arguments?.getInt("type", -1)?.takeIf { it != -1 }?.let { DiscountCodeFragment.Type.values()[it] }
        screen =
            arguments?.getInt("screen_name", -1)?.takeIf { it != -1 }?.let { ModeScreen.values()[it] }
        // Bundle.getInt returns 0 for a missing key, so ownerId is 0 rather than null when no user
        // id was passed, as long as the arguments bundle exists.
        ownerId = arguments?.getInt("user_id")
        // requireNotNull throws if the screen argument was missing, so every instance must come
        // from newInstance.
        filterMode = viewModel.convertToFilterMode(requireNotNull(screen))
        val showTab = arguments?.getParcelable<ShowTabResponse>("show")
        observe()
        // This creates headerView and the adapter. The setUI calls below run after it, because
        // before this point headerView is null and the safe calls would silently skip.
        setUpRecyclerView()
        if (screen != ModeScreen.SHOP_MARKET_TAB) {
            filterProductRequest.mode = this@FilterProductFragment.filterMode?.value
            headerView?.setUIType(requireNotNull(this@FilterProductFragment.filterMode))
            headerView?.setUIFilterMode(requireNotNull(screen))
            resetDataSearch()
            getFilterProductActivity()?.getCategoryInfo()
            getFilterProductActivity()?.updateUiTypeFilter()
        } else {
            handleDataShowTab(showTab)
        }

    }

    /**
     * With a tab response, the header picks the filter mode. Without one, the tab for
     * ownerId.value() is requested, and the answer comes back through the showTab observer into
     * this method again.
     */
    private fun handleDataShowTab(showTab: ShowTabResponse? = null) {
        if (showTab != null) {
            filterMode = headerView?.showFilterModeTab(showTab)
            filterProductRequest.mode = filterMode?.value
            resetDataSearch()
            getFilterProductActivity()?.getCategoryInfo()
            getFilterProductActivity()?.updateUiTypeFilter()
        } else {
            viewModel.getTab(ownerId.value())
        }
    }

    // region observe

    private fun observe() {
        // A null tab keeps the mode set from convertToFilterMode and searches with it. Unlike the
        // non-null path, it does not reload category info.
        viewModel.showTab().observe(this) {
            if (it != null) {
                handleDataShowTab(it)
            } else {
                filterProductRequest.mode = this@FilterProductFragment.filterMode?.value
                resetDataSearch()
                getFilterProductActivity()?.updateUiTypeFilter()
            }
        }

        // hasNext decides whether the adapter shows its loading row for more pages.
        viewModel.dataVoucher().observe(this) {
            val hasNext = it.next.value()

            it.data.value().apply {
                if (this.isNotNullAndEmpty()) {
                    // Every voucher in the page is flagged full size before it reaches the
                    // adapter.
                    this.forEach { item ->
                        item.isFullSize = true
                    }
                    filterProductAdapter?.hideEmpty()
                    filterProductAdapter?.showLoading(hasNext)

                    // Page 1 means a fresh search, so the list scrolls to the top and its contents
                    // are replaced. Later pages are appended.
                    if (filterProductAdapter?.currentPage == 1) {
                        view?.findViewById<RecyclerView>(R.id.rvProduct)!!.scrollToPosition(0)
                        filterProductAdapter?.dataVoucherManager?.set(this)
                    } else {
                        filterProductAdapter?.dataVoucherManager?.addAll(this)
                    }
                } else {
                    filterProductAdapter?.showLoading(false)
                    // An empty later page only hides the loading row. Only an empty first page
                    // clears the list and shows the empty state, whose variant follows the
                    // activity's isSearch().
                    if (filterProductAdapter?.currentPage == 1) {
                        filterProductAdapter?.clear()
                        filterProductAdapter?.showEmpty(getFilterProductActivity()?.isSearch().value())
                        filterProductAdapter?.showLoading(false)
                    }
                }
            }
        }
        // Same paging rules as the voucher observer, but the items are added to dataProductManager
        // without the full-size flag.
        viewModel.dataProduct().observe(this) {
            val hasNext = it.next.value()

            it.data.value().apply {
                if (this.isNotNullAndEmpty()) {
                    filterProductAdapter?.hideEmpty()
                    filterProductAdapter?.showLoading(hasNext)

                    if (filterProductAdapter?.currentPage == 1) {
                        view?.findViewById<RecyclerView>(R.id.rvProduct)!!.scrollToPosition(0)
                        filterProductAdapter?.dataProductManager?.set(this)
                    } else {
                        filterProductAdapter?.dataProductManager?.addAll(this)
                    }

                } else {
                    filterProductAdapter?.showLoading(false)
                    if (filterProductAdapter?.currentPage == 1) {
                        filterProductAdapter?.clear()
                        filterProductAdapter?.showEmpty(getFilterProductActivity()?.isSearch().value())
                        filterProductAdapter?.showLoading(false)
                    }
                }
            }
        }

    }

    private var filterMode: FilterMode? = null
    private var filterProperties: FilterProperties? = null
    private fun setUpRecyclerView() {
        filterProductAdapter = FilterProductAdapter(
            recyclerView = view?.findViewById<RecyclerView>(R.id.rvProduct)!!,
            listenerData = this,
            listener = this,
            from = typeDiscount?.mapToDetailCode(),
        ).apply {
            // Inflated with rvProduct as parent only for layout params, and not attached (false),
            // because the adapter shows it as its header.
            headerView = layoutInflater.inflate(
                R.layout.header_tablayout_view_layout,
                view?.findViewById(R.id.rvProduct),
                false
            ) as HeaderTabLayoutView

            headerView?.let {
                setHeaderView(it)
            }
        }

        // clearFilter runs before the new mode is set, so type and category choices from the
        // previous mode are not sent with the new one. The activity views and the category info
        // are then refreshed for that mode.
        headerView?.setCallBackFilterModeSelected { mode ->
            filterMode = mode
            filterProductRequest.apply {
                clearFilter()
                this.mode = mode?.value
            }
            filterProductAdapter?.clear()
            filterProductAdapter?.hideEmpty()
            getFilterProductActivity()?.resetAllView()
            resetDataSearch()
            getFilterProductActivity()?.getCategoryInfo()
        }

        // VOUCHER searches drop the category properties. Any other type restores the last category
        // stored in filterProperties.
        headerView?.setCallBackTypeSelected { typeProduct ->
            filterProductRequest.apply {
                this.type = typeProduct?.value
            }
            filterProductAdapter?.clear()
            filterProductAdapter?.hideEmpty()
            if (typeProduct == TypeProduct.VOUCHER) {
                filterProductRequest.properties = null
            } else {
                filterProductRequest.properties = filterProperties?.value
            }
            resetDataSearch()
            getFilterProductActivity()?.typeFilter = typeProduct?.value.value()
            getFilterProductActivity()?.updateUiTypeFilter()
            getFilterProductActivity()?.updateIconWhenSelectType()
        }

        headerView?.setCallBackRBChooseCategory {
            // Kept apart from the request so that switching from VOUCHER back to another type can
            // restore this choice.
            filterProperties = it
            filterProductRequest.properties = it?.value
            filterProductAdapter?.clear()
            filterProductAdapter?.hideEmpty()
            resetDataSearch()
        }
    }

    /**
     * Putting currentPage back to 1 is what makes the observers treat the next result as a new
     * list (replace and scroll) rather than a further page.
     */
    fun resetDataSearch() {
        filterProductAdapter?.apply {
            currentPage = 1
            showLoading(false)
        }
        getDataSearch()
    }

    /**
     * Returns null when the host is not a FilterProductActivity, so each activity call here then
     * does nothing. requireActivity throws if the fragment is detached.
     */
    private fun getFilterProductActivity() = requireActivity() as? FilterProductActivity


    override fun getDataSearch() {
        // MARKET_SOLNORIA searches across all owners; every other mode is limited to ownerId.
        filterProductRequest.ownerId =
            if (filterProductRequest.mode == FilterMode.MARKET_SOLNORIA.value) null else ownerId
        // Categories follow the type. For example, type PRODUCT with zTempProd [3, 5] sends a copy
        // [3, 5], while VOUCHER, or an empty temp list, sends null. The copy keeps later edits to
        // the temp lists out of this request.
        filterProductRequest.cateIds =
            if (filterProductRequest.type == TypeProduct.PRODUCT.value && filterProductRequest.zTempProd.isNotNullAndEmpty()) {
                filterProductRequest.zTempProd?.toMutableList()
            } else if (filterProductRequest.type == TypeProduct.COUPON.value && filterProductRequest.zTempCoup.isNotNullAndEmpty()) {
                filterProductRequest.zTempCoup?.toMutableList()
            } else {
                null
            }

        // The page number comes from the adapter, so it must be set (by resetDataSearch or by the
        // adapter's paging) before this call.
        viewModel.searchProductAndVoucher(filterProductRequest, filterProductAdapter?.currentPage.value())
    }

    override fun reloadPage() {
        resetDataSearch()
    }

    override fun onItemClick(position: Int, discountCode: BusinessDiscountCode) {
        Navigator.openDetailDiscountCode(
            requireContext(),
            discountCode.id.value(),
            typeDiscount!!.mapToDetailCode()
        )
    }

    /**
     * The current user's id is passed as a Long, or null when there is no user.
     */
    override fun onTypeProductItemClick(position: Int, discountCode: BusinessDiscountCode) {
        Navigator.openListProductOfDiscountCode(
            requireContext(),
            discountCode,
            Solnoria.instance.user?.use_id?.toLong()
        )
    }

    override fun onTypeOrderItemClick(position: Int, discountCode: BusinessDiscountCode) {
        Navigator.openBusinessShop(
            requireContext(),
            discountCode.userId.value(),

            )
    }

    override fun onBuyClick(position: Int, discountCode: BusinessDiscountCode) {
        Navigator.checkoutDiscountCode(requireContext(), discountCode, 1)
    }

    /**
     * Drops the adapter and header references. After this, observer results and callbacks that
     * still arrive skip every adapter and header update, because those calls are null-safe.
     */
    override fun hide() {
        super.hide()
        filterProductAdapter = null
        headerView?.clear()
        headerView = null
    }

    /**
     * Tells the base fragment which view model class to create for the viewModel property.
     */
    override fun getClassViewModel(): Class<FilterProductViewModel> =
        FilterProductViewModel::class.java
}
