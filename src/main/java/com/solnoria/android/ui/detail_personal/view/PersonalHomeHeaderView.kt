/*
 * Builds the header of a personal home page from profile data: birthday, address, follower counts
 * and relationship line, a horizontal video strip, a three-column friend grid, a horizontal
 * collections strip, and a two-column grid of image, link, product and coupon sections.
 * onFinishInflate creates the grid and its four sections; the handleData* methods only clear and
 * refill those sections, so before inflation finishes they do nothing. Each other block creates
 * its adapter on the first call and only swaps data after that. Taps leave the view as
 * TabClickMessageEvent posts on the default EventBus, as PersonalHomeFragment calls, or through
 * OnClickTimeSpinner. handleVisibleToUser and handleInvisibleToUser switch video playback on and
 * off.
 */
package com.solnoria.android.ui.detail_personal.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.VideoNews
import solnoria.com.core_app.data.model.business_detail.model.ShopCollections
import solnoria.com.core_app.data.model.business_detail.model.ShopCoupon
import solnoria.com.core_app.data.model.business_detail.model.ShopImage
import solnoria.com.core_app.data.model.business_detail.model.ShopResourceData
import solnoria.com.core_app.data.model.personal.PersonalDetailData
import solnoria.com.core_app.data.model.personal.ResourceData
import solnoria.com.core_app.data.model.personal_detail.FilterYear
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.ul.PlayerViewContainer
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.common.ul.SpacingItemDecoration
import com.solnoria.android.ui.detai_business.TabClickMessageEvent
import com.solnoria.android.ui.detai_business.adapter.ShopCollectionsAdapter
import com.solnoria.android.ui.detai_business.adapter.SuggestionVideosAdapter
import com.solnoria.android.ui.detai_business.view.CategoryDetailBusinessBinder
import com.solnoria.android.ui.detail_personal.adapter.PersonalDetailFriendImageAdapter
import com.solnoria.android.ui.detail_personal.tab_home.PersonalHomeFragment
import com.solnoria.android.utils.scrollPlayVideo
import com.solnoria.android.utils.toPx

import im.ene.toro.PlayerSelector

import org.greenrobot.eventbus.EventBus

/**
 * Header with the profile blocks; it implements the video adapter's item-click callback, whose
 * body is empty.
 */
class PersonalHomeHeaderView : LinearLayout, SuggestionVideosAdapter.OnVideoItemsClick {
    override fun onClickItem(position: Int) {

    }

    /**
     * Created on the first handleDataCollection call and reused after that.
     */
    var adapterCollectionsAdapter: ShopCollectionsAdapter? = null
    /**
     * One of the four grid sections made in onFinishInflate; each holds at most one
     * ShopResourceData and is emptied when its data is null or empty.
     */
    private var dataImages: ListSection<ShopResourceData>? = null
    private var dataLinks: ListSection<ShopResourceData>? = null
    private var dataProducts: ListSection<ShopResourceData>? = null
    private var dataCoupons: ListSection<ShopResourceData>? = null
    private var tabInfo: TabInfo? = null
    /**
     * Created on the first handleDataFriend call and reused after that.
     */
    var friendAdapter: PersonalDetailFriendImageAdapter? = null
    var isNullData = false
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Created on the first handleHandleListVideo call with a non-empty list, so the owner given on
     * later calls is not passed to it.
     */
    var adapterSuggestVideos: SuggestionVideosAdapter? = null

    /**
     * Type tags stored on the grid rows: images use 0 and links use 1. Products and coupons pass 2
     * and 3 directly.
     */
    private var TYPE_IMAGE = 0
    /**
     * Index of the last spinner entry that was acted on. Because it starts at 0, the spinner's
     * first selection of entry 0 does not call onClickAll.
     */
    var timePosition = 0
    /**
     * True while the normal news layout is shown and false while posts are shown by time;
     * ivStyleList flips it.
     */
    var mIsTypeNewNormal = true
    private val TYPE_LINK = 1

