/*
 * Shows one user's branches or linked pages as a paged list and lets the viewer add, open, share,
 * chat with, hide or show entries. initEventAndData reads the arguments, wires the buttons, builds
 * the RecyclerView and its single section, subscribes to the view model, then loads the first
 * page. The `page` field is shared state: reload and searchBranch reset it to 1, callAPI sends it,
 * and observeBranches replaces the list on page 1, appends on later pages, then advances it.
 * Delete and status-update results arrive as ids, and the matching row is found by userId and then
 * removed or refreshed in place.
 */
package com.solnoria.android.ui.branches.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.branch_list.Branch
import solnoria.com.core_app.data.model.chatv2.RoleData
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setSafeOnClickListener
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.branch_firm.creating.CreateBranchActivity
import com.solnoria.android.ui.branches.AddPageActivity
import com.solnoria.android.ui.branches.ListBranchesViewModel
import com.solnoria.android.ui.branches.binders.BranchBinder
import com.solnoria.android.ui.share.dialog.DialogActionShare
import kotlinx.android.synthetic.main.fragment_list_branches.*

class ListBranchesFragment : BaseFragmentViewModel<ListBranchesViewModel>() {
    // Holds the one branch section and the infinite-loading helper, both attached in
    // setRecyclerView.
    private val mAdapter = MultiViewAdapter()

    // Null until setRecyclerView runs, so observeBranches skips the footer update before then.
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null

    companion object {
        /**
         * The argument keys written here must match the ones read back in initEventAndData.
         */
        fun newInstance(
            userId: Int,
            ownerAvatar: String,
            branchType: Int
        ): ListBranchesFragment {
            val myFragment =
                ListBranchesFragment()
            val args = Bundle()
            args.putInt("user_id", userId)
            args.putInt("type", branchType)
            args.putString("image", ownerAvatar)
            myFragment.arguments = args
            return myFragment
        }
    }

    // Read from arguments. getInt yields 0 when the key is absent but arguments exist, and null
    // only when there are no arguments.
    private var userId: Int? = null
    private var branchType: Int? = null
    private var ownerAvatar: String? = null
    // Next page to request. A value of 1 means the next response replaces the list instead of
    // being appended.
    private var page = 1
    // Current keyword. It is null until searchBranch is called and is kept across pull-to-refresh
    // reloads.
    private var search: String? = null

    override fun getClassViewModel(): Class<ListBranchesViewModel> = ListBranchesViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_list_branches

    // setRecyclerView must run before reload, because observeBranches writes into sectionBranches
    // and infiniteLoadingHelper, which are created there.
    override fun initEventAndData(view: View) {
        userId = arguments?.getInt("user_id")
        branchType = arguments?.getInt("type")
        ownerAvatar = arguments?.getString("image")

        event()
        setRecyclerView()
        observe()
        reload()
    }

    // The only section in the adapter. Every list change goes through it with safe calls, so it is
    // a no-op while the section is null.
    private var sectionBranches: ListSection<Branch>? = null

