/*
 * Shows one product's details as a single RecyclerView of ordered sections, each drawn by its own
 * binder, under a header whose tabs both follow the scroll and jump to sections. Data arrives in a
 * chain: init requests the product; its arrival builds the list and has the view model map it into
 * per-section streams, then shop statistics, product statistics and reviews are requested in turn,
 * each observer starting the next request. The review section is inserted only once reviews
 * arrive, and the cart count is fetched last. Adapter positions kept in fields drive both tab
 * jumps and scroll tracking, while userEvent stops tab selection from scrolling the list during a
 * user drag.
 */
package com.solnoria.android.ui.detail_product_new

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.local.entity.ProductCart
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.cart.CartNum
import solnoria.com.core_app.data.model.chatv2.ChatProduct
import solnoria.com.core_app.data.model.chatv2.RoleData
import solnoria.com.core_app.data.model.chatv2.type.CallType
import solnoria.com.core_app.data.model.post_product.ProductProperties
import solnoria.com.core_app.data.model.product_detail.BaseProduct
import solnoria.com.core_app.data.model.product_detail.ProductDetail
import solnoria.com.core_app.data.model.product_detail.ReviewProduct
import solnoria.com.core_app.data.model.product_detail.local.BannerProduct
import solnoria.com.core_app.data.model.product_detail.local.ClassifyProduct
import solnoria.com.core_app.data.model.product_detail.local.DescribeDetail
import solnoria.com.core_app.data.model.product_detail.local.DetailClassify
import solnoria.com.core_app.data.model.product_detail.local.FlashSale
import solnoria.com.core_app.data.model.product_detail.local.GeneralProduct
import solnoria.com.core_app.data.model.product_detail.local.ProductRelative
import solnoria.com.core_app.data.model.product_detail.local.ProductSimilar
import solnoria.com.core_app.data.model.product_detail.local.ShopInfo
import solnoria.com.core_app.ul.CustomFontHelper
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detail_product.DetailProductViewModel
import com.solnoria.android.ui.detail_product.ProductLibraryActivity
import com.solnoria.android.ui.detail_product.dialog.DialogReportProduct
import com.solnoria.android.ui.detail_product_new.binder.ItemBannerBinder
import com.solnoria.android.ui.detail_product_new.binder.ItemClassifyBinder
import com.solnoria.android.ui.detail_product_new.binder.ItemDescribeDetailBinder
import com.solnoria.android.ui.detail_product_new.binder.ItemDocumentAttachBinder
import com.solnoria.android.ui.detail_product_new.binder.ItemFlashSaleBinder
import com.solnoria.android.ui.detail_product_new.binder.ItemGeneralProductBinder
import com.solnoria.android.ui.detail_product_new.binder.ItemInfoProductBinder
import com.solnoria.android.ui.detail_product_new.binder.ItemProductRelativeBinder
import com.solnoria.android.ui.detail_product_new.binder.ItemProductSimilarBinder
import com.solnoria.android.ui.detail_product_new.binder.ItemReviewBinder
import com.solnoria.android.ui.detail_product_new.binder.ItemShopBinder
import com.solnoria.android.ui.detail_product_new.binder.ItemSpecTechBinder
import com.solnoria.android.ui.detail_product_new.custom_view.BottomButtonsView
import com.solnoria.android.ui.detail_product_new.dialog.DocumentAttachDialog
import com.solnoria.android.ui.detail_product_new.dialog.InfoProductDialog
import com.solnoria.android.ui.detail_product_new.dialog.IntroCommissionDialog
import com.solnoria.android.ui.detail_product_new.dialog.JoinCtvDialog
import com.solnoria.android.ui.detail_product_new.dialog.SpecTechDialog
import com.solnoria.android.ui.detail_product_new.model.ModelVideo
import com.solnoria.android.ui.detail_product_new.product_properties.ProductPropertiesDialog
import com.solnoria.android.ui.dialog.DialogOptionValue
import com.solnoria.android.ui.main.cart.CartActivity
import com.solnoria.android.ui.post_product.PostProductActivity
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.utils.DataFactory
import com.solnoria.chatv2.call.utils.CallNavigator
import com.google.android.material.tabs.TabLayout

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.activity_detail_product_new.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener for most section binders, the bottom buttons and the join dialog, so
 * all user actions on the screen end up in this one class. Most of them read productData, which
 * exists only after the first product response.
 */
