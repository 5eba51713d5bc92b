/*
 * Shows a shop's about page as one vertical RecyclerView, where each section (introduction,
 * contact, locations, working time, linked page, members, certificates, customer reviews,
 * activities) is a title row plus a content row, each held by its own DataItemManager on a shared
 * RecyclerAdapter. initEventAndData copies the fragment arguments into the view model, builds the
 * adapter, creates and attaches the managers in display order, registers the binders, starts
 * observing and then requests the shop data. LiveData observers copy what the view model publishes
 * into the managers; a null value removes that row, so empty sections disappear. Activities arrive
 * one at a time through an Rx stream, and each gets a new manager appended at the end of the list.
 * Edit and add actions open MainUpdateShopActivity with request codes 137 to 143, and
 * onActivityResult either updates the local item or reloads that list from its first page.
 */
package com.solnoria.android.ui.detai_business.tab_about

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.shop.ShopActivity
import solnoria.com.core_app.data.model.shop.ShopCertificate
import solnoria.com.core_app.data.model.shop.ShopCustomerReview
import solnoria.com.core_app.data.model.shop.ShopMember
import solnoria.com.core_app.data.model.shop.ShopWorkingTime
import solnoria.com.core_app.event.EventChangeName
import solnoria.com.core_app.event.HideReloadIconEvent
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_about.binders.ItemActivityBinder
import com.solnoria.android.ui.detai_business.tab_about.binders.ItemContactBinder
import com.solnoria.android.ui.detai_business.tab_about.binders.ItemIntroduceBinder
import com.solnoria.android.ui.detai_business.tab_about.binders.ItemLinkedPageBinder
import com.solnoria.android.ui.detai_business.tab_about.binders.ItemListCertificatesBinder
import com.solnoria.android.ui.detai_business.tab_about.binders.ItemListCustomerReviewsBinder
import com.solnoria.android.ui.detai_business.tab_about.binders.ItemListLocationsBinder
import com.solnoria.android.ui.detai_business.tab_about.binders.ItemListMembersBinder
import com.solnoria.android.ui.detai_business.tab_about.binders.ItemShopAboutTitleBinder
import com.solnoria.android.ui.detai_business.tab_about.binders.ItemWorkingTimeBinder
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemContact
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemIntroduce
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemListCertificates
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemListCustomerReviews
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemListLocations
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemListMembers
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemTitle
import com.solnoria.android.ui.detai_business.tab_about.update_shop.MainUpdateShopActivity

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_business_about.*

import org.greenrobot.eventbus.EventBus

/**
 * The view model type parameter comes from getClassViewModel, and the layout must contain the
 * rvBusinessAbout RecyclerView that the synthetic import refers to.
 */
class BusinessAboutFragment : BaseFragmentViewModel<BusinessAboutViewModel>(){

    /**
     * Content rows for the three single-item sections; onActivityResult replaces them directly,
     * and their current values are passed to the editor from the title row's edit action.
     */
    private var introduceDataManger: DataItemManager<ItemIntroduce>? = null
    private var contactDataManger: DataItemManager<ItemContact>? = null
    private var workingTimeDataManager: DataItemManager<ShopWorkingTime>? = null

    /**
     * Title rows and the remaining fixed sections; all are nullable but assigned in
     * initDataManager before anything reads them, so the ?. calls only matter before that point.
     */
    private var titleIntroduceDataManager: DataItemManager<ItemTitle>? = null
    private var titleContactDataManger: DataItemManager<ItemTitle>? = null
    private var listShopLocationsDataManager: DataItemManager<ItemListLocations>? = null
    private var titleWorkingTimeDataManager: DataItemManager<ItemTitle>? = null
    private var linkedPageDataManager: DataItemManager<String>? = null
    private var titleListMembersDataManager: DataItemManager<ItemTitle>? = null
    private var listMembersDataManager: DataItemManager<ItemListMembers>? = null
    private var titleListCertificatesDataManager: DataItemManager<ItemTitle>? = null
    private var listCertificatesDataManager: DataItemManager<ItemListCertificates>? = null
    private var titleListCustomerReviewsDataManager: DataItemManager<ItemTitle>? = null
    private var listCustomerReviewsDataManager: DataItemManager<ItemListCustomerReviews>? = null
    private var titleListActivitiesDataManager: DataItemManager<ItemTitle>? = null

