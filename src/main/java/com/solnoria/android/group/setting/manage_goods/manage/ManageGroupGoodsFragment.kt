/*
 * Shows a group's goods in a paged, searchable and filterable list, with a settings switch row and
 * a per-item action sheet. The bundle arguments are read first, then the view-model observers are
 * registered, then the views are built, and only then is the first request sent. The fields page
 * and filterModel are shared by the first load, search, the filter dialog, swipe refresh and
 * infinite loading, and every request is sent through getFilterGoods. The goodsResponse observer
 * replaces the list when page is 1 and appends to it otherwise. Any reloadResponse emission
 * restarts the list from page 1.
 */
package com.solnoria.android.group.setting.manage_goods.manage

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.GroupProduct
import solnoria.com.core_app.data.model.group.Store
import solnoria.com.core_app.data.model.group.middle_model.LockProductRequest
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.loadAnimation
import solnoria.com.core_app.utils.searchClick
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R as AppR
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.common.ul.TitleListBottomSheetDialog
import com.solnoria.android.group.R
import com.solnoria.android.group.setting.manage_goods.manage.binders.GoodsBinder
import com.solnoria.android.group.setting.manage_goods.manage.binders.SettingSwitchBinder
import com.solnoria.android.ui.ecommerce.dialogs.GroupFilterGoodsDialog
import com.solnoria.android.ui.ecommerce.midle_model.FilterModel
import com.solnoria.android.ui.main.group.products.MarketType
import com.solnoria.android.utils.canControlRole
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.isAdmin
import com.solnoria.android.utils.toPx

/**
 * Implements OnRefreshListener so that a swipe on srlReload calls onRefresh directly.
 */
class ManageGroupGoodsFragment : BaseFragmentViewModel<ManageGroupGoodsViewModel>(), SwipeRefreshLayout.OnRefreshListener {
    private lateinit var infiniteLoadingHelper: InfiniteLoadingHelper
    var groupId: Int? = null
    private var role: Int? = null
    /**
     * The one page counter for every request: setting it to 1 makes the observer replace the list,
     * and any larger value makes it append.
     */
    private var page = 1

    var filterModel: FilterModel? = null

    /**
     * Stays null unless the "show" argument was given; a null show is required for the total label
     * and the settings row to appear.
     */
    private var show: Int? = null
    var userId: Int? = null

    var isAdmin: Boolean = false

    override fun initEventAndData(view: View) {
        groupId = arguments?.getInt("group_id")
        // If the key is missing, role defaults to 4 and groupId becomes 0, because Bundle.getInt
        // falls back to its default; they are null only when arguments itself is null.
        role = arguments?.getInt("role", 4)
        // The containsKey checks keep show and userId null, rather than 0, when newInstance did
        // not put them.
        if (arguments?.containsKey("show").value()) show = arguments?.getInt("show")
        if (arguments?.containsKey("user_id").value()) userId = arguments?.getInt("user_id")

        isAdmin = role.isAdmin()
        // Both the observers and the views, including the sections and infiniteLoadingHelper, must
        // exist before the request on the last line of this method returns data.
        setupViewModel()
        initViews()

        filterModel = FilterModel().apply {
            proType = 5
        }
        // When a member is being viewed, the filter is scoped to that member's store; the
        // filter-dialog callback re-applies this because the dialog hands back a replacement
        // model.
        if (userId != null) filterModel?.store = Store(userId = userId)

        // filterModel was assigned just above, so the !! here cannot fail.
        viewModel.getFilterGoods(groupId.value(), filterModel!!, show, page)
    }

