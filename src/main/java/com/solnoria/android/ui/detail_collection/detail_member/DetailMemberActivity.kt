/*
 * Shows one member's links inside a collection as a paged list under a header, which the user can
 * switch between a two-column grid and a single-column layout. init reads the collection id and
 * member from the intent, builds the adapter, binders and data managers, subscribes to the view
 * model's LiveData, and only then requests the first page with an empty createAt cursor. Each page
 * response either replaces or extends customLinks and moves the cursor forward. Clicks, menu
 * actions and the add, edit and delete dialogs all act on itemLinks and patch customLinks and
 * countLink locally. Likes are applied optimistically and tracked in the static map
 * LinksCollectionBinder.containLike, which is cleared on success, rolled back on error, and nulled
 * in onDestroy.
 */
package com.solnoria.android.ui.detail_collection.detail_member

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.api.response.DetailCollectionResponse
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter.util.PayloadProvider
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.FileUtils
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.askPermissionFile
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.CustomGridPlayerSelector
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.detail_collection.DetailCollectionViewModel
import com.solnoria.android.ui.detail_collection.binders.HeaderBinder
import com.solnoria.android.ui.detail_collection.binders.LinksCollectionBinder
import com.solnoria.android.ui.detail_collection.binders.LinksCollectionVideoBinder
import com.solnoria.android.ui.detail_collection.binders.LinksGirdCollectionBinder
import com.solnoria.android.ui.detail_collection.binders.LinksGirdCollectionVideoBinder
import com.solnoria.android.ui.detail_collection.views.HeaderView
import com.solnoria.android.ui.links_relationship.ColorBackgroundItem
import com.solnoria.android.ui.links_relationship.popup.ActionsLinksDialog
import com.solnoria.android.ui.links_relationship.popup.AddLinksDialog
import com.solnoria.android.ui.links_relationship.popup_links.CreateLinksDialog
import com.solnoria.android.ui.links_relationship.popup_links.CreateLinksDialog.TypeAction
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.ui.share.list_share.TypeShare
import com.solnoria.android.utils.copyText
import solnoria.com.core_app.utils.searchAllIndex
import com.google.android.material.bottomnavigation.BottomNavigationView

import de.hdodenhof.circleimageview.CircleImageView

import im.ene.toro.PlayerSelector

import kotlinx.android.synthetic.main.detail_member_activity.*