    /**
     * Holds one manager per activity created in observe, so that the 143 result can find and
     * detach every activity row before the list is reloaded.
     */
    private val listActivityDataManagers = ArrayList<DataItemManager<ShopActivity>>()

    /**
     * Assigned at the start of initEventAndData; it must exist before initDataManager, because
     * every DataItemManager is built around this adapter.
     */
    private lateinit var shopAboutAdapter: RecyclerAdapter
    private lateinit var infiniteLoadingHelper: InfiniteLoadingHelper

    /**
     * Binders for the nested lists and activity rows, kept as fields so the response observers can
     * call startLoadMore and stopLoadMore on them; initBinder must run before registerBinder or
     * null binders would be registered.
     */
    private var itemListMembersBinder: ItemListMembersBinder? = null
    private var itemListCertificatesBinder: ItemListCertificatesBinder? = null
    private var itemListCustomerReviewsBinder: ItemListCustomerReviewsBinder? = null
    private var itemActivityBinder: ItemActivityBinder? = null

    /**
     * Collects the Rx subscriptions made in observe; clear in onDestroyView disposes them but
     * keeps the container usable for the next view.
     */
    var compositeDisposable = CompositeDisposable()

    companion object {
        // The three argument keys written here must match the ones read back in initEventAndData.
        fun newInstance(shopId: Int, userId: Int, isMyShop: Boolean) = BusinessAboutFragment().apply {
            arguments = Bundle().apply {
                putInt("shop_id", shopId)
                putInt("user_id", userId)
                putBoolean("is_my_shop", isMyShop)
            }
        }
    }

    /**
     * The order below matters: arguments reach the view model before any binder or request reads
     * shopId, managers exist before they are attached, and binders exist before they are
     * registered.
     */
    override fun initEventAndData(view: View) {
        // Bundle.getInt returns 0 for a missing key, so shopId is null only when the fragment has
        // no arguments at all.
        viewModel.shopId = arguments?.getInt("shop_id")
        viewModel.userId = arguments?.getInt("user_id")
        viewModel.isMyShop = arguments?.getBoolean("is_my_shop").value()
        shopAboutAdapter = RecyclerAdapter()

        rvBusinessAbout.layoutManager = LinearLayoutManager(context)
        // This helper pages only the activities section, because both a request for the next page
        // and a retry call viewModel.getActivities().
        infiniteLoadingHelper = object : InfiniteLoadingHelper() {
            override fun onLoadNextPage(countTryAgain: Int) {
                viewModel.getActivities()
            }

            override fun onTryAgain(className: String) {
                viewModel.getActivities()
            }
        }
        rvBusinessAbout.adapter = shopAboutAdapter
        // The listener is added only when the helper provides one, so scrolling cannot trigger
        // activity paging otherwise.
        if (infiniteLoadingHelper.scrollListener != null) {
            rvBusinessAbout.addOnScrollListener(infiniteLoadingHelper.scrollListener!!)
        }

        // Managers must be created before they are attached; the attach order in addDataManager
        // sets the vertical order of the sections.
        initDataManager()
        addDataManager()
        // The helper is attached once here; the observeLoadMore subscription later removes it or
        // registers it again as paging state changes.
        shopAboutAdapter.setDynamicInfiniteLoadingHelper(infiniteLoadingHelper)

        initBinder()
        registerBinder()

        // Observers are registered before getShopData below, so the first results of that request
        // are rendered.
        observe()

        // Shows the introduction title straight away from a localized string; the
        // titleShopIntroduce observer later replaces this row or removes it.
        titleIntroduceDataManager?.item = ItemTitle(Constant.ShopAboutTitleType.INTRODUCE,
                getStringFromAPI(R.string.shop_page_about_1, R.string.shop_introduce), false)
        viewModel.getShopData()
    }

