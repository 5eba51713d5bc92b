/*
 * Shows one collection of links: a header with the collection's details, like/comment/share
 * actions and up to six member avatars, then a paged list of links drawn either as a two-column
 * grid or as a single dark column. `init` wires the views and binders and asks the view model for
 * the first page. Results come back through LiveData observers registered in `liveDataEvents`,
 * which fill the header and list and advance the `createAt` paging cursor. Several flows share
 * mutable state: `collection`, `countLink`, `isMember`, the last clicked `itemLinks`, the pending
 * `link` URL and the static `LinksCollectionBinder.containLike` map that allows only one link like
 * in flight. Dialog actions call the view model, and their results arrive through the observers or
 * through `onActivityResult`.
 */
package com.solnoria.android.ui.detail_collection

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.solnoria.chatv2.ui.helper.OverlapDecoration
import solnoria.com.core_app.api.response.DetailCollectionResponse
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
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
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.event.collection.DeleteCollection
import solnoria.com.core_app.ul.FontCache
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.ReadMoreTextView
import solnoria.com.core_app.utils.FileUtils
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.askPermissionFile
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.setCursorColor
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.CustomGridPlayerSelector
import com.solnoria.android.common.ul.LikeCommentShareView
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.detail_collection.binders.HeaderBinder
import com.solnoria.android.ui.detail_collection.binders.InvitedUserBinder
import com.solnoria.android.ui.detail_collection.binders.LinksCollectionBinder
import com.solnoria.android.ui.detail_collection.binders.LinksCollectionVideoBinder
import com.solnoria.android.ui.detail_collection.binders.LinksGirdCollectionBinder
import com.solnoria.android.ui.detail_collection.binders.LinksGirdCollectionVideoBinder
import com.solnoria.android.ui.detail_collection.views.HeaderView
import com.solnoria.android.ui.links_relationship.ColorBackgroundItem
import com.solnoria.android.ui.links_relationship.popup.ActionsLinksDialog
import com.solnoria.android.ui.links_relationship.popup.AddLinksDialog
import com.solnoria.android.ui.links_relationship.popup.CreateBSTDialog
import com.solnoria.android.ui.links_relationship.popup_links.CreateLinksDialog
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.ui.share.list_share.TypeShare
import com.solnoria.android.utils.copyText
import solnoria.com.core_app.utils.searchAllIndex
import com.bumptech.glide.request.target.Target
import im.ene.toro.PlayerSelector
import kotlinx.android.synthetic.main.detail_collection_activity.*
import kotlinx.android.synthetic.main.layout_header_detail_collection.view.*
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the click listener for every link binder, tells those binders which background colour to
 * use, and receives choices from the per-link actions dialog through `onSelected`.
 */
class DetailCollectionActivity : BaseActivityViewModel<DetailCollectionViewModel>(), ItemViewHolder.OnItemClickListener<CustomLink>, ColorBackgroundItem, ActionsLinksDialog.OnSelectedItem<ActionsLinksDialog> {

    override fun getLayoutId(): Int = R.layout.detail_collection_activity
    override fun getClassViewModel() = DetailCollectionViewModel::class.java
    /**
     * Both ids come from the launching intent and are used only for the first request and for
     * reloads after quitting; paging uses the ids of the loaded `collection` instead.
     */
    private var collectionId: Int = 0
    private var userId: Long = 0
    var collection: CollectionLink? = null
    private val collectionAdapter = RecyclerAdapter()
    private var header: HeaderView? = null
    override fun getToolbar(): ViewGroup? = toolbar
    private var toolbar: ViewGroup? = null
    private var detailCollection: DetailCollectionResponse? = null
    private var linksCollectionBinder: LinksCollectionBinder? = null
    private var linksCollectionVideoBinder: LinksCollectionVideoBinder? = null
    private var gridLinksCollectionBinder: LinksGirdCollectionBinder? = null
    private var gridLinksCollectionVideoBinder: LinksGirdCollectionVideoBinder? = null
    private var isMember = false
    /**
     * Number of links shown in the header; it is set from each response and changed locally by one
     * on add or delete.
     */
    private var countLink: Int = 0
    /**
     * Paging cursor. When empty, the next response replaces the list; otherwise the response is
     * appended. It holds the last link's `createdAt` while the server reports more pages.
     */
    private var createAt = ""
    var customLinks: DataListManager<CustomLink>? = null
    private var author: Owner? = null
    private var emptyAdapter: InfiniteEmpty? = null
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    private var searchButton: ImageView? = null
    private var searchClose: ImageView? = null
    private var searchSubmit: ImageView? = null
    private var searchText: EditText? = null
    /**
     * Backs the horizontal avatar row in the header and holds at most six members.
     */
    private var dataManagerInviteUser: DataListManager<InviteUser>? = null

