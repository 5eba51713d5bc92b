/*
 * Shows the saved links of a person, a shop, the browser or a group in one RecyclerView. Its first
 * row is a header with shortcuts, category tabs and a bottom bar that switches between a
 * two-column grid, a one-column full-span grid and a vertical list. initEventAndData reads the id
 * and Type arguments, registers binders and data managers, wires header and paging listeners and
 * sends the first requests. Results come back through LiveData observers attached in
 * onActivityCreated, which clear and refill the adapter through the view model.
 * selectedCategoryLink picks the request, createAt holds the paging cursor, and isSelectedFromList
 * sends a category result into one section instead of the whole list.
 */
package com.solnoria.android.ui.links_relationship.links

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.listener.ItemSelectionChangedListener
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.links_relationship.CategoryLink
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import solnoria.com.core_app.data.model.links_relationship.LinksRelationshipCategory
import solnoria.com.core_app.data.model.links_relationship.SectionLinks
import solnoria.com.core_app.data.model.links_relationship.ShortCut
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.event.links_relationship.AddNewLinkEvent
import solnoria.com.core_app.event.links_relationship.ShortCutEvent
import solnoria.com.core_app.utils.FileUtils
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.askPermissionFile
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.CustomGridPlayerSelector
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.links_relationship.ColorBackgroundItem
import com.solnoria.android.ui.links_relationship.binders.GridRowsViewBinder
import com.solnoria.android.ui.links_relationship.binders.HeaderBinder
import com.solnoria.android.ui.links_relationship.binders.LinksRelationshipBinder
import com.solnoria.android.ui.links_relationship.binders.LinksRelationshipVerticalBinder
import com.solnoria.android.ui.links_relationship.binders.LinksRelationshipVideoBinder
import com.solnoria.android.ui.links_relationship.binders.LinksRelationshipVideoVerticalBinder
import com.solnoria.android.ui.links_relationship.binders.SectionBinder
import com.solnoria.android.ui.links_relationship.bst.binders.ItemBSTVerticalBinder
import com.solnoria.android.ui.links_relationship.popup.ActionsLinksDialog
import com.solnoria.android.ui.links_relationship.popup.CreateBSTDialog
import com.solnoria.android.ui.links_relationship.popup_links.CreateLinksDialog
import com.solnoria.android.ui.links_relationship.views.LinksRelationshipHeader
import com.solnoria.android.utils.OnUpDownScrollListener
import com.solnoria.android.utils.copyText
import im.ene.toro.PlayerSelector
import kotlinx.android.synthetic.main.fragment_links_relationship.*
import kotlinx.android.synthetic.main.layout_links_relationship_header.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own click listener for link rows and its own receiver for ActionsLinksDialog
 * choices, so onItemClick stores the tapped link in itemLinks and onSelected later acts on that
 * same stored link.
 */