    /**
     * Scrolls to the top and requests the shop data again; it does not reset the activity managers
     * the way the 143 result does.
     */
    override fun reloadPage() {
        super.reloadPage()
        rvBusinessAbout.scrollToPosition(0)
        viewModel.getShopData()
    }
    /**
     * Every manager wraps the same shopAboutAdapter, so setting or removing an item updates the
     * shared list.
     */
    private fun initDataManager() {
        titleIntroduceDataManager = DataItemManager(shopAboutAdapter)
        introduceDataManger = DataItemManager(shopAboutAdapter)

        titleContactDataManger = DataItemManager(shopAboutAdapter)
        contactDataManger = DataItemManager(shopAboutAdapter)
        listShopLocationsDataManager = DataItemManager(shopAboutAdapter)

        titleWorkingTimeDataManager = DataItemManager(shopAboutAdapter)
        workingTimeDataManager = DataItemManager(shopAboutAdapter)
        linkedPageDataManager = DataItemManager(shopAboutAdapter)

        titleListMembersDataManager = DataItemManager(shopAboutAdapter)
        listMembersDataManager = DataItemManager(shopAboutAdapter)

        titleListCertificatesDataManager = DataItemManager(shopAboutAdapter)
        listCertificatesDataManager = DataItemManager(shopAboutAdapter)

        titleListCustomerReviewsDataManager = DataItemManager(shopAboutAdapter)
        listCustomerReviewsDataManager = DataItemManager(shopAboutAdapter)

        titleListActivitiesDataManager = DataItemManager(shopAboutAdapter)
    }

    /**
     * The adapter lists managers in the order they are added, so sections appear from the
     * introduction down to the activities title; activity rows added later in observe come after
     * all of these.
     */
    private fun addDataManager() {
        shopAboutAdapter.addDataManager(titleIntroduceDataManager)
        shopAboutAdapter.addDataManager(introduceDataManger)
        shopAboutAdapter.addDataManager(titleContactDataManger)
        shopAboutAdapter.addDataManager(contactDataManger)

        shopAboutAdapter.addDataManager(listShopLocationsDataManager)
        shopAboutAdapter.addDataManager(titleWorkingTimeDataManager)
        shopAboutAdapter.addDataManager(workingTimeDataManager)
        shopAboutAdapter.addDataManager(linkedPageDataManager)

        shopAboutAdapter.addDataManager(titleListMembersDataManager)
        shopAboutAdapter.addDataManager(listMembersDataManager)

        shopAboutAdapter.addDataManager(titleListCertificatesDataManager)
        shopAboutAdapter.addDataManager(listCertificatesDataManager)

        shopAboutAdapter.addDataManager(titleListCustomerReviewsDataManager)
        shopAboutAdapter.addDataManager(listCustomerReviewsDataManager)

        shopAboutAdapter.addDataManager(titleListActivitiesDataManager)
    }

