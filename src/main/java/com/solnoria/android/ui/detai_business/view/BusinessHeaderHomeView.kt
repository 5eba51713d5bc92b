/*
 * Fills the header of a business page: contact rows, follower and like counts, a two-column grid
 * of resource sections, a horizontal pager of suggested videos, a collections strip and a 24h news
 * view. onFinishInflate builds one grid adapter holding four ListSections, and the handleData
 * methods later clear and refill those sections, so they do nothing until inflation has run. The
 * video and collection adapters are created on their first call and reused afterwards. Clicks on
 * several titles post a TabClickMessageEvent on the default EventBus instead of calling a
 * listener. handleVisibleToUser and handleInvisibleToUser switch the video player selector and
 * cancel or schedule a delayed stop of playback.
 */
package com.solnoria.android.ui.detai_business.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.VideoNews
import solnoria.com.core_app.data.model.business_detail.model.ShopCollections
import solnoria.com.core_app.data.model.business_detail.model.ShopCoupon
import solnoria.com.core_app.data.model.business_detail.model.ShopImage
import solnoria.com.core_app.data.model.business_detail.model.ShopLink
import solnoria.com.core_app.data.model.business_detail.model.ShopResourceData
import solnoria.com.core_app.data.model.personal.ResourceData
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.PlayerViewContainer
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.common.ul.SpacingItemDecoration
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.TabClickMessageEvent
import com.solnoria.android.ui.detai_business.adapter.ShopCollectionsAdapter
import com.solnoria.android.ui.detai_business.adapter.SuggestionVideosAdapter
import com.solnoria.android.ui.detai_business.tab_home.BusinessHomeFragment
import com.solnoria.android.ui.main.home.view.News24hListener
import com.solnoria.android.ui.main.home.view.News24hView
import com.solnoria.android.utils.scrollPlayVideo
import com.solnoria.android.utils.toPx
import im.ene.toro.PlayerSelector
import org.greenrobot.eventbus.EventBus