    /**
     * Wires the shared two-column grid after the layout's children exist. The grid uses one
     * MultiViewAdapter with CategoryDetailBusinessBinder, turns off nested scrolling, and adds 15
     * px spacing converted with toPx.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setTextForViews(this)
        findViewById<RecyclerView>(R.id.rvCategory)?.stopNestedScroll()
        findViewById<RecyclerView>(R.id.rvCategory)?.stopScroll()
        val multiViewAdapter = MultiViewAdapter().apply {
            registerItemBinders(CategoryDetailBusinessBinder())
        }
        findViewById<RecyclerView>(R.id.rvCategory)?.let { rv ->
            rv.findViewById<RecyclerView>(R.id.rvCategory).isNestedScrollingEnabled = false
            val gridLayoutManager =
                GridLayoutManager(rv.context.applicationContext, 2)
            rv.layoutManager = gridLayoutManager
            rv.adapter = multiViewAdapter
            rv.addItemDecoration(SpacingItemDecoration(15.toPx(), 2))
        }
        // Sections are added in this order: images, links, products, coupons. The handleData*
        // methods later refill them without touching the adapter.
        dataImages = ListSection<ShopResourceData>().apply {
            (multiViewAdapter).addSection(this)
        }
        dataLinks = ListSection<ShopResourceData>().apply {
            (multiViewAdapter).addSection(this)
        }
        dataProducts = ListSection<ShopResourceData>().apply {
            (multiViewAdapter).addSection(this)
        }
        dataCoupons = ListSection<ShopResourceData>().apply {
            (multiViewAdapter).addSection(this)
        }
    }




    /**
     * Fills the profile text lines and wires the write-status, more-info and layout-toggle taps.
     * llWriteStatus is only made visible here when myPage is true and is never hidden, so
     * otherwise it keeps its layout visibility.
     */
    fun handleDataPersonalInformation(data: PersonalDetailData, myPage: Boolean, listener: PersonalHomeFragment) {
        if (myPage) findViewById<LinearLayout>(R.id.llWriteStatus).visible()
        // An empty birthday or address still shows its label, followed by the shop_page_about_2
        // text instead of a value.
        findViewById<FontTextView>(R.id.tvBirthday).asyncText(if (data.personalInfo?.userBirthday.value().isNotEmpty()) getStringFromAPI(R.string.personal_page_about_9)  + ": " + data.personalInfo?.userBirthday.value() else "${getStringFromAPI(R.string.personal_page_about_9)}: " +getStringFromAPI( R.string.shop_page_about_2))
        findViewById<FontTextView>(R.id.tvAddress).asyncText(if (data.personalInfo?.userAddress.value().isNotEmpty()) getStringFromAPI(R.string.shop_page_about_10) + ": " + data.personalInfo?.userAddress.value() else "${getStringFromAPI(R.string.shop_page_about_10)}: " +  getStringFromAPI(R.string.shop_page_about_2))
        findViewById<FontTextView>(R.id.tvMoreInfo).setOnClickListener {
            EventBus.getDefault().post(TabClickMessageEvent("personal_info"))
        }

        findViewById<TextView>(R.id.tvCountFollowUser).asyncText(data.countFollower.value().toString())
        findViewById<FontTextView>(R.id.tvCountUserFollowing).asyncText(data.countFollowing.value().toString())

        // 0: no status, 1: single, 2: in a relationship, 3: married
        val marriage = when (data.personalRelationship?.marriage.value()) {
            1 -> getStringFromAPI(R.string.personal_page_about_27)
            2 -> getStringFromAPI(R.string.personal_page_about_28)
            3 -> getStringFromAPI(R.string.personal_page_about_29)
            0 -> getStringFromAPI(R.string.shop_page_about_2, R.string.no_relationship_status)
            else -> getStringFromAPI(R.string.personal_page_about_27)
        }

        findViewById<FontTextView>(R.id.tvMarriage).asyncText(getStringFromAPI(R.string.personal_page_about_26) + ": ${marriage}")

        findViewById<LinearLayout>(R.id.llWriteStatus).setOnClickListener {
            listener.openInputContentActivity()
        }

        // Each tap flips the mode. Going to the normal layout calls changeTypeNews and hides the
        // spinner and date title; going to the time layout calls changeTypeNewsByTime and shows
        // them.
        findViewById<AppCompatImageView>(R.id.ivStyleList).setOnClickListener {
            mIsTypeNewNormal = !mIsTypeNewNormal
            if (mIsTypeNewNormal) {
                listener.changeTypeNews()
                findViewById<Spinner>(R.id.spinner).gone()
                findViewById<FontTextView>(R.id.tvTitleDatePost).gone()
                findViewById<AppCompatImageView>(R.id.ivStyleList).setImageResource(R.drawable.icon_type_vertical_list)
            } else {
                listener.changeTypeNewsByTime()
                findViewById<AppCompatImageView>(R.id.ivStyleList).setImageResource(R.drawable.icon_style_linear)
                findViewById<Spinner>(R.id.spinner).visible()
                findViewById<FontTextView>(R.id.tvTitleDatePost).visible()
            }
        }
    }