    /**
     * For members, certificates and reviews, a second RecyclerAdapter drives a list nested inside
     * a single outer row, and its DataListManager is stored in that outer item; the binder
     * receives both so it can show the list and page through it.
     */
    private fun initBinder() {
        //_region ItemListMembersBinder
        val membersAdapter = RecyclerAdapter()
        // The outer item is created before any data arrives, so the first-load and load-more
        // observers can later call set and addAll on its dataListManager.
        listMembersDataManager?.item = ItemListMembers(DataListManager(membersAdapter))
        // Both paging callbacks call getMembers() with no argument, so a retry and a next-page
        // request go through the same view-model path.
        itemListMembersBinder = ItemListMembersBinder(object : ItemListMembersBinder.ListMembersListener{
            override fun onTryAgain(className: String) {
                viewModel.getMembers()
            }

            override fun onLoadNextPage(countTryAgain: Int) {
                viewModel.getMembers()
            }

            override fun onClickEdit(item: ShopMember) {
                // Uses request code 140, the same as the add-member action, so both paths reload
                // the members from their first page when a result comes back.
                startActivityForResult(MainUpdateShopActivity.getIntent(requireContext(), Constant.ShopAboutTitleType.MEMBERS,
                        viewModel.shopId, item, isEdit = true), 140)
            }
        }, listMembersDataManager?.item?.dataListManager, membersAdapter)
        //_endregion


        //_region ItemListCertificatesBinder
        val certificatesAdapter = RecyclerAdapter()
        // Built the same way as the members list; its edit and add actions share request code 141.
        listCertificatesDataManager?.item = ItemListCertificates(DataListManager(certificatesAdapter))
        itemListCertificatesBinder = ItemListCertificatesBinder(object : ItemListCertificatesBinder.ListCertificatesListener{
            override fun onTryAgain(className: String) {
                viewModel.getCertificates()
            }

            override fun onLoadNextPage(countTryAgain: Int) {
                viewModel.getCertificates()
            }

            override fun onClickEdit(item: ShopCertificate) {
                startActivityForResult(MainUpdateShopActivity.getIntent(requireContext(), Constant.ShopAboutTitleType.CERTIFICATES,
                        viewModel.shopId, item, isEdit = true), 141)
            }
        }, listCertificatesDataManager?.item?.dataListManager, certificatesAdapter)

        //_endregion

        //_region ItemListCustomerReviewsBinder
        val customerReviewsAdapter = RecyclerAdapter()
        // Built the same way as the members list; its edit and add actions share request code 142.
        listCustomerReviewsDataManager?.item = ItemListCustomerReviews(DataListManager(customerReviewsAdapter))
        itemListCustomerReviewsBinder = ItemListCustomerReviewsBinder(object : ItemListCustomerReviewsBinder.ListCustomersListener{
            override fun onTryAgain(className: String) {
                viewModel.getReviews()
            }

            override fun onLoadNextPage(countTryAgain: Int) {
                viewModel.getReviews()
            }

            override fun onClickEdit(item: ShopCustomerReview) {
                startActivityForResult(MainUpdateShopActivity.getIntent(requireContext(), Constant.ShopAboutTitleType.CUSTOMER_REVIEWS,
                        viewModel.shopId, item, isEdit = true), 142)
            }
        }, listCustomerReviewsDataManager?.item?.dataListManager, customerReviewsAdapter)

        //_endregion

        //_region ItemActivityBinder
        itemActivityBinder = ItemActivityBinder(object : ItemActivityBinder.ActivityListener{
            override fun onClickViewDetail(item: ShopActivity) {
            }

            override fun onClickEdit(item: ShopActivity) {
                // Request code 143 is shared with the add-activity action; on a result, every
                // activity row is rebuilt.
                startActivityForResult(MainUpdateShopActivity.getIntent(requireContext(), Constant.ShopAboutTitleType.ACTIVITIES,
                        viewModel.shopId, item, isEdit = true), 143)
            }
        })


        //_endregion
    }