class LinksRelationshipFragment : BaseFragmentViewModel<LinksRelationshipViewModel>(),
        ActionsLinksDialog.OnSelectedItem<ActionsLinksDialog>,
        ItemViewHolder.OnItemClickListener<CustomLink> , ColorBackgroundItem {
    /**
     * Remembers the first category loaded or the last top-level one picked (parentId 0). It sets
     * the background color, stands in for a sub "all" entry and is reloaded after a link dialog
     * closes.
     */
    private var categoryLink: CategoryLink? = null
    /**
     * The category whose links are requested now; its id and parentId choose the branch in
     * loadMoreData.
     */
    private var selectedCategoryLink: CategoryLink? = null
    /**
     * Paging cursor, empty when the next response is a first page. For links it holds the last
     * item's createdAt; for collections it holds the last collection id as text.
     */
    private var createAt = ""
    /**
     * Holds the shortcut sent for deletion, so the deleteShortCut observer can remove that same
     * item from the header list when the call returns.
     */
    private var shortCut: ShortCut? = null
    private var header: LinksRelationshipHeader? = null

    var linksRelationshipAdapter: RecyclerAdapter =
            RecyclerAdapter()
    private var type: Type? = null
    private var requestId: Long? = null
    private var isShop: Boolean? = null
    /**
     * Set true when a topic is picked inside a section row, so the linkWithCategory observer
     * updates only that section; that observer sets it back to false.
     */
    private var isSelectedFromList = false
    private var itemLinks: CustomLink? = null
    /**
     * URL passed to addLinkFromBrowser, copied onto the CustomLink returned by getInfoLink before
     * the create dialog opens.
     */
    private var link :String? = null
    private var helperImage :HelperImage? =null
    private var isSaveBST: Boolean? = null
    /**
     * Holds collection cards; cleared whenever plain links are shown and filled by the
     * linkCollections observer.
     */
    private var dataCollections: DataListManager<CollectionLink>? = null
    private var bSTVerticalBinder: ItemBSTVerticalBinder? = null
    private var verticalLinksBinder: LinksRelationshipVerticalBinder? = null
    private var verticalLinksVideoBinder: LinksRelationshipVideoVerticalBinder? = null
    override fun getLayoutId(): Int = R.layout.fragment_links_relationship


    var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    /**
     * The link text or title opens the URL, the menu icon opens an action list, and the photo or
     * click area opens link detail with an empty list and, only for groups, the group id.
     */
    override fun onItemClick(view: View?, item: CustomLink?) {
        itemLinks = item
      when (view?.id.value()) {
          R.id.tvLink, R.id.tvTitleLink->{
              openBrowser(item?.link.value())
          }
          R.id.ivMenu->{
              // Owner check: if requestId matches neither the user's id nor the user's shop id,
              // the list offers save (95) instead of edit (83). Viewing shop 42 while your shop id
              // is 42 gives the list with edit.
              val listAction = if (requestId != Solnoria.instance.user?.use_id?.toLong() && requestId != Solnoria.instance.user?.shop?.id?.toLong()) {
                  arrayListOf(
                      R.string.personal_page_link_80,
                      R.string.personal_page_link_95,
                      R.string.common_27,
                      R.string.personal_page_link_82
                  )
              } else {
                  arrayListOf(
                      R.string.personal_page_link_80,
                      R.string.common_27,
                      R.string.personal_page_link_82,
                      R.string.personal_page_link_83
                  )
              }
              // Save needs a logged-in viewer; on the owner list the remove finds nothing and
              // changes nothing.
              if (!Solnoria.isLogged())
                  listAction.remove(R.string.personal_page_link_95)

              ActionsLinksDialog(requireContext(), listAction, this).show()
          }
          R.id.ivPhoto,R.id.viewClick->{
              val idLink = item?.id.value().toInt()
              val listLinks : ArrayList<CustomLink> = arrayListOf()
              Navigator.openLinkDetailWithCustomLink(requireContext(),idLink,listLinks,item?.linkType.value(),if(type == Type.GROUP) requestId?.toInt() else null )
          }
      }
    }

    /**
     * Each resource id is the action picked in ActionsLinksDialog. All branches act on itemLinks
     * from the last onItemClick, so that field must be set before the dialog is shown.
     */
    override fun onSelected(dialog: ActionsLinksDialog, it: Int) {
     when(it){
         R.string.common_27->{
             Navigator.shareViaSMS(context,itemLinks?.link.value())
         }
         R.string.personal_page_link_80->{
             // The download runs only after write-storage permission is granted; a decline goes to
             // HelperImage's check for a permanently denied permission.
             val request = askPermissionFile(this,
                     arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                 FileUtils.downLoadUrl(itemLinks?.pathImage.value())
             }

             request?.onDeclined { e ->
                 HelperImage().checkPermissionsForeverDenied(requireContext(), e)
             }
         }
         R.string.personal_page_link_82->{
             context.copyText(itemLinks?.link.value())
         }
         R.string.personal_page_link_83->{
             showCreateLinkDialog(CreateLinksDialog.TypeAction.EDIT,itemLinks)
         }
         R.string.personal_page_link_95->{
             isSaveBST = true
             // Opens the create dialog in SAVE mode, prefilled with the tapped link.
             showCreateLinkDialog(CreateLinksDialog.TypeAction.SAVE,itemLinks)
         }
     }
    }

    /**
     * Each observer turns one view model result into adapter changes. Getters that return null
     * attach no observer, because of the safe call.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.error.reObserve(this, error)
        viewModel.loading.reObserve(this, loading)
        viewModel.getShortCut()?.reObserve(this, shortCutObserver)
        viewModel.linksRelationship().reObserve(this, linksRelationship)
        viewModel.linksWithCategory().reObserve(this, linkWithCategory)
        viewModel.deleteShortCut()?.reObserve(this, deleteShortCut)
        viewModel.getCategories().reObserve(this, categories)
        viewModel.getCustomLink()?.reObserve(this, customLink)
        viewModel.linkCollections()?.reObserve(this, linkCollections)
        viewModel.createCollection()?.reObserve(this, createCollection)
        viewModel.sectionLinkBrowser().reObserve(this, linksBrowser)
    }

    override fun initEventAndData(view: View) {
        EventBus.getDefault().register(this)
        requestId = arguments?.getLong("id")
        // Type arrives as its ordinal under Type's qualified name. A missing value reads as -1 and
        // gives a null type, which also makes isShop false.
        type = arguments?.getInt(Type::class.qualifiedName, -1)?.let {
            if (it == -1) null
            else Type.values()[it]
        }
        isShop = type == Type.SHOP
        viewModel.type  = type

        // The grid starts with two columns to match actionStaggeredGrid, which is selected on the
        // bottom bar further down.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)


        rvLinksRelationship.layoutManager = staggeredGridLayoutManager
        linksRelationshipAdapter.setExpandableMode(2)
        linksRelationshipAdapter.setGroupExpandableMode(-1)

        // horizontal list plays videos sooner than the grid layouts
        rvLinksRelationship.setPlayerDispatcher {
            if (header?.navigationBottom?.selectedItemId == R.id.actionStaggeredHorizontal) 50 else 100
        }
        rvLinksRelationship.setPlayerSelector(CustomGridPlayerSelector())

        rvLinksRelationship.setAdapter(linksRelationshipAdapter)

        // The header is inflated against the RecyclerView without attaching it, then handed to
        // HeaderBinder so it scrolls as an adapter row backed by the "header" DataItemManager. The
        // flag tells it whether it lives inside ChatWebviewActivity.
        header = LayoutInflater.from(context).inflate(
                R.layout.layout_links_relationship_header,
                rvLinksRelationship,
                false
        ) as LinksRelationshipHeader
        header?.let {
            it.setUpSocialRecyclerview(activity is ChatWebviewActivity)
            linksRelationshipAdapter.registerBinder(HeaderBinder(it))
        }
        linksRelationshipAdapter.addDataManager(DataItemManager(linksRelationshipAdapter, "header"))

        // On a shortcut, the remove icon deletes it through the view model and keeps it in
        // shortCut for the observer; any other tap opens its link.
        header?.setOnClickItemShortCut(object : LinksRelationshipHeader.OnClickItem<ShortCut> {
            override fun onItemClick(view: View, item: ShortCut) {
                if (view.id == R.id.ivRemove) {
                    shortCut = item
                    viewModel.deleteShortCut(item.id.value())
                } else {
                    openBrowser(item.link.value())
                }
            }
        })
        linksRelationshipAdapter.registerBinder(SectionBinder(this, object : ItemViewHolder.OnItemClickListener<SectionLinks> {
            override fun onItemClick(it: View?, data: SectionLinks?) {
                when (it?.id) {
                    // "See more" hands this section's id to the header's category selection.
                    R.id.btnSeeMore,
                    R.id.ivSeeMore -> {
                        header?.setSelectedCategories(data?.id.value())
                    }
                    R.id.tvName -> {
                        openBrowser(data?.itemLink?.link.value())
                    }
                    R.id.ivMenu -> {
                        // The section's menu reuses the fragment's own row handler with the
                        // section's link, so itemLinks and the action list behave as for a normal
                        // row.
                        this@LinksRelationshipFragment.onItemClick(it, data?.itemLink)
                    }
                    R.id.ivPhoto,R.id.viewClick->{
                        val idLink = data?.itemLink?.id.value().toInt()
                        val listLinks : ArrayList<CustomLink> = arrayListOf()
                        Navigator.openLinkDetailWithCustomLink(requireContext(),idLink,listLinks,data?.itemLink?.linkType.value(),if(type == Type.GROUP) requestId?.toInt() else null)
                    }

                    // Removing and then posting keeps at most one sectionRunnable pending. It
                    // reads section when it runs, so the last tap wins.
                    R.id.rvTopics -> {
                        section = data
                        isSelectedFromList = true
                        rvLinksRelationship?.removeCallbacks(sectionRunnable)
                        rvLinksRelationship?.post(sectionRunnable)
                    }
                }
            }
        }))
        // The grid binders are kept in fields so showGirdLayout can switch them when the bottom
        // bar changes.
        gridLinksBinder = LinksRelationshipBinder(requireContext(), this@LinksRelationshipFragment,this)
        gridVideoLinksBinder = LinksRelationshipVideoBinder(requireContext(), this@LinksRelationshipFragment,this)
        linksRelationshipAdapter.registerBinder(
                gridLinksBinder
        )

        val gridRowsViewBinder = GridRowsViewBinder(
                requireContext(),
                this@LinksRelationshipFragment,
                this@LinksRelationshipFragment
        )
        // "See all" in a grid row selects that row's category in the header.
        gridRowsViewBinder.setAllListener { it, data ->
            if (it.id == R.id.tvSeeAll) {
                header?.setSelectedCategories(data.cateId.value())
            }
        }
        linksRelationshipAdapter.registerBinder(
                gridRowsViewBinder
        )

        linksRelationshipAdapter.registerBinder(
                gridVideoLinksBinder
        )
        verticalLinksBinder = LinksRelationshipVerticalBinder(requireContext(), this@LinksRelationshipFragment,this)
        linksRelationshipAdapter.registerBinder(
                verticalLinksBinder
        )

        verticalLinksVideoBinder = LinksRelationshipVideoVerticalBinder(requireContext(), this@LinksRelationshipFragment)
        linksRelationshipAdapter.registerBinder(
                verticalLinksVideoBinder
        )
        bSTVerticalBinder = ItemBSTVerticalBinder(requireContext(), object : ItemViewHolder.OnItemClickListener<CollectionLink> {
            override fun onItemClick(it: View?, data: CollectionLink?) {
                // Stored before the click is handled, so a later save in the edit dialog can pass
                // this collection's id to createCollectionLinks.
                collection = data

                when (it?.id) {
                    R.id.ivPhoto,R.id.rlMain,R.id.rvPhoto -> {
                        data?.let {
                            Navigator.openDetailCollection(requireContext(), data.userId.value(), data.id.value())
                        }
                    }
                    R.id.ivEdit -> {
                        data?.let {
                            showCreateBSTDialog()?.setDataLinkUpdate(it)
                        }
                    }
                }
            }
        })
        bSTVerticalBinder?.setBindData(true)
        linksRelationshipAdapter.registerBinder(bSTVerticalBinder)
        dataCollections = DataListManager(linksRelationshipAdapter)
        linksRelationshipAdapter.addDataManager(dataCollections)
        // Set before the listener below is attached, so this first selection does not run the
        // layout-switching code.
        header?.navigationBottom?.selectedItemId = R.id.actionStaggeredGrid
        // A null tint list keeps the menu icons in their own colors instead of tinting them.
        header?.navigationBottom?.itemIconTintList = null
        // Each branch sets which binders bind data, the full-span flag, the player selector and a
        // new layout manager. Grid uses 2 columns; horizontal uses 1 column with full-span grid
        // items and the default selector; the other item uses the vertical binder with 1 column.
        header?.navigationBottom?.setOnNavigationItemSelectedListener { item ->

            rvLinksRelationship.setPlayWhenScrolling(item.itemId == R.id.actionStaggeredHorizontal)

            when (item.itemId) {
                R.id.actionStaggeredGrid -> {
                    verticalLinksBinder?.setBindData(false)
                    showGirdLayout(true,false)
                    rvLinksRelationship.setPlayerSelector(CustomGridPlayerSelector())
                    rvLinksRelationship.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

                }

                R.id.actionStaggeredHorizontal -> {
                    verticalLinksBinder?.setBindData(false)
                    showGirdLayout(true,true)
                    rvLinksRelationship.setPlayerSelector(PlayerSelector.DEFAULT)
                    rvLinksRelationship.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)


                }
                else->{
                    verticalLinksBinder?.setBindData(true)
                    showGirdLayout(false, false)
                    rvLinksRelationship.setPlayerSelector(CustomGridPlayerSelector())
                    rvLinksRelationship.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                }
            }
            setColorListWithCategory(item.itemId)
            // Only the (-1, -1) category entry rebuilds the list here. For other categories the
            // data stays and only the binder flags and layout change.
            if (selectedCategoryLink?.id == -1 && selectedCategoryLink?.parentId == -1) {

                viewModel.getDataLinksRelationship(linksRelationshipAdapter, item.itemId,type?.isBrowserOrGroup.value())

            }
            true
        }

        // Topic and sub-topic selection work the same way and ignore deselection. An item with
        // parentId 0 becomes categoryLink, the footer is hidden, and linkWithCategory restarts
        // from the first page.
        header?.setTopicSelectionChangedListener(ItemSelectionChangedListener { item, selected ->
            if (selected) {
                if (item.parentId != null && item.parentId == 0)
                    categoryLink = item
                infiniteLoadingHelper?.showLoading(false)
                linkWithCategory(item)
            }
        })
        header?.setSubTopicSelectionChangedListener(ItemSelectionChangedListener { item, selected ->
            if (selected) {
                if (item.parentId != null && item.parentId == 0)
                    categoryLink = item
                infiniteLoadingHelper?.showLoading(false)
                linkWithCategory(item)
            }
        })
        // For browser paging the view model's own cursor goes to getAllLinks. Otherwise, except
        // for collections (-2), whose cursor the linkCollections observer sets, createAt becomes
        // the last loaded link's createdAt. A non-empty createAt then sends loadMoreData.
        infiniteLoadingHelper = object : InfiniteLoadingHelper() {
            override fun onLoadNextPage(page: Int) {
                if (viewModel.isLoadMoreLinkBrowser) {
                    viewModel.getAllLinks(requestId?.toInt(),
                            viewModel.getCurrentCategoryId(),
                            viewModel.getLatestLinkBrowser())
                }  else if(selectedCategoryLink?.id != -2){
                   val data = viewModel.getLinksCategory()?.dataList.value().lastOrNull()
                    createAt = data?.createdAt.value()
                }

                if (createAt.isNotEmpty())
                    loadMoreData()
            }

            // A retry reuses the cursor already stored, or repeats the browser request when no
            // cursor is set.
            override fun onTryAgain(className: String?) {
                if (createAt.isNotEmpty()) {
                    loadMoreData()
                } else if (viewModel.isLoadMoreLinkBrowser) {
                    viewModel.getAllLinks(requestId?.toInt(),
                            viewModel.getCurrentCategoryId(),
                            viewModel.getLatestLinkBrowser())
                }
            }
        }
        linksRelationshipAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
        if (infiniteLoadingHelper?.scrollListener != null) {
            rvLinksRelationship.addOnScrollListener(infiniteLoadingHelper?.scrollListener!!)
        }
        // Shows the loading footer while the first request runs.
        infiniteLoadingHelper?.showLoading(true)
        // Groups do not request shortcuts.
        if (!isGroup) viewModel.getShortCut(requestId.value())

        // Personal and shop pages load their sections at once. Browser and group pages load
        // categories first; the categories observer then selects the first one.
        if (!type?.isBrowserOrGroup.value()) viewModel.getLinks(requestId.value(), isShop.value())
        else viewModel.getAllCategories(requestId?.toInt())

        // The return-to-top button slides 5dp up when shown, and down by its own height plus 10dp
        // when hidden, which puts it below the edge.
        rvLinksRelationship.addOnScrollListener(object : OnUpDownScrollListener() {
            override fun show() {
                btReturnToTop.animate().translationY(-UIUtils.dpToPx(5).toFloat())
                        .setInterpolator(DecelerateInterpolator(2.0f)).start()
            }

            override fun hide() {

                btReturnToTop.animate().translationY((btReturnToTop.height
                        +( UIUtils.dpToPx(10))).toFloat()).setInterpolator(AccelerateInterpolator(2.0f)).start()
            }
        })

        btReturnToTop.setOnClickListener {
            rvLinksRelationship.scrollToPosition(0)
        }
    }

    /**
     * Collections replace the link content: the bottom bar hides and banner and links are cleared.
     * A first page (empty createAt) sets the list and later pages append. The cursor becomes the
     * last id when nextPage is true, else empty: a page ending at id 57 with more to come gives
     * "57".
     */
    private val linkCollections = Observer<BaseLoadNext<List<CollectionLink>>> {
        if (it != null) {
            val list = it.data.value()
            header?.navigationBottom?.gone()
            viewModel.removeBanner(linksRelationshipAdapter)
            viewModel.getLinksCategory()?.clear()
            viewModel.clearAllDataLinks(linksRelationshipAdapter)
            if(createAt.isEmpty()) dataCollections?.set(list) else dataCollections?.addAll(list)
            createAt = if (it.nextPage.value()) it.data?.last()?.id.value().toString() else ""
            infiniteLoadingHelper?.showLoading(it.nextPage.value())
        }
    }
    private var collection: CollectionLink? = null
    /**
     * First-page errors use the base fragment's display. Paging errors show in the footer, so
     * loaded items stay and onTryAgain can resume.
     */
    override fun showError(msg: String) {
        if(createAt.isEmpty()) super.showError(msg) else infiniteLoadingHelper?.showError(msg) }

    /**
     * Branch order matters because id -1 fits two cases. (-1, -1) reloads everything through
     * resetDataLink; (-1, 5) loads the links of parent 5; (-1, 0) falls to the last branch with id
     * -1; 0 loads the latest links; -2 loads collections of the parent.
     */
    private fun loadMoreData() {
        viewModel.resetIndexLoadMore()

        when {
            selectedCategoryLink?.id == -1 && selectedCategoryLink?.parentId == -1  -> {
                header?.getSubCategories(selectedCategoryLink?.id)
                resetDataLink()
            }

            selectedCategoryLink?.id == -1 && selectedCategoryLink?.parentId != 0  -> viewModel.getLinksWithCategory(requestId.value(),
                    selectedCategoryLink?.parentId.value(), createAt, isShop.value())

            selectedCategoryLink?.id == 0 -> {
                header?.getSubCategories(selectedCategoryLink?.id)
                viewModel.getLatestLinks(requestId.value(), createAt, isShop.value())
            }
            selectedCategoryLink?.id == -2 -> viewModel.getCollectionLinksCategory(requestId.value(),
                    selectedCategoryLink?.parentId.value(), createAt, isShop.value())
            else -> viewModel.getLinksWithCategory(requestId.value(),
                    selectedCategoryLink?.id.value(), createAt, isShop.value())
        }
    }

    /**
     * A full section list resets cursor and footer, shows the bar and clears collections and
     * links. It then stores the sections in the view model and rebuilds them for the bottom bar's
     * current mode.
     */
    private val linksRelationship = Observer<List<SectionLinks>> {
        infiniteLoadingHelper?.showLoading(false)
        createAt = ""
        header?.navigationBottom?.visible()
        dataCollections?.clear()
        viewModel.clearAllDataLinks(linksRelationshipAdapter)

        viewModel.sectionLinks = it?.toMutableList()
        viewModel.getDataLinksRelationship(linksRelationshipAdapter , header?.navigationBottom?.selectedItemId.value())
    }

    /**
     * A browser section is built by the view model, whose callback runs loadMoreData with the
     * current selection. A null result only hides the footer.
     */
    private val linksBrowser = Observer<SectionLinks> {
        if (it != null) {
            createAt = ""
            header?.navigationBottom?.visible()
            dataCollections?.clear()

            viewModel.getDataLinksBrowser(linksRelationshipAdapter, header?.navigationBottom?.selectedItemId.value(), it) {
                loadMoreData()
            }
        } else {
            infiniteLoadingHelper?.showLoading(false)
        }

    }

    private val linkWithCategory = Observer<LinksRelationshipCategory> {
        val data = it?.data.value()
        header?.navigationBottom?.visible()
        // The footer shows only for a normal category pick that has more pages; browser paging
        // leaves the footer to the paging helper.
        if(!viewModel.isLoadMoreLinkBrowser)infiniteLoadingHelper?.showLoading(!isSelectedFromList && it?.next.value())

        if (!isSelectedFromList) {
            dataCollections?.clear()
            // For a top-level category, the header fetches its sub-categories and is told whether
            // it has collections.
            if (selectedCategoryLink?.parentId == 0) {
                header?.getSubCategories(selectedCategoryLink?.id,it?.hasCollection.value())
            }
            viewModel.clearAllDataLinks(linksRelationshipAdapter)
            setColorListWithCategory(header?.navigationBottom?.selectedItemId.value())

            // a sub "all" entry falls back to its parent category
            val category = if (selectedCategoryLink?.id == -1 && selectedCategoryLink?.parentId != 0) {
                categoryLink
            } else {
                selectedCategoryLink
            }

            // The last argument tells the view model whether this is a first page, that is,
            // whether createAt is empty.
            viewModel.setLinksRelationshipCategory(category,data,linksRelationshipAdapter, createAt.isEmpty())

            // A first page jumps to the top; appended pages keep the scroll position.
            if(createAt.isEmpty()) rvLinksRelationship.scrollToPosition(0)
        } else {
            // For a pick inside a section, the result goes into that section, looked up by its id,
            // for the current bottom-bar mode.
            viewModel.getLinksRelationship(section?.id.value(), data, header?.navigationBottom?.selectedItemId.value())
        }
        isSelectedFromList = false
    }

    private val deleteShortCut = Observer<Any> {
        header?.socialsDataManager()?.remove(shortCut)
    }

    private val shortCutObserver = Observer<List<ShortCut>> {
        header?.socialsDataManager()?.set(it)

    }

    /**
     * Null or empty lists are ignored. The first category becomes both categoryLink and the
     * selection, and sub-categories come from the view model.
     */
    private val categories = Observer<List<CategoryLink>> {
            if (it.isNotNullAndEmpty()){
                categoryLink = it?.get(0)
                selectedCategoryLink = it?.get(0)
                header?.setCategories(it)
                header?.setSubCategories(viewModel.getSubCategories())
            }
    }
    /**
     * The URL kept by addLinkFromBrowser is put back on the fetched link before the create dialog
     * opens with it.
     */
    private val customLink = Observer<CustomLink> {
        it?.link = link
        showCreateLinkDialog(CreateLinksDialog.TypeAction.CREATE,it)
    }

    /**
     * Closes the BST dialog, then reloads collections for the selected parent with the current
     * cursor.
     */
    private val createCollection = Observer<CollectionLink> {
        createBSTDialog?.cancel()
            viewModel.getCollectionLinksCategory(requestId.value(),
            selectedCategoryLink?.parentId.value(), createAt, isShop.value())
    }

    private var gridLinksBinder :LinksRelationshipBinder? = null
    private var gridVideoLinksBinder :LinksRelationshipVideoBinder? = null

    /**
     * Switches both grid binders together; isFullSpan is true only for the one-column horizontal
     * mode.
     */
    private fun showGirdLayout(isGrid: Boolean,isFullSpan: Boolean) {
        gridLinksBinder?.setBindData(isGrid)
        gridLinksBinder?.setFullSpan(isFullSpan)
        gridVideoLinksBinder?.setBindData(isGrid)
        gridVideoLinksBinder?.setFullSpan(isFullSpan)
    }

    /**
     * Returns white for every parentId; the list's own background color comes from the view model
     * in setColorListWithCategory.
     */
    override fun getColorBackgroundItem(parentId :Int): Int {
       return R.color.white
    }

    private fun setColorListWithCategory(idMenu: Int) {
        // Uses the category itself when it is top level, else its parent. id 7 with parentId 0
        // gives 7; id 12 with parentId 7 also gives 7.
        val idCategory = if(categoryLink?.parentId.value() == 0)  categoryLink?.id.value() else categoryLink?.parentId.value()
        rvLinksRelationship?.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                viewModel.getColorBackgroundItem(
                    idCategory,
                    idMenu
                )
            )
        )
    }

    private fun resetDataLink() {
        // Browser and group pages restart through getAllLinks; the others reload their sections
        // through getLinks.
        if (type?.isBrowserOrGroup == true) viewModel.getAllLinks(requestId?.toInt(), 0, 1)
        else viewModel.getLinks(requestId.value(), isShop.value())
    }

    private fun openBrowser(link: String) {
        // Inside ChatWebviewActivity the URL opens in that activity's web view; elsewhere the
        // app's browser screen opens.
        if (activity is ChatWebviewActivity)
            (activity as? ChatWebviewActivity)?.startWebView(link)
        else Navigator.openSolnoriaBrowser(requireContext(), link)
    }

    private val sectionRunnable = Runnable {
        // A -1 topic shows the section with null data and clears the flag here. Any other topic
        // asks for its first page, and the result reaches linkWithCategory while
        // isSelectedFromList is still true.
        if (section?.topicSelected?.id == -1) {
            viewModel.getLinksRelationship(
                    section?.id.value(),
                    null,
                    header?.navigationBottom?.selectedItemId.value()
            )
            isSelectedFromList = false
        } else {
            viewModel.getLinksWithCategory(requestId.value(), section?.topicSelected?.id.value(), "", isShop.value())
        }
    }

    private var section: SectionLinks? = null
    /**
     * A new selection always clears the cursor, so loading restarts from the first page.
     */
    private fun linkWithCategory(item: CategoryLink) {
        selectedCategoryLink = item
        createAt = ""
        loadMoreData()
    }

    /**
     * Slug of the topic now selected in the header.
     */
    val category: String get() = header?.getTopicsManager()?.selectedItem?.slug.value()

    /**
     * Keeps the URL in link, then asks the view model for its info; the customLink observer opens
     * the create dialog.
     */
    fun addLinkFromBrowser(url: String) {
        this.link = url
        viewModel.getInfoLink(url,true)
    }

    override fun getClassViewModel(): Class<LinksRelationshipViewModel> = LinksRelationshipViewModel::class.java

    /**
     * Unregistering matches the register in initEventAndData. EventBus throws when one subscriber
     * registers twice, so hide must run before that setup runs again.
     */
    override fun hide() {
        rvLinksRelationship.clearOnScrollListeners()
        rvLinksRelationship.setAdapter(null)
        EventBus.getDefault().unregister(this)
        super.hide()
    }

    /**
     * Stored by ordinal in the arguments, so reordering these constants changes what existing
     * arguments mean.
     */
    enum class Type{
        PERSONAL,SHOP,BROWSER,GROUP;

        val isBrowserOrGroup: Boolean get() = this == BROWSER || this == GROUP
    }

    companion object {
        /**
         * Stores the id under "id" and the type's ordinal under Type's qualified name, the keys
         * initEventAndData reads back.
         */
        fun newInstance(code: Long, type: Type): LinksRelationshipFragment {
            val fragment = LinksRelationshipFragment()
            val bundle = Bundle()
            bundle.putLong("id", code)
            bundle.putInt(Type::class.qualifiedName.value(),type.ordinal)
            fragment.arguments = bundle

            return fragment
        }
    }
    private val isGroup get() = type == Type.GROUP

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageShotCutEvent(shortCutEvent: ShortCutEvent) {
        viewModel.getShortCut(requestId.value())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageAddNewLinkEvent(addNewLinkEvent: AddNewLinkEvent) {
        if (categoryLink != null && categoryLink?.id != -1)
            linkWithCategory(categoryLink!!)
        else
            resetDataLink()
    }

    /**
     * DELETE removes itemLinks through the view model; any other result reloads categoryLink from
     * its first page. Shown with the child fragment manager.
     */
    private fun showCreateLinkDialog(typeAction: CreateLinksDialog.TypeAction, itemLink : CustomLink? = null): CreateLinksDialog {
        return CreateLinksDialog.newInstance(typeAction,itemLink) { action, _ ->
            when (action) {
                CreateLinksDialog.TypeAction.DELETE -> {
                itemLinks?.let { viewModel.removeLink(it , linksRelationshipAdapter,requestId.value() ,isShop.value()) }
                }
                else -> {
                    categoryLink?.let { linkWithCategory(it) }
                }
            }

        }.showDialog(childFragmentManager)
    }
    private var createBSTDialog: CreateBSTDialog? = null
    /**
     * Kept in createBSTDialog so the createCollection observer can close it and onActivityResult
     * can set its photo.
     */
    private fun showCreateBSTDialog(isCreate: Boolean = false):  CreateBSTDialog? {
        createBSTDialog = CreateBSTDialog(requireContext(),object : ActionsLinksDialog.OnSelectedItem<CreateBSTDialog>{
            override fun onSelected(dialog: CreateBSTDialog, it: Int) {
                when(it){
                    R.id.btSave->{
                        // Sends the collection request only when the dialog's isCreate is false,
                        // with the id of the collection tapped last.
                        if(!dialog.isCreate){
                            viewModel.createCollectionLinks(requireContext(),dialog.getCreateCollectionRequest()!!,collection?.id)
                        }

                    }
                    R.id.llEditPhoto->{
                        // Checks photo permission, with the fragment-bound picker and result
                        // actions passed along.
                        HelperImage().checkPermissionOpenPhotos(this@LinksRelationshipFragment,
                            OpenPhotoPickerAction(this@LinksRelationshipFragment), CheckPermissionResultAction(this@LinksRelationshipFragment))
                    }
                    R.id.btDelete->{
                       DialogFactory.showSimpleDialogConfirmPermission(
                               requireContext(),getString(R.string.question_delete_links),"Thông báo", R.string.no,
                               R.string.yes) { _, _ ->

                       }
                    }
                }
            }
        },isCreate)
        createBSTDialog?.show()

        return createBSTDialog
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on request code 116 with RESULT_OK, a ResourceData under "resource" and the
        // BST dialog still showing.
        if (requestCode == 116 && resultCode == Activity.RESULT_OK) {
            val resourceData = data?.getParcelableExtra<ResourceData?>("resource")
            if (resourceData != null) {
                if (createBSTDialog?.isShowing.value()) createBSTDialog?.setUpPhoto(resourceData.filePath.value())
            }
        }
    }
}