    override fun init() {
        // Must run before `setColorHeader` below, because that method tints the search views this
        // call looks up.
        setUpdateSearchView()
        collectionId = intent.getIntExtra("collection-id", 0)
        userId = intent.getLongExtra("id", 0)

        // Observers are registered before the first `getDetailCollectionLinks` call at the end of
        // `init`, so the first response is not missed.
        liveDataEvents()

        // The toro dispatcher delay is in milliseconds, so each player waits 100 ms before it
        // starts playing.
        rvCollection.setPlayerDispatcher { 100 }
        rvCollection.setPlayerSelector(CustomGridPlayerSelector())
        // The default layout is the two-column grid, matching the grid binders being enabled and
        // the `actionHorizontaList` tab selected further down.
        rvCollection.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rvCollection.adapter = collectionAdapter


        // The header is inflated with the list as parent but not attached, so `HeaderBinder` can
        // place it inside the adapter as a list row.
        header = LayoutInflater.from(this).inflate(R.layout.layout_header_detail_collection, rvCollection, false) as HeaderView
        header?.let {
            it.setTextForViews()
            collectionAdapter.registerBinder(HeaderBinder(it))
        }

        // Needs `header` to exist, because the member row lives inside it.
        setUpListInviteUser()
        header?.findViewById<LikeCommentShareView>(R.id.rlActions)?.setOnClickLikeListener {
            // Guests get no feedback. For logged-in users the header is toggled before the request
            // is sent, and `errorLike` toggles it back if the request fails.
            if (Solnoria.isLogged()) {
                setDataLike()
                collection?.let {
                    viewModel.like(it.type.toString(), it.id.value().toString())
                }
            }
        }

        header?.findViewById<FontTextView>(R.id.tvAddUser)?.setOnClickListener {
            // The first argument is 1 when the collection belongs to a shop (`shopId` > 0) and 0
            // otherwise.
            Navigator.openInviteUserToCollection(this, if ((collection?.shopId.value()) > 0) 1 else 0, collection?.id.value())
        }

        header?.findViewById<FontTextView>(R.id.tvAddLink)?.setOnClickListener {
            showAddLinkDialog()
        }

        header?.findViewById<LikeCommentShareView>(R.id.rlActions)?.setOnClickShareListener {

            // The share dialog type is picked from whether the author is a shop; the collection id
            // defaults to 0 when the detail has not loaded.
            DialogActionShare.newsInstance(if (detailCollection?.author?.isShop.value()) 57 else 76,
                    integer = detailCollection?.collection?.id.value()).showDialog(supportFragmentManager)
        }
        header?.findViewById<LikeCommentShareView>(R.id.rlActions)?.setOnClickCommentListener {
            // Until the first response sets `author`, a placeholder owner with zero ids and empty
            // strings is passed.
            Navigator.openComment(this, author ?: Owner(0, "", 0, "", 0), CollectionCommentIdsProvider(this))
        }

        header?.findViewById<LikeCommentShareView>(R.id.rlActions)?.setCountShare(collection?.countShare.value())
        header?.findViewById<LikeCommentShareView>(R.id.rlActions)?.setOnClickCountShareListener {
            Navigator.openListShare(this, collection?.id.value(), TypeShare.COLLECTION)
        }

        header?.findViewById<ReadMoreTextView>(R.id.tvContent)?.setOnClickListener {
            // A tap only expands the text while it is in the collapsed READ_MORE state; taps on
            // already expanded text do nothing.
            if (header?.findViewById<ReadMoreTextView>(R.id.tvContent)?.typeReadMore == ReadMoreTextView.TypeReadMore.READ_MORE) {
                header?.findViewById<ReadMoreTextView>(R.id.tvContent)?.expandableText()
            }
        }

        // The header row's data manager is added before the link list manager is added further
        // down.
        collectionAdapter.addDataManager(DataItemManager(collectionAdapter, "header"))

        ivBack.setOnClickListener { onBackPressed() }

        header?.findViewById<LikeCommentShareView>(R.id.rlActions)?.hideBookMart(true)

        infiniteLoadingHelper = object : InfiniteLoadingHelper() {
            override fun onLoadNextPage(page: Int) {
                // Next pages use the ids of the loaded collection, not the intent extras, with the
                // current `createAt` cursor.
                viewModel.getDetailCollectionLinks(this@DetailCollectionActivity.collection?.userId.value(), this@DetailCollectionActivity.collection?.id.value(), createAt)
            }

            override fun onTryAgain(className: String) {
                // A retry repeats the same request with the unchanged cursor, because `createAt`
                // only moves when a response succeeds.
                viewModel.getDetailCollectionLinks(this@DetailCollectionActivity.collection?.userId.value(), this@DetailCollectionActivity.collection?.id.value(), createAt)
            }

        }

        // Each layout has a photo binder and a video binder. The grid pair starts enabled and the
        // single-column pair disabled; the navigation listener flips the two pairs together.
        gridLinksCollectionBinder = LinksGirdCollectionBinder(this, this, this)
        gridLinksCollectionBinder?.setBindData(true)
        gridLinksCollectionBinder?.setFullSpan(true)
        gridLinksCollectionVideoBinder = LinksGirdCollectionVideoBinder(this, this, this)
        gridLinksCollectionVideoBinder?.setBindData(true)
        gridLinksCollectionVideoBinder?.setFullSpan(true)
        linksCollectionBinder = LinksCollectionBinder(this, this, this)
        linksCollectionBinder?.setBindData(false)
        linksCollectionBinder?.setFullSpan(false)
        linksCollectionVideoBinder = LinksCollectionVideoBinder(this, this, this)
        linksCollectionVideoBinder?.setBindData(false)
        linksCollectionVideoBinder?.setFullSpan(false)

        collectionAdapter.registerBinder(gridLinksCollectionBinder)
        collectionAdapter.registerBinder(linksCollectionBinder)
        collectionAdapter.registerBinder(linksCollectionVideoBinder)
        collectionAdapter.registerBinder(gridLinksCollectionVideoBinder)

        // Setting the initial selection happens before the listener is attached, so it does not
        // trigger the layout switch below.
        header?.navigationBottom?.selectedItemId = R.id.actionHorizontaList

        header?.navigationBottom?.setOnNavigationItemSelectedListener {
            // Re-selecting the current tab is treated as handled and changes nothing, which avoids
            // rebuilding the layout manager for no reason.
            if (header?.navigationBottom?.selectedItemId == it.itemId) return@setOnNavigationItemSelectedListener true
            when (it.itemId) {
                // Single-column mode: enable the list binders, use the default toro selector and
                // one span, then apply the dark colours via `setColorHeader(true)`.
                R.id.actionStaggeredHorizontal -> {
                    linksCollectionBinder?.setBindData(true)
                    linksCollectionVideoBinder?.setBindData(true)
                    gridLinksCollectionBinder?.setBindData(false)
                    gridLinksCollectionVideoBinder?.setBindData(false)
                    rvCollection.setPlayerSelector(PlayerSelector.DEFAULT)
                    rvCollection.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                }
                else -> {
                    linksCollectionBinder?.setBindData(false)
                    linksCollectionVideoBinder?.setBindData(false)
                    gridLinksCollectionBinder?.setBindData(true)
                    gridLinksCollectionVideoBinder?.setBindData(true)
                    rvCollection.setPlayerSelector(CustomGridPlayerSelector())
                    rvCollection.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                }
            }

            setColorHeader(it.itemId == R.id.actionStaggeredHorizontal)
            return@setOnNavigationItemSelectedListener true

        }

        customLinks = DataListManager(collectionAdapter, object : PayloadProvider<CustomLink> {
            // Items count as unchanged when they are equal, and no partial payload is ever
            // produced, so a changed item is fully rebound.
            override fun areContentsTheSame(oldItem: CustomLink, newItem: CustomLink): Boolean = oldItem == newItem

            override fun getChangePayload(oldItem: CustomLink, newItem: CustomLink): Any? = null
        })
        collectionAdapter.addDataManager(customLinks)
        collectionAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
        // The helper's scroll listener is what triggers `onLoadNextPage`; it is removed again in
        // `onDestroy`.
        infiniteLoadingHelper?.scrollListener?.let {
            rvCollection.addOnScrollListener(it)
        }
        emptyAdapter = object : InfiniteEmpty() {}
        collectionAdapter.setInfiniteEmpty(emptyAdapter)
        // Light colours go with the default grid tab.
        setColorHeader(false)
        // First page request: `createAt` is still empty here, so the response replaces the list.
        viewModel.getDetailCollectionLinks(userId, collectionId, createAt)

        ivMenu?.setOnClickListener {
            showCollectionActionsDialog()
        }

    }

