/*
 * Shows one link in detail: a header item, a horizontal tab strip and a two-column staggered grid
 * of related links, all as sections of one adapter on the rvLinks container. init builds the list
 * first, then reads the link type and id from the intent, observes the view model and requests the
 * detail. Each loaded DetailLink goes through setDataLink, which fills the header and picks the
 * related list for the current tab. Menu taps open ActionsLinksDialog, whose choice comes back to
 * onSelected. The customLink field records which related item the menu was opened for, and null
 * means the main link.
 */
package com.solnoria.android.ui.detai_business.detail_link

import android.Manifest
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.SelectableAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteEmpty
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.business_detail.DetailLink
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.utils.FileUtils
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.askPermissionFile
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpaceTypeGridDecoration
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.detail_link.binders.ItemHeaderDetailLinkBinder
import com.solnoria.android.ui.detai_business.detail_link.binders.ItemListTabBinder
import com.solnoria.android.ui.detai_business.detail_link.binders.ItemTabBinder
import com.solnoria.android.ui.links_relationship.binders.LinksRelationshipBinder
import com.solnoria.android.ui.links_relationship.binders.LinksRelationshipVideoBinder
import com.solnoria.android.ui.links_relationship.popup.ActionsLinksDialog
import com.solnoria.android.ui.links_relationship.popup_links.CreateLinksDialog
import com.solnoria.android.ui.report.ReportType
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.ui.share.list_share.TypeShare
import com.solnoria.android.ui.timeline_video.TimeLineVideoActivity
import com.solnoria.android.ui.timeline_video.TypeVideo
import com.solnoria.android.utils.copyText
import com.solnoria.android.utils.toPx
import im.ene.toro.PlayerSelector
import im.ene.toro.widget.Container
import java.util.ArrayList

/**
 * Implements ActionsLinksDialog.OnSelectedItem, so the actions dialog passes the chosen string
 * resource id back to onSelected.
 */
class DetailLinkActivity : BaseActivityViewModel<DetailLinkViewModel>(), ActionsLinksDialog.OnSelectedItem<ActionsLinksDialog> {

    /**
     * Most recent detail from viewModel.detailLinks. Header click handlers and the action branches
     * read it, and an edit of the main link writes the new values into its fields in place.
     */
    var detailLink: DetailLink? = null
    /**
     * Set only when the menu of a related item is tapped. It is set back to null at the end of
     * onSelected, so the next action from the top menu applies to the main link.
     */
    private var customLink: CustomLink? = null

    /**
     * Horizontal tab list inflated in setUpRecyclerView, set up in setUpTabs and handed to
     * ItemListTabBinder so it shows as a row in the grid.
     */
    private var tabsLink: RecyclerView? = null

    /**
     * Related-links section of the grid. Its contents are replaced when a new detail arrives or a
     * different tab is selected.
     */
    var listData: DataListManager<CustomLink>? = null
    private var emptyAdapter: InfiniteEmpty? = null
    /**
     * Single-item section holding the header. It is added at index 0, so the header always stays
     * first.
     */
    private var headerLinkData: DataItemManager<DetailLink>? = null
    var owner: Owner? = null
    /**
     * Always set from related_link, whichever tab is selected. Both browser-opening paths pass it
     * on when it is not empty.
     */
    var listCustomLink: List<CustomLink>? = null