class NewDetailProductActivity :
    BaseActivityViewModel<DetailProductViewModel>(),
    ItemBannerBinder.ClickItemListener,
    ItemClassifyBinder.ClickItemListener,
    ItemGeneralProductBinder.ClickItemListener,
    ItemInfoProductBinder.ClickItemListener,
    ItemSpecTechBinder.ClickItemListener,
    ItemDocumentAttachBinder.ClickItemListener,
    JoinCtvDialog.ClickItemListener,
    BottomButtonsView.ClickItemListener,
    ItemProductSimilarBinder.ClickItemListener {

    /**
     * Read from the "bundle_af_id" extra and passed with the product request; stays null when the
     * extra is absent.
     */
    private var afId: String? = null
    /**
     * Read from the "product-id" extra and reused for the product statistics and review requests.
     */
    private var productId: Long? = null
    /**
     * Set by the productData observer. It is lateinit, so touching it before the first response
     * throws; the header menu checks isInitialized for that reason.
     */
    private lateinit var productData: ProductDetail
    /**
     * Created anew by the product statistics observer and completed by the review observer, so
     * reviews must arrive after the statistics.
     */
    private lateinit var reviewProduct: ReviewProduct
    /**
     * Set by the shop-info observer. The shop statistics observer then writes a rating into it, so
     * the shop info must be mapped first.
     */
    private lateinit var shopInfo: ShopInfo
    /**
     * The adapter, its binders and its sections are all recreated each time product data arrives,
     * including after pull-to-refresh.
     */
    private lateinit var mAdapter: MultiViewAdapter
    private lateinit var binderBanner: ItemBannerBinder
    private lateinit var binderFlashSale: ItemFlashSaleBinder
    private lateinit var binderClassify: ItemClassifyBinder
    private lateinit var binderGeneralProduct: ItemGeneralProductBinder
    private lateinit var binderShop: ItemShopBinder
    private lateinit var binderProductRelative: ItemProductRelativeBinder
    private lateinit var binderReview: ItemReviewBinder
    private lateinit var binderProductSimilar: ItemProductSimilarBinder
    private lateinit var binderInfoProduct: ItemInfoProductBinder
    private lateinit var binderSpecTech: ItemSpecTechBinder
    private lateinit var binderDescribeDetail: ItemDescribeDetailBinder
    private lateinit var binderDocumentAttach: ItemDocumentAttachBinder
    private lateinit var dataBanner: ItemSection<BannerProduct>
    private lateinit var dataFlashSale: ItemSection<FlashSale>
    private lateinit var dataClassify: ItemSection<ClassifyProduct>
    private lateinit var dataGeneralProduct: ItemSection<GeneralProduct>
    private lateinit var dataShop: ItemSection<ShopInfo>
    private lateinit var dataProductRelative: ItemSection<ProductRelative>
    private lateinit var dataReview: ItemSection<ReviewProduct>
    private lateinit var dataInfoProduct: ItemSection<String>
    private lateinit var dataSpecTech: ItemSection<String>
    private lateinit var dataDocumentAttach: ItemSection<String>
    private lateinit var dataDescribeDetail: ItemSection<DescribeDetail>
    private lateinit var dataProductSimilar: ItemSection<ProductSimilar>
    /**
     * Banner is always the first section added, so its position is fixed at 0.
     */
    private var indexBanner = 0
    /**
     * Adapter positions saved after sections are added, used to scroll to a section when a tab is
     * tapped and to pick the tab while scrolling.
     */
    private var indexShop: Int? = null
    private var indexReview: Int? = null
    private var indexPropose: Int? = null
    private var indexDetails: Int? = null
    /**
     * Tab picked by the last scroll check; it is kept when no rule in selectedTabIndex matches.
     */
    private var selectIndexTab: Int? = null
    /**
     * Both are optional intent extras that are copied into every cart entry this screen creates.
     */
    private var groupId: Int? = null
    private var depositId: Int? = null
    /**
     * Starts at 0, which equals RecyclerView.SCROLL_STATE_IDLE, and is only ever assigned the idle
     * state.
     */
    private var scrollState = 0
    /**
     * True from a finger drag until the list comes to rest, so a fling after a drag still counts
     * as a user scroll, while scrolls started by tab taps do not move the tabs or header.
     */
    private var isScrolling = false
    private var scrollListener: RecyclerView.OnScrollListener? = null
    var posBanner = 0
    /**
     * Holds a USER_EVENT ordinal. SCROLLING is set during user scrolls so that a tab selected by
     * the scroll logic does not scroll the list again.
     */
    var userEvent = USER_EVENT.NONE.ordinal
    var videoInfo = ModelVideo()

    override fun getToolbar(): Toolbar? {
        return findViewById(R.id.header)
    }

    override fun getClassViewModel(): Class<DetailProductViewModel> {
        return DetailProductViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_detail_product_new
    }

    private var userId: Int? = null

    /**
     * Missing extras leave their fields null. The header is wired first, then the product request
     * is sent and the observers that continue the loading chain are registered.
     */
    override fun init() {
        val user = Solnoria.getInstance().user
        userId = user?.use_id

        if (intent.hasExtra("bundle_af_id")) {
            afId = intent.getStringExtra("bundle_af_id")
        }
        // The 0 default applies only if the key exists but does not hold an int.
        if (intent.hasExtra("group_id")) {
            groupId = intent.getIntExtra("group_id", 0)
        }
        if (intent.hasExtra("bundle_deposit_id")) {
            depositId = intent.getIntExtra("bundle_deposit_id", 0)
        }
        if (intent.hasExtra("product-id")) productId = intent.getLongExtra("product-id", 0L)
        bindToolbar()
        callAPI()
        observe()
    }

    /**
     * Each header control exists as a light and a dark copy. The dark copies forward their clicks
     * to the light ones with performClick, so every action is defined only once.
     */
    private fun bindToolbar() {
        ivBack.setOnClickListener { finish() }
        ivBackDark.setOnClickListener { ivBack.performClick() }
        ivMenu.setOnClickListener {
            // The menu needs the owner and product type, so it does nothing until the product has
            // loaded.
            if (!::productData.isInitialized) return@setOnClickListener
            val shop = productData.shop
            val userId = shop?.userId
            // Menu entries depend on the shop owner's user id and the product type, and the chosen
            // entry's id goes to handleActionMenu.
            DialogOptionValue.newsInstance(
                DataFactory.getMenuProductDetail(userId, productData.proType.value()),
                { handleActionMenu(it.id) }
            ).showDialog(supportFragmentManager)
        }
        ivMenuDark.setOnClickListener { ivMenu.performClick() }
        rlCart.setOnClickListener { startActivity(Intent(this, CartActivity::class.java)) }
        rlCartDark.setOnClickListener { rlCart.performClick() }
        // Styles the first tab as selected at start, because the listener below restyles tabs only
        // when the selection changes.
        setTabTextFont(tabLayout.getTabAt(0), R.font.sf_semibold, R.color.primary_color_solnoria)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                setTabTextFont(tab, R.font.sf_semibold, R.color.primary_color_solnoria)
                // When the scroll logic selected this tab, only the styling changes. Scrolling
                // here as well would fight the user's own scroll.
                if (userEvent == USER_EVENT.SCROLLING.ordinal) return
                selectTab(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setTabTextFont(tab, R.font.sf_regular, R.color.primary_color_darkest)
            }
        })
    }

    /**
     * Works only on tabs whose custom view contains an android.R.id.text1 TextView; any other tab
     * is left unchanged.
     */
    private fun setTabTextFont(tab: TabLayout.Tab?, font: Int, color: Int) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.let { textView ->
            CustomFontHelper.setCustomFont(WeakReference(textView), font, this)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            textView.setTextColor(getColor(color))
        }
    }

    /**
     * Maps the tab position to a TAB_HEADER ordinal; a position with no match does nothing. The
     * fourth tab exists only once related products have arrived.
     */
    private fun selectTab(tab: TabLayout.Tab?) {
        this.runOnUiThread {
            when (tab?.position) {
                TAB_HEADER.OVERVIEW.ordinal -> selectTabOverview()
                TAB_HEADER.EVALUATE.ordinal -> selectTabEvaluate()
                TAB_HEADER.DETAIL.ordinal -> selectTabDetail()
                TAB_HEADER.PROPOSE.ordinal -> selectTabPropose()
            }
        }
    }

    /**
     * Going back to the top also puts the header back in its collapsed state: dark menu shown,
     * tabs hidden.
     */
    private fun selectTabOverview() {
        rvDetailProduct.scrollToPosition(0)
        setVisibleMenuLight(false)
        setVisibleTabLayout(false)
        setVisibleMenuDark(true)
    }

    /**
     * Puts the row at indexPropose flush with the top of the list, using 0 when the index is
     * unset.
     */
    private fun selectTabPropose() {
        (rvDetailProduct?.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(indexPropose.value(0), 0)
    }

    /**
     * Aims at the row just above the review section. When there are reviews, a -200 px offset
     * pushes that row's top 200 px above the viewport. For example, with indexReview 6, row 5 is
     * placed at -200.
     */
    private fun selectTabEvaluate() {
        if (dataReview.getItem()?.detailReview?.isEmpty() == true) {
            (rvDetailProduct?.layoutManager as? LinearLayoutManager)
                ?.scrollToPositionWithOffset(indexReview.value(0) - 1, 0)
            return
        }
        (rvDetailProduct?.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(indexReview.value(0) - 1, -200)
    }

    /**
     * With no reviews the target is two rows above the details section with a -500 offset;
     * otherwise it is one row above with a -200 offset.
     */
    private fun selectTabDetail() {
        if (dataReview.getItem()?.detailReview?.isEmpty() == true) {
            (rvDetailProduct?.layoutManager as? LinearLayoutManager)
                ?.scrollToPositionWithOffset(indexDetails.value(0) - 2, -500)
            return
        }
        (rvDetailProduct?.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(indexDetails.value(0) - 1, -200)
    }

    /**
     * Sent at startup and again on pull-to-refresh; the reply replaces the whole list.
     */
    private fun callAPI() {
        getViewModel().getProductDetail(productId.value(), afId, depositId)
    }

    /**
     * Each observer either fills one section or starts the next request, so loading continues in
     * this order: product, shop statistics, product statistics, reviews, cart count.
     */
    private fun observe() {
        // The list is rebuilt before mapData so that the section observers write into the new
        // sections rather than the ones being replaced.
        getViewModel().productData.observe(this) {
            productData = it
            // The owner id is passed to the bottom buttons as an Int.
            bottomButtons.setShopUserId(productData.ownerId.value().toInt())
            setUpRecyclerView()
            getViewModel().mapData()
            getViewModel().getShopStatistic(productData.shop?.shopId.value())
        }

        // Applies the average rating to the stored shop info and sets it again, which fills the
        // shop row. Only after that are the product statistics requested.
        getViewModel().shopStatistic.observe(this) {
            shopInfo.rating = it.averageRating.value()
            dataShop.setItem(shopInfo)
            getViewModel().getProductStatistic(productId.value())
        }

        // A new ReviewProduct holds the totals, so a refresh drops the earlier reviews; the review
        // list is requested next.
        getViewModel().productStatistic.observe(this) {
            reviewProduct = ReviewProduct()
            reviewProduct.totalRating = it.totalRating.value()
            reviewProduct.rating = it.averageRating.value()
            getViewModel().getReviewProduct(productId.value())
        }

        // The review binder is registered only here, because the review section is added to the
        // adapter at this point and not during list setup.
        getViewModel().reviewData.observe(this) {
            reviewProduct.detailReview = it.detailReview
            mAdapter.registerItemBinders(binderReview)

            // The review section goes right after the related products, or after the shop when there are none
            val indexReview = if (getViewModel().validProductRelative()) {
                mAdapter.getIndexItem(dataProductRelative)
            } else {
                mAdapter.getIndexItem(dataShop)
            }
            // Inserting a section shifts every later adapter position by one. The indexes below
            // are read afterwards so they match the new layout.
            mAdapter.addSection(indexReview + 1, dataReview)
            dataReview.setItem(reviewProduct)

            this.indexReview = mAdapter.getIndexItem(dataReview)
            // Moves the related-products target one row up. For example, with sections banner 0,
            // flash sale 1, classify 2, general 3, shop 4 and related 5, reviews go to 6,
            // indexReview becomes 6 and indexPropose becomes 4.
            indexPropose = mAdapter.getIndexItem(dataProductRelative) - 1

            getViewModel().countCart()
        }

        getViewModel().modelBannerProduct().observe(this) {
            dataBanner.setItem(it)
        }

        getViewModel().modelFlashSale().observe(this) {
            dataFlashSale.setItem(it)
        }

        getViewModel().modelClassify().observe(this) {
            dataClassify.setItem(it)
        }

        getViewModel().modelGeneralProduct().observe(this) {
            dataGeneralProduct.setItem(it)
        }

        // Only stores the shop info. The shop row is filled later by the shop statistics observer
        // once the rating is known.
        getViewModel().modelShopInfo().observe(this) {
            shopInfo = it
        }

        // An empty related list leaves both the section and the extra tab out.
        getViewModel().modelProductRelative().observe(this) {
            if (it.relatedProducts.isNotNullAndEmpty()) {
                // The fourth tab is added only while there are exactly three tabs, so a refresh
                // that delivers related products again does not add it twice.
                if (tabLayout.tabCount == 3) {
                    tabLayout.addTab(
                        tabLayout
                            .newTab()
                            .setText(getStringFromAPI(R.string.product_detail_67))
                            .setCustomView(R.layout.item_tab_detail_product)
                    )
                }

                dataProductRelative.setItem(it)
            }
        }

        getViewModel().modelDescribeDetail().observe(this) {
            dataDescribeDetail.setItem(it)
        }

        getViewModel().modelProductSimilar().observe(this) {
            dataProductSimilar.setItem(it)
        }

        getViewModel().countCartResponse.observe(this) {
            showCountCart(it)
        }

        // like() may return null, in which case nothing is observed. The toast appears only if
        // liked is true after the response, so un-liking shows no message.
        getViewModel().like()?.observe(this) {
            if (productData.liked) {
                showToast(getStringFromAPI(R.string.product_detail_73, R.string.added_item_favourite), false)
            }
        }
    }

    /**
     * Binders are registered and sections added in the same order, which is the order shown on
     * screen. Each optional section depends on a view model valid check that is asked twice and
     * must give the same answer both times. The review section is not added here.
     */
    private fun setUpRecyclerView() {
        // Clears earlier scroll listeners first, so rebuilding the list on refresh does not stack
        // duplicate listeners.
        setEventRecycleView()
        binderBanner = ItemBannerBinder(this)
        binderFlashSale = ItemFlashSaleBinder()
        binderClassify = ItemClassifyBinder()
        binderGeneralProduct = ItemGeneralProductBinder()
        binderShop = ItemShopBinder()
        binderProductRelative = ItemProductRelativeBinder()
        binderReview = ItemReviewBinder()
        binderProductSimilar = ItemProductSimilarBinder()
        binderInfoProduct = ItemInfoProductBinder()
        binderSpecTech = ItemSpecTechBinder()
        binderDescribeDetail = ItemDescribeDetailBinder()
        binderDocumentAttach = ItemDocumentAttachBinder()
        mAdapter = MultiViewAdapter()
        dataBanner = ItemSection()
        dataFlashSale = ItemSection()
        dataClassify = ItemSection()
        dataGeneralProduct = ItemSection()
        dataShop = ItemSection()
        dataProductRelative = ItemSection()
        dataReview = ItemSection()
        dataInfoProduct = ItemSection()
        dataSpecTech = ItemSection()
        dataDocumentAttach = ItemSection()
        dataDescribeDetail = ItemSection()
        dataProductSimilar = ItemSection()

        mAdapter.registerItemBinders(binderBanner)
        if (getViewModel().validFlashSale()) {
            mAdapter.registerItemBinders(binderFlashSale)
        }
        if (getViewModel().validClassify()) {
            mAdapter.registerItemBinders(binderClassify)
        }
        mAdapter.registerItemBinders(binderGeneralProduct)
        mAdapter.registerItemBinders(binderShop)
        if (getViewModel().validProductRelative()) {
            mAdapter.registerItemBinders(binderProductRelative)
        }
        mAdapter.registerItemBinders(binderInfoProduct)
        if (getViewModel().validSpecTech()) {
            mAdapter.registerItemBinders(binderSpecTech)
        }
        if (getViewModel().validDocument()) {
            mAdapter.registerItemBinders(binderDocumentAttach)
        }
        mAdapter.registerItemBinders(binderDescribeDetail)
        mAdapter.registerItemBinders(binderProductSimilar)

        mAdapter.addSection(dataBanner)
        if (getViewModel().validFlashSale()) {
            mAdapter.addSection(dataFlashSale)
        }
        if (getViewModel().validClassify()) {
            mAdapter.addSection(dataClassify)
        }
        mAdapter.addSection(dataGeneralProduct)
        mAdapter.addSection(dataShop)
        if (getViewModel().validProductRelative()) {
            mAdapter.addSection(dataProductRelative)
        }
        mAdapter.addSection(dataInfoProduct)
        if (getViewModel().validSpecTech()) {
            mAdapter.addSection(dataSpecTech)
        }
        if (getViewModel().validDocument()) {
            mAdapter.addSection(dataDocumentAttach)
        }
        mAdapter.addSection(dataDescribeDetail)
        mAdapter.addSection(dataProductSimilar)

        // The flash sale, shop, related, review and description binders get no listener from this
        // screen.
        binderBanner.setClickListener(this)
        binderClassify.setClickListener(this)
        binderGeneralProduct.setClickListener(this)
        binderInfoProduct.setClickListener(this)
        binderSpecTech.setClickListener(this)
        binderDocumentAttach.setClickListener(this)
        binderProductSimilar.setClickListener(this)
        bottomButtons.setClickListener(this)

        // Read after every section is added. indexPropose is moved one row up later, when the
        // reviews are inserted.
        indexDetails = mAdapter.getIndexItem(dataDescribeDetail)
        indexPropose = mAdapter.getIndexItem(dataProductRelative)
        indexShop = mAdapter.getIndexItem(dataShop)

        // These three sections show only a fixed title each; tapping them opens the matching
        // dialog.
        dataInfoProduct.setItem(getStringFromAPI(R.string.product_detail_28))
        dataSpecTech.setItem(getStringFromAPI(R.string.product_detail_29))
        dataDocumentAttach.setItem(getStringFromAPI(R.string.product_detail_66))

        rvDetailProduct.apply {
            layoutManager = LinearLayoutManager(this@NewDetailProductActivity)
            adapter = mAdapter
        }

        // The banner video is released on refresh because the reply recreates the banner binder.
        srlReload.setOnRefreshListener {
            callAPI()
            binderBanner.releaseVideo()
        }
    }

    /**
     * The touch listener returns false so the RecyclerView still handles every event; it only
     * marks that a drag has begun.
     */
    private fun setEventRecycleView() {
        rvDetailProduct.clearOnScrollListeners()
        rvDetailProduct.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_MOVE) {
                isScrolling = true
            }
            false
        }

        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolls with no drag behind them, such as tab jumps, change neither the tab nor
                // the header.
                if (!isScrolling) return
                userEvent = USER_EVENT.SCROLLING.ordinal
                selectedTabIndex()
                showViewHeader()
                validReleaseVideo()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state resets the flags, so tab selection stays passive until a
                // fling has fully stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollState = newState
                    isScrolling = false
                    userEvent = USER_EVENT.NONE.ordinal
                }
            }
        }

        scrollListener?.run {
            rvDetailProduct.addOnScrollListener(this)
        }
    }

    /**
     * score is the percentage of the scrollable distance covered so far. For example, offset 30,
     * range 2000 and extent 1000 give 30 × 100 / 1000 = 3.0. Any positive score while idle or
     * settling expands the header; at the very top it collapses again.
     */
    private fun showViewHeader() {
        this.runOnUiThread {
            val currentOffset = rvDetailProduct.computeVerticalScrollOffset()
            val currentExtent = rvDetailProduct.computeVerticalScrollExtent()
            val score = currentOffset * 100.0 / (rvDetailProduct.computeVerticalScrollRange() - currentExtent)
            if ((scrollState == RecyclerView.SCROLL_STATE_IDLE || scrollState == RecyclerView.SCROLL_STATE_SETTLING) && score > 0) {
                setVisibleMenuLight(true)
                setVisibleTabLayout(true)
                setVisibleMenuDark(false)
            } else if ((score > 0.0 && score < 1.0) || rvDetailProduct.canScrollVertically(-1).not()) {
                setVisibleMenuLight(false)
                setVisibleTabLayout(false)
                setVisibleMenuDark(true)
            }
        }
    }

    /**
     * The light menu and the tabs make up the expanded header, and the dark menu the collapsed
     * one; the three are always switched together.
     */
    private fun setVisibleMenuLight(isVisible: Boolean) {
        if (isVisible) llMenu.visible() else llMenu.gone()
    }

    private fun setVisibleTabLayout(isVisible: Boolean) {
        if (isVisible) tabLayout.visible() else tabLayout.gone()
    }

    private fun setVisibleMenuDark(isVisible: Boolean) {
        if (isVisible) llMenuDark.visible() else llMenuDark.gone()
    }

    /**
     * lastItem is one less than the last visible position. The rules are checked in order (banner,
     * related, reviews, details) and the first match wins. For example, first visible 3 and last
     * visible 8 give lastItem 7; with indexPropose 4, 3 + 1 ≤ 4 and 4 < 7, so the related tab is
     * chosen.
     */
    private fun selectedTabIndex() {
        this.runOnUiThread {
            val firstItem = (rvDetailProduct.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val lastItem = (rvDetailProduct.layoutManager as LinearLayoutManager).findLastVisibleItemPosition().dec()
            when {
                firstItem <= indexBanner && indexBanner < lastItem -> {
                    selectIndexTab = TAB_HEADER.OVERVIEW.ordinal
                }
                firstItem.inc() <= indexPropose.value() && indexPropose.value() < lastItem -> {
                    selectIndexTab = TAB_HEADER.PROPOSE.ordinal
                }
                firstItem.inc() <= indexReview.value() && indexReview.value() < lastItem -> {
                    selectIndexTab = TAB_HEADER.EVALUATE.ordinal
                    // Without reviews, the details row being at lastItem − 1 selects the details
                    // tab instead of the reviews tab.
                    if (dataReview.getItem()?.detailReview?.isEmpty() == true) {
                        if (indexDetails != null && indexDetails == lastItem.dec()) {
                            selectIndexTab = TAB_HEADER.DETAIL.ordinal
                        }
                    }
                }
                // Reaching the bottom of the list always selects the details tab.
                firstItem.inc() <= indexDetails.value() && indexDetails.value() < lastItem || rvDetailProduct.canScrollVertically(1).not() -> {
                    selectIndexTab = TAB_HEADER.DETAIL.ordinal
                }
            }
            // select() triggers onTabSelected, which only restyles the tab here because userEvent
            // is SCROLLING.
            tabLayout.getTabAt(selectIndexTab.value())?.select()
        }
    }

    /**
     * Releases the banner video once the shop row is well inside the screen. For example, first 2,
     * last 7 and indexShop 4 give 3 ≤ 4 and 4 < 6, so the video is released.
     */
    private fun validReleaseVideo() {
        this.runOnUiThread {
            val firstItem = (rvDetailProduct.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val lastItem = (rvDetailProduct.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            if (firstItem.inc() <= indexShop.value() && indexShop.value() < lastItem - 1) {
                binderBanner.releaseVideo()
            }
        }
    }

    /**
     * Menu ids are the string resource ids of the entries. Editing a product and editing a service
     * follow the same path, and any other id is ignored.
     */
    internal fun handleActionMenu(id: Int) {
        when (id) {
            R.string.send_message -> clickChatShop()
            R.string.call_now -> clickCallShop()
            R.string.go_to_stall -> clickShopPage()
            R.string.edit_product -> editProduct()
            R.string.edit_service -> editProduct()
            R.string.report_product -> reportProduct()
        }
    }

    /**
     * Opens the shop owner's page directly on its store tab.
     */
    private fun clickShopPage() {
        val shop = productData.shop
        Navigator.openPage(this, shop?.userId.value(), 1, PageActivity.SELECTEDTAB.STORE_TAB)
    }

    /**
     * A signed-out user is sent to the welcome screen and this screen closes.
     */
    private fun clickCallShop() {
        if (Solnoria.isLogged()) {
            CallNavigator.openOutgoingCallActivity(
                this,
                productData.shop?.userId?.toLong().value(),
                productData.shop?.shopName.value(),
                productData.shop?.shopLogo.value(),
                isVideoCall = false,
                callType = CallType.matrixCall[0][1]
            )
        } else {
            Navigator.openWelcome(this)
            finish()
        }
    }

    /**
     * The product is converted with convertListTech and posted as a sticky event before the edit
     * screen starts. EventBus keeps sticky events, so the new screen can still receive it after it
     * registers.
     */
    private fun editProduct() {
        productData.convertListTech()
        EventBus.getDefault().postSticky(productData)
        startActivity(Intent(this, PostProductActivity::class.java))
    }

    /**
     * The report dialog receives the product id under the same "product-id" key this screen reads
     * from its own intent.
     */
    private fun reportProduct() {
        DialogReportProduct().apply {
            arguments = Bundle().apply {
                putLong("product-id", productData.id.value().toLong())
            }
        }.showDialog(supportFragmentManager)
    }

    /**
     * Opens the gallery screen only when there is at least one entry, passing the list as an array
     * extra.
     */
    override fun clickGallery() {
        productData.gallerys?.let {
            if (it.isNotNullAndEmpty()) {
                val intent = Intent(this, ProductLibraryActivity::class.java)
                startActivity(
                    intent.putExtra(
                        "list-album",
                        productData.gallerys?.toTypedArray()
                    )
                )
            }
        }
    }

    /**
     * Banner positions from countOriginalBanner onward map to classify items. For example, with a
     * count of 3, position 5 selects classify item 2, while position 1 gives −2 and clears the
     * selection.
     */
    override fun selectImageProperty(position: Int) {
        val index = position - getViewModel().countOriginalBanner
        if (index >= 0) {
            binderClassify.selectItemProperty(
                position - getViewModel().countOriginalBanner
            )
        } else {
            binderClassify.unSelectItemProperty()
        }
    }

    override fun clickFullImage() {

    }

    override fun clickFullVideo() {

    }

    /**
     * Opens a one-to-one chat with the shop owner, attaching the product's id, name, main image
     * and sale price. A signed-out user is sent to the welcome screen and this screen closes.
     */
    override fun clickChatShop() {
        if (Solnoria.isLogged()) {
            DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
                this,
                productData.shop?.userId?.toLong().value(),
                productData.shop?.shopName.value(),
                productData.shop?.shopLogo.value(),
                null,
                1,
                RoleData(0),
                ChatProduct(
                    id = productData.id,
                    name = productData.name,
                    imageUrl = productData.mainImageUrl,
                    cost = productData.salePrice
                )
            )
        } else {
            Navigator.openWelcome(this)
            finish()
        }
    }

    /**
     * Adding to the cart and buying now open the same dialog; which listener method the dialog
     * calls decides the outcome.
     */
    override fun clickAddCard() {
        openProductPropertyDialog()
    }

    override fun clickBuyNow() {
        openProductPropertyDialog()
    }

    /**
     * Sets liked before the request is sent, and the like observer reads it to decide on the
     * toast. Nothing happens when the user is signed out.
     */
    override fun clickFavourite(isFavourite: Boolean) {
        if (Solnoria.isLogged()) {
            productData.liked = isFavourite
            getViewModel().like(productData.id.value().toLong())
        }
    }

    /**
     * The share dialog gets one type code when proType is 0 and another otherwise, along with the
     * full product.
     */
    override fun clickShare() {
        val typeShare = if (productData.proType == 0) 50 else 51
        DialogActionShare.newsInstance(typeShare, productDetail = productData)
            .showDialog(supportFragmentManager)
    }

    /**
     * The static isShow check stops a second copy from opening; the three detail dialogs below
     * work the same way.
     */
    override fun clickInfoCommission() {
        if (IntroCommissionDialog.isShow()) return
        IntroCommissionDialog.newInstance(this)
            .show(supportFragmentManager, null)
    }

    /**
     * Registers this activity as the dialog's listener; navigateRegister is passed through
     * unchanged.
     */
    override fun clickJoinCtv(navigateRegister: Boolean) {
        JoinCtvDialog.newInstance(
            ownerId = productData.ownerId.value(),
            afUserId = productData.afUserId.value(),
            navigateRegister = navigateRegister
        ).apply {
            setCallback(this@NewDetailProductActivity)
        }.also {
            it.show(supportFragmentManager, null)
        }
    }

    /**
     * Nothing opens when the mapped info list is empty.
     */
    override fun openInfoProductDialog() {
        if (InfoProductDialog.isShow) return
        val data = getViewModel().mapInfoProduct(productData)
        if (data.isNotNullAndEmpty()) {
            InfoProductDialog.newInstance(this, data)
                .showDialog(supportFragmentManager)
        }
    }

    override fun openSpecTechDialog() {
        if (SpecTechDialog.isShow) return
        val data = getViewModel().mapSpecTech(productData.specification.value())
        if (data.isNotNullAndEmpty()) {
            SpecTechDialog.newInstance(this, data)
                .showDialog(supportFragmentManager)
        }
    }

    override fun openDocumentAttachDialog() {
        if (DocumentAttachDialog.isShow) return
        val data = getViewModel().mapAttachDocument(productData)
        if (data.isNotNullAndEmpty()) {
            DocumentAttachDialog.newInstance(this, data)
                .showDialog(supportFragmentManager)
        }
    }

    /**
     * Builds the registration link from the product's affiliate data. For a Community with a
     * deposit and hasDepositSetAff true, the referrer is afUserId or else ownerId, and the parent
     * is the deposit receiver. Otherwise the referrer is afUserId when it passes isNotNullAndZero,
     * else ownerId, and the parent is ownerId.
     */
    override fun clickNavigateRegister() {
        var url = "https://shop.example/register/verifycode?reg_pa="
        val data = productData as BaseProduct
        url += if (data is Community && data.depositId != null && data.hasDepositSetAff.value()) {
            "${data.afUserId ?: data.ownerId}&type_affiliate=2&parent_id=${data.depositUserIdReceiver}&multiple=1"
        } else {
            "${if (data.afUserId.isNotNullAndZero()) data.afUserId else data.ownerId}" +
                "&type_affiliate=2&parent_id=${data.ownerId}&multiple=1"
        }
        Navigator.openSolnoriaBrowser(this, url)
    }

    /**
     * After joining, the join prompt in the general section is hidden.
     */
    override fun showJoinCTVSuccess() {
        showToast(getStringFromAPI(R.string.product_detail_85))
        binderGeneralProduct.updateLayoutJoinAff(false)
    }

    /**
     * Scrolls the banner to the image for this classify item. For example, position 1 with a
     * countOriginalBanner of 3 goes to banner page 4.
     */
    override fun clickItemClassify(item: DetailClassify) {
        userEvent = USER_EVENT.SELECT_CLASSIFY.ordinal
        binderBanner.scrollToImage(item.position.value() + getViewModel().countOriginalBanner)
    }

    override fun openClassifyDialog() {
        openProductPropertyDialog()
    }

    /**
     * The pull-to-refresh spinner also serves as the loading indicator.
     */
    override fun showLoading() {
        srlReload.isRefreshing = true
    }

    override fun hideLoading() {
        srlReload.isRefreshing = false
    }

    /**
     * Both callbacks build the same cart entry from the chosen property, the quantity, the
     * product's shop and affiliate key, and the groupId and depositId extras. Add to cart then
     * updates the badge with the returned count, while buy now opens the cart.
     */
    private fun openProductPropertyDialog() {
        val propertiesDialog = ProductPropertiesDialog.newInstance(productData)
        propertiesDialog.setListener(object : ProductPropertiesDialog.Listener {
            override fun onAddToCart(property: ProductProperties?, quantity: Int) {
                getViewModel().addToCart(
                    ProductCart(
                        productId = productData.id.value().toLong(),
                        dpProductId = property?.id?.toInt().value(),
                        shopId = productData.shop?.shopId.value(),
                        groupId = groupId.value(),
                        quantity = quantity,
                        afId = productData.afKey,
                        depositId = depositId.value()
                    ),
                    { showCountCart(it) }
                )
            }

            override fun onBuyNow(property: ProductProperties?, quantity: Int) {
                getViewModel().addToCart(
                    ProductCart(
                        productId = productData.id.value().toLong(),
                        dpProductId = property?.id?.toInt().value(),
                        shopId = productData.shop?.shopId.value(),
                        groupId = groupId.value(),
                        quantity = quantity,
                        afId = productData.afKey,
                        depositId = depositId.value()
                    ),
                    { openShowCart() }
                )
            }
        })
        propertiesDialog.showDialog(supportFragmentManager)
    }

    /**
     * The product type goes along with the cart screen intent.
     */
    internal fun openShowCart() {
        startActivity(Intent(this, CartActivity::class.java).putExtra("type-product", productData.proType))
    }

    /**
     * Inflates the custom toast layout; the done icon is hidden when showIcon is false. The toast
     * is cancelled after 3000 ms through the delay helper.
     */
    fun showToast(message: String, showIcon: Boolean = true) {
        val customToast = layoutInflater.inflate(
            R.layout.custom_toast,
            findViewById(R.id.customToastContainer)
        )
        customToast.findViewById<FontTextView>(R.id.tvMessage).text = message
        if (!showIcon) {
            customToast.findViewById<AppCompatImageView>(R.id.ivDone).gone()
        }
        Toast(this).also {
            it.duration = Toast.LENGTH_SHORT
            it.view = customToast
            it.setGravity(Gravity.CENTER, 0, 0)
            it.show()
            3000L.delay {
                it.cancel()
            }
        }
    }

    /**
     * The light and dark badges always show the same text, capped at "9+". For example, 12 shows
     * "9+", 5 shows "5", and 0 or less hides both badges.
     */
    internal fun showCountCart(count: Int) {
        if (count > 0) {
            tvSumCard.visible()
            tvSumCardDark.visible()
            val cartCount = if (count > 9) "9+" else count.toString()
            tvSumCard.text = cartCount
            tvSumCardDark.text = cartCount
        } else {
            tvSumCard.gone()
            tvSumCardDark.gone()
        }
    }

    /**
     * The banner binder exists only after the product has arrived, hence the isInitialized check.
     */
    override fun onPause() {
        super.onPause()
        if (::binderBanner.isInitialized) binderBanner.pauseVideo()
    }

    /**
     * Registering is guarded because EventBus throws when a subscriber registers twice.
     * Unregistering happens only in onDestroy, so events still arrive while the screen is stopped.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Runs on the main thread, and only events with reload set trigger a new cart count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCartNum(event: CartNum) {
        if (event.reload) {
            getViewModel().countCart()
        }
    }

    /**
     * Each binder is checked because the list may never have been built if the product never
     * arrived.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::binderBanner.isInitialized) binderBanner.releasePlayable()
        if (::binderFlashSale.isInitialized) binderFlashSale.stopCountDown()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