    private fun liveDataEvents() {
        viewModel.quitCollection().observe(this) {
            // After quitting, the cursor is reset and page one is reloaded, so membership, header
            // and list are rebuilt from fresh data.
            createAt = ""
            viewModel.getDetailCollectionLinks(userId, collectionId, createAt)

        }
        viewModel.deleteCollection().observe(this) {
            // Other screens are told by id that this collection is gone before this screen closes.
            EventBus.getDefault()?.post(DeleteCollection(collection?.id.value()))
            finish()
        }
        viewModel.createCollection()?.observe(this) {
            // A successful create/update closes the edit dialog, replaces the local collection and
            // redraws the header.
            createBSTDialog?.cancel()
            this.collection = it
            setDataHeader()
        }
        viewModel.links().observe(this) {
            detailCollection = it
            it?.let {
                countLink = it.countLink
                collection = it.collection
                author = it.author
                // Finds the current user among the collection members
                searchAllIndex(viewModel, it.users.value()) { user: InviteUser ->
                    user.userId == Solnoria.instance.user?.use_id
                }.subscribe({ index ->
                    isMember = !(index != null && index == -1)
                    setDataHeader()
                }, {
                    it.printStackTrace()
                    // If the search fails, the header is still drawn with the previous `isMember`
                    // value.
                    setDataHeader()
                })
                // Only the first six members are shown; for example, nine users become indices 0
                // to 5.
                val subList = if ((it.users.value().size) > 6) it.users.value().subList(0, 6) else it.users
                dataManagerInviteUser?.set(subList.value())

                val links = it.links.value()
                emptyAdapter?.showEmpty(links.isEmpty())
                // `createAt` still holds the cursor used for the request this response answers, so
                // an empty value means this is page one.
                if (createAt.isEmpty()) {
                    customLinks?.set(links)
                } else {
                    customLinks?.addAll(links)
                }
                // If `next` is true, the cursor becomes the `createdAt` of the last link received.
                // For example, with three links the third link's value is sent with the next page
                // request. When there are no more pages the cursor resets to empty.
                createAt = if (it.next.value()) {
                    links.last().createdAt.value()
                } else {
                    ""
                }

                // The loading footer stays only while more pages exist.
                infiniteLoadingHelper?.showLoading(it.next.value())
            }
        }

        viewModel.errorLike()?.observe(this, Observer {
            this.showError(it?.msg)
            // Calling `setDataLike` a second time undoes the optimistic toggle made in the like
            // click handler.
            setDataLike()
        })

        viewModel.errorLikeLink()?.observe(this, Observer {
            this.showError(it?.msg)
            // Reverts the like state of the link that is waiting for the like result
            searchAllIndex(viewModel, customLinks?.dataList.value()) { link: CustomLink ->
                LinksCollectionBinder.containLike?.containsKey(link.id.value()).value()
            }.subscribe({ index ->
                val link = customLinks?.get(index)
                // Reverts the optimistic like. For example, liked with 10 likes becomes unliked
                // with 9; unliked with 4 becomes liked with 5.
                link?.countLikes = link?.countLikes.value() + (if (link?.liked.value()) -1 else 1)
                link?.liked = !link?.liked.value()
                customLinks?.onChanged(index, 1, link)
                // Clearing the pending map lets the user like a link again.
                LinksCollectionBinder.containLike?.clear()
            }, {
                it.printStackTrace()
            })
        })

        viewModel.like()?.observe(this) {
        }

        viewModel.likeLink()?.observe(this) {
            // On success the pending entry is dropped, so the next like click passes the empty-map
            // check in `onItemClick`.
            LinksCollectionBinder.containLike?.clear()
        }

        // Fires after `getInfoLink` for the URL from the add-link dialog. That dialog is closed,
        // the fetched link gets the stored URL and this collection's id, and then the create
        // dialog opens.
        viewModel.customLink?.reObserve(this) {
            addLinksDialog?.dismiss()
            it?.apply {
                link = this@DetailCollectionActivity.link
                collections = arrayListOf(this@DetailCollectionActivity.collection?.id.value())
            }
            showCreateLinkDialog(CreateLinksDialog.TypeAction.ADD_LINK_IN_COLLECTION, it)
        }
    }