    private fun setupViewModel() {
        viewModel.goodsResponse.observe(this) {
            // Only the first page writes the total, sets the switch row and replaces the list;
            // later pages only append.
            if (page == 1) {
                requireView().findViewById<TextView>(R.id.tvTotal).asyncText("${it.total.value()} ${getStringFromAPI(AppR.string.group_detail_13)}")

                // The switch row is shown to non-admins, or to admins viewing a member, and only
                // when show is null; its Boolean is true only when shopShow equals 1.
                if ((!isAdmin || userId != null) && show == null) {
                    settingManager?.item = Pair(getStringFromAPI(AppR.string.group_detail_11), it.shopShow == 1)
                }

                goodsDataManager?.set(it.data.value())
                // Waits 150 ms for the new items to lay out, then scrolls back to the top if the
                // first fully visible item is not item 0.
                delay(150) {
                    val layoutManager = requireView().findViewById<RecyclerView>(R.id.rvItems).layoutManager as LinearLayoutManager
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                        requireView().findViewById<RecyclerView>(R.id.rvItems).scrollToPosition(0)
                    }
                }
                requireView().findViewById<RecyclerView>(R.id.rvItems).loadAnimation()
            } else {
                goodsDataManager?.addAll(it.data.value())
            }
            // The loading footer stays on while the response has a nextPage and is hidden on the
            // last page.
            infiniteLoadingHelper.showLoading(it.nextPage != null)
        }
        viewModel.reloadResponse.observe(this) {
            onRefresh()
        }
    }

    /**
     * Acts on every product of userId (proAll = 1) and inverts isShow: isShow = true sends proShow
     * 0, and false sends 1. userRole is 1 for any admin and 2 otherwise.
     */
    fun lockAllProducts(userId: Int, isShow: Boolean) {
        val request = LockProductRequest(
            groupId = groupId.value(),
            userRole = if(isAdmin) 1 else 2,
            proUserId = userId,
            proShow = if (isShow.not()) 1 else 0,
            proAll = 1
        )
        viewModel.lockProduct(request)
    }

    private fun initViews() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlReload).setOnRefreshListener(this)

        // Only admins opened without a show argument see the total label.
        if (isAdmin && show == null) requireView().findViewById<View>(R.id.tvTotal).visible()

        // A search keeps the other filter fields, replaces proName with the typed text and
        // restarts from page 1.
        requireView().findViewById<EditText>(R.id.etSearch).searchClick {
            page = 1
            filterModel?.proName = requireView().findViewById<FontEditText>(R.id.etSearch).text.toString()
            viewModel.getFilterGoods(groupId.value(), filterModel!!, show, page)
        }

        requireView().findViewById<AppCompatImageView>(R.id.ivFilter).setOnClickListener {
            val dialog = GroupFilterGoodsDialog.newInstance(MarketType.GROUP, groupId.value(), filter = filterModel) {
                filterModel = it
                if (userId != null) filterModel?.store = Store(userId = userId)
                onRefresh()
            }
            // The store filter is hidden from non-admins, and also when the list is already scoped
            // to one member.
            dialog.hideStore = isAdmin == false || userId != null
            dialog.showAllTypeCategory = true
            dialog.show(childFragmentManager, null)
        }

        infiniteLoadingHelper = object : InfiniteLoadingHelper(requireView().findViewById<RecyclerView>(R.id.rvItems)) {
            override fun onTryAgain(className: String) {

            }

            // The helper's page argument is ignored; the fragment's own counter is advanced, so it
            // stays in step with resets made by search and refresh.
            override fun onLoadNextPage(page: Int) {
                this@ManageGroupGoodsFragment.page += 1
                viewModel.getFilterGoods(groupId.value(), filterModel!!, show, this@ManageGroupGoodsFragment.page)
            }
        }
        val adapter = MultiViewAdapter()
        adapter.registerItemBinders(
            GoodsBinder { data: GroupProduct ->
                val list = mutableListOf(
                    getStringFromAPI(AppR.string.group_detail_28),
                    getStringFromAPI(AppR.string.group_detail_29),
                    getStringFromAPI(if (data.isShow()) AppR.string.group_detail_30 else AppR.string.general_67)
                )

                // The shop-wide show/hide option and the block option are offered only when this
                // user's role can control the item owner's role.
                if (role.canControlRole(data.role)) {
                    list.add(getStringFromAPI(if (data.isShopShow()) AppR.string.general_68 else AppR.string.shop_page_consignment_58))
                    list.add(getStringFromAPI(AppR.string.general_69))
                }

                // The chosen label is matched against the same API strings; if two of them resolve
                // to the same text, the first matching branch wins.
                TitleListBottomSheetDialog(data.name.value(), list) { item ->
                    when (item) {
                        getStringFromAPI(AppR.string.group_detail_28) -> {
                            // Only proType 0, 2 and 3 open a screen; any other type does nothing
                            // here.
                            when (data.proType) {
                                0, 2 -> Navigator.openNewDetailProductWithAfId(requireContext(), data.id.value().toLong(), data.afKey, groupId, proType = data.proType.value())
                                3 -> Navigator.openDetailDiscountCode(requireContext(), data.id.value().toLong(), 4, groupId)
                            }
                        }
                        getStringFromAPI(AppR.string.group_detail_29) -> {
                            // no action
                        }
                        getStringFromAPI(AppR.string.group_detail_30),
                        getStringFromAPI(AppR.string.general_67) -> {
                            // Flips this one item's visibility: a shown item sends proShow 0, and
                            // a hidden one sends 1. userRole is 1 only for an admin with no member
                            // being viewed, unlike lockAllProducts, which checks isAdmin alone.
                            val request = LockProductRequest(
                                groupId = groupId.value(),
                                typePro = data.proType.value(),
                                id = data.id.value(),
                                userRole = if (isAdmin and (userId ==null)) 1 else 2,
                                proUserId = data.proUser.value(),
                                proShow = if (data.isShow()) 0 else 1
                            )

                            viewModel.lockProduct(request)
                        }
                        getStringFromAPI(AppR.string.general_68),
                        getStringFromAPI(AppR.string.shop_page_consignment_58) -> lockAllProducts(data.proUser.value(), data.isShopShow())

                        // The member is blocked only after the user confirms the dialog.
                        getStringFromAPI(AppR.string.general_69) -> DialogFactory.showConfirmDialog(requireContext(),
                            getStringFromAPI(AppR.string.group_detail_96, AppR.string.Are_you_sure_block_shop)) {
                                viewModel.blockMember(groupId.value(), data.proUser.value())
                            }
                    }
                }.show(childFragmentManager, null)
            },
            SettingSwitchBinder {
                // The switch applies to the viewed member's goods, or the signed-in user's own goods
                // when no member is given. Passing it.not() as isShow
                // means switch on gives status 1 and off gives status 0.
                lockAllProducts(userId ?: Solnoria.getInstance().userID, it.not())
            }
        )

        // The settings section is added first, so the switch row always sits above the goods.
        goodsDataManager = ListSection()
        settingManager = ItemSection()
        adapter.addSection(settingManager!!)
        adapter.addSection(goodsDataManager!!)
        adapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
        with(requireView().findViewById<RecyclerView>(R.id.rvItems)) {
            this.adapter = adapter
            addItemDecoration(SpacingDecoration(16.toPx(), 1))
        }
    }

    override fun onRefresh() {
        // A refresh always starts again at page 1 with the current filterModel.
        page = 1
        viewModel.getFilterGoods(groupId.value(), filterModel!!, show, page)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view check skips calls made before the view exists, when findViewById and the
        // sections are not ready yet; otherwise the list is reloaded each time the fragment
        // becomes visible.
        if (isVisibleToUser && view != null) onRefresh()
    }

    private var goodsDataManager: ListSection<Any>? = null
    private var settingManager: ItemSection<Pair<String, Boolean>>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_manage_group_goods
    }

    override fun hideLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing = false
    }

    override fun showLoading() {
        // Refreshing is set only when it is not already on, so an ongoing swipe refresh is left
        // alone.
        if (!requireView().findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing) requireView().findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing = true
    }

    override fun getClassViewModel(): Class<ManageGroupGoodsViewModel> {
        return ManageGroupGoodsViewModel::class.java
    }

    companion object {
        /**
         * show and userId are put only when not null, which matches the containsKey checks in
         * initEventAndData.
         */
        fun newInstance(groupId: Int, role: Int, show: Int?, userId: Int? = null) = ManageGroupGoodsFragment().apply {
            arguments = Bundle().apply {
                putInt("group_id", groupId)
                putInt("role", role)
                show?.let { putInt("show", it) }
                userId?.let { putInt("user_id", it) }
            }
        }
    }
}
