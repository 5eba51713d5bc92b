/*
 * Shows one nearby search result as a shop panel: name, distance and address, follower count and
 * open status, with a paged product list below that switches between two product types by tab.
 * setData drives it: it stores the result, requests the shop detail, builds the list on first use,
 * picks the starting tab, loads page 1 and only then attaches the tab listener. The loading helper
 * and tab changes call loadMoreProduct, sharing currentPage. Page 1 replaces the list and later
 * pages append to it. selectedID marks a matching product in each loaded page.
 */
package com.solnoria.findaround.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.viewmodel.ViewModelAccessor
import solnoria.com.core_app.common.viewmodel.ViewModelInjector
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.ul.DividerItemDecorator
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.value
import com.solnoria.findaround.NearbyMainActivity
import com.solnoria.findaround.NearbyMainViewModel
import com.solnoria.findaround.R
import com.solnoria.findaround.binders.ProductShopBinder
import com.solnoria.findaround.mode.NearbySearch
import com.solnoria.findaround.mode.StatusShop
import com.solnoria.findaround.ul.SpacingDecorationCategoryNearby
import com.solnoria.findaround.utils.openDirectMapDevice
import com.solnoria.findaround.utils.toKm
import com.solnoria.findaround.views.NearbyMainFragment
import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.google.android.material.tabs.TabLayout
import java.text.DecimalFormat
import kotlinx.android.extensions.LayoutContainer

/**
 * The view model comes from ViewModelInjector built with the view's context, and the view acts as
 * its own tab listener.
 */