    override fun showError(msg: String?) {
        // Errors while page one is loading use the base error display; errors on later pages are
        // shown in the loading footer so it can offer a retry.
        if (createAt.isEmpty()) {
            super.showError(msg)
        } else {
            infiniteLoadingHelper?.showError(msg)
        }

    }

    /**
     * Redraws every header field from `collection`, `author`, `countLink` and `isMember`; it is
     * called again after every change to them.
     */
    private fun setDataHeader() {
        tvTitle?.asyncText(collection?.name.value())
        header?.ivPhoto?.let {
            // The cover image is sized to the screen width and keeps its original height.
            ImageUtils.glideApp(this, collection?.avatarFull.value(), true)?.override(UIUtils.getScreenWidth(this), Target.SIZE_ORIGINAL)?.into(it)
        }

        header?.rlActions?.setStateLike(collection?.liked.value())
        header?.rlActions?.setCountLike(collection?.countLikes.value())
        header?.rlActions?.setCountComment(collection?.countComments.value())
        header?.rlActions?.setCountShare(collection?.countShare.value())
        ImageUtils.loadImage(this, author?.avatar.value(), header?.ivAvatar)
        // The count text comes from a template whose key placeholder is replaced by `countLink`.
        header?.tvCountLinks?.asyncText(getStringFromAPI(R.string.personal_page_link_gallery_27).replaceKeyContent(getString(R.string.solnoria_key_0) to countLink))


        // Text is reset to the collapsed state on every redraw, even if it had been expanded.
        header?.tvContent?.typeReadMore = ReadMoreTextView.TypeReadMore.READ_MORE
        if (collection?.description.isNotNullAndEmpty()) {
            header?.tvContent?.setText(collection?.description.value())
        }
        header?.tvContent?.visibility = if (collection?.description.isNotNullAndEmpty()) View.VISIBLE else View.GONE
        header?.tvNameUser?.asyncText(author?.name.value())
        // With -1 as the default for a missing value, the icon is hidden when the value is missing
        // or 1, and shown for any other value such as 0.
        header?.ivPublic?.visibility = if (collection?.isPublic.value(-1) == -1 || collection?.isPublic.value(-1) == 1) View.GONE else View.VISIBLE

        // Adding links is open to members and to the owner; inviting users is open only to the
        // owner, compared by converting the current user id to Long.
        header?.tvAddLink?.visibility = if (isMember || (collection != null && collection?.userId == (Solnoria.instance.user?.use_id.value()).toLong())) View.VISIBLE else View.GONE
        header?.tvAddUser?.visibility = if (collection != null && collection?.userId == (Solnoria.instance.user?.use_id.value()).toLong()) View.VISIBLE else View.GONE

    }