    private fun event() {
        srReload.setOnRefreshListener { reload() }

        btAdd.setSafeOnClickListener {
            // Type 0 asks the server whether creation is allowed before opening the create screen.
            // Type 1 opens AddPageActivity and reloads when it returns. Any other type does
            // nothing.
            if (branchType == 0) checkCreatingBranch()
            else if (branchType == 1) {
                startActivityForResult(
                    Intent(context, AddPageActivity::class.java)
                ) { reload() }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun observe() {

        // The add button is made visible only when the listed user is the logged-in user. Nothing
        // here hides it otherwise.
        if (userId == Solnoria.getInstance().userID)
            btAdd.visible()

        viewModel.branches.observe(this, Observer<BasePagingResponse<List<Branch>>> { response -> this.observeBranches(response) })

        // Finds the row whose userId equals the deleted id. An index of -1 means no match, and the
        // list is left as is.
        viewModel.branchIdDeleted.observe(this) { deletedId ->
            viewModel.searchAllIndex(sectionBranches?.dataList ?: return@observe, { branch ->
                branch.userId?.toInt() == deletedId
            })?.subscribe(
                { index ->
                    if (index > -1) {
                        // The item is removed from the backing list first, then the section is
                        // told one row left at that index. Both steps are needed to keep the
                        // adapter and the data in step.
                        sectionBranches?.dataList?.removeAt(index)
                        sectionBranches?.onRemoved(index, 1)
                    }
                }, {
                    it.printStackTrace()
                }
            )
        }

        // Handles the result of a hide/show request by flipping the matching row's status locally
        // instead of reloading.
        viewModel.branchIdUpdated.observe(this) { updatedId ->
            viewModel.searchAllIndex(sectionBranches?.dataList ?: return@observe, { branch ->
                branch.userId?.toInt() == updatedId
            })?.subscribe(
                { index ->
                    if (index > -1) {
                        // Uses the same toggleChangeStatus used to build the request, so the row
                        // takes on the status that was sent.
                        val branch = sectionBranches?.dataList?.get(index)?.apply {
                            status = toggleChangeStatus()
                        }
                        sectionBranches?.set(index, branch)
                    }
                }, {
                    it.printStackTrace()
                }
            )
        }
    }

    private fun observeBranches(response: BasePagingResponse<List<Branch>>) {
        // On the first page, a non-empty result replaces the section's contents. An empty or null
        // result clears the section and shows the empty view.
        if (page == 1) {
            val listBranches = response.data?.toMutableList()
            if (listBranches != null && listBranches.isNotNullAndEmpty()) {
                llEmpty.gone()
                sectionBranches?.set(listBranches)
                // Posted so the scroll runs after the new rows are laid out. The safe call covers
                // a view that is gone by then.
                rvListBranches.post { rvListBranches?.scrollToPosition(0) }
            } else {
                sectionBranches?.clear()
                // A non-empty keyword selects the search-miss message. Otherwise type 0 gets the
                // no-branch text and every other type gets the no-page-link text.
                if (search.isNotNullAndEmpty()) {
                    tvEmpty.text = getStringFromAPI(R.string.common_96, R.string.empty_data_ecommerce)
                    ivEmpty.setImageResource(R.drawable.ic_empty_search_filter_product)
                } else {
                    ivEmpty.setImageResource(R.drawable.ic_empty_video)
                    if (branchType == 0) {
                        tvEmpty.text = getStringFromAPI(R.string.branch_35, R.string.no_data_branch)
                    } else {
                        tvEmpty.text = getStringFromAPI(R.string.branch_36, R.string.no_data_page_link)
                    }
                }

                llEmpty.visible()
            }
        } else {
            // Later pages are appended after the existing rows.
            sectionBranches?.addAll(response.data.value())
        }

        // Advances after every response, including an empty first page. For example, the first
        // response moves page from 1 to 2, so the next scroll-triggered load asks for page 2.
        page++
        infiniteLoadingHelper?.showLoading(response.next.value())
    }

    private fun setRecyclerView() {
        rvListBranches.apply {

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            mAdapter.registerItemBinders(
                BranchBinder(
                    requireContext(),
                    object : BranchBinder.Listener {
                        override fun onSettingClick(item: Branch) {
                            // The dialog is given the options built for this item and optionClick,
                            // which receives the chosen label.
                            DialogSettingOption.newInstants(
                                requireContext(),
                                getSettingOptions(item),
                                optionClick,
                                item
                            )
                        }

                        fun onClickAvatar(item: Branch) {
                            context?.let {
                                Navigator.openPage(it, item.userId.value().toInt(), 1)
                            }
                        }

                        fun onClickOptionAvatar(item: Branch) {
                            DialogOptionAvatar.newInstants(item, optionClick)
                        }

                        // Opens the detail screen by shopId, not by the userId used for page
                        // navigation.
                        override fun onItemClick(item: Branch) {
                            context?.let {
                                BranchNavigator.openBranchDetail(it, item.shopId.value())
                            }
                        }
                    }
                )
            )

            // The section must be added before the adapter is assigned, so the first response has
            // somewhere to go.
            sectionBranches = ListSection()
            mAdapter.addSection(sectionBranches!!)

            infiniteLoadingHelper = object :
                InfiniteLoadingHelper(
                    rvListBranches
                ) {
                // Both the next-page load and the retry call callAPI, which sends the fragment's
                // own `page` field rather than the helper's argument.
                override fun onLoadNextPage(page: Int) {
                    callAPI()
                }

                override fun onTryAgain(className: String) {
                    callAPI()
                }
            }
            mAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper!!)

            adapter = mAdapter
        }
    }

    // View and share are always offered. Chat is offered only for items owned by someone else.
    // Hide/show is offered only on the viewer's own list, and delete only on the viewer's own
    // type-1 list. For example, the owner viewing a type-1 list with an item of status 1 owned by
    // another user gets view, share, chat, hide and delete.
    private fun getSettingOptions(item: Branch): ArrayList<String> {
        val list = ArrayList<String>()

        list.add(getStringFromAPI(R.string.subpage_37, R.string.view_page_business))
        list.add(getStringFromAPI(R.string.browser_2, R.string.share))

        if (item.userId != Solnoria.getInstance().userID.toLong())
            list.add(getStringFromAPI(R.string.group_detail_58, R.string.chat))

        if (userId == Solnoria.getInstance().userID) {
            // Status 1 offers hide. Any other status, including null mapped through value(),
            // offers show.
            if (item.status.value() == 1) {
                list.add(getStringFromAPI(R.string.general_21, R.string.hide_page))
            } else {
                list.add(getStringFromAPI(R.string.general_20, R.string.show_page))
            }
            if (branchType == 1) {
                list.add(getStringFromAPI(R.string.subpage_38, R.string.delete_page_business))
            }
        }
        return list
    }

    // Options are matched by their displayed text, so each branch must call getStringFromAPI with
    // the same keys as getSettingOptions. If two labels resolve to the same text, the earlier
    // branch wins. A null item is ignored.
    private val optionClick: (Branch?, String) -> Unit = { itemBranch, text ->
        itemBranch?.let {
            when (text) {
                getStringFromAPI(R.string.subpage_37, R.string.view_page_business) -> {
                    context?.let {
                        Navigator.openPage(
                            it,
                            itemBranch.userId.value().toInt(),
                            1
                        )
                    }
                }

                getStringFromAPI(R.string.browser_2, R.string.share) -> {
                    DialogActionShare.newsInstance(
                        98,
                        integer = itemBranch.shopId.value().toInt()
                    ).showDialog(childFragmentManager)
                }

                getStringFromAPI(R.string.group_detail_58, R.string.chat) -> {
                    // A logged-in user goes straight to a one-to-one chat with the item's owner.
                    // Otherwise a confirm dialog leads to account selection, installing the chat
                    // module first if it is missing.
                    if (Solnoria.isLogged()) {
                        DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
                            requireContext(),
                            itemBranch.userId.value(),
                            itemBranch.shopName.value(),
                            itemBranch.logoShop.value(),
                            null,
                            1,
                            RoleData(0)
                        )
                    } else {
                        DialogFactory.showConfirmDialogNew(
                            requireContext(),
                            getStringFromAPI(R.string.settings_16, R.string.notify_title),
                            getStringFromAPI(R.string.login_13, R.string.confirm_login),
                            getStringFromAPI(R.string.general_personal_domain_6, R.string.cancel),
                            getStringFromAPI(R.string.register_10, R.string.continued),
                            okClick = {
                                requireActivity().let {
                                    if (DynamicFeatureChat.isInstallChatFeature(it))
                                        DynamicFeatureChat.SupportChat.selectAccount(it)
                                    else
                                        DynamicModuleInstallHelper(it, Solnoria.CHAT_MODULE_NAME)
                                            .install {
                                                DynamicFeatureChat.SupportChat.selectAccount(it)
                                            }
                                }
                            }
                        )
                    }
                }

                // Hide and show share one branch. The new status comes from toggleChangeStatus,
                // and the outcome returns through branchIdUpdated.
                getStringFromAPI(R.string.general_21, R.string.hide_page),
                getStringFromAPI(R.string.general_20, R.string.show_page) -> {
                    viewModel.updateBranch(itemBranch.userId.value().toInt(), itemBranch.toggleChangeStatus())
                }

                getStringFromAPI(R.string.subpage_38, R.string.delete_page_business) -> {
                    DialogFactory.showConfirmDialogNew(
                        requireContext(),
                        getStringFromAPI(R.string.settings_16, R.string.notify_title),
                        getStringFromAPI(R.string.branch_34, R.string.confirm_delete_link),
                        getStringFromAPI(R.string.general_personal_domain_6, R.string.cancel),
                        getStringFromAPI(R.string.common_15, R.string.ok),
                        okClick = {
                            toast(getString(R.string.migrate_start))
                        }
                    )
                }

            }
        }
    }

    // Passes two new LiveData objects, one for success and one for error, each observed on this
    // fragment's lifecycle. Success opens the create screen and reloads when it returns.
    private fun checkCreatingBranch() {
        viewModel.checkCreatingBranch(MutableLiveData<Any>().apply {
            observe(this@ListBranchesFragment, Observer {
                startActivityForResult(Intent(context, CreateBranchActivity::class.java).apply {
                    putExtra("bundle_go_home", false)
                }) { reload() }
            })
        },
            MutableLiveData<ErrorModel>().apply {
                observe(this@ListBranchesFragment, Observer {
                    // The toast appears only when the server message matches this exact text. Any
                    // other error produces no feedback here.
                    if (it.msg == "Chi nhánh không được phép tạo")
                        toast(getStringFromAPI(R.string.shop_management_47, R.string.not_bought_branches))
                })
            })
    }

    // Sends the shared `page` and the current keyword, so callers must set `page` before calling
    // this.
    private fun callAPI() {
        viewModel.getBranches(
            userId.value(),
            branchType,
            0,
            page,
            search
        )
    }

    // Restarts from page 1 but keeps the current keyword.
    private fun reload() {
        page = 1
        if (isAdded) callAPI()
    }

    // Before the fragment is added, this only stores the keyword. The reload in initEventAndData
    // then picks it up.
    fun searchBranch(search: String) {
        this.search = search
        page = 1
        if (isAdded) callAPI()
    }

    override fun showLoading() {
        // The refresh spinner is shown only for a first-page load without a keyword. Later pages
        // and searches do not show it.
        srReload.isRefreshing = page == 1 && search.isNullOrEmpty()
    }

    override fun hideLoading() {
        srReload.isRefreshing = false
    }

    fun getKeySearch() = search.value()

}