class DetailShopInfoView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), LayoutContainer
    , ViewModelAccessor<NearbyMainViewModel> by ViewModelInjector<NearbyMainViewModel>(context, NearbyMainViewModel::class.java)
    , TabLayout.OnTabSelectedListener {
    override val containerView: View = this

    private var productDataManager: ListSection<Community>? = null
    private var loadingHelper: InfiniteLoadingHelper? = null
    // One-based page sent to getProductShop; setData and onTabSelected set it back to 1, and each
    // onLoadNextPage adds one.
    var currentPage = 1

    private val productAdapter = MultiViewAdapter()

    private var data: NearbySearch? = null
    // -1 means no product is to be marked, and selectedItem skips all work in that case.
    private var selectedID: Int = -1

    fun setData(data: NearbySearch?, selectedID: Int = -1){
        this.data = data
        this.selectedID = selectedID
        findViewById<FontTextView>(R.id.tvFullName).asyncText(data?.title.value())
        findViewById<FontTextView>(R.id.tvDistance).text = "${ toKm(data?.dist.value())} · ${data?.shopInfo?.shopAddress.value()}"
        getViewModel().getDetailShop(data?.shopInfo?.shopId.value()){
            // Groups digits with the default locale's separator, so 12345 followers shows as
            // 12,345 in an English locale.
            val count = DecimalFormat("#,###,###").format(it?.follower.value())
            // Puts the formatted count into the text in place of the key string.
            findViewById<FontTextView>(R.id.tvCountFollow).text = getStringFromAPI(R.string.fnb_store_16, R.string.follow_shop_nearby)
                .replaceKeyContent(getString( R.string.solnoria_key_0) to count)

            val tvStatus = findViewById<FontTextView>(R.id.tvStatus)
            // Only the two closed states set the error colour, and a null or other status leaves
            // the text empty.
            tvStatus.text = when (it?.statusOpen) {
                StatusShop.OPEN -> getStringFromAPI(R.string.fnb_service_16)
                StatusShop.CLOSE -> {
                    findViewById<FontTextView>(R.id.tvStatus).setTextColor( getColor(R.color.color_text_error));
                    getStringFromAPI(R.string.fnb_eating_13)}
                StatusShop.ALWAYS_OPEN -> getStringFromAPI(R.string.fnb_service_18)
                StatusShop.ALWAYS_CLOSE -> {
                    findViewById<FontTextView>(R.id.tvStatus).setTextColor( getColor(R.color.color_text_error));
                    getStringFromAPI(R.string.fnb_service_19)
                }
                else -> ""
            }
        }

        // The list is set up once per view; another shop's data reuses it from page 1.
        currentPage = 1
        if (productDataManager == null) setUpRecyclerViewProducts()
        getViewModel().errorProduct.observe(getActivity()){
            loadingHelper?.showError(it.msg.value()) }

        findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.text = getStringFromAPI(R.string.fnb_eating_36)
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.text = getStringFromAPI(R.string.fnb_eating_37)

        // A typeUI of 4 opens on the second tab, so the first loadMoreProduct below already
        // requests type 2.
        if (data != null) {
            if (data.typeUI == 4) {
                findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.select()
            }
        }

        // Runs before the listener is added, so the tab selected above does not also set off
        // onTabSelected and a second page-1 request.
        loadMoreProduct()
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener( this)

        findViewById<LinearLayout>(R.id.llDirect).setSafeOnClickListener {
            (getActivity() as? NearbyMainActivity)?.let {
                // The current location comes from the fragment at index 0; if the activity or that
                // fragment is of another type, nothing opens.
                val f = it.managerFragments?.getFragment(0) as? NearbyMainFragment
                f?.let {
                    openDirectMapDevice(context, f.currentLocation.latitude, f.currentLocation.longitude,
                        this@DetailShopInfoView.data?.lat.value(), this@DetailShopInfoView.data?.lng.value() )
                }
            }
        }
        // The shared Shop carries only the shop id and the user id from this result.
        findViewById<LinearLayout>(R.id.llShare).setSafeOnClickListener {
            BaseApplication.getInstance().openDialogActionShareForNearby(getActivity(),
                Shop(shopId = data?.shopInfo?.shopId.value(),
                    userId = data?.userId.value()))
        }
    }

    // Toggles selection at the item's index within this response's data, for every item whose
    // non-null id equals selectedID.
    private fun selectedItem(response: BasePagingResponse<List<Community>>?){
        if (selectedID != -1 && response != null) {
            response.data?.forEachIndexed { index, cm ->
                if (cm.id != null && cm.id == selectedID) {
                    productAdapter.onItemSelectionToggled(index)
                }
            }
        }
    }

    fun setUpRecyclerViewProducts(){
        productDataManager = ListSection()
        productAdapter.registerItemBinders(ProductShopBinder(context))
        productDataManager?.let {
            productAdapter.addSection(it)
        }

        // Retry asks again for the same page; a next-page request first moves currentPage forward
        // one.
        loadingHelper = object : InfiniteLoadingHelper( findViewById<View>(R.id.rvProduct) as ShimmerRecyclerView, R.layout.item_loading) {
            override fun onTryAgain(className: String?) {
                loadMoreProduct()
            }

            override fun onLoadNextPage(page: Int) {
                currentPage += 1
                loadMoreProduct()
            }

        }
        loadingHelper?.let { productAdapter.setInfiniteLoadingHelper(it) }

        // Hides the loading footer until the first response reports whether there is a next page.
        loadingHelper?.showLoading(false)

        findViewById<ShimmerRecyclerView>(R.id.rvProduct)?.apply {
            val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            layoutManager = manager

            // Throws if the divider drawable cannot be loaded.
            val itemDecoration = DividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.divider_recyclerview)!!)
            addItemDecoration(itemDecoration)
            val space = getDimen(R.dimen._340dp).toInt();
            addItemDecoration(SpacingDecorationCategoryNearby(space, 1, true))

            adapter = productAdapter
        }

        // The shimmer placeholder stays visible until page 1 arrives and loadMoreProduct hides it.
        findViewById<ShimmerRecyclerView>(R.id.rvProduct)?.showShimmerAdapter()
    }

    // Uses data's userId, so setData must have run first for the request to be for a real shop.
    fun loadMoreProduct(){
        // first tab loads type 0, any other tab (or no tab layout) type 2
        getViewModel().getProductShop(data?.userId.value(),
            if (findViewById<TabLayout>(R.id.tabLayout)?.selectedTabPosition == 0) 0 else 2, currentPage)
        {response ->
            if (currentPage == 1){
                findViewById<ShimmerRecyclerView>(R.id.rvProduct)?.hideShimmerAdapter()
                // Page 1 replaces whatever the previous shop or tab left in the section.
                productDataManager?.set(response?.data.value())
            }
            else{
                // Later pages are appended after the items already shown.
                productDataManager?.addAll(response?.data.value())
            }
            // The footer keeps asking for more only while the response carries a non-empty
            // nextPage.
            loadingHelper?.showLoading(response?.nextPage.isNotNullAndEmpty())
            selectedItem(response)
        }
    }

    // A tab switch shows the shimmer again and restarts at page 1 with the new tab's type.
    override fun onTabSelected(tab: TabLayout.Tab?) {
        findViewById<ShimmerRecyclerView>(R.id.rvProduct)?.showShimmerAdapter()
        currentPage = 1

        loadMoreProduct()
    }

    // Reselecting the current tab does not reload.
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }
}