    /**
     * Applies the black theme for the single-column tab or the white theme for the grid, covering
     * the list, toolbar, header, search field and icons.
     */
    private fun setColorHeader(isDarkMode: Boolean) {
        val backgroundColor = ContextCompat.getColor(this, if (isDarkMode) R.color.black else R.color.white)
        val textColor = ContextCompat.getColor(this, if (isDarkMode) R.color.white else R.color.black)
        val iconColor = ContextCompat.getColor(this, if (isDarkMode) R.color.white else R.color.color_gray_collection)
        val imageColor = ContextCompat.getColor(this, if (isDarkMode) R.color.white else R.color.gray3)
        val textColor2 = ContextCompat.getColor(this, if (isDarkMode) R.color.white else R.color.text_color_gray_2)
        rvCollection.setBackgroundColor(backgroundColor)
        llHeader.setBackgroundColor(backgroundColor)
        header?.setBackgroundColor(backgroundColor)
        tvTitle?.setTextColor(textColor)
        header?.tvNameUser?.setTextColor(textColor)
        header?.tvContent?.setTextColor(textColor)
        header?.rlActions?.setThemeLayout(isDarkMode)
        searchButton?.setColorFilter(textColor)
        searchClose?.setColorFilter(imageColor)
        searchSubmit?.setColorFilter(imageColor)
        searchText?.apply {
            setTextColor(textColor)
            setCursorColor(textColor)
            setHintTextColor(textColor2)
        }
        ivBack?.setColorFilter(textColor)
        if (isDarkMode) {
            header?.ivPublic?.setColorFilter(iconColor)
        } else {
            // A colour filter of 0 is fully transparent, so in light mode the icon is drawn with
            // its own colours.
            header?.ivPublic?.setColorFilter(0)
        }
        // The bottom navigation icon tint is swapped with the theme so the selected state stays
        // visible on both backgrounds.
        var imageId = R.drawable.bottom_nav_main_color
        if (isDarkMode) {
            imageId = R.drawable.bottom_nav_links_relationship_color
        }
        header?.navigationBottom?.itemIconTintList = AppCompatResources.getColorStateList(this, imageId)

    }

    private var createBSTDialog: CreateBSTDialog? = null
    /**
     * Opens the create/edit collection dialog. Its photo pick returns through `onActivityResult`
     * request 116, and its save result returns through the `createCollection` observer.
     */
    private fun showCreateBSTDialog(isCreate: Boolean = false): CreateBSTDialog? {
        createBSTDialog = CreateBSTDialog(this, object : ActionsLinksDialog.OnSelectedItem<CreateBSTDialog> {
            override fun onSelected(dialog: CreateBSTDialog, item: Int) {
                when (item) {
                    solnoria.com.splitapp.ktshanoi.R.id.ivAdd, solnoria.com.splitapp.ktshanoi.R.id.llEditPhoto -> {
                        // The photo picker opens only after storage permission is granted; a
                        // permanent denial goes to the shared forever-denied handler.
                        HelperImage().checkPermissionOpenPhotos(this@DetailCollectionActivity, {
                            Navigator.openChooseOnlyPhoto(this@DetailCollectionActivity)
                        }, {
                            HelperImage().checkPermissionsForeverDenied(this@DetailCollectionActivity, it.second)
                        })
                    }

                    solnoria.com.splitapp.ktshanoi.R.id.btSave -> {
                        // `getCreateCollectionRequest()` is asserted non-null, and the current
                        // collection id is sent with it (null when nothing is loaded).
                        viewModel.createCollectionLinks(this@DetailCollectionActivity, dialog.getCreateCollectionRequest()!!, collection?.id)
                    }


                }

            }
        }, isCreate)
        createBSTDialog?.show()
        return createBSTDialog
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A chosen photo comes back as a `ResourceData` under "resource", and its file path is
        // passed to the open collection dialog.
        if (requestCode == 116 && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<ResourceData?>("resource")?.let {
                createBSTDialog?.setUpPhoto(it.filePath.value())
            }
        } else if (requestCode == 127 && resultCode == Activity.RESULT_OK) {
            // A URL picked in the in-app browser is stored in `link` and copied into the add-link
            // dialog, but only while that dialog is showing.
            val data = data?.getStringExtra(ChatWebviewActivity.INTENT_URL)
            data?.let { if (it.isNotEmpty()) link = it }
            if (data.isNotNullAndEmpty()) {
                if (addLinksDialog?.isShowing.value()) {
                    addLinksDialog?.links = data.value()
                }
            }
        }
    }