    /**
     * An empty list hides the count title and the strip and returns before creating or updating
     * the adapter. Otherwise it sets the data, rebuilds the title and shows both views.
     */
    fun handleHandleListVideo(countVideo: Int, shopVideos: List<VideoNews>, owner: Owner?) {
        if (shopVideos.isEmpty()) {
            findViewById<TextView>(R.id.tvCountVideo).gone()
            findViewById<PlayerViewContainer>(R.id.rvSuggestVideos).gone()
            return
        }
        if (adapterSuggestVideos == null) {
            adapterSuggestVideos = SuggestionVideosAdapter(LayoutInflater.from(context),owner)
            val rvSuggestVideos = findViewById<PlayerViewContainer>(R.id.rvSuggestVideos)
            rvSuggestVideos.findViewById<PlayerViewContainer>(R.id.rvSuggestVideos).isNestedScrollingEnabled = false
            rvSuggestVideos.layoutManager = SmoothLinearLayoutManager(rvSuggestVideos.context!!.applicationContext, RecyclerView.HORIZONTAL, false)
            rvSuggestVideos.adapter = adapterSuggestVideos
        }
        adapterSuggestVideos?.setDataSource(shopVideos)

        // Builds the title as the label followed by "(count)". The span starts at the label's
        // length, so only the bracketed count gets the bg_camera color. For example, with a
        // 6-character label and count 12, the text is 10 characters and characters 6 to 10,
        // "(12)", are colored.
        val blackText = getStringFromAPI(R.string.personal_page_timeline_4) + "(" + countVideo + ")"
        val ss = SpannableString(blackText)
        val red  = resources.getColor(R.color.bg_camera)
        val fcsRed  =  ForegroundColorSpan(red)


        ss.setSpan(fcsRed, getStringFromAPI(R.string.personal_page_timeline_4).length, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvCountVideo).setText(ss, TextView.BufferType.SPANNABLE)

        findViewById<TextView>(R.id.tvCountVideo).setOnClickListener {
            EventBus.getDefault().post(TabClickMessageEvent("personal_video"))
        }

        findViewById<TextView>(R.id.tvCountVideo).visible()
        findViewById<PlayerViewContainer>(R.id.rvSuggestVideos).visible()

    }

    /**
     * Hides only the video title and strip; the adapter and its data are kept.
     */
    fun goneAll(){
        findViewById<TextView>(R.id.tvCountVideo).gone()
        findViewById<PlayerViewContainer>(R.id.rvSuggestVideos).gone()
    }


    fun getTYPE_IMAGE(): Int {
        return TYPE_IMAGE
    }

    fun getTYPE_LINK(): Int {
        return TYPE_LINK
    }

    /**
     * Turns each link into a ResourceData whose imageId is the link id converted to Int and whose
     * type is copied from linkType. It then wraps them in one row with type TYPE_LINK and the
     * given total.
     */
    fun handleDataLinks(count: Int, linkList: List<CustomLink>?) {
        dataLinks?.clear()
        if (linkList.isNotNullAndEmpty()) {
            val data = linkList?.map {
                ResourceData(imageId = it.id.value().toInt(), imagePath = it.pathImage).apply { this.type = it.linkType }
            }?.toMutableList() ?: mutableListOf()
            dataLinks?.set(
                arrayListOf(
                    ShopResourceData(title = getStringFromAPI(R.string.personal_page_timeline_6), list = data, total = count.value(), type = TYPE_LINK)
                )
            )
        }
    }

    /**
     * Same pattern as the other sections: clear, then set a single coupon row with type 3 only
     * when the list has items. Products use type 2 and read the same pro_id and pro_image fields.
     */
    fun handleDataCoupons(count: Int, data: List<ShopCoupon>?) {
        dataCoupons?.clear()
        if (data.isNotNullAndEmpty()) {
            val couponList = data?.map {
                ResourceData(imageId = it.pro_id, imagePath = it.pro_image)
            }?.toMutableList() ?: mutableListOf()
            dataCoupons?.set(
                arrayListOf(
                    ShopResourceData(title = getStringFromAPI(R.string.shop_page_bulletin_board_19), list = couponList, total = count,type = 3)
                )
            )
        }
    }

    fun handleDataProducts(count: Int, data: List<ShopCoupon>?) {
        dataProducts?.clear()
        if (data.isNotNullAndEmpty()) {
            val productList = data?.map {
                ResourceData(imageId = it.pro_id, imagePath = it.pro_image)
            }?.toMutableList() ?: mutableListOf()
            dataProducts?.set(
                arrayListOf(
                    ShopResourceData(title = getStringFromAPI(R.string.shop_page_bulletin_board_18), list = productList, total = count,type = 2)
                )
            )
        }
    }