class DetailMemberActivity : BaseActivityViewModel<DetailCollectionViewModel>(),
    ItemViewHolder.OnItemClickListener<CustomLink>,
    ColorBackgroundItem,
    ActionsLinksDialog.OnSelectedItem<ActionsLinksDialog> {

    override fun getLayoutId() = R.layout.detail_member_activity
    // A single adapter holds both the header manager and the links manager, and the order in which
    // they are added sets their order on screen.
    private val collectionAdapter = RecyclerAdapter()
    // Stays null until setUpRecyclerView runs, so every later use goes through safe calls.
    var customLinks: DataListManager<CustomLink>? = null
    // Of these four binders, either the grid pair or the list pair has bindData set to true,
    // depending on the selected navigation item.
    private var gridLinksCollectionBinder: LinksGirdCollectionBinder? = null
    private var gridLinksCollectionVideoBinder: LinksGirdCollectionVideoBinder? = null
    private var linksCollectionBinder: LinksCollectionBinder? = null
    private var linksCollectionVideoBinder: LinksCollectionVideoBinder? = null
    private var header: HeaderView? = null
    private var itemLinks: CustomLink? = null
    // Starts from the server's countLink on each page and is then changed locally by one on every
    // add or delete.
    private var countLink: Int = 0
    private var userId: Int = 0
    private var collectionId: Int = 0
    // URL typed into the add dialog or returned from the browser result; it is copied onto the
    // link built from the getInfoLink result.
    private var link:String?=null
    private var collection:CollectionLink?=null
    private var member: InviteUser? = null
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    private var addLinksDialog: AddLinksDialog? = null
    private var emptyAdapter: InfiniteEmpty? = null
    // Paging cursor, where empty means the first page; showError also reads it to decide where an
    // error is shown.
    private var createAt = ""
    private var toolbar: ViewGroup? = null

    override fun getToolbar(): ViewGroup?  = toolbar

    // Views and managers are created before the observers are attached, and the request comes
    // last, so customLinks and emptyAdapter already exist when the first response is delivered.
    override fun init() {
        // Falls back to 0 when the extra is missing.
        collectionId = intent.getIntExtra("collection-id", 0)
        member = intent.getParcelableExtra("bundle_member_collection")
        userId = member?.userId.value()
        setUpRecyclerView()
        liveDataEvents()
        // createAt is still empty here, so the response replaces the list instead of appending to
        // it.
        viewModel.getDetailMemberCollection(userId.value(), collectionId.value(), createAt)
    }

    private fun setUpRecyclerView() {
        rvDetailMember.setPlayerDispatcher { 100 }
        // The grid selector matches the starting two-column layout, and switching to one column
        // swaps in PlayerSelector.DEFAULT.
        rvDetailMember.setPlayerSelector(CustomGridPlayerSelector())
        rvDetailMember.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rvDetailMember.adapter = collectionAdapter
        // Inflated against the RecyclerView but not attached, because HeaderBinder places it as an
        // adapter item.
        header = LayoutInflater.from(this)
            .inflate(
                R.layout.layout_header_detail_member_collection,
                rvDetailMember,
                false
            ) as HeaderView
        header?.let { collectionAdapter.registerBinder(HeaderBinder(it)) }
        // This button is visible only on the user's own member page; setDataHeader sets its
        // visibility.
        header?.findViewById<FontTextView>(R.id.tvAddLink)?.setOnClickListener {
            showAddLinkDialog()
        }

        ivBack.setOnClickListener { onBackPressed() }

        // Added before customLinks, so the header takes the first position.
        collectionAdapter.addDataManager(DataItemManager(collectionAdapter, "header"))

        // Both callbacks send the current createAt, so a retry after an error asks for the same
        // page again, because the cursor has not moved.
        infiniteLoadingHelper = object : InfiniteLoadingHelper() {
            override fun onLoadNextPage(page: Int) {
               viewModel.getDetailMemberCollection( userId.value(),collectionId.value(),createAt)

            }

            override fun onTryAgain(className: String) {
                viewModel.getDetailMemberCollection(userId.value(), collectionId.value(), createAt)
            }

        }

        // The grid binders start with bindData set to true, which matches the two-column layout
        // created above.
        gridLinksCollectionBinder =
            LinksGirdCollectionBinder(this, this, this).apply {
                setBindData(true)
                setFullSpan(true)
            }


        gridLinksCollectionVideoBinder =
            LinksGirdCollectionVideoBinder(this, this, this).apply {
                setBindData(true)
                setFullSpan(true)
            }


        linksCollectionBinder =
            LinksCollectionBinder(this, this, this).apply {
                setBindData(false)
                setFullSpan(false)
            }

        linksCollectionVideoBinder =  LinksCollectionVideoBinder(this, this, this).apply {
            setBindData(false)
            setFullSpan(false)
        }


        // All four binders are registered whatever the mode, and switching modes only flips their
        // bindData flags.
        collectionAdapter.registerBinder(gridLinksCollectionBinder)
        collectionAdapter.registerBinder(linksCollectionBinder)

        collectionAdapter.registerBinder(linksCollectionVideoBinder)

        collectionAdapter.registerBinder(gridLinksCollectionVideoBinder)


        // Sets the starting navigation selection, which goes with the grid mode set up above.
        header?.findViewById<BottomNavigationView>(R.id.navigationBottom)
            ?.selectedItemId = R.id.actionHorizontaList
        header?.findViewById<BottomNavigationView>(R.id.navigationBottom)?.setOnNavigationItemSelectedListener {

            // True when the tapped item is already selected; a reselect then changes nothing but
            // is still accepted by returning true.
            val isChecked =
                header?.findViewById<BottomNavigationView>(R.id.navigationBottom) != null && header?.findViewById<BottomNavigationView>(
                        R.id.navigationBottom
                    )?.selectedItemId == it.itemId
            if (!isChecked) {
                // actionStaggeredHorizontal turns on one column, the list binders, the default
                // player selector and the dark colors; any other item restores the two-column
                // grid.
                if (it.itemId == R.id.actionStaggeredHorizontal) {
                    linksCollectionBinder?.setBindData(true)
                    linksCollectionVideoBinder?.setBindData(true)
                    gridLinksCollectionBinder?.setBindData(false)
                    gridLinksCollectionVideoBinder?.setBindData(false)
                    rvDetailMember.setPlayerSelector(PlayerSelector.DEFAULT)
                    // A new layout manager is assigned because the span count differs between the
                    // two modes.
                    rvDetailMember.layoutManager =
                        StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                } else {
                    linksCollectionBinder?.setBindData(false)
                    linksCollectionVideoBinder?.setBindData(false)
                    gridLinksCollectionBinder?.setBindData(true)
                    gridLinksCollectionVideoBinder?.setBindData(true)
                    rvDetailMember.setPlayerSelector(CustomGridPlayerSelector())
                    rvDetailMember.layoutManager =
                        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                }
                // getColorBackgroundItem reads the same navigation selection, so the item
                // backgrounds agree with these header colors.
                setColorHeader(it.itemId == R.id.actionStaggeredHorizontal)
            }
            return@setOnNavigationItemSelectedListener true
        }

        customLinks =
            DataListManager<CustomLink>(
                collectionAdapter,
                object : PayloadProvider<CustomLink> {
                    // Two links count as the same content whenever their ids match, even if their
                    // like counts differ, and an empty string is returned as the change payload.
                    override fun areContentsTheSame(oldItem: CustomLink?, newItem: CustomLink?): Boolean {
                        return oldItem?.id == newItem?.id
                    }

                    override fun getChangePayload(oldItem: CustomLink?, newItem: CustomLink?): Any {
                        return ""
                    }

                })

        collectionAdapter.addDataManager(customLinks)

        collectionAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)

        // The scroll listener is attached only when the helper provides one.
        if (infiniteLoadingHelper?.scrollListener != null) {
            rvDetailMember.addOnScrollListener(infiniteLoadingHelper?.scrollListener!!)
        }
        // An empty subclass that keeps the base behavior; showEmpty is switched by page responses
        // and by the add and delete callbacks.
        emptyAdapter = object : InfiniteEmpty() {

        }

        collectionAdapter.setInfiniteEmpty(emptyAdapter)

        // Light colors at start, to go with the grid mode.
        setColorHeader(false)


    }

    private fun liveDataEvents() {
        // Handles each page of links and refreshes the header count, the collection and the member
        // info.
        viewModel.links().observe(this, Observer<DetailCollectionResponse> {
            it?.let { response ->
                countLink = response.countLink
                collection= response.collection
                setDataHeader()
                response.links.value().let { list ->
                    emptyAdapter?.showEmpty(list.isEmpty())
                    // An empty cursor means this is the first page, so set replaces the list;
                    // otherwise addAll appends to it.
                    if (createAt.isEmpty()) {
                        customLinks?.set(list)
                    } else customLinks?.addAll(list)
                    // If the first page has next true and its last createdAt is c, the next
                    // onLoadNextPage sends c; a page with next false resets the cursor to empty
                    // and hides the loading footer.
                    createAt = if (response.next.value())
                        list.last().createdAt.value() else ""
                    infiniteLoadingHelper?.showLoading(response.next.value())
                }
            }
        })

        // Handles a failed like by finding the pending link and reversing the local toggle.
        viewModel.errorLikeLink().observe(this) {
            showError(it?.msg)
            // Roll back the optimistic like on the link that is still pending
            searchAllIndex(
                viewModel,
                customLinks?.dataList.value()
            ) { link ->
                val id = link.id
                // Matches the first key of containLike, since the like guard lets only one entry
                // be pending at a time.
                id != null && LinksCollectionBinder.containLike?.firstEntry()?.key.value() == id
            }.subscribe({ index ->
                val link = customLinks?.get(index)
                link?.apply {
                    // Undoes the toggle: if the optimistic step took liked from false to true and
                    // the count from 5 to 6, this brings back liked false and a count of 5.
                    countLikes =
                        countLikes.value() + (if (liked.value()) -1L else 1L)
                    liked = !liked.value()
                }
                // Notifies the adapter of the one changed row, then empties the map so a new like
                // is allowed.
                customLinks?.onChanged(index, 1, link)
                LinksCollectionBinder.containLike?.clear()
            }, { e ->
                e.printStackTrace()
            })
        }

        // On success the optimistic values are kept and the pending entry is released.
        viewModel.likeLink()?.observe(this) {
            LinksCollectionBinder.containLike?.clear()
        }

        // Receives the getInfoLink result, closes the add dialog, sets the stored URL and the
        // current collection id on the link, and opens the create dialog to add it.
        viewModel.customLink?.reObserve(this) { customLink ->
            addLinksDialog?.dismiss()
            customLink?.link = link
            customLink?.collections = arrayListOf(collection?.id.value())
            showCreateLinkDialog(
                TypeAction.ADD_LINK_IN_COLLECTION,
                customLink
            )
        }


    }

    // An error on the first page goes through the base activity, while an error on a later page
    // shows in the loading footer, which offers onTryAgain.
    override fun showError(msg: String?) {
        if (createAt.isEmpty()) super.showError(msg) else infiniteLoadingHelper?.showError(msg)
    }
    // Returns black in single-column mode and white otherwise, using the same check as
    // setColorHeader.
    override fun getColorBackgroundItem(parentId: Int): Int {
        val isChecked = header != null && header?.findViewById<BottomNavigationView>(R.id.navigationBottom) != null && header?.findViewById<BottomNavigationView>(
            R.id.navigationBottom
        )?.selectedItemId == R.id.actionStaggeredHorizontal
        return if (isChecked) R.color.black else R.color.white
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs only on an OK result with request code 127 and a non-empty URL extra; it stores the
        // URL and fills the add dialog if that dialog is still showing.
        if (requestCode == 127 && resultCode == Activity.RESULT_OK) {
            data?.apply {
                val url = this.getStringExtra(ChatWebviewActivity.INTENT_URL)
                if (url != null && url.isNotEmpty()) {
                    link = url
                    if (addLinksDialog?.isShowing.value()) {
                        addLinksDialog?.links = url
                    }
                }
            }
        }

    }

    override fun onItemClick(view: View?, item: CustomLink?) {
        // Stored first, so onSelected and the CreateLinksDialog callbacks act on the link that was
        // clicked.
        this.itemLinks = item
        when (view?.id.value()) {
            solnoria.com.splitapp.ktshanoi.R.id.ivLike -> {
                item?.let { link ->
                    // Only one like request may be pending at a time
                    if (LinksCollectionBinder.containLike?.size.value() == 0
                        && !LinksCollectionBinder.containLike
                            ?.containsKey(link.id.value()).value()
                    ) {
                        // After the login check, the like is applied locally before the request,
                        // so liked false with 3 likes becomes liked true with 4; the map entry
                        // then blocks further likes until success or error clears it.
                        Solnoria.instance.checkLogin(this) {
                            link.apply {
                                countLikes =countLikes.value()+(if (liked.value()) -1L else 1L)
                                liked = !liked.value()
                            }
                            LinksCollectionBinder.containLike?.put(
                                link.id.value(),
                                link
                            )
                            // A missing linkType is sent as "lib".
                            viewModel.likeLinks(link.id.value(), link.linkType.value("lib"))
                        }
                    }
                }


            }
            solnoria.com.splitapp.ktshanoi.R.id.ivPhoto, solnoria.com.core_app.R.id.viewClick -> {
                // The link id is narrowed with toInt before it is passed on.
                Navigator.openLinkDetailWithCustomLink(
                    this,
                    item?.id.value().toInt(),
                    arrayListOf(),
                    item?.linkType.value()
                )
            }
            solnoria.com.splitapp.ktshanoi.R.id.tvCountShare -> {
                Navigator.openListShare(
                    this,
                    item?.id.value().toInt(),
                    TypeShare.LINK,
                    item?.linkType.value()
                )
            }
            solnoria.com.splitapp.ktshanoi.R.id.ivShare -> {
                val isMyShop = item?.isShop().value()
                // Share type code by link type, separate codes for shop links
                val typeShare =
                    if (isMyShop) {
                        when (item?.linkType) {
                            "content" -> 64
                            "lib" -> 60
                            "content-image" -> 65
                            else -> 0
                        }
                    } else {
                        when (item?.linkType) {
                            "content" -> 66
                            "lib" -> 63
                            "content-image" -> 67
                            else -> 0
                        }
                    }
                // Link types not in either table pass 0 as the share type.
                DialogActionShare.newsInstance(typeShare, customLink = item).showDialog(supportFragmentManager)
            }
            solnoria.com.splitapp.ktshanoi.R.id.ivMenu -> {

                showActionsDialog()
            }
            solnoria.com.splitapp.ktshanoi.R.id.tvCountLike, solnoria.com.splitapp.ktshanoi.R.id.ivCountLike -> {
                Navigator.openListLike(
                    this,
                    item?.linkType.value(),
                    item?.id.value()
                )
            }
            solnoria.com.splitapp.ktshanoi.R.id.tvCountComment, solnoria.com.splitapp.ktshanoi.R.id.ivComment -> {
                // Any type other than content or content-image, null included, opens comments as a
                // lib link.
                val typeHeader: TypeHeader = when (item?.linkType.value()) {
                    "content" -> {
                        TypeHeader.LINK_CONTENT
                    }
                    "content-image" -> {
                        TypeHeader.LINK_CONTENT_IMAGE
                    }
                    else -> {
                        TypeHeader.LINK_LIB
                    }
                }
                // Passes an owner with zero and empty fields, and a builder lambda that creates
                // IDsComment from the link's newsId and id as strings, tagged with the chosen
                // header type.
                Navigator.openComment(
                    this,
                    Owner(0, "", 0, "", 0),
                    {
                        IDsComment(
                            item?.newsId.value().toString(),
                            item?.id.value().toString()
                        ).also {
                            it.type = typeHeader
                        }

                    }
                )
            }
        }
    }

    // Every action works on itemLinks, the link from the most recent item click.
    override fun onSelected(dialog: ActionsLinksDialog, action: Int) {
        when (action) {
            R.string.save_or_delete_bst -> {
                showCreateLinkDialog(TypeAction.SAVE, itemLinks)
            }

            R.string.download_photo_link -> {
                // Downloads pathImage once the write permission is granted; if it is declined,
                // checkPermissionsForeverDenied is called.
                askPermissionFile(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    FileUtils.downLoadUrl(itemLinks?.pathImage.value())
                }?.onDeclined { e ->
                    HelperImage().checkPermissionsForeverDenied(this, e)
                }
            }
            R.string.share_link_sms -> {
                Navigator.shareViaSMS(this, itemLinks?.link.value())
            }
            R.string.copy_link_relationship -> {
                copyText(itemLinks?.link.value())
            }
            R.string.edit_link_relationship -> {
                showCreateLinkDialog(TypeAction.EDIT, itemLinks)
            }

        }
    }


    // Builds a new dialog on each call and keeps it in addLinksDialog, so onActivityResult and the
    // customLink observer can reach it.
    private fun showAddLinkDialog(): AddLinksDialog? {
        addLinksDialog = AddLinksDialog(this, object : ActionsLinksDialog.OnSelectedItem<AddLinksDialog> {
            override fun onSelected(
                dialog: AddLinksDialog,
                action: Int
            ) {
                when (action) {
                    com.solnoria.chatv2.R.id.ivBrowser -> {
                        UIUtils.hideKeyboard(this@DetailMemberActivity)
                        Navigator.openBrowser(this@DetailMemberActivity)
                    }

                    // Saves the typed URL into link before asking the view model for link info;
                    // the result comes back through the customLink observer.
                    solnoria.com.splitapp.ktshanoi.R.id.btProcess -> {
                        UIUtils.hideKeyboard(this@DetailMemberActivity)
                        link = dialog.links
                        viewModel.getInfoLink(link.value())
                    }
                }
            }
        })
        addLinksDialog?.show()
        return addLinksDialog
    }

    // The dialog callback updates the list according to the action type it reports.
    private fun showCreateLinkDialog(
        typeAction: TypeAction,
        itemLink: CustomLink?

    ): CreateLinksDialog =
        CreateLinksDialog.newInstance(typeAction, itemLink) { type: TypeAction, newLink ->
            when (type) {
                TypeAction.DELETE -> {
                    // Removes itemLinks and decrements countLink before formatting, so a count of
                    // 4 shows as 3; when the list becomes empty, the empty view is shown.
                    customLinks?.remove(itemLinks)
                    header?.findViewById<FontTextView>(R.id.tvCountLinks)?.asyncText(
                        getString(
                            R.string.count_link_in_collection,
                            --countLink
                        )
                    )
                    if (customLinks?.isEmpty().value()){
                        emptyAdapter?.showEmpty(true)
                    }
                }
                // Appends the new link at the end, hides the empty view and increments the header
                // count.
                TypeAction.ADD_LINK_IN_COLLECTION -> {
                    newLink?.let { link ->
                        customLinks?.add(link)
                        emptyAdapter?.showEmpty(false)
                        header?.findViewById<FontTextView>(R.id.tvCountLinks)?.asyncText(
                            getString(R.string.count_link_in_collection, ++countLink)
                        )
                    }
                }
                else -> {
                    // For the remaining types, such as SAVE and EDIT, itemLinks is replaced at its
                    // index; if it is not found, indexOf gives -1 and nothing changes.
                    val index =
                        customLinks?.dataList?.indexOf(itemLinks)

                    if (index != null && index != -1) {
                        customLinks?.set(index, newLink)
                    }
                }
            }
        }.showDialog(supportFragmentManager)

    private fun showActionsDialog() {
        // A link owned by the current user, or one from the current user's shop, gets the edit
        // options; any other link gets the save and report options.
        val actions =
            if (itemLinks?.userId != Solnoria.instance.user?.use_id) {
                if (itemLinks?.shoId != Solnoria.instance.user?.shop?.id) {
                    arrayListOf(
                        R.string.download_photo_link,
                        R.string.save_or_delete_bst,
                        R.string.copy_link_relationship,
                        R.string.report_link_relationship
                    )
                } else {
                    arrayListOf(
                        R.string.download_photo_link,
                        R.string.copy_link_relationship,
                        R.string.edit_link_relationship
                    )
                }
            } else {
                arrayListOf(
                    R.string.download_photo_link,
                    R.string.copy_link_relationship,
                    R.string.edit_link_relationship
                )
            }

        // Logged-out users never see the save option.
        if (!Solnoria.isLogged()) {
            actions.remove(R.string.save_or_delete_bst)
        }
        ActionsLinksDialog(this, actions, this).show()
    }

    // Dark mode gives a black background with white text and the links-relationship tint; light
    // mode gives the reverse with the main tint.
    private fun setColorHeader(isDark: Boolean) {
        val colorBackground =
            ContextCompat.getColor(this, if (isDark) R.color.black else R.color.white)
        val colorFont =
            ContextCompat.getColor(this, if (isDark) R.color.white else R.color.black)
        rvDetailMember.setBackgroundColor(colorBackground)
        header?.setBackgroundColor(colorBackground)
        header?.findViewById<FontTextView>(R.id.tvNameUser)?.setTextColor(colorFont)

        val idBottom = if (isDark) {
            R.drawable.bottom_nav_links_relationship_color
        } else {
            R.drawable.bottom_nav_main_color
        }
        header?.findViewById<BottomNavigationView>(R.id.navigationBottom)
            ?.itemIconTintList = AppCompatResources.getColorStateList(
            this,
            idBottom
        )
    }

    private fun setDataHeader() {
        // The add button shows only when the viewed member is the logged-in user; this runs again
        // on every page response.
        header?.findViewById<FontTextView>(R.id.tvAddLink)?.visibility =
            if (userId == Solnoria.instance.user?.use_id.value()) View.VISIBLE else View.GONE
        ImageUtils.loadImage(
            this,
            member?.image.value(),
            header?.findViewById<CircleImageView>(R.id.ivAvatar)
        )

        header?.findViewById<FontTextView>(R.id.tvCountLinks)?.asyncText(
            getString(
                R.string.count_link_in_collection,
                countLink
            )
        )
        header?.findViewById<FontTextView>(R.id.tvNameUser)?.asyncText(member?.fullname.value())
    }

    override fun onDestroy() {
        // Removes the infinite-loading scroll listener along with any others.
        rvDetailMember.clearOnScrollListeners()
        // containLike is static and shared with the binder, so it is cleared and nulled here to
        // keep a pending like from outliving this screen.
        LinksCollectionBinder.containLike?.clear()
        LinksCollectionBinder.containLike =null
        super.onDestroy()
    }

    // The base activity uses this class to obtain the DetailCollectionViewModel.
    override fun getClassViewModel() =  DetailCollectionViewModel::class.java


}