    override fun onItemClick(view: View?, item: CustomLink?) {
        // Remembers the clicked link so the action, edit and delete dialogs opened afterwards act
        // on it.
        itemLinks = item
        when (view?.id.value()) {
            solnoria.com.splitapp.ktshanoi.R.id.ivLike -> {
                // A like is sent only when no other link like is pending; the map holds at most
                // one entry between request and response.
                if (item != null && (LinksCollectionBinder.containLike?.size.value() == 0 && LinksCollectionBinder.containLike?.containsKey(item.id.value()).value().not())) {
                    Solnoria.instance.checkLogin(this) {
                        LinksCollectionBinder.containLike?.put(item.id.value(), item)
                        // The link type falls back to "lib" when missing.
                        viewModel.likeLinks(item.id.value(), item.linkType.value("lib"))
                    }

                }
            }
            solnoria.com.splitapp.ktshanoi.R.id.ivComment,
            solnoria.com.splitapp.ktshanoi.R.id.tvCountComment
            -> {
                // The comment screen header type comes from the link type: "content" and
                // "content-image" map to their own types, and anything else is treated as a
                // library link.
                val typeHeader = when (item?.linkType.value()) {
                    "content" -> TypeHeader.LINK_CONTENT
                    "content-image" -> TypeHeader.LINK_CONTENT_IMAGE
                    else -> TypeHeader.LINK_LIB
                }
                Navigator.openComment(this, Owner(0, "", 0, "", 0), LinkCommentIdsProvider(item, typeHeader))
            }
            solnoria.com.splitapp.ktshanoi.R.id.ivShare -> {
                // The share dialog type is chosen by whether the link belongs to a shop and by its
                // link type; unknown types give 0.
                val typeDialogShare = if (item?.isShop().value().not()) {
                    when (item?.linkType) {
                        "content" -> 66
                        "content-image" -> 67
                        "lib" -> 63
                        else -> 0
                    }
                } else {
                    when (item?.linkType) {
                        "content" -> 64
                        "content-image" -> 65
                        "lib" -> 60
                        else -> 0
                    }
                }

                DialogActionShare.newsInstance(typeDialogShare,
                        customLink = item).showDialog(supportFragmentManager)
            }
            solnoria.com.splitapp.ktshanoi.R.id.ivPhoto, solnoria.com.core_app.R.id.viewClick -> {
                // Opens the link detail by its id converted to Int, with an empty extra list.
                Navigator.openLinkDetailWithCustomLink(this, item?.id.value().toInt(), arrayListOf(), item?.linkType.value())
            }
            solnoria.com.splitapp.ktshanoi.R.id.tvCountLike, solnoria.com.splitapp.ktshanoi.R.id.ivCountLike -> {
                Navigator.openListLike(this, item?.linkType.value(), item?.id.value())
            }
            solnoria.com.splitapp.ktshanoi.R.id.tvCountShare -> {
                Navigator.openListShare(this, item?.id.value().toInt(), TypeShare.LINK, item?.linkType.value())
            }
            solnoria.com.splitapp.ktshanoi.R.id.ivMenu -> {
                this.showActionsDialog()
            }
        }
    }

    /**
     * Binders call this for each item; the result is a colour resource id, black in the
     * single-column tab and white otherwise, matching `setColorHeader`.
     */
    override fun getColorBackgroundItem(parentId: Int): Int {
        val isDarkMode = header?.navigationBottom?.selectedItemId == R.id.actionStaggeredHorizontal
        return if (isDarkMode) R.color.black else R.color.white
    }

    override fun onDestroy() {
        // Scroll listeners are cleared and the static pending-like map is emptied and nulled, so
        // no link from this screen stays referenced after it is destroyed.
        rvCollection.clearOnScrollListeners()
        LinksCollectionBinder.containLike?.clear()
        LinksCollectionBinder.containLike = null
        super.onDestroy()
    }

    /**
     * Toggles the collection's like locally. For example, unliked with 4 becomes liked with 5, and
     * a second call restores 4; that is how `errorLike` undoes a failed like.
     */
    private fun setDataLike() {
        collection?.apply {
            countLikes += if (liked.not()) 1 else -1
            liked = !liked
            header?.rlActions?.setStateLike(liked)
            header?.rlActions?.setCountLike(countLikes)
        }

    }

    private var itemLinks: CustomLink? = null