    /**
     * With a null or empty list the images section stays cleared, so its block disappears from the
     * grid while the other sections are left as they are.
     */
    fun handleDataImages(count: Int, data: List<ShopImage>?) {
        dataImages?.clear()
        if (data.isNotNullAndEmpty()) {
            val imageList = data?.map {
                ResourceData(imageId = it.id, imagePath = it.path)
            }?.toMutableList() ?: mutableListOf()

            dataImages?.set(
                arrayListOf(
                    ShopResourceData(title = getStringFromAPI(R.string.shop_page_bulletin_board_16), list = imageList, total = count,type = 0)
                )
            )
        }
    }

    /**
     * Setup runs once and binds both tvCountFriend and tvViewAll to the same personal_friend
     * event. The grid has 3 columns, and the recycled-view pool keeps up to 6 views of view type
     * 0.
     */
    fun handleDataFriend(data: PersonalDetailData) {
        if (friendAdapter == null) {
            friendAdapter = PersonalDetailFriendImageAdapter(LayoutInflater.from(context))
            val rvSuggestFriends = findViewById<RecyclerView>(R.id.rvSuggestFriends)
            rvSuggestFriends.findViewById<RecyclerView>(R.id.rvSuggestFriends).isNestedScrollingEnabled = false
            rvSuggestFriends.layoutManager = GridLayoutManager(rvSuggestFriends.context!!.applicationContext, 3)
            rvSuggestFriends.adapter = friendAdapter
            rvSuggestFriends.recycledViewPool.setMaxRecycledViews(0, 6)
            findViewById<TextView>(R.id.tvCountFriend).setOnClickListener {
                EventBus.getDefault().post(TabClickMessageEvent("personal_friend"))
            }
            findViewById<FontTextView>(R.id.tvViewAll).setOnClickListener {
                EventBus.getDefault().post(TabClickMessageEvent("personal_friend"))
            }
        }

        // The count title is rebuilt on every call, with the same colored-bracket split as the
        // video title, even when the list turns out empty and the title is hidden below.
        val blackText = getStringFromAPI(R.string.personal_page_timeline_7) + "(" + data.friendCount.value() +")"
        val ss = SpannableString(blackText)
        val red  = resources.getColor(R.color.bg_camera)
        val fcsRed  =  ForegroundColorSpan(red)
        ss.setSpan(fcsRed, getStringFromAPI(R.string.personal_page_timeline_7).length, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvCountFriend).setText(ss, TextView.BufferType.SPANNABLE)

        // The data is handed to the adapter before the visibility check, so an empty list both
        // clears the grid and hides it together with its title.
        friendAdapter?.setDataSource(data.friendList.value())
        if (data.friendList.value().isNullOrEmpty()){
            findViewById<RecyclerView>(R.id.rvSuggestFriends).gone()
            findViewById<TextView>(R.id.tvCountFriend).gone()

        }else{
            findViewById<RecyclerView>(R.id.rvSuggestFriends).visible()
            findViewById<TextView>(R.id.tvCountFriend).visible()
        }
    }

    /**
     * The adapter and 15 px spacing are set up only once. Data, title and click handler are
     * applied on every call. A null or empty list then hides the add icon, strip, title and the
     * clShopCollection container.
     */
    fun handleDataCollection(count: Int, data: List<ShopCollections>?) {
        if (adapterCollectionsAdapter == null) {
            adapterCollectionsAdapter = ShopCollectionsAdapter(LayoutInflater.from(context))
            val rvShopCollections = findViewById<RecyclerView>(R.id.rvShopCollections)
            rvShopCollections.findViewById<RecyclerView>(R.id.rvShopCollections).isNestedScrollingEnabled = false
            rvShopCollections.layoutManager =
                SmoothLinearLayoutManager(rvShopCollections.context!!.applicationContext, RecyclerView.HORIZONTAL, false)
            rvShopCollections.adapter = adapterCollectionsAdapter

            val spacingInPixels = 15.toPx()
            rvShopCollections.addItemDecoration(SpacingDecoration(spacingInPixels, 0))
        }

        adapterCollectionsAdapter?.setDataSource(data.value())
        val blackText = getStringFromAPI(R.string.shop_page_bulletin_board_20) + "(" + count + ")"
        val ss = SpannableString(blackText)
        val red  = resources.getColor(R.color.bg_camera)
        val fcsRed  =  ForegroundColorSpan(red)


        ss.setSpan(fcsRed, getStringFromAPI(R.string.shop_page_bulletin_board_20).length, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvShopCollectionsTitle).setText(ss, TextView.BufferType.SPANNABLE)

        findViewById<TextView>(R.id.tvShopCollectionsTitle).setOnClickListener {
            EventBus.getDefault().post(TabClickMessageEvent("personal_collection"))
        }

        if (data == null || data.isEmpty()){
            findViewById<ImageView>(R.id.imvAddCollectionShop).gone()
            findViewById<RecyclerView>(R.id.rvShopCollections).gone()
            findViewById<TextView>(R.id.tvShopCollectionsTitle).gone()
            findViewById<ConstraintLayout>(R.id.clShopCollection).gone()
        }else{
            findViewById<ImageView>(R.id.imvAddCollectionShop).visible()
            findViewById<RecyclerView>(R.id.rvShopCollections).visible()
            findViewById<TextView>(R.id.tvShopCollectionsTitle).visible()
            findViewById<ConstraintLayout>(R.id.clShopCollection).visible()
        }
    }

