/*
 * Builds an ad creation form as a RecyclerView of sections rendered by a MultiViewAdapter. On
 * start it asks the view model for ad locations, and the first location returned decides which
 * sections get items. Type 1 fills location, content, time and cost; type 2 fills location, name,
 * banner, link, time and cost. Changing the location later clears those sections and refills them.
 * The cost binder's callback validates the filled sections and, if every one passes, posts a
 * PostAdsRequest built from their items, while banner uploads and news posting progress flow back
 * through view model LiveData and EventBus events.
 */
package com.solnoria.android.ui.post_advertising.creation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.event.PostNewsEvent
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.toast
import com.solnoria.android.R
import com.solnoria.android.data.model.AdsLocation
import com.solnoria.android.ui.main.user_post.activity.InputContentActivity
import com.solnoria.android.ui.post_advertising.creation.ads_location.AdsLocationActivity
import com.solnoria.android.ui.post_advertising.creation.binders.PostAdsBannerBinder
import com.solnoria.android.ui.post_advertising.creation.binders.PostAdsContentBinder
import com.solnoria.android.ui.post_advertising.creation.binders.PostAdsCostBinder
import com.solnoria.android.ui.post_advertising.creation.binders.PostAdsLinkBinder
import com.solnoria.android.ui.post_advertising.creation.binders.PostAdsLocationBinder
import com.solnoria.android.ui.post_advertising.creation.binders.PostAdsNameBinder
import com.solnoria.android.ui.post_advertising.creation.binders.PostAdsPolicyBinder
import com.solnoria.android.ui.post_advertising.creation.binders.PostAdsTimeBinder
import com.solnoria.android.ui.post_advertising.creation.middle_model.PostAdsCost
import com.solnoria.android.ui.post_advertising.creation.middle_model.PostAdsRequest
import com.solnoria.android.ui.post_advertising.creation.middle_model.PostAdsTime
import com.solnoria.android.ui.post_advertising.creation.sections.BasePostAdsSection
import com.solnoria.android.ui.post_advertising.creation.sections.SectionPostAdsAdvertiser
import com.solnoria.android.ui.post_advertising.creation.sections.SectionPostAdsBanner
import com.solnoria.android.ui.post_advertising.creation.sections.SectionPostAdsContent
import com.solnoria.android.ui.post_advertising.creation.sections.SectionPostAdsCost
import com.solnoria.android.ui.post_advertising.creation.sections.SectionPostAdsLink
import com.solnoria.android.ui.post_advertising.creation.sections.SectionPostAdsLocation
import com.solnoria.android.ui.post_advertising.creation.sections.SectionPostAdsName
import com.solnoria.android.ui.post_advertising.creation.sections.SectionPostAdsTime
import com.solnoria.android.ui.post_advertising.creation.sections.State
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PostAdsActivity : BaseActivityViewModel<PostAdsViewModel>() {

    override fun getToolbar(): ViewGroup? = findViewById<Toolbar>(R.id.toolbar_normal)

    override fun getClassViewModel(): Class<PostAdsViewModel> = PostAdsViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_post_ads

    /**
     * The adapter and observers are set up before loadAdsLocations, so the loaded location has
     * sections and an adapter to fill.
     */
    override fun init() {
        if (intent.hasExtra("bundle_ads_id")) {
            adsId = intent.getIntExtra("bundle_ads_id", 0)
        }
        setToolbar()
        setRecyclerView()
        observe()
        viewModel.loadAdsLocations()
    }

    /**
     * Stays null unless the intent carries bundle_ads_id.
     */
    private var adsId: Int? = null

    private fun setToolbar() {
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener { onBackPressed() }
        findViewById<FontTextView>(R.id.tv_title_menu).text = getString(R.string.setting_ads)
    }

    private fun observe() {
        // Only the first element is used; a non-list payload, an empty list or a first element
        // that is not an AdsLocation leaves the form without location-driven sections.
        viewModel.adsLocations.observe(this, Observer {
            val data = it.data as? List<*>
            val adsLocation = data?.firstOrNull() as? AdsLocation ?: return@Observer
            setSection(adsLocation)
        })

        // Each finished upload is passed to the banner section so its item can show the uploaded
        // resource.
        viewModel.uploadResourceResponse.observe(this, Observer {
            sectionPostAdsBanner.notifyItem(it)
        })
    }

    /**
     * The sections are created once and reused for the activity's lifetime; setSection only swaps
     * their items, so the adapter's section order never changes.
     */
    private val sectionPostAdsLocation = SectionPostAdsLocation()
    private val sectionPostAdsAdvertiser = SectionPostAdsAdvertiser()
    private val sectionPostAdsContent = SectionPostAdsContent()
    private val sectionPostAdsTime = SectionPostAdsTime()
    private val sectionPostAdsCost = SectionPostAdsCost()
    /**
     * The policy section is a plain ItemSection kept out of listSection, so it is never cleared or
     * validated.
     */
    private val sectionPostAdsPolicy = ItemSection<String>()
    private val sectionPostAdsName = SectionPostAdsName()
    private val sectionPostAdsBanner = SectionPostAdsBanner()
    private val sectionPostAdsLink = SectionPostAdsLink()

    private fun setRecyclerView() {
        val rvPostAds = findViewById<RecyclerView>(R.id.rvPostAds)
        rvPostAds.layoutManager = LinearLayoutManager(rvPostAds.context)
        val multiViewAdapter = MultiViewAdapter()
        // Besides rendering, the binders route user actions back here: the location binder reopens
        // location choice, the cost binder triggers validate, and the banner binder triggers
        // pickBanner.
        multiViewAdapter.registerItemBinders(
            PostAdsLocationBinder {
                // The current location is passed to the picker; only a RESULT_OK with a parcelable
                // location rebuilds the form, and a cancel leaves the form unchanged.
                startActivityForResult(
                    Intent(rvPostAds.context, AdsLocationActivity::class.java)
                        .putExtra("bundle_ads_location", sectionPostAdsLocation.item?.model)
                ) {
                    if (it.resultCode == Activity.RESULT_OK) {
                        val adsLocation = it.data?.getParcelableExtra<AdsLocation>("bundle_ads_location")
                        adsLocation?.let { al -> setSection(al) }
                    }
                }
            },
            PostAdsContentBinder(
                rvPostAds.context,
                object : PostAdsContentBinder.Listener {
                    // Opens the editor for a personal post flagged as a content deposit;
                    // postNewsStatus updates the content section when a SUCCESS PostNewsEvent
                    // arrives.
                    override fun postNews() {
                        startActivity(
                            Intent(rvPostAds.context, InputContentActivity::class.java)
                                .putExtra("post-type", Constant.PostType.PERSONAL)
                                .putExtra("bundle_is_content_deposit", 1)
                        )
                    }

                    override fun editNews(item: NewsItem?) {
                        // The item is posted sticky before the editor starts, so a subscriber
                        // registered later can still receive it.
                        EventBus.getDefault().postSticky(item)
                        startActivity(
                            Intent(rvPostAds.context, InputContentActivity::class.java)
                                .putExtra("bundle_is_content_deposit", 1)
                        )
                    }

                }),
            PostAdsTimeBinder(),
            PostAdsCostBinder { validate() },
            PostAdsPolicyBinder(),
            PostAdsNameBinder(),
            PostAdsBannerBinder { pickBanner() },
            PostAdsLinkBinder()
        )
        // The order of these calls is the on-screen order: location, advertiser, content, name,
        // banner, link, time, cost, then policy.
        multiViewAdapter.addSection(sectionPostAdsLocation)
        multiViewAdapter.addSection(sectionPostAdsAdvertiser)
        multiViewAdapter.addSection(sectionPostAdsContent)
        multiViewAdapter.addSection(sectionPostAdsName)
        multiViewAdapter.addSection(sectionPostAdsBanner)
        multiViewAdapter.addSection(sectionPostAdsLink)
        multiViewAdapter.addSection(sectionPostAdsTime)
        multiViewAdapter.addSection(sectionPostAdsCost)
        multiViewAdapter.addSection(sectionPostAdsPolicy)
        sectionPostAdsPolicy.setItem(getString(R.string.ads_policy))
        rvPostAds.adapter = multiViewAdapter
    }

    /**
     * Holds only the sections filled for the current location type, so clearSection and validate
     * touch those and nothing else; the advertiser section is never added here.
     */
    private val listSection = mutableListOf<BasePostAdsSection<*>>()
    private fun setSectionTypeNew(adsLocation: AdsLocation) {
        listSection.add(sectionPostAdsLocation.apply { setItem(adsLocation) })
        // Content starts with no news item until one is posted or edited.
        listSection.add(sectionPostAdsContent.apply { setItem(data = null) })
        listSection.add(sectionPostAdsTime.apply { setItem(PostAdsTime()) })
        // The cost starts at the location's minPrice.
        listSection.add(sectionPostAdsCost.apply { setItem(PostAdsCost(adsLocation.minPrice.value())) })
    }

    /**
     * Banner ads replace the content section with a title, a banner and a link, each starting
     * empty.
     */
    private fun setSectionTypeBanner(adsLocation: AdsLocation) {
        listSection.add(sectionPostAdsLocation.apply { setItem(adsLocation) })
        listSection.add(sectionPostAdsName.apply { setItem("") })
        listSection.add(sectionPostAdsBanner.apply { setItem(data = null) })
        listSection.add(sectionPostAdsLink.apply { setItem("") })
        listSection.add(sectionPostAdsTime.apply { setItem(PostAdsTime()) })
        listSection.add(sectionPostAdsCost.apply { setItem(PostAdsCost(adsLocation.minPrice.value())) })
    }

    /**
     * Items are removed before the list is emptied so sections from the previous type disappear;
     * for example, switching from type 2 to type 1 removes the name, banner and link sections.
     */
    private fun clearSection() {
        listSection.forEach {
            it.removeItem()
        }
        listSection.clear()
    }
    /**
     * Public so both the initial load and the location picker result can rebuild the form.
     */
    fun setSection(adsLocation: AdsLocation) {
        clearSection()
        // type 1: news ad, type 2: banner ad
        when(adsLocation.type) {
            1 -> setSectionTypeNew(adsLocation)
            2 -> setSectionTypeBanner(adsLocation)
        }
    }

    /**
     * The first lambda runs once photo permission is available; the second receives a pair whose
     * first element handles the case of a permission denied permanently.
     */
    private fun pickBanner() {
        checkPermissionOpenPhotos(HelperImage(), this,
            {
                // Single choice ensures one resource comes back under the "resource" key.
                startActivityForResult(
                    Intent(this, ChoosePhotoActivity::class.java)
                        .putExtra("single-choose", true)
                ) {
                    if (it.resultCode == Activity.RESULT_OK) {
                        val resourceData = it.data?.getParcelableExtra<ResourceData>("resource")
                        // Videos and images go to different upload calls; both results return
                        // through uploadResourceResponse to the banner section.
                        if (resourceData?.isVideo.value()) viewModel.uploadVideo(resourceData?.filePath.value())
                        else viewModel.uploadImage(resourceData?.filePath.value(), this)
                    }
                }
            },
            {
                it.first.checkPermissionsForeverDenied(this, it.second)
            }

        )
    }


    /**
     * Every filled section is checked and redrawn even after one fails, so all errors show at
     * once; e.g. with type 1 and no content chosen, content turns INVALID, location, time and cost
     * turn VALID, and nothing is posted.
     */
    private fun validate() {
        var valid = true
        listSection.forEach {
            if (!it.isValid()) {
                it.item?.state = State.INVALID
                valid = false
            } else it.item?.state = State.VALID
            it.notifyItem()
        }
        // postAds is called only when no section failed.
        if (valid) viewModel.postAds(createPostAdsBody())
    }


    /**
     * isPersonal is fixed to 1; locationId and auctionPrice pass through value(), while other
     * fields stay null whenever their section has no item.
     */
    private fun createPostAdsBody(): PostAdsRequest {
        return PostAdsRequest(
            locationId = sectionPostAdsLocation.item?.model?.id.value(),
            userId = sectionPostAdsAdvertiser.item?.model?.id,
            isPersonal = 1,
            contentId = sectionPostAdsContent.item?.model?.id,
            title = sectionPostAdsName.item?.model,
            bannerImage = sectionPostAdsBanner.item?.model?.image,
            bannerVideo = sectionPostAdsBanner.item?.model?.video,
            link = sectionPostAdsLink.item?.model,
            startDate = sectionPostAdsTime.item?.model?.timeStart,
            endDate = sectionPostAdsTime.item?.model?.timeEnd,
            auctionPrice = sectionPostAdsCost.item?.model?.cost.value()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * MAIN delivery is needed because every branch touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postNewsStatus(event: PostNewsEvent) {
        when (event.type) {
            PostNewsEvent.Type.PROCESSING -> {
                findViewById<ProgressBar>(R.id.pbPostNews)?.visible()
            }
            PostNewsEvent.Type.SUCCESS -> {
                // The posted news item is handed to the content section, so the ad can reference
                // its id in createPostAdsBody.
                sectionPostAdsContent.notifyItem(event.newsItem)
                findViewById<ProgressBar>(R.id.pbPostNews)?.gone()
            }
            PostNewsEvent.Type.FAIL -> {
                // The message depends on whether the failed post was an edit or a new post.
                val messError = if (event.isEdit) getString(R.string.edit_news_fail) else getString(R.string.post_news_fail)
                toast(messError)
                findViewById<ProgressBar>(R.id.pbPostNews)?.gone()
            }
        }
    }
}