    private var addLinksDialog: AddLinksDialog? = null
    private fun showAddLinkDialog(): AddLinksDialog? {
        addLinksDialog = AddLinksDialog(this, object : ActionsLinksDialog.OnSelectedItem<AddLinksDialog> {
            override fun onSelected(dialog: AddLinksDialog, item: Int) {
                when (item) {
                    solnoria.com.splitapp.ktshanoi.R.id.btProcess -> {
                        UIUtils.hideKeyboard(this@DetailCollectionActivity)
                        // The entered URL is kept in `link`, because the `customLink` observer
                        // later copies it into the fetched link.
                        link = dialog.links
                        viewModel.getInfoLink(link.value())

                    }
                    // The browser result arrives in `onActivityResult` request 127.
                    com.solnoria.chatv2.R.id.ivBrowser -> {
                        UIUtils.hideKeyboard(this@DetailCollectionActivity)
                        Navigator.openBrowser(this@DetailCollectionActivity)
                    }

                }
            }

        })
        addLinksDialog?.show()
        return addLinksDialog
    }

    private var link: String? = null
    /**
     * Opens the create/edit dialog for a link, and its callback applies the outcome to the local
     * list without reloading.
     */
    private fun showCreateLinkDialog(typeAction: CreateLinksDialog.TypeAction, itemLink: CustomLink? = null): CreateLinksDialog {
        val create = CreateLinksDialog.newInstance(typeAction, itemLink, { type, link ->
            when (type) {
                CreateLinksDialog.TypeAction.DELETE -> {
                    // Deletes the remembered `itemLinks`. The pre-decrement means the header shows
                    // the new count, for example 8 becomes 7, and the empty view appears once the
                    // list is empty.
                    customLinks?.remove(itemLinks)
                    header?.tvCountLinks?.asyncText(getStringFromAPI(R.string.personal_page_link_gallery_27).replaceKeyContent(getString(R.string.solnoria_key_0) to --countLink))
                    if (customLinks?.isEmpty().value()) {
                        emptyAdapter?.showEmpty(true)
                    }
                }
                CreateLinksDialog.TypeAction.ADD_LINK_IN_COLLECTION -> {
                    // A null result adds nothing; otherwise the link is appended, the empty view
                    // is hidden and the count goes up by one before it is shown.
                    if (link != null) {
                        customLinks?.add(link)
                        emptyAdapter?.showEmpty(false)
                        header?.tvCountLinks?.asyncText(getStringFromAPI(R.string.personal_page_link_gallery_27).replaceKeyContent(getString(R.string.solnoria_key_0) to ++countLink))
                    }
                }
                else -> {
                    // For edit and save, the remembered link is replaced at its current position;
                    // a missing item (-1) or a missing list (null) is ignored.
                    val position = customLinks?.dataList?.indexOf(itemLinks)
                    if (position != -1 && position != null) {
                        customLinks?.set(position, link)
                    }
                }
            }
        })
            .setHideGroup(collection?.isGeneralCollection().value())
            .setIsShop(collection?.shopId.value() != 0)

        return create.showDialog(supportFragmentManager)

    }

    private fun showActionsDialog() {
        // Links owned neither by the user nor by the user's shop get five actions, including
        // `browser_85`; the user's own links get four. Guests never see `browser_85`.
        val itemActions = if (itemLinks?.userId != Solnoria.instance.user?.use_id && itemLinks?.shoId != Solnoria.instance.user?.shop?.id) arrayListOf(R.string.link_detail_2,
                R.string.browser_85,
                R.string.common_27,
                R.string.link_detail_4,
                R.string.personal_news_27)
        else arrayListOf(R.string.link_detail_2,
                R.string.common_27,
                R.string.link_detail_4,
                R.string.link_detail_5)

        if (!Solnoria.isLogged()) {
            itemActions.remove(R.string.browser_85)
        }

        ActionsLinksDialog(this, itemActions, this).show()
    }