    private fun registerBinder() {
        // One title binder serves every section. Add actions open the editor empty for the list
        // sections (codes 140 to 143), and edit actions pass the current content of the
        // single-item sections (codes 137 to 139).
        shopAboutAdapter.registerBinder(ItemShopAboutTitleBinder(object : ItemShopAboutTitleBinder.TitleItemClickListener{
            override fun onClickAdd(item: ItemTitle?) {
                // A null item makes the when subject null, so it falls through to the empty else
                // branch and nothing opens.
                when(item?.shopAboutTitleType) {
                    Constant.ShopAboutTitleType.MEMBERS -> {
                        startActivityForResult(MainUpdateShopActivity.getIntent(requireContext(),
                                Constant.ShopAboutTitleType.MEMBERS), 140)
                    }

                    Constant.ShopAboutTitleType.CERTIFICATES -> {
                        startActivityForResult(MainUpdateShopActivity.getIntent(requireContext(),
                                Constant.ShopAboutTitleType.CERTIFICATES), 141)
                    }

                    Constant.ShopAboutTitleType.CUSTOMER_REVIEWS -> {
                        startActivityForResult(MainUpdateShopActivity.getIntent(requireContext(),
                                Constant.ShopAboutTitleType.CUSTOMER_REVIEWS), 142)
                    }

                    Constant.ShopAboutTitleType.ACTIVITIES -> {
                        startActivityForResult(MainUpdateShopActivity.getIntent(requireContext(),
                                Constant.ShopAboutTitleType.ACTIVITIES), 143)
                    }
                    else -> {}
                }
            }

            override fun onClickEdit(item: ItemTitle?) {
                when(item?.shopAboutTitleType) {
                    Constant.ShopAboutTitleType.INTRODUCE -> {
                        // Sends the current introduction text; the edited text comes back under
                        // request code 137.
                        startActivityForResult(MainUpdateShopActivity.getIntent(requireContext(),
                                Constant.ShopAboutTitleType.INTRODUCE,
                                viewModel.shopId.value(), introduceDataManger?.item?.introduce.value()),
                                137)
                    }

                    Constant.ShopAboutTitleType.CONTACT -> {
                        // Sends the current contact item, which may be null if that row was
                        // removed; the edited contact comes back under 138.
                        startActivityForResult(MainUpdateShopActivity.getIntent(requireContext(),
                                Constant.ShopAboutTitleType.CONTACT,
                                viewModel.shopId.value(), contactDataManger?.item),
                                138)
                    }

                    Constant.ShopAboutTitleType.WORKING_TIME -> {
                        startActivityForResult(MainUpdateShopActivity.getIntent(requireContext(),
                                Constant.ShopAboutTitleType.WORKING_TIME,
                                viewModel.shopId.value(), workingTimeDataManager?.item),
                                139)
                    }
                    else -> {}
                }
            }

        }))
        shopAboutAdapter.registerBinder(ItemIntroduceBinder())
        shopAboutAdapter.registerBinder(ItemContactBinder())
        shopAboutAdapter.registerBinder(ItemListLocationsBinder())
        shopAboutAdapter.registerBinder(ItemWorkingTimeBinder())
        // The binder receives shopId once, at registration; this is already the argument value
        // because initEventAndData sets it before registerBinder runs.
        shopAboutAdapter.registerBinder(ItemLinkedPageBinder(viewModel.shopId))
        shopAboutAdapter.registerBinder(itemListMembersBinder)
        shopAboutAdapter.registerBinder(itemListCertificatesBinder)
        shopAboutAdapter.registerBinder(itemListCustomerReviewsBinder)
        shopAboutAdapter.registerBinder(itemActivityBinder)
    }

