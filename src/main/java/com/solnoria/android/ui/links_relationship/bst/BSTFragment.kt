/*
 * Shows a user's or shop's link collections in a paged RecyclerView that switches between a
 * two-column grid and a one-column list, below a header row with add and layout-toggle controls.
 * initEventAndData wires the adapter, its header and list data managers and the infinite loading
 * helper, then asks the view model for the first page. The linkCollections observer fills or
 * extends the list and keeps lastId as the paging cursor for every later request. Item clicks
 * record the tapped collection, and its id then drives navigation, editing and deletion. Create
 * and update go through CreateBSTDialog, which gets its photo back through onActivityResult.
 * Deletions are posted on EventBus and applied to the list by this fragment's own subscriber.
 */
package com.solnoria.android.ui.links_relationship.bst

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.event.collection.DeleteCollection
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.links_relationship.binders.HeaderBinder
import com.solnoria.android.ui.links_relationship.bst.binders.ItemBSTBinder
import com.solnoria.android.ui.links_relationship.bst.binders.ItemBSTVerticalBinder
import com.solnoria.android.ui.links_relationship.popup.ActionsLinksDialog
import com.solnoria.android.ui.links_relationship.popup.CreateBSTDialog
import com.solnoria.android.ui.links_relationship.views.BSTHeader
import com.solnoria.android.utils.OnUpDownScrollListener
import com.solnoria.android.utils.searchAllIndex