class BusinessHeaderHomeView : LinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * These sections stay null until onFinishInflate creates them, and the ?. calls in the
     * handleData methods are skipped while they are null.
     */
    private var dataImages: ListSection<ShopResourceData>? = null
    private var dataLinks: ListSection<ShopResourceData>? = null
    private var dataProducts: ListSection<ShopResourceData>? = null
    private var dataCoupons: ListSection<ShopResourceData>? = null
    /**
     * Written only by setTabInfo.
     */
    private var tabInfo: TabInfo? = null

    // Stops playback in the suggested videos list after it has been hidden
    private val callBackStopVideos = Runnable {
        // The container is looked up on each run, so the runnable acts on whichever view holds
        // that id at the time, and a missing view is skipped.
        val vg: PlayerViewContainer? = findViewById(R.id.rvSuggestVideos)
        vg?.apply {
            scrollPlayVideo(this, true)
        }
        // After scrollPlayVideo, the container is also told directly that its window visibility is
        // GONE.
        findViewById<PlayerViewContainer>(R.id.rvSuggestVideos)?.onWindowVisibilityChanged(View.GONE)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Stops any nested or fling scroll on the category grid before its layout manager and
        // adapter are set below.
        findViewById<RecyclerView>(R.id.rvCategory)?.stopNestedScroll()
        findViewById<RecyclerView>(R.id.rvCategory)?.stopScroll()

        // One adapter serves all four sections. Because they are added in the order images, links,
        // products, coupons, the grid keeps that order no matter which handleData method runs
        // first.
        val multiViewAdapter = MultiViewAdapter()
        multiViewAdapter.registerItemBinders(CategoryDetailBusinessBinder())
        // Applied to the whole inflated hierarchy before the lists are configured.
        setTextForViews(this)
        findViewById<RecyclerView>(R.id.rvCategory)?.apply {
            findViewById<RecyclerView>(R.id.rvCategory).isNestedScrollingEnabled = false
            // Two columns. The spacing decoration gets 15 converted with toPx and the same span
            // count of 2.
            val layoutManager = GridLayoutManager(context.applicationContext, 2)
            this.layoutManager = layoutManager
            this.adapter = multiViewAdapter
            addItemDecoration(SpacingItemDecoration(15.toPx(), 2))
        }
        dataImages = ListSection<ShopResourceData>().also {
            multiViewAdapter.addSection(it)
        }
        dataLinks = ListSection<ShopResourceData>().also {
            multiViewAdapter.addSection(it)
        }
        dataProducts = ListSection<ShopResourceData>().also {
            multiViewAdapter.addSection(it)
        }
        dataCoupons = ListSection<ShopResourceData>().also {
            multiViewAdapter.addSection(it)
        }

    }

    /**
     * Only data is used here: it sets up the invite-like row and refills the links section from
     * num_link and linkList. The other sections are filled by separate handleData calls.
     */
    fun handleAllDataHeader(
        data: Shop,
        myShop: Boolean,
        isMyBranch: Boolean
    ) {
        initLikeViewButton(data)
        handleDataLinks(data.num_link.value(), data.linkList)

    }


    /**
     * Each contact field has an icon and a text view, and both are hidden together when the field
     * is empty.
     */
    fun handleInformationOfBusiness(
        data: Shop,
        myShop: Boolean,
        isMyBranch: Boolean,
        listener: BusinessHomeFragment
    ) {
        // The business_address string takes three arguments: street, district name and province
        // name. The last two go through value() when kho_district is null.
        if (data.shoAddress.value().isNotEmpty()) {
            findViewById<FontTextView>(R.id.tvAddress).asyncText(
                resources.getString(
                    R.string.business_address,
                    data.shoAddress.value(),
                    data.kho_district?.DistrictName.value(),
                    data.kho_district?.ProvinceName.value()
                )
            )
        } else {
            findViewById<ImageView>(R.id.ivAddress).gone()
            findViewById<FontTextView>(R.id.tvAddress).gone()
        }

        // shopPhoneNumber is preferred and sho_mobile is the fallback, both trimmed. If neither is
        // set, the phone row is hidden.
        if (data.shopPhoneNumber.isNotNullAndEmpty()) {
            findViewById<FontTextView>(R.id.tvPhone).asyncText(data.shopPhoneNumber.value().trim())
        } else if (data.sho_mobile.isNotNullAndEmpty()) {
            findViewById<FontTextView>(R.id.tvPhone).asyncText(data.sho_mobile.value().trim())
        } else {
            findViewById<ImageView>(R.id.ivPhone).gone()
            findViewById<FontTextView>(R.id.tvPhone).gone()
        }

        if (data.shopEmail.value().isNotEmpty()) {
            findViewById<FontTextView>(R.id.tvMail).asyncText(data.shopEmail.value())
        } else {
            findViewById<ImageView>(R.id.ivMail).gone()
            findViewById<FontTextView>(R.id.tvMail).gone()
        }

        if (data.shopWebAddress.value().isNotEmpty()) {
            findViewById<FontTextView>(R.id.tvWebLink).asyncText(data.shopWebAddress.value())
        } else {
            findViewById<ImageView>(R.id.ivWebLink).gone()
            findViewById<FontTextView>(R.id.tvWebLink).gone()
        }
        // A follower count of 0 shows the board_24 text. Any other count fills the solnoria_key_0
        // placeholder in board_9, so a count of 12 puts 12 in place of that key.
        findViewById<FontTextView>(R.id.tvCountFollowShop).asyncText(
            if (data.countFollower.value() != 0) replaceKeyContent(
                getStringFromAPI(R.string.shop_page_bulletin_board_9), getString(R.string.solnoria_key_0) to data.countFollower.value()
            ) else getStringFromAPI(R.string.shop_page_bulletin_board_24)
        )

        // Like rendering lives in updateLikePage so that later like changes can call it alone.
        updateLikePage(
            data.countLike.value()
        )


        // The write-status row shows only on the user's own shop or own branch.
        if (myShop || isMyBranch) {
            findViewById<LinearLayout>(R.id.llWriteStatus).visible()
        } else {
            findViewById<LinearLayout>(R.id.llWriteStatus).gone()
        }
        // The click listener is attached whether or not the row is visible. It passes true and the
        // shop to the fragment.
        findViewById<LinearLayout>(R.id.llWriteStatus).setOnClickListener {
            listener.openInputContentActivity(true,data)
        }

        findViewById<FontTextView>(R.id.tvCountLikePage).setOnClickListener {
            // Opens the like list with the fixed type "page_business" and the shop id converted to
            // Long.
            Navigator.openListLike(context, "page_business", data.shopId.toLong())
        }
    }



    /**
     * Shows suggested videos. An empty list hides the count title, the view-all text and the list,
     * then returns before any adapter is created.
     */
    fun handleHandleListvideo(
        countVideo: Int,
        shopVideos: List<VideoNews>,
        owner: Owner?
    ) {
        if (shopVideos.isEmpty()) {
            findViewById<TextView>(R.id.tvCountVideo).gone()
            findViewById<AppCompatTextView>(R.id.tvViewVideo).gone()
            findViewById<PlayerViewContainer>(R.id.rvSuggestVideos).gone()
            return
        }

        // The adapter is built only once, so the owner from the first non-empty call is kept even
        // if later calls pass a different owner.
        if (adapterSuggestVideos == null) {
            adapterSuggestVideos = SuggestionVideosAdapter(LayoutInflater.from(context), owner = owner)
            val rvTop = findViewById<PlayerViewContainer>(R.id.rvSuggestVideos)
            rvTop.findViewById<PlayerViewContainer>(R.id.rvSuggestVideos).isNestedScrollingEnabled = false
            // A horizontal list with a PagerSnapHelper, which snaps to a single item after each
            // fling.
            rvTop.layoutManager = SmoothLinearLayoutManager(rvTop.context!!.applicationContext, RecyclerView.HORIZONTAL, false)
            rvTop.adapter = adapterSuggestVideos
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(rvTop.findViewById<PlayerViewContainer>(R.id.rvSuggestVideos))
        }

        adapterSuggestVideos?.setDataSource(shopVideos)

        val first = getStringFromAPI(R.string.shop_page_bulletin_board_15)
        // The count is wrapped in parentheses, so countVideo 7 gives "(7)".
        val second = "${"(${countVideo})"}"
        val spannable = SpannableString("$first$second")
        val yourColor = resources.getColor(R.color.bg_camera)
        // The span runs from first.length to the end, so only the parenthesised count gets the
        // bg_camera colour. For a 6-character title followed by "(7)", the span covers indices 6
        // to 9.
        spannable.setSpan(
            ForegroundColorSpan(yourColor),
            first.length,
            spannable.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tvCountVideo).setText(spannable, TextView.BufferType.SPANNABLE)

        // Asks the page to switch to the "video" tab through the EventBus.
        findViewById<TextView>(R.id.tvCountVideo).setOnClickListener {
            EventBus.getDefault().post(TabClickMessageEvent("video"))
        }

        // Forwards to the count title with performClick, so both views share one handler.
        findViewById<AppCompatTextView>(R.id.tvViewVideo).setOnClickListener {
            findViewById<TextView>(R.id.tvCountVideo).performClick()
        }

        // These are made visible again in case an earlier empty call hid them.
        findViewById<TextView>(R.id.tvCountVideo).visible()
        findViewById<AppCompatTextView>(R.id.tvViewVideo).visible()
        findViewById<PlayerViewContainer>(R.id.rvSuggestVideos).visible()

    }

    /**
     * Stays null until the first call to handleHandleListvideo with a non-empty list.
     */
    var adapterSuggestVideos: SuggestionVideosAdapter? = null

    /**
     * The section is cleared first, so a null or empty list leaves the links area empty. Otherwise
     * every link becomes one ResourceData with its id and image, typed by linkType, grouped in a
     * single entry of type 1.
     */
    fun handleDataLinks(count: Int, linkList: List<ShopLink>?) {
        dataLinks?.clear()
        if (linkList?.isNotNullAndEmpty() == true) {
            val listImages = ArrayList<ResourceData>(10)
            linkList.orEmpty().forEach {
                listImages.add(ResourceData(it.id.value(), it.pathImage))
                listImages.last().type = it.linkType
            }

            dataLinks?.set(
                arrayListOf(
                    ShopResourceData(
                        getStringFromAPI(R.string.shop_page_bulletin_board_17),
                        listImages,
                        count.value(),
                        1
                    )
                )
            )
        }
    }

    /**
     * Coupons go into one entry of type 3 under the board_19 title, built from pro_id and
     * pro_image. The section is cleared first, so null or empty input leaves it empty.
     */
    fun handleDataCoupons(count: Int, data: List<ShopCoupon>?) {
        dataCoupons?.clear()
        if (data?.isNotNullAndEmpty() == true) {
            val listImage = ArrayList<ResourceData>(10)
            data.orEmpty().forEach {
                listImage.add(ResourceData(it.pro_id, it.pro_image))
            }
            dataCoupons?.set(
                arrayListOf(
                    ShopResourceData(
                        getStringFromAPI(R.string.shop_page_bulletin_board_19),
                        dataList = listImage,
                        count = count,
                        type = 3
                    )
                )
            )
        }
    }

    /**
     * Products use the same ShopCoupon input as coupons but are stored as type 2 under board_18.
     * Across the four sections the types are 0 images, 1 links, 2 products and 3 coupons.
     */
    fun handleDataProducts(count: Int, data: List<ShopCoupon>?) {
        dataProducts?.clear()
        if (data?.isNotNullAndEmpty() == true) {
            val listImage = ArrayList<ResourceData>(10)
            data.orEmpty().forEach {
                listImage.add(ResourceData(it.pro_id, it.pro_image))
            }
            dataProducts?.set(
                arrayListOf(
                    ShopResourceData(
                        getStringFromAPI(R.string.shop_page_bulletin_board_18),
                        dataList = listImage,
                        count = count,
                        type = 2
                    )
                )
            )
        }
    }

    /**
     * Images are stored as type 0 under board_16, built from each image's id and path. The section
     * is cleared first, so null or empty input leaves it empty.
     */
    fun handleDataImages(count: Int, data: List<ShopImage>?) {
        dataImages?.clear()
        if (data?.isNotNullAndEmpty() == true) {
            val listImage = ArrayList<ResourceData>(10)
            data?.forEach {
                listImage.add(ResourceData(it.id, it.path))
            }
            dataImages?.set(
                arrayListOf(
                    ShopResourceData(
                        getStringFromAPI(R.string.shop_page_bulletin_board_16),
                        dataList = listImage,
                        count = count,
                        type = 0
                    )
                )
            )
        }

    }

    /**
     * The collections adapter and its horizontal list are created on the first call. Every call
     * then resets the data, the title and the click listeners.
     */
    fun handleDataCollection(
        count: Int,
        data: List<ShopCollections>?
    ) {
        if (adapterCollectionsAdapter == null) {
            adapterCollectionsAdapter = ShopCollectionsAdapter(LayoutInflater.from(context))
            findViewById<RecyclerView>(R.id.rvShopCollections).apply {
                findViewById<RecyclerView>(R.id.rvShopCollections).isNestedScrollingEnabled = false
                layoutManager = SmoothLinearLayoutManager(context!!.applicationContext, RecyclerView.HORIZONTAL, false)
                adapter = adapterCollectionsAdapter
                addItemDecoration(SpacingDecoration(15.toPx(), 0))
            }
        }

        // The same data.value() result also decides the visibility block below.
        adapterCollectionsAdapter?.setDataSource(data.value())
        // Same colouring as the video title: only the "(count)" suffix after the board_20 text
        // gets bg_camera.
        val first = getStringFromAPI(R.string.shop_page_bulletin_board_20)
        val second = "${"(${count})"}"
        val spannable = SpannableString("$first$second")
        val yourColor = resources.getColor(R.color.bg_camera)
        spannable.setSpan(
            ForegroundColorSpan(yourColor),
            first.length,
            spannable.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tvShopCollectionsTitle).setText(spannable, TextView.BufferType.SPANNABLE)
        // Asks the page to switch to the "collection" tab.
        findViewById<TextView>(R.id.tvShopCollectionsTitle).setOnClickListener {
            EventBus.getDefault().post(TabClickMessageEvent("collection"))
        }

        // The detail-info link is wired here as well and posts the "detail" tab event.
        findViewById<FontTextView>(R.id.tvDetailInfo).setOnClickListener {
            EventBus.getDefault().post(TabClickMessageEvent("detail"))
        }

        // An empty collection list hides the add button, the list, the title and the container.
        // A non-empty list makes them visible again.
        data.value().apply {
            if (this.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.imvAddCollectionShop).gone()
                findViewById<RecyclerView>(R.id.rvShopCollections).gone()
                findViewById<TextView>(R.id.tvShopCollectionsTitle).gone()
                findViewById<ConstraintLayout>(R.id.clShopCollection).gone()
            } else {
                findViewById<ImageView>(R.id.imvAddCollectionShop).visible()
                findViewById<RecyclerView>(R.id.rvShopCollections).visible()
                findViewById<TextView>(R.id.tvShopCollectionsTitle).visible()
                findViewById<ConstraintLayout>(R.id.clShopCollection).visible()
            }
        }

    }

    /**
     * Cancels any pending stop from handleInvisibleToUser, so returning within 200 ms keeps
     * playback going, then restores the DEFAULT selector.
     */
    fun handleVisibleToUser() {
        findViewById<PlayerViewContainer>(R.id.rvSuggestVideos)?.removeCallbacks(callBackStopVideos)
        findViewById<PlayerViewContainer>(R.id.rvSuggestVideos)?.setPlayerSelector(PlayerSelector.DEFAULT)
    }

    fun handleInvisibleToUser() {
        findViewById<PlayerViewContainer>(R.id.rvSuggestVideos)?.setPlayerSelector(PlayerSelector.NONE)
        // With the selector set to NONE, the stop runnable runs after 200 ms unless
        // handleVisibleToUser removes it first.
        findViewById<PlayerViewContainer>(R.id.rvSuggestVideos).postDelayed(callBackStopVideos, 200)
    }

    /**
     * A count above 0 shows the like text and icon with the count filling the solnoria_key_0
     * placeholder. A count of 0 or less hides both.
     */
    fun updateLikePage(countLike: Int) {
        if (countLike > 0) {
            findViewById<FontTextView>(R.id.tvCountLikePage).visible()
            findViewById<ImageView>(R.id.ivCountLikePage).visible()
            findViewById<FontTextView>(R.id.tvCountLikePage).asyncText(
                replaceKeyContent(
                    getStringFromAPI(R.string.shop_page_bulletin_board_10),
                    getString(R.string.solnoria_key_0) to countLike.value()
                )
            )

        } else {
            findViewById<FontTextView>(R.id.tvCountLikePage).gone()
            findViewById<ImageView>(R.id.ivCountLikePage).gone()
        }
    }

    fun setTabInfo(tab: TabInfo?) {
        this.tabInfo = tab

    }

    /**
     * Shows the invite row, puts the shop name into the board_13 text, and opens the invite page
     * for this shop id on click.
     */
    fun initLikeViewButton(data: Shop) {
        findViewById<LinearLayout>(R.id.viewInviteLikePage).visible()
        findViewById<FontTextView>(R.id.tvInviteLike).asyncText(
            replaceKeyContent(
                getStringFromAPI(R.string.shop_page_bulletin_board_13),
                getString(R.string.solnoria_key_0) to data.shopName.value()
            )
        )
        findViewById<FontTextView>(R.id.btnInviteLike).setOnClickListener {
            Navigator.openInviteLikePage(context, data.shopId)
        }
    }
    /**
     * Stays null until the first call to handleDataCollection.
     */
    var adapterCollectionsAdapter: ShopCollectionsAdapter? = null

    /**
     * Calls loadData once at once and again on every loadMore from the news view.
     */
    fun setupNews24hView(userId: Int, loadData:() -> Unit) {
        loadData()
        findViewById<News24hView>(R.id.viewNews24h)?.setListener(object : News24hListener {
            override fun loadMore() {
                loadData()
            }
        })

        // The add-news header is added only when a user is logged in and their id equals userId.
        if (Solnoria.isLogged() && Solnoria.getInstance().userID == userId) {
            findViewById<News24hView>(R.id.viewNews24h).addHeadernews24h()
        }

    }
}