    private fun observe() {
        // This observer only passes the raw shop data back to mapShopAboutData; the section rows
        // are filled by the separate observers below.
        viewModel.shopAbout().observe(viewLifecycleOwner, Observer {
            viewModel.mapShopAboutData(it)
        })

        //_region Introduce
        viewModel.titleShopIntroduce().observe(viewLifecycleOwner, Observer {
            // A null title removes the introduction heading, including the placeholder set in
            // initEventAndData.
            if (it == null) {
                titleIntroduceDataManager?.removeItem()
            } else {
                titleIntroduceDataManager?.item = it
            }
        })

        viewModel.shopIntroduce().observe(viewLifecycleOwner, Observer {
            // Unlike the other sections, this one is always wrapped and set, even when the
            // published text is null, so the introduction row is never removed here.
            introduceDataManger?.item = ItemIntroduce(it)
        })
        //_endregion

        //_region Contact
        viewModel.titleShopContact().observe(viewLifecycleOwner, Observer {
            // Each single-item section follows the same rule: a value sets the row, and null
            // removes it, so the section is hidden rather than left empty.
            if (it != null) {
                titleContactDataManger?.item = it
            } else {
                titleContactDataManger?.removeItem()
            }
        })

        viewModel.shopContact().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                contactDataManger?.item = it
            } else {
                contactDataManger?.removeItem()
            }
        })

        viewModel.listLocations().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                listShopLocationsDataManager?.item = it
            } else {
                listShopLocationsDataManager?.removeItem()
            }
        })
        //_endregion

        //_region Working Time
        viewModel.titleWorkingTime().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                titleWorkingTimeDataManager?.item = it
            } else {
                titleWorkingTimeDataManager?.removeItem()
            }
        })

        viewModel.workingTime().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                workingTimeDataManager?.item = it
            } else {
                workingTimeDataManager?.removeItem()
            }
        })
        //_endregion

        //_region Linked Page
        viewModel.linkedPage().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                linkedPageDataManager?.item = it
            } else {
                linkedPageDataManager?.removeItem()
            }
        })

        //_endregion

        //_region Members
        viewModel.getMembersResponse().observe(viewLifecycleOwner, Observer {
            // Each page of members is mapped in the view model, the binder's load-more is switched
            // on or off by the next flag, and the page size is added to the running total. For
            // example, 10 members loaded before plus a page of 10 gives 20.
            viewModel.mapDataMembers(it.data)
            // A next flag of false stops further paging in the nested list; true allows the binder
            // to request the following page.
            if (!it.next.value()) {
                itemListMembersBinder?.stopLoadMore()
            } else {
                itemListMembersBinder?.startLoadMore()
            }

            viewModel.setTotalLoadingMembersBefore(viewModel.getTotalLoadingMembersBefore() + it.data?.size.value())
        })
        viewModel.titleListMembers().observe(viewLifecycleOwner, Observer {
            titleListMembersDataManager?.item = it
        })
        // A first load replaces the nested list's contents with set; null removes the whole
        // members row, leaving only its title.
        viewModel.itemListMembersFirstLoad().observe(viewLifecycleOwner, Observer {
            if(it == null){
                listMembersDataManager?.removeItem()
            } else {
                listMembersDataManager?.item?.dataListManager?.set(it)
            }
        })
        // Load-more pages are appended with addAll, and null or empty pages are ignored, so no
        // change is made for them.
        viewModel.listMembersLoadMore().observe(viewLifecycleOwner, Observer {
            if(it.isNotNullAndEmpty()){
                listMembersDataManager?.item?.dataListManager?.addAll(it)
            }
        })
        //_endregion

        //_region Certificates
        viewModel.getCertificatesResponse().observe(viewLifecycleOwner, Observer {
            // Same pattern as members: map the page, switch load-more by the next flag, and add
            // the page size to the certificate total.
            viewModel.mapDataCertificates(it.data)
            if (!it.next.value()) {
                itemListCertificatesBinder?.stopLoadMore()
            } else {
                itemListCertificatesBinder?.startLoadMore()
            }

            viewModel.setTotalLoadingCertificatesBefore(viewModel.getTotalLoadingCertificatesBefore() + it.data?.size.value())
        })
        viewModel.titleListCertificates().observe(viewLifecycleOwner, Observer {
            titleListCertificatesDataManager?.item = it
        })
        viewModel.itemListCertificatesFirstLoad().observe(viewLifecycleOwner, Observer {
            if(it == null){
                listCertificatesDataManager?.removeItem()
            } else {
                listCertificatesDataManager?.item?.dataListManager?.set(it)
            }
        })
        viewModel.listCertificatesLoadMore().observe(viewLifecycleOwner, Observer {
            if(it.isNotNullAndEmpty()){
                listCertificatesDataManager?.item?.dataListManager?.addAll(it)
            }
        })
        //_endregion

        //_region Customer Reviews
        viewModel.getReviewsResponse().observe(viewLifecycleOwner, Observer {
            // Same pattern as members, for customer reviews.
            viewModel.mapDataCustomerReviews(it.data)
            if (!it.next.value()) {
                itemListCustomerReviewsBinder?.stopLoadMore()
            } else {
                itemListCustomerReviewsBinder?.startLoadMore()
            }

            viewModel.setTotalLoadingReviewsBefore(viewModel.getTotalLoadingReviewsBefore() + it.data?.size.value())
        })
        viewModel.titleListCustomerReviews().observe(viewLifecycleOwner, Observer {
            titleListCustomerReviewsDataManager?.item = it
        })
        viewModel.itemListCustomerReviewsFirstLoad().observe(viewLifecycleOwner, Observer {
            if(it == null){
                listCustomerReviewsDataManager?.removeItem()
            } else {
                listCustomerReviewsDataManager?.item?.dataListManager?.set(it)
            }
        })
        viewModel.listCustomerReviewsLoadMore().observe(viewLifecycleOwner, Observer {
            if(it.isNotNullAndEmpty()){
                listCustomerReviewsDataManager?.item?.dataListManager?.addAll(it)
            }
        })
        //_endregion

        //_region Activities
        viewModel.getActivitiesResponse().observe(viewLifecycleOwner, Observer {
            // The next flag goes to the view model here instead of to a binder; whether paging
            // continues is signalled back through observeLoadMore.
            viewModel.mapDataActivities(it.data, it.next.value())
            viewModel.setTotalLoadingActivitiesBefore(viewModel.getTotalLoadingActivitiesBefore() + it.data?.size.value())
        })
        viewModel.titleListActivities().observe(viewLifecycleOwner, Observer {
            titleListActivitiesDataManager?.item = it
        })
        // Each activity gets its own data manager appended to the end of the list
        compositeDisposable.add(viewModel.observeActivity().subscribe({
            val dataItemManager = DataItemManager<ShopActivity>(shopAboutAdapter)
            listActivityDataManagers.add(dataItemManager)
            shopAboutAdapter.addDataManager(dataItemManager)
            dataItemManager.item = it
        },{}))
        compositeDisposable.add(viewModel.observeLoadMore().subscribe({
            // true re-registers the helper by removing it first and then setting it again, rather
            // than setting it on top of the existing registration; false removes it, which ends
            // activity paging.
            if(it){
                shopAboutAdapter.removeDynamicInfiniteLoadingHelper(infiniteLoadingHelper)
                shopAboutAdapter.setDynamicInfiniteLoadingHelper(infiniteLoadingHelper)
            } else {
                shopAboutAdapter.removeDynamicInfiniteLoadingHelper(infiniteLoadingHelper)
            }
        },{}))
        //_endregion
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are ignored for every request code, so a cancelled edit
        // leaves the page as it was.
        if(resultCode == Activity.RESULT_OK){
            when(requestCode) {
                137 -> {
                    // Replaces the introduction text locally from the returned extra, without
                    // fetching the shop data again.
                    introduceDataManger?.item = ItemIntroduce(data?.getStringExtra("bundle_shop_introduce"))
                }

                138 -> {
                    // The edited contact replaces the row; if it comes back null, the row's item
                    // becomes null.
                    val contact: ItemContact? = data?.getParcelableExtra("bundle_shop_contact")
                    contactDataManger?.item = contact
                    // Only a non-empty shop name is broadcast on the default EventBus together
                    // with this shop's id, so subscribers elsewhere can show the new name.
                    if (contact?.shopName.isNotNullAndEmpty()) {
                        EventBus.getDefault().post(EventChangeName(-1, viewModel.shopId.value(), contact?.shopName.value()))
                    }
                }

                139 -> {
                    // Replaces the working-time item with the returned parcelable, without a
                    // network reload.
                    workingTimeDataManager?.item = data?.getParcelableExtra("bundle_shop_working_time")
                }

                140 -> {
                    // For members, certificates and reviews, the list is reloaded from its first
                    // page; the first-load observer then replaces the nested list with set.
                    viewModel.getMembers(firstLoad = true)
                }

                141 -> {
                    viewModel.getCertificates(firstLoad = true)
                }

                142 -> {
                    viewModel.getReviews(firstLoad = true)
                }

                143 -> {
                    // Every activity manager is emptied and detached and the tracking list is
                    // cleared before reloading; without this, the reloaded activities would be
                    // appended after the old rows.
                    listActivityDataManagers.forEach { item ->
                        item.removeItem()
                        shopAboutAdapter.removeDataManager(item)
                    }
                    listActivityDataManagers.clear()
                    viewModel.getActivities(firstLoad = true)
                }
            }
        }
    }
    override fun hideLoading() {
        super.hideLoading()
        // After the base class hides its loading state, a HideReloadIconEvent is posted so
        // subscribers on the default EventBus can hide their reload icon.
        EventBus.getDefault().post(HideReloadIconEvent())
    }
    override fun getLayoutId(): Int = R.layout.fragment_business_about

    override fun getClassViewModel(): Class<BusinessAboutViewModel> = BusinessAboutViewModel::class.java

    override fun onDestroyView() {
        // Rx subscriptions are cleared before the view goes away, so activity emissions no longer
        // add managers to the adapter of a destroyed view.
        compositeDisposable.clear()
        super.onDestroyView()
    }
}