import kotlinx.android.synthetic.main.fragment_links_relationship.*
import kotlinx.android.synthetic.main.layout_item_bst_header.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BSTFragment : BaseFragmentViewModel<BSTViewModel>(), ItemViewHolder.OnItemClickListener<CollectionLink> {
    companion object {
        /**
         * The "id" and "is_my_shop" keys are read back in initEventAndData; isShop defaults to
         * false.
         */
        fun newInstance(id: Long, isShop: Boolean = false): BSTFragment {
            val fragment = BSTFragment()
            val bundle = Bundle()
            bundle.putLong("id", id)
            bundle.putBoolean("is_my_shop", isShop)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val layoutId = R.layout.fragment_links_relationship

    private val bstAdapter = RecyclerAdapter()
    private var btsData: DataListManager<CollectionLink>? = null
    private var userID: Long? = null
    private var isShop: Boolean? = null

    private lateinit var bSTBinder: ItemBSTBinder
    private lateinit var bSTVerticalBinder: ItemBSTVerticalBinder
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    /**
     * Paging cursor: empty means the next response replaces the list, otherwise it holds the id of
     * the last loaded item and the response is appended.
     */
    private var lastId = ""
    private lateinit var header: BSTHeader
    /**
     * Set on every item click and read later by the edit, delete and actions paths, so it always
     * refers to the last tapped item.
     */
    internal var collection: CollectionLink? = null
    private var createBSTDialog: CreateBSTDialog? = null

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observer fields are property initializers, so they already exist by the time they are
        // attached here.
        viewModel.error.reObserve(this, error)
        viewModel.loading.reObserve(this, loading)
        viewModel.linkCollections()?.reObserve(this, linkCollections)
        viewModel.createCollection()?.reObserve(this, createCollection)
        viewModel.deleteCollection().reObserve(this, deleteCollection)
    }

    override fun initEventAndData(view: View) {
        // Balanced by the unregister in hide; the @Subscribe method below needs this registration.
        EventBus.getDefault()?.register(this)
        userID = arguments?.getLong("id")
        isShop = arguments?.getBoolean("is_my_shop")
        val gridLayoutManager = GridLayoutManager(context, 2)
        rvLinksRelationship.layoutManager = gridLayoutManager

        // set up adapter
        bstAdapter.spanCount = gridLayoutManager.spanCount
        // A GridLayoutManager needs the adapter's span lookup so that rows such as the header can
        // span both columns.
        gridLayoutManager.spanSizeLookup = bstAdapter.spanSizeLookup
        bstAdapter.setExpandableMode(2)
        bstAdapter.setGroupExpandableMode(-1)

        // init header
        // set up and show header
        header = LayoutInflater.from(context).inflate(R.layout.layout_item_bst_header, rvLinksRelationship, false) as BSTHeader
        header.setTextForViews()
        bstAdapter.registerBinder(HeaderBinder(header))
        // The add button stays hidden unless the shown id matches the signed-in user's id or their
        // shop id.
        if (userID == Solnoria.getInstance().user?.use_id?.toLong()
                || userID == Solnoria.getInstance().user?.shop?.id?.toLong())
            header.findViewById<FontTextView>(R.id.tvAddBst)?.visible()

        eventsHeader()
        // The header manager is added before btsData, so the header sits above the collection
        // items.
        bstAdapter.addDataManager(DataItemManager(bstAdapter, "header"))

        bSTVerticalBinder = ItemBSTVerticalBinder(requireContext(), this)
        bstAdapter.registerBinder(bSTVerticalBinder)
        bSTBinder = ItemBSTBinder(requireContext(), this)
        // The grid binder starts enabled to match the grid layout manager set above; eventsHeader
        // flips this pair when the layout changes.
        bSTBinder.setBindData(true)
        bstAdapter.registerBinder(bSTBinder)

        btsData = DataListManager(bstAdapter)
        bstAdapter.addDataManager(btsData)

        // Both retry and next-page requests reuse the current lastId, so a retry asks again for
        // the same page that failed.
        infiniteLoadingHelper = object : InfiniteLoadingHelper() {
            override fun onTryAgain(className: String) {
                viewModel.getCollectionLinks(userID.value(), lastId, isShop.value())
            }

            override fun onLoadNextPage(page: Int) {
                viewModel.getCollectionLinks(userID.value(), lastId, isShop.value())
            }
        }
        btReturnToTop.setOnClickListener { rvLinksRelationship.scrollToPosition(0) }
        bstAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
        infiniteLoadingHelper?.scrollListener?.let { rvLinksRelationship.addOnScrollListener(it) }
        rvLinksRelationship.adapter = bstAdapter
        rvLinksRelationship.addOnScrollListener(object : OnUpDownScrollListener() {
            override fun show() {
                // Guards against scroll callbacks arriving when the fragment's view or the button
                // is gone.
                if (this@BSTFragment.view?.findViewById<View>(R.id.btReturnToTop) == null) return
                btReturnToTop.animate()
                        .translationY((-UIUtils.dpToPx(5)).toFloat())
                        .setInterpolator(DecelerateInterpolator(2f)).start()
            }

            override fun hide() {
                if (this@BSTFragment.view?.findViewById<View>(R.id.btReturnToTop) == null) return
                // Moves the button down by its own height plus 10dp so it slides fully below its
                // resting spot; show lifts it 5dp above that spot.
                btReturnToTop.animate().translationY((btReturnToTop.height + UIUtils.dpToPx(10)).toFloat())
                        .setInterpolator(AccelerateInterpolator(2f)).start()
            }
        })

        btReturnToTop.setOnClickListener { rvLinksRelationship.scrollToPosition(0) }
        // load collections
        viewModel.getCollectionLinks(userID.value(), lastId, isShop.value())
    }

    private fun eventsHeader() {
        header.tvAddBst?.setOnClickListener { showCreateBSTDialog(true) }
        header.ivFormatView?.setOnClickListener {
            // Selected means list mode: the vertical binder is enabled and a LinearLayoutManager
            // is used.
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                bSTVerticalBinder.setBindData(true)
                bSTBinder.setBindData(false)
                rvLinksRelationship.layoutManager = LinearLayoutManager(context)
            } else {
                bSTVerticalBinder.setBindData(false)
                bSTBinder.setBindData(true)
                val gridLayoutManager = GridLayoutManager(context, 2)
                rvLinksRelationship.layoutManager = gridLayoutManager
                // set up adapter
                bstAdapter.spanCount = gridLayoutManager.spanCount
                // A new GridLayoutManager has no span lookup of its own, so the adapter's must be
                // attached again or the header would fill one column only.
                gridLayoutManager.spanSizeLookup = bstAdapter.spanSizeLookup
            }
        }
    }

    override fun onItemClick(view: View?, item: CollectionLink?) {
        // Stored before dispatch so that the dialogs opened below can read this item's id.
        collection = item
        when (view?.id) {
            R.id.ivPhoto, R.id.tvCount, R.id.tvName, R.id.rlMain, R.id.rvPhoto -> {
                item?.let {
                    Navigator.openDetailCollection(requireContext(),
                            it.userId.value(),
                            item.id.value())
                }
            }
            R.id.ivMenu -> {
                showCollectionActionsDialog()
            }
            R.id.ivEdit -> {
                item?.let {
                    showCreateBSTDialog(false)
                    createBSTDialog?.setDataLinkUpdate(it)
                }
            }
        }
    }

    override fun showError(msg: String) {
        // Errors on the first page (or after a reset) go to the base screen error; errors while
        // paging show inline in the loading helper, whose retry repeats the same request.
        if (lastId.isEmpty())
            super.showError(msg)
        else infiniteLoadingHelper?.showError(msg)
    }

    private val linkCollections = Observer<BaseLoadNext<List<CollectionLink>>> {
        it?.let {
            val collections = it.data.value()
            if (lastId.isEmpty()) btsData?.set(collections)
            else btsData?.addAll(collections)
            // Example: a page of ids 10, 11, 12 with nextPage true gives lastId "12" and the next
            // request starts after it; nextPage false resets lastId to "".
            lastId = if (it.nextPage.value()) {
                it.data?.last()?.id.value().toString()
            } else ""
            infiniteLoadingHelper?.showLoading(it.nextPage.value())
        }
    }

    private val createCollection = Observer<CollectionLink> {
        // reload my collections
        createBSTDialog?.cancel()
        lastId = ""
        viewModel.getCollectionLinks(userID.value(), lastId, isShop.value())
    }

    private val deleteCollection = Observer<Any> {
        // Uses the id of the last clicked collection; the subscriber below then removes the
        // matching row from this list.
        EventBus.getDefault()?.post(DeleteCollection(collection?.id.value()))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteCollection(event: DeleteCollection) {
        // The search emits an index, and -1 means the collection is not in this list, so nothing
        // is removed.
        viewModel.searchAllIndex(btsData?.dataList.value()) { it.id == event.collectionId }
                .subscribe(
                        { index -> if (index == -1) return@subscribe else btsData?.remove(index) },
                        { e -> e.printStackTrace() }
                )
    }

    override fun hide() {
        EventBus.getDefault()?.unregister(this)
        // Drops the scroll listeners and the adapter so they no longer hold the view once the
        // fragment is hidden.
        rvLinksRelationship.clearOnScrollListeners()
        rvLinksRelationship.adapter = null
        super.hide()
    }

    override fun showLoading() {
        showLoadingCancelableTouch(false)
    }
    private fun showCreateBSTDialog(isCreate: Boolean = false): CreateBSTDialog? {
        //show dialog create BST
        createBSTDialog = CreateBSTDialog(requireContext(), object : ActionsLinksDialog.OnSelectedItem<CreateBSTDialog> {
            override fun onSelected(dialog: CreateBSTDialog, resourceId: Int) {
                when (resourceId) {
                    R.id.ivAdd, R.id.llEditPhoto -> {
                        HelperImage().checkPermissionOpenPhotos(this@BSTFragment, {
                            Navigator.openChooseOnlyPhoto(this@BSTFragment)
                        }, {
                            it.first.checkPermissionsForeverDenied(requireContext(), it.second)
                        })
                    }

                    R.id.btSave -> {
                        if (dialog.isCreate) {
                            // In create mode a null request or a null or empty photo path counts
                            // as missing and shows an error; update mode skips this check and
                            // passes the stored collection id.
                            if (dialog.getCreateCollectionRequest()?.photoPath?.isEmpty() != false) {
                                showError(R.string.personal_page_link_98.getStringFromAPI())
                            } else {
                                viewModel.createCollectionLinks(requireContext(), dialog.getCreateCollectionRequest())
                            }
                        } else viewModel.createCollectionLinks(requireContext(), dialog.getCreateCollectionRequest(), collection?.id)
                    }

                    R.id.btDelete -> {
                        DialogFactory.showSimpleDialogConfirmPermission(requireContext(),
                                R.string.personal_page_link_96.getStringFromAPI(),
                                R.string.menu_38.getStringFromAPI(),
                                R.string.common_37.getStringFromAPI(),
                                R.string.common_36.getStringFromAPI(), { _: DialogInterface?, which: Int -> if (which == DialogInterface.BUTTON_POSITIVE) viewModel.deleteCollection(collection?.id.value()) })
                    }
                }
            }
        }, isCreate)
        createBSTDialog?.show()
        return createBSTDialog
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for this request code carries a ResourceData under "resource";
        // its file path becomes the dialog's photo.
        if (requestCode == 116 && resultCode == Activity.RESULT_OK) {
            (data?.getParcelableExtra("resource") as ResourceData?)?.let {
                createBSTDialog?.setUpPhoto(it.filePath.value())
            }
        }
    }

    private fun showCollectionActionsDialog() {
        var actions = arrayListOf(R.string.personal_news_27)
        // Non-owners get one fixed action; owners get an empty list, plus the delete action only
        // when the collection is not a general one.
        if (this.collection?.userId == Solnoria.getInstance().user?.use_id?.toLong() ||
                this.collection?.shopId == Solnoria.getInstance().user?.shop?.id) {
            actions = arrayListOf()
            if (!this.collection?.isGeneralCollection().value())
                actions.add(R.string.common_50)
        }
        ActionsLinksDialog(requireContext(), actions, object : ActionsLinksDialog.OnSelectedItem<ActionsLinksDialog> {
            override fun onSelected(dialog: ActionsLinksDialog, resourceId: Int) {
                when (resourceId) {
                    R.string.common_50 -> DialogFactory.showYesNoDialog(
                            context!!,
                            R.string.personal_page_link_99.getStringFromAPI(),
                            R.string.menu_38.getStringFromAPI(),
                            { viewModel.deleteCollection(collection?.id.value()) })
                }
            }
        }).show()
    }

    override fun getClassViewModel() = BSTViewModel::class.java
}