    /**
     * Runs 200 ms after handleInvisibleToUser. It calls scrollPlayVideo on the strip with true and
     * tells the container its window is GONE.
     */
    private val callBackStopVideos = Runnable {
        findViewById<PlayerViewContainer>(R.id.rvSuggestVideos)?.let {
            scrollPlayVideo(it, true)
        }
        findViewById<PlayerViewContainer>(R.id.rvSuggestVideos)?.onWindowVisibilityChanged(GONE)
    }

    /**
     * Spinner entries: index 0 is the fnb_7 text, index 1 is the personal_page_timeline_9 text,
     * and index 2 onward are the years in data order.
     */
    val categories: ArrayList<String> = arrayListOf()

    /**
     * Does nothing for a null or empty filter list, which leaves any earlier adapter and listener
     * in place. Otherwise it rebuilds the entries and replaces both.
     */
    fun handleTimeSpinner(data: List<FilterYear>, onClickSpinner: OnClickTimeSpinner) {
        if (data.isNotNullAndEmpty()){
            categories.clear()
            categories.add(getStringFromAPI(R.string.fnb_7))
            categories.add(getStringFromAPI(R.string.personal_page_timeline_9))
            categories.addAll(data.map{it.year})
            val dataAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, categories)
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            findViewById<Spinner>(R.id.spinner).adapter = dataAdapter
            findViewById<Spinner>(R.id.spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // Picking the entry already stored in timePosition is ignored. Index 0 calls
                // onClickAll, index 1 calls onClickLastMonth, and any higher index passes that
                // entry's year string. For example, with years Y1 and Y2, index 3 calls
                // onClickYear("Y2"). The index is stored only after the callback runs.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val selectedItem: String = categories[position].toString()
                    if (position == timePosition) return
                    when (position) {
                        0 -> {
                            onClickSpinner.onClickAll()
                        }
                        1 -> {
                            onClickSpinner.onClickLastMonth()
                        }
                        else -> {
                            onClickSpinner.onClickYear(selectedItem)
                        }
                    }
                    timePosition = position
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
    }

    /**
     * Only stores the tab; nothing in this view reads it.
     */
    fun setTabInfo(tab: TabInfo) {
        tabInfo = tab
    }

    /**
     * Receives spinner choices, matching the entry order built in handleTimeSpinner.
     */
    interface OnClickTimeSpinner {
        fun onClickAll()
        fun onClickLastMonth()
        fun onClickYear(year: String)
    }



    /**
     * Removes any pending stop callback first, so a stop posted by a recent handleInvisibleToUser
     * cannot run after playback is allowed again with PlayerSelector.DEFAULT.
     */
    fun handleVisibleToUser() {
        findViewById<PlayerViewContainer>(R.id.rvSuggestVideos)?.removeCallbacks(callBackStopVideos)
        findViewById<PlayerViewContainer>(R.id.rvSuggestVideos)?.setPlayerSelector( PlayerSelector.DEFAULT)
    }

    /**
     * PlayerSelector.NONE stops picking players right away. The fuller stop is posted with a 200
     * ms delay, so a quick handleVisibleToUser can cancel it.
     */
    fun handleInvisibleToUser() {
        findViewById<PlayerViewContainer>(R.id.rvSuggestVideos)?.setPlayerSelector( PlayerSelector.NONE)
        findViewById<PlayerViewContainer>(R.id.rvSuggestVideos).postDelayed(callBackStopVideos, 200)
    }
}