    private fun showCollectionActionsDialog() {
        // Owners (by user id or shop id) get the edit action. Other users get a join request,
        // which members see replaced by a quit action at index 2. For example, a member's list
        // ends up as `personal_page_link_gallery_35`, `common_27`, `shop_page_gallery_36`,
        // `link_detail_4`, `personal_news_27`.
        val itemActions = if (collection?.userId?.toInt() == Solnoria.instance.user?.use_id || collection?.shopId == Solnoria.instance.user?.shop?.id) arrayListOf(R.string.personal_page_link_gallery_35,
                R.string.common_27, R.string.link_detail_4, R.string.shop_page_gallery_26) else (arrayListOf(R.string.personal_page_link_gallery_35,
                R.string.common_27, R.string.link_detail_4, R.string.shop_page_gallery_40, R.string.personal_news_27).also {
            if (isMember) {
                it.add(2, R.string.shop_page_gallery_36)
                it.remove(R.string.shop_page_gallery_40)
            }
        })


        // Owners can also delete, except for the general collection.
        if (collection?.userId?.toInt() == Solnoria.instance.user?.use_id || collection?.shopId == Solnoria.instance.user?.shop?.id) {
            if (collection?.isGeneralCollection().value().not()) {
                itemActions.add(R.string.common_50)
            }
        }

        ActionsLinksDialog(this, itemActions, object : ActionsLinksDialog.OnSelectedItem<ActionsLinksDialog> {
            override fun onSelected(dialog: ActionsLinksDialog, item: Int) {
                when (item) {
                    R.string.shop_page_gallery_26 -> {
                        // `setDataLinkUpdate` runs after the dialog is shown and fills it with the
                        // current collection for editing.
                        showCreateBSTDialog()
                        createBSTDialog?.setDataLinkUpdate(collection)
                    }
                    R.string.shop_page_gallery_36 -> {
                        DialogFactory.showYesNoDialog(this@DetailCollectionActivity, getStringFromAPI(R.string.shop_page_gallery_37), getStringFromAPI(R.string.settings_16)) {
                            // Quitting triggers the `quitCollection` observer, which reloads page
                            // one.
                            viewModel.quitCollection(collection?.id.value())
                        }
                    }
                    R.string.shop_page_gallery_40 -> {
                        DialogFactory.showYesNoDialog(this@DetailCollectionActivity, getStringFromAPI(R.string.shop_page_gallery_39), getStringFromAPI(R.string.settings_16)) {
                            viewModel.requestJoinCollection(collection?.id.value())
                        }
                    }
                    R.string.common_50 -> {
                        DialogFactory.showYesNoDialog(this@DetailCollectionActivity, getStringFromAPI(R.string.shop_page_gallery_38), getStringFromAPI(R.string.settings_16)) {
                            // On success the `deleteCollection` observer posts the event and
                            // closes the screen.
                            viewModel.deleteCollection(collection?.id.value())
                        }
                    }
                }
            }
        }).show()
    }

    /**
     * Handles choices from the per-link actions dialog; every branch acts on `itemLinks`, the link
     * last clicked.
     */
    override fun onSelected(dialog: ActionsLinksDialog, item: Int) {
        when (item) {

            R.string.personal_page_link_82 -> {
                copyText(itemLinks?.link.value())
            }
            R.string.personal_page_link_83 -> {
                this.showCreateLinkDialog(CreateLinksDialog.TypeAction.EDIT, itemLinks)

            }
            R.string.personal_page_link_80 -> {
                // The image is downloaded only after write storage permission is granted.
                askPermissionFile(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    FileUtils.downLoadUrl(itemLinks?.pathImage.value())
                }?.onDeclined { e ->
                    HelperImage().checkPermissionsForeverDenied(this@DetailCollectionActivity, e)
                }
            }
            R.string.personal_page_link_95 -> {
                this.showCreateLinkDialog(CreateLinksDialog.TypeAction.SAVE, itemLinks)

            }
            R.string.common_27 -> {
                Navigator.shareViaSMS(this, itemLinks?.link.value())
            }
        }
    }

    private fun setUpdateSearchView() {
        // These are the platform `SearchView`'s own child views, kept so `setColorHeader` can tint
        // them.
        searchText = findViewById<SearchView>(R.id.searchView).findViewById(R.id.search_src_text)
        searchText?.setBackground(null)
        searchText?.hint = getStringFromAPI(R.string.shop_page_gallery_41, R.string.input_keyword_in_collection)
        searchSubmit = findViewById<SearchView>(R.id.searchView).findViewById(R.id.search_go_btn)
        searchClose = findViewById<SearchView>(R.id.searchView).findViewById(R.id.search_close_btn)
        searchButton = findViewById<SearchView>(R.id.searchView).findViewById(R.id.search_button)
        val typeFaceMedium = FontCache.get(R.font.koho_medium, this)
        searchText?.typeface = typeFaceMedium
        // The text size is applied in raw pixels, because `getDimen` returns a dimension already
        // in pixels.
        searchText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(R.dimen._16sp))

        searchView.setOnCloseListener {
            tvTitle.visibility = View.VISIBLE
            // Returning false lets `SearchView` run its normal collapse after the title is shown
            // again.
            false
        }

        searchView.setOnSearchClickListener {
            // The title is hidden while the search field is expanded, so the two do not share the
            // toolbar.
            tvTitle.visibility = View.GONE
        }
    }

    private fun setUpListInviteUser() {
        val adapterUser = RecyclerAdapter()
        dataManagerInviteUser = DataListManager<InviteUser>(adapterUser)
        // Tapping any avatar opens the full member list of this collection rather than that user's
        // page.
        adapterUser.registerBinder(InvitedUserBinder { view, user ->
            Navigator.openMemberCollection(this, collection?.id.value())
        })
        adapterUser.addDataManager(dataManagerInviteUser)

        header?.rvUserInvite?.apply {
            // The negative offset of 10 dp makes neighbouring avatars overlap.
            addItemDecoration(OverlapDecoration(-UIUtils.dpToPx(10)))
            layoutManager = LinearLayoutManager(this@DetailCollectionActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterUser
        }
    }
}