    /**
     * True whenever the extra is present, whatever its value. It stops the header from opening the
     * timeline video screen again.
     */
    private var isFromTimelineVideo: Boolean = false
    private var typeLink: String? = ""
    /**
     * Like count and state for the shown link. They are reset from each loaded detail and then
     * toggled locally on each like result.
     */
    var countLike: Long = 0
    var likeStatus: Boolean = false
    private var idLink: Long? = 0
    /**
     * Index in listData of the related link being saved or edited. A value of -1 means the main
     * link, or a customLink that was not found in the list.
     */
    private var positionSelected = -1
    /**
     * Label of the selected tab, compared with the getStringFromAPI strings. It stays null until a
     * selection is reported.
     */
    private var selectedTab: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_detail_link
    }

    override fun getToolbar(): ViewGroup? {
        return null
    }

    override fun getClassViewModel(): Class<DetailLinkViewModel> {
        return DetailLinkViewModel::class.java
    }

    override fun init() {
        // This must run before the observers below, because their callbacks use headerLinkData and
        // listData, which are created here.
        setUpRecyclerView()

        isFromTimelineVideo = intent.hasExtra("from_timeline_video")

        typeLink = intent.getStringExtra("type_link")
        // The id is read as an Int and widened to Long, so a missing extra gives 0.
        idLink = intent.getIntExtra("id", 0).toLong()
        viewModel.groupId = intent.getIntExtra("group_id", -1)

        // Each emission replaces detailLink and rebuilds the screen, including when a related link
        // is opened in place.
        viewModel.detailLinks.observe(this) {
            detailLink = it
            setDataLink(it)
        }

        // Each emission flips the like state without reading the payload. For example, liked false
        // with count 5 becomes liked true with count 6, then goes back on the next result.
        viewModel.setLikeLinks()?.observe(this) {
            likeStatus = !likeStatus
            countLike += if (likeStatus) 1 else -1
            detailLink?.countLikes = countLike
            detailLink?.liked = likeStatus
            // Redraws only the header item: position 0, count 1.
            headerLinkData?.onChanged(0, 1, detailLink)
        }

        viewModel.getDetailLinks(typeLink.value(), idLink.value())

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // Opens the shop news screen when the author has a non-zero shopId, otherwise the personal
        // one. Nothing happens when there is no author.
        findViewById<LinearLayout>(R.id.llDetailNews).setOnClickListener {
            detailLink?.author?.let { author ->
                if (author.shopId != 0) {
                    Navigator.openNewsDetail(this, detailLink?.newsId.value())
                } else {
                    Navigator.openPersonalNewsDetail(this, detailLink?.newsId.value())
                }
            }
        }

        findViewById<AppCompatImageView>(R.id.ivMenu)?.setOnClickListener {
            showActionsDialog()
        }

    }

    private fun showActionsDialog() {
        // A viewer who matches the author neither by user id nor by shop id gets browser_85 but
        // not link_detail_5. A matching viewer gets link_detail_5 in its place.
        var dialogBuilder: ArrayList<Int> =
            if (detailLink?.author?.id != Solnoria.getInstance().user?.use_id
                && detailLink?.author?.shopId != Solnoria.getInstance().user?.shop?.id
            ) {
                arrayListOf(
                    R.string.link_detail_2,
                    R.string.browser_85,
                    R.string.common_27,
                    R.string.link_detail_4
                )
            } else {
                arrayListOf(
                    R.string.link_detail_2,
                    R.string.common_27,
                    R.string.link_detail_4,
                    R.string.link_detail_5
                )
            }
        if (!Solnoria.isLogged()) {
            // On an ArrayList<Int>, remove(Int) removes by value, so only the browser_85 entry is
            // dropped for users who are not logged in.
            dialogBuilder.remove(R.string.browser_85)
        }
        ActionsLinksDialog(this, dialogBuilder, this).show()
    }

    private fun setDataLink(dataLink: DetailLink) {
        owner = dataLink.author
        // Before any tab is reported, and for every tab other than link_detail_18, this falls back
        // to related_link, the same choice the tab listener makes.
        val shownLinks = if (selectedTab == getStringFromAPI(R.string.link_detail_18)) dataLink.relatedLinkCate else dataLink.related_link
        emptyAdapter?.showEmpty(shownLinks?.value().isNullOrEmpty())
        listData?.set(shownLinks.value())
        countLike = dataLink.countLikes.value()
        likeStatus = dataLink.liked.value()
        headerLinkData?.setItem(dataLink)
        listCustomLink = dataLink.related_link
        // The news row is hidden when the link has no news id, that is when newsId is 0.
        if (detailLink?.newsId.value() == 0) {
            findViewById<LinearLayout>(R.id.llDetailNews).gone()
        } else {
            findViewById<LinearLayout>(R.id.llDetailNews).visible()
        }

        // The scroll to the top is posted 200 ms later so it runs after the new items have been
        // set.
        findViewById<Container>(R.id.rvLinks)?.postDelayed({
            findViewById<Container>(R.id.rvLinks)?.smoothScrollToPosition(0)
        }, 200)
    }

    private fun setUpRecyclerView() {
        val layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<Container>(R.id.rvLinks).layoutManager = layoutManager


        val adapter = RecyclerAdapter()
        findViewById<Container>(R.id.rvLinks).playerSelector = PlayerSelector.DEFAULT
        // Spacing applies only to LinksRelationshipHolder rows across the two spans. The dp values
        // are converted to pixels with toPx.
        findViewById<Container>(R.id.rvLinks).addItemDecoration(
            SpaceTypeGridDecoration(
                LinksRelationshipBinder.LinksRelationshipHolder::class.java,
                15.toPx(),
                25.toPx(),
                25.toPx(),
                2
            )
        )
        adapter.registerBinder(ItemHeaderDetailLinkBinder { view, link ->
            when (view.id) {
                R.id.ivComment, R.id.tvCountComment -> {
                    // Maps the link type to a comment header type. A null or unlisted type falls
                    // back to LINK_LIB.
                    val header = when (detailLink?.linkType.value()) {
                        "content" -> TypeHeader.LINK_CONTENT
                        "content-image" -> TypeHeader.LINK_CONTENT_IMAGE
                        "video-link" -> TypeHeader.LINK_VIDEO
                        else -> TypeHeader.LINK_LIB
                    }
                    Navigator.openComment(this, detailLink?.author) {
                        IDsComment(
                            detailLink?.newsId.value().toString(),
                            detailLink?.id.value().toString()
                        ).apply { type = header }
                    }
                }
                R.id.ivLike -> {
                    // The like request is sent only after the login check passes. A null link type
                    // is sent as "lib".
                    Solnoria.getInstance().checkLogin(this) {
                        viewModel.setLikeLinks(detailLink?.id.value().toLong(), detailLink?.linkType.value("lib"))
                    }
                }
                R.id.ivShare -> {
                    // share type codes differ between shop and personal owners
                    val typeShare = if (owner?.isShop.value()) {
                        // This uses the type of the link being shown. Any type not listed yields
                        // share code 0.
                        when (detailLink?.linkType) {
                            "lib" -> 60
                            "content" -> 64
                            "content-image" -> 65
                            "video-link" -> 85
                            else -> 0
                        }
                    } else {
                        // Personal owners use a separate set of codes, and an unlisted type again
                        // gives 0.
                        when (detailLink?.linkType) {
                            "lib" -> 63
                            "content" -> 66
                            "content-image" -> 67
                            "video-link" -> 87
                            else -> 0
                        }
                    }

                    DialogActionShare.newsInstance(
                        typeShare,
                        detailLink = detailLink
                    ).showDialog(supportFragmentManager)
                }
                R.id.tvCountLike -> {
                    Navigator.openListLike(this, "link", detailLink?.id.value().toLong(), detailLink?.linkType.value())
                }
                R.id.tvCountShare -> {
                    Navigator.openListShare(this, detailLink?.id.value(), TypeShare.LINK, detailLink?.linkType.value())
                }
                R.id.tvViewLink -> {
                    // With related links present, the browser gets that list along with the saved
                    // URL. Otherwise it opens only the URL.
                    if (listCustomLink.isNotNullAndEmpty()) {
                        Navigator.openBrowserWithCustomLink(this, listCustomLink!!, link.save_link.value())
                    } else {
                        Navigator.openSolnoriaBrowser(this, link.save_link.value())
                    }
                }
                R.id.viewClick -> {
                    // Skipped when this screen was opened from the timeline video screen, or when
                    // the header passes no link.
                    if (!isFromTimelineVideo && link != null) {
                        TimeLineVideoActivity.openTimeLineVideo(
                            this,
                            link.id.value().toLong(),
                            TypeVideo.fromTypeLink(link.linkType.value())
                        )
                    }
                }
            }
        })

        headerLinkData = DataItemManager(adapter)
        adapter.addDataManager(0, headerLinkData)

        // List Tabs
        tabsLink = LayoutInflater.from(this)
            .inflate(
                R.layout.item_list_tab_detail_link,
                findViewById<Container>(R.id.rvLinks),
                false
            ) as RecyclerView
        setUpTabs(viewModel.getTabs())
        adapter.registerBinder(ItemListTabBinder(tabsLink))
        // Puts the tab strip in its own section directly after the header.
        adapter.addDataManager(DataItemManager(adapter, "ItemListTab"))

        // List Links Related
        val listener =
            ItemViewHolder.OnItemClickListener<CustomLink> { view, link ->
                when (view.id) {
                    // Records the tapped item, so the actions in onSelected target it instead of
                    // the main link.
                    R.id.ivMenu -> {
                        customLink = link
                        showActionsDialog()
                    }

                    R.id.ivPhoto, R.id.viewClick -> {
                        // Loads the tapped link into this same screen. The detailLinks observer
                        // then rebuilds the header and the list.
                        viewModel.getDetailLinks(link.linkType.value(), link?.id.value())
                    }

                    R.id.tvTitleLink, R.id.tvLink -> {
                        if (listCustomLink.isNotNullAndEmpty()) {
                            Navigator.openBrowserWithCustomLink(
                                this,
                                listCustomLink!!,
                                link?.link.value()
                            )
                        } else {
                            Navigator.openSolnoriaBrowser(this, link?.link.value())

                        }
                    }
                }
            }

        adapter.registerBinder(LinksRelationshipBinder(this, null, listener))
        adapter.registerBinder(LinksRelationshipVideoBinder(this, null, listener))
        // Added after the header and tab sections, so the related links come last.
        listData = DataListManager(adapter)
        adapter.addDataManager(listData)
        // Empty-state marker. It is shown or hidden by every path that replaces listData.
        emptyAdapter =
            object : InfiniteEmpty() {

            }
        adapter.setInfiniteEmpty(emptyAdapter)

        findViewById<Container>(R.id.rvLinks).adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Restores automatic player selection when the screen becomes visible again after onStop.
        findViewById<Container>(R.id.rvLinks)?.playerSelector = PlayerSelector.DEFAULT
    }

    override fun onStop() {
        super.onStop()
        // No video in the grid is selected for playback while the activity is stopped.
        findViewById<Container>(R.id.rvLinks)?.playerSelector = PlayerSelector.NONE
    }

    /**
     * tabs must not be empty, because tabs[0] throws on an empty list.
     */
    private fun setUpTabs(tabs: List<String>) {
        val adapter = SelectableAdapter()
        // Single selection mode, so picking one tab deselects the other.
        adapter.setSelectionMode(1)
        val manager =
            DataListManager<String>(adapter)
        manager.setItemSelectionChangedListener { item, isSelected ->
            if (isSelected) {
                selectedTab = item
                // Tabs are matched by their display strings. A label matching neither string
                // clears the list and shows the empty state.
                when (item) {
                    getStringFromAPI(R.string.link_detail_17) -> {
                        emptyAdapter?.showEmpty(detailLink?.related_link?.value().isNullOrEmpty())
                        listData?.set(detailLink?.related_link.value())
                    }
                    getStringFromAPI(R.string.link_detail_18) -> {
                        emptyAdapter?.showEmpty(detailLink?.relatedLinkCate?.value().isNullOrEmpty())
                        listData?.set(detailLink?.relatedLinkCate.value())
                    }
                    else -> {
                        emptyAdapter?.showEmpty(true)
                        listData?.clear()
                    }
                }
            }
        }
        adapter.registerBinder(ItemTabBinder())
        adapter.addDataManager(manager)

        tabsLink?.apply {
            setPadding(25.toPx(), 15.toPx(), 0, 15.toPx())
            layoutManager =
                LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
                )
            this.adapter = adapter
            addItemDecoration(
                SpacingDecoration(10.toPx(), 0)
            )
        }

        // The first tab is marked selected before the items are set, so it shows as selected when
        // first drawn.
        manager.selectedItems.add(tabs[0])
        manager.set(tabs)
    }


    /**
     * Handles the chosen action, then clears customLink at the end whichever branch ran.
     */
    override fun onSelected(dialog: ActionsLinksDialog, resId: Int) {
        when (resId) {
            R.string.browser_85 -> {
                detailLink?.let {
                    // The related item's index is captured here so the edit callback knows which
                    // row to replace.
                    positionSelected = if (null != customLink) {
                        listData?.indexOf(customLink).value(-1)
                    } else {
                        -1
                    }
                    var itemLink = customLink
                    // When no related item was chosen, a CustomLink is built from the main link.
                    // The arguments are positional and must keep the constructor's order.
                    itemLink = if (null == itemLink) CustomLink(
                        it.id?.toLong(),
                        it.title,
                        it.detail,
                        it.image,
                        it.save_link,
                        it.host,
                        it.imagePath,
                        it.videoPath,
                        it.imageName.value(),
                        it.videoName.value(),
                        it.mediaType,
                        it.imgWidth,
                        it.imgHeight,
                        it.userId,
                        it.linkType,
                        0,
                        it.cateId,
                        it.cateLinkId,
                        "",
                        it.descriptions,
                        "",
                        it.shoId,
                        it.isPublic,
                        "",
                        false,
                        null,
                        0,
                        it.countComments,
                        it.countLikes,
                        it.countShare,
                        it.liked,
                        it.newsId,
                        it.collections
                    ) else itemLink
                    showSaveLinkDialog(CreateLinksDialog.TypeAction.SAVE, itemLink)
                }
            }
            R.string.link_detail_2 -> {
                val chosenLink = customLink
                val permission = askPermissionFile(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                    // Downloads the chosen related item's image, or the main link's image when
                    // none was chosen.
                    FileUtils.downLoadUrl(if (chosenLink != null) chosenLink.pathImage.value() else detailLink?.pathImage.value())
                }
                // When permission is refused, HelperImage checks whether it was denied
                // permanently.
                permission?.onDeclined { e ->
                    HelperImage().checkPermissionsForeverDenied(this, e)
                }
            }
            R.string.personal_news_27 -> {
                Navigator.openReport(
                    this,
                    ReportType.getReportTypeForLink(detailLink?.linkType.value()),
                    detailLink?.id.value()
                )
            }
            R.string.common_27 -> {
                // Sends the related item's link when one was chosen, otherwise the main link's
                // save_link.
                Navigator.shareViaSMS(this, if (customLink != null) customLink?.link.value() else detailLink?.save_link.value())
            }
            R.string.link_detail_4 -> {
                copyText(if (customLink != null) customLink?.link.value() else detailLink?.save_link.value())
            }
            R.string.link_detail_5 -> {
                detailLink?.let {
                    positionSelected = if (null != customLink) {
                        listData?.indexOf(customLink).value(-1)
                    } else {
                        -1
                    }
                    var itemLink = customLink
                    itemLink = if (null == itemLink) CustomLink(
                        it.id?.toLong(),
                        it.title,
                        it.detail,
                        it.image,
                        it.save_link,
                        it.host,
                        it.imagePath,
                        it.videoPath,
                        it.imageName.value(),
                        it.videoName.value(),
                        it.mediaType,
                        it.imgWidth,
                        it.imgHeight,
                        it.userId,
                        it.linkType,
                        0,
                        it.cateId,
                        it.cateLinkId,
                        "",
                        it.descriptions,
                        "",
                        it.shoId,
                        it.isPublic,
                        "",
                        false,
                        null,
                        0,
                        it.countComments,
                        it.countLikes,
                        it.countShare,
                        it.liked,
                        it.newsId,
                        it.collections
                    ) else itemLink
                    // On save, a main-link edit copies the fields back into detailLink under
                    // different names and rebuilds through setDataLink. For example, description
                    // goes to detail and imageFullPath to imagePath. An edit of a related item at
                    // index 2 replaces row 2 through listData.set(2, link). A null result changes
                    // nothing.
                    CreateLinksDialog.newInstance(
                        CreateLinksDialog.TypeAction.EDIT,
                        itemLink
                    ) { _: CreateLinksDialog.TypeAction, link: CustomLink? ->
                        if (null != link) {
                            if (positionSelected == -1) {
                                detailLink?.cateId = link.cateId
                                detailLink?.cateLinkId = link.cateLinkId
                                detailLink?.collections = link.collections

                                detailLink?.title = link.title
                                detailLink?.detail = link.description
                                detailLink?.image = link.image
                                detailLink?.descriptions = link.linkDescription
                                detailLink?.save_link = link.link
                                detailLink?.host = link.host
                                detailLink?.imagePath = link.imageFullPath
                                detailLink?.videoPath = link.videoFullPath
                                detailLink?.imageName = link.imagePath
                                detailLink?.videoName = link.videoPath
                                detailLink?.isPublic = link.isPublic
                                detailLink?.imgWidth = link.imgWidth
                                detailLink?.imgHeight = link.imgHeight
                                detailLink?.let {
                                    setDataLink(it)
                                }
                            } else {
                                listData?.set(positionSelected, link)
                            }
                        }
                    }
                        .show(supportFragmentManager, "UpdateCustomLinkDialog")
                }
            }
            else -> {
            }
        }
        customLink = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only calls the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Creates the create-or-save dialog and returns what its showDialog call returns.
     */
    private fun showSaveLinkDialog(
        typeAction: CreateLinksDialog.TypeAction,
        itemLink: CustomLink? = null
    ): CreateLinksDialog {
        val dialog =
            CreateLinksDialog.newInstance(typeAction, itemLink)
        return dialog.showDialog(supportFragmentManager)
    }

}
