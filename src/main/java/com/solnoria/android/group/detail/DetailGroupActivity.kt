/*
 * Shows one group's screen as a NewsAdapter list, with ten single-item header sections placed
 * ahead of the post feed and filled from DetailGroupViewModel LiveData. init reads the group id
 * and wires the toolbar and observers first. It then builds the adapter on an IO coroutine and
 * attaches it, together with the paging footer and the empty view, on the main thread. Posts are
 * requested by page and datePage once groupNews reports true, and each dataNews response either
 * replaces the list or is appended to it. Clicks on header rows, posts and comments become
 * navigation or view-model calls; a cover goes through picker, crop when needed, then upload.
 */
package com.solnoria.android.group.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer

import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.event.comment.UpdateHomeComment
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.cropImage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.group.R
import com.solnoria.android.group.chat.ListGroupChatActivity
import com.solnoria.android.group.detail.binder.GroupActionBinder
import com.solnoria.android.group.detail.binder.GroupGeneralInfoBinder
import com.solnoria.android.group.detail.binder.GroupIntroduceBinder
import com.solnoria.android.group.detail.binder.GroupMemberAvatarBinder
import com.solnoria.android.group.detail.binder.GroupMemberInfoBinder
import com.solnoria.android.group.detail.binder.GroupPostLabelBinder
import com.solnoria.android.group.detail.binder.GroupPrivacyBinder
import com.solnoria.android.group.detail.binder.GroupTimeCreateBinder
import com.solnoria.android.group.detail.binder.GroupWritePostBinder
import com.solnoria.android.group.detail.binder.Listener
import com.solnoria.android.group.detail.image.GroupImageActivity
import com.solnoria.android.group.detail.link.GroupLinkActivity
import com.solnoria.android.group.detail.midle_model.GroupAction
import com.solnoria.android.group.detail.midle_model.GroupGeneralInfo
import com.solnoria.android.group.detail.midle_model.GroupIntroduce
import com.solnoria.android.group.detail.midle_model.GroupMemberAvatar
import com.solnoria.android.group.detail.midle_model.GroupMemberInfo
import com.solnoria.android.group.detail.midle_model.GroupPrivacy
import com.solnoria.android.group.detail.midle_model.GroupTimeCreate
import com.solnoria.android.group.edit.EditGroupActivity
import com.solnoria.android.group.home.binders.MenuIconBinder
import com.solnoria.android.group.home.midle_model.Category
import com.solnoria.android.group.setting.GroupSettingActivity
import com.solnoria.android.ui.base_news.BaseNewsActivity
import com.solnoria.android.ui.comment.listener.HomeCommentListener
import com.solnoria.android.ui.main.group.products.MarketType
import com.solnoria.android.ui.main.group.statistical.binders.Type
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.main.user_post.activity.InputContentActivity
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder

import com.yalantis.ucrop.UCrop

import im.ene.toro.ToroPlayer

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Detail of one group (extra "id"): its header sections above the group's news feed. Returns
 * RESULT_OK with "bundle_group_detail" true once the user's place in the group has changed.
 */
class DetailGroupActivity : BaseNewsActivity<DetailGroupViewModel>(), NewsAdapter.NewsListener,
    HomeCommentListener, Listener, GroupMemberAvatarBinder.Listener {

    /**
     * Read from the "id" extra, or 0 when the extra is absent, and passed unchanged to every
     * request and every screen opened from here.
     */
    private var groupId = 0
    /**
     * Next page to request: it starts at 1, reloadNews resets it, and it goes up only after a
     * non-empty dataNews response. While it is 1, the next response replaces the list.
     */
    private var page = 1
    /**
     * Sent along with each post request: it is 0 for a first page and after the last page,
     * otherwise the beginDate of the first post in the list.
     */
    private var datePage = 0L

    /**
     * Stays null until the IO coroutine finishes, so observers that fire earlier change no list
     * because every use goes through a safe call.
     */
    var mAdapter: NewsAdapter? = null
    /**
     * The comment last acted on from a post row; it is set before the view-model call or post
     * lookup that follows.
     */
    var comment: Comment? = null

    /**
     * Hands the same NewsAdapter to BaseNewsActivity, including null before it is built.
     */
    override val adapter: NewsAdapter?
        get() = mAdapter

    /**
     * Each header section holds one item that its observer replaces. addHeaderSections adds them
     * at indexes 0 to 9 in the order in which they are declared here.
     */
    private val generalInfoSection = ItemSection<GroupGeneralInfo>()
    private val actionSection = ItemSection<GroupAction>()
    private val memberAvatarSection = ItemSection<GroupMemberAvatar>()
    private val tabsSection = ItemSection<List<Category>>()
    private val writePostSection = ItemSection<String>()
    private val introduceSection = ItemSection<GroupIntroduce>()
    private val privacySection = ItemSection<GroupPrivacy>()
    private val timeCreateSection = ItemSection<GroupTimeCreate>()
    private val memberInfoSection = ItemSection<GroupMemberInfo>()
    private val postLabelSection = ItemSection<String>()

    /**
     * Assigned only in the main-thread part of init's coroutine; Kotlin throws if it is read
     * before that assignment.
     */
    private lateinit var loadMoreHelper: GroupPostLoadingHelper
    /**
     * Shown only when the first page comes back without posts.
     */
    private val emptyHelper = NoPostInGroupEmpty()

    override fun getLayoutId(): Int = R.layout.activity_detail_group

    override fun getClassViewModel(): Class<DetailGroupViewModel> = DetailGroupViewModel::class.java

    override fun getToolbar(): ViewGroup? = findViewById(R.id.toolbarDetailGroup)

    /**
     * groupId is read before the toolbar and observers are set up, because their click handlers
     * and requests use it.
     */
    override fun init() {
        groupId = intent.getIntExtra("id", 0)
        setUpToolbar()
        setupViewModel()
        // This loading view is hidden by the first dataNews or errorNews response, or by groupNews
        // reporting false.
        showLoading()
        // The adapter is built off the main thread; a failure there is reported by the handler.
        CoroutineScope(Dispatchers.IO + GroupDetailExceptionHandler(this)).launch {
            // The activity serves as the adapter's news listener, comment listener and header
            // listener at once.
            val newsAdapter = NewsAdapter(this@DetailGroupActivity, this@DetailGroupActivity, false, this@DetailGroupActivity)
            // The headers are registered before the adapter is attached, so the first layout
            // already contains them.
            addHeaderSections(newsAdapter)
            // Views and helpers are touched only on the main thread.
            withContext(Dispatchers.Main) {
                mAdapter = newsAdapter
                val rvContainer = findViewById<View>(R.id.rvContainer)
                // The footer helper is tied to rvContainer and gets its page counts from the
                // dataNews observer.
                loadMoreHelper = GroupPostLoadingHelper(this@DetailGroupActivity, rvContainer)
                newsAdapter.setInfiniteLoadingHelper(loadMoreHelper)
                newsAdapter.setInfiniteEmpty(emptyHelper)
                GroupDetailLayoutSetup().setUp(this@DetailGroupActivity, PreCachingLayoutManager(this@DetailGroupActivity))
            }
        }
    }

    private fun setUpToolbar() {
        findViewById<View>(R.id.ivBack).setOnClickListener { onBackPressed() }
        // The group name comes from viewModel.groupDetail, so it is null if the detail has not
        // arrived yet.
        findViewById<View>(R.id.ivSetting).setOnClickListener {
            startActivity(
                Intent(this, GroupSettingActivity::class.java)
                    .putExtra("group_id", groupId)
                    .putExtra("group_name", viewModel.groupDetail?.name)
            )
        }
    }

    /**
     * The header sections go above the news section that NewsAdapter adds itself, in screen order.
     */
    private fun addHeaderSections(newsAdapter: NewsAdapter) {
        // The cover-edit and info clicks from the general info row start the pick and crop flow or
        // the info and edit choice.
        val generalInfoBinder = GroupGeneralInfoBinder(this).apply {
            onClickEditCover = { pickCover() }
            onClickInfo = { openInfo() }
        }
        // Each binder draws the item type of one header section. Clicks from the tabs row go to
        // openTab, and clicks from the introduce and member-info rows open screens directly.
        newsAdapter.registerItemBinders(
            generalInfoBinder,
            GroupActionBinder(this),
            GroupMemberAvatarBinder(this, this),
            MenuIconBinder { openTab(it) },
            GroupWritePostBinder { writePost() },
            GroupIntroduceBinder { Navigator.openGroupInfor(this, groupId) },
            GroupPrivacyBinder(),
            GroupTimeCreateBinder(),
            GroupMemberInfoBinder { Navigator.openGroupMembersManagement(this, groupId) },
            GroupPostLabelBinder()
        )
        // Worked example: general info lands at index 0 and the post label at index 9, so all
        // headers sit above the news section.
        listOf(
            generalInfoSection, actionSection, memberAvatarSection, tabsSection, writePostSection,
            introduceSection, privacySection, timeCreateSection, memberInfoSection, postLabelSection
        ).forEachIndexed { index, section -> newsAdapter.addSection(index, section) }
    }

    private fun setupViewModel() {
        // The settings icon is shown or hidden from this value on every change.
        viewModel.groupSetting.observe(this, Observer {
            findViewById<View>(R.id.ivSetting).setVisibility(it.value())
        })
        // The toolbar title and the general info row are updated from the same object, so the
        // title follows a rename.
        viewModel.groupGeneralInfo.observe(this, Observer {
            findViewById<TextView>(R.id.tvTitle).asyncText(it?.name)
            generalInfoSection.setItem(it)
        })
        viewModel.groupAction.observe(this, Observer { actionSection.setItem(it) })
        viewModel.groupMemberAvatar.observe(this, Observer { memberAvatarSection.setItem(it) })
        viewModel.groupTabs.observe(this, Observer { tabsSection.setItem(it) })
        viewModel.groupWritePost.observe(this, Observer { writePostSection.setItem(it) })
        viewModel.groupIntroduce.observe(this, Observer { introduceSection.setItem(it) })
        viewModel.groupPrivacy.observe(this, Observer { privacySection.setItem(it) })
        viewModel.groupTimeCreate.observe(this, Observer { timeCreateSection.setItem(it) })
        viewModel.groupMemberInfo.observe(this, Observer { memberInfoSection.setItem(it) })
        // When true, the post label appears and paging restarts at page 1. When false, the loading
        // view is hidden, the label is cleared, the loaded posts are removed and the footer is
        // hidden.
        viewModel.groupNews.observe(this, Observer { showNews ->
            // Posts are listed only where the group lets this user read them.
            if (showNews) {
                // The label row appears only while posts can be listed.
                postLabelSection.setItem(GroupPostLabelBinder.DATA_POST_LABEL)
                reloadNews()
            } else {
                hideLoading()
                postLabelSection.setItem(null)
                // Clearing the posts here keeps earlier posts from staying on screen once reading
                // is no longer allowed.
                mAdapter?.newsData?.clear()
                loadMoreHelper.showLoading(false)
            }
        })
        // Worked example: page 1 comes back with 10 posts and a nextPageUrl, so the list is
        // replaced, datePage takes the first post's beginDate, page becomes 2 and the footer
        // shows. Page 2 is then appended, and once nextPageUrl is empty, datePage returns to 0 and
        // the footer hides.
        viewModel.dataNews.observe(this, Observer {
            hideLoading()
            if (it.data.isNotNullAndEmpty()) {
                emptyHelper.showEmpty(false)
                // The footer helper uses the response's current page and totalNews to decide
                // whether more can load.
                loadMoreHelper.setCurrentPage(it.currentPage.value())
                loadMoreHelper.setTotalPageCount(it.totalNews.value())
                // The first page replaces the list and every later page is appended.
                if (page == 1) {
                    mAdapter?.newsData?.clear()
                    mAdapter?.newsData?.set(it.data.value())
                } else {
                    mAdapter?.newsData?.addAll(it.data.value())
                }
                // Later pages are anchored to the newest loaded post while more pages exist.
                datePage = if (it.nextPageUrl.value().isNotEmpty())
                    // The data was just checked as non-empty and put into the list, so first()
                    // finds a post; after an append the first post stays the same one.
                    mAdapter?.newsData?.dataList.value().first().beginDate else 0L
                page += 1
                loadMoreHelper.showLoading(it.nextPageUrl.value().isNotEmpty())
            } else if (page == 1) {
                datePage = 0
                loadMoreHelper.showLoading(false)
                mAdapter?.newsData?.clear()
                emptyHelper.showEmpty(true)
            } else {
                // An empty later page only stops the footer; page is not advanced.
                loadMoreHelper.showLoading(false)
            }
        })
        // page is not advanced on error, so the next getGroupPost asks for the same page again.
        viewModel.errorNews.observe(this, Observer {
            hideLoading()
            loadMoreHelper.showLoading(false)
            showError(it.msg)
        })
        viewModel.errorActionGroup.observe(this, Observer { showError(it.msg) })
        viewModel.errorUpdateCover.observe(this, Observer { showError(it.msg) })
    }

    /**
     * Called from reload and after the edit screen returns; the sections update through the
     * observers above.
     */
    fun getGroupDetail() {
        viewModel.getGroupDetail(groupId)
    }

    /**
     * Sends the current page and datePage without changing them; only the dataNews observer
     * advances page.
     */
    fun getGroupPost() {
        viewModel.getDataNews(groupId, page, datePage)
    }

    /**
     * Resets paging so the next response replaces the list.
     */
    private fun reloadNews() {
        // Together with datePage = 0, this makes the next dataNews response replace the list.
        page = 1
        datePage = 0
        getGroupPost()
    }

    /**
     * Only the group detail is requested again; the posts restart from page 1 when groupNews next
     * reports true.
     */
    override fun reload() {
        getGroupDetail()
    }

    /**
     * Made public so it can be called from outside the activity.
     */
    public override fun showError(msg: String?) {
        super.showError(msg)
    }

    /**
     * The group screen that called this one reloads its feed once membership has changed here.
     */
    private fun membershipChanged() {
        // Each call sets the same result again; the caller receives it when this screen finishes.
        setResult(Activity.RESULT_OK, Intent().putExtra("bundle_group_detail", true))
    }

    /**
     * Each tab is picked by comparing category.id with a drawable id from the app's R class; an id
     * not listed here does nothing.
     */
    private fun openTab(category: Category) {
        when (category.id) {
            com.solnoria.android.R.drawable.ic_shoping -> Navigator.openMarket(this, MarketType.GROUP, groupId)
            com.solnoria.android.R.drawable.ic_image ->
                startActivity(Intent(this, GroupImageActivity::class.java).putExtra("group_id", groupId))
            com.solnoria.android.R.drawable.icon_video_3 -> Navigator.openGroupVideo(this, groupId, null)
            com.solnoria.android.R.drawable.ic_link ->
                startActivity(Intent(this, GroupLinkActivity::class.java).putExtra("group_id", groupId))
            com.solnoria.android.R.drawable.ic_member -> Navigator.openGroupMembersManagement(this, groupId)
            com.solnoria.android.R.drawable.ic_introduce -> Navigator.openGroupInfor(this, groupId)
            com.solnoria.android.R.drawable.ic_order ->
                Navigator.openOrderManagement(this, TypeOrder.GROUP, groupId = groupId)
            com.solnoria.android.R.drawable.ic_statistical -> Navigator.openStatistic(this, groupId, Type.GROUP)
            // The chat list gets the user's role in the group under "bundle_level".
            com.solnoria.android.R.drawable.ic_call_video ->
                startActivity(
                    Intent(this, ListGroupChatActivity::class.java)
                        .putExtra("group_id", groupId)
                        .putExtra("bundle_level", viewModel.role)
                )
        }
    }

    /**
     * An editor of the group edits it; anyone else reads its information.
     */
    private fun openInfo() {
        // The edit screen is opened for a result, so a RESULT_OK under REQUEST_EDIT reloads the
        // detail.
        if (viewModel.userCanEditGroup()) {
            startActivityForResult(Intent(this, EditGroupActivity::class.java).putExtra("id", groupId), REQUEST_EDIT)
        } else {
            Navigator.openGroupInfor(this, groupId)
        }
    }

    private fun writePost() {
        // The post editor opens from checkLogin's callback and gets the group id.
        Solnoria.instance.checkLogin(this) {
            startActivity(Intent(this, InputContentActivity::class.java).putExtra("group_id", groupId))
        }
    }

    private fun pickCover() {
        // The first callback opens the picker for one image under REQUEST_COVER; the second passes
        // its pair on to handle permissions that were denied for good.
        HelperImage().checkPermissionOpenPhotos(this, {
            startActivityForResult(
                Intent(this, ChoosePhotoActivity::class.java)
                    .putExtra("single-choose", true).putExtra("only_image", true), REQUEST_COVER
            )
        }, { e -> e.first.checkPermissionsForeverDenied(this, e.second) })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK, including a cancelled crop or edit, only reaches super.
        if (resultCode != Activity.RESULT_OK) return super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_COVER -> {
                // A missing resource shows the empty-photo toast and uploads nothing.
                val resource = data?.getParcelableExtra<ResourceData?>("resource")
                if (resource != null) {
                    // A cover is cropped to 3:1 before upload; a gif is uploaded as picked.
                    if (!resource.filePath.value().endsWith(".gif")) {
                        // endsWith is case-sensitive, so "a.gif" is uploaded as picked while
                        // "a.GIF" is cropped; the cropped file comes back under
                        // UCrop.REQUEST_CROP.
                        cropImage(Uri.fromFile(File(resource.filePath)), 3f, 1f)
                    } else viewModel.uploadImage(groupId, resource.filePath.value(), this)
                } else getString(com.solnoria.android.R.string.error_emty_photo).toast()
            }
            UCrop.REQUEST_CROP -> {
                // A missing crop output or an empty path shows the empty-photo toast instead of
                // uploading.
                val output = data?.let { UCrop.getOutput(it) }
                if (output != null && output.path.value().isNotEmpty()) {
                    viewModel.uploadImage(groupId, output.path.value(), this)
                } else getString(com.solnoria.android.R.string.error_emty_photo).toast()
            }
            // After editing, the header is fetched again so changed details show.
            REQUEST_EDIT -> getGroupDetail()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    //region Listener (join and invitation actions)
    override fun requestJoinGroup() {
        // The result is marked as soon as the request is sent, without waiting for the server's
        // answer.
        Solnoria.instance.checkLogin(this) {
            viewModel.requestJoinGroup(groupId)
            membershipChanged()
        }
    }

    /**
     * The next three actions also mark the result right after sending the request.
     */
    override fun cancelRequestJoinGroup() {
        viewModel.cancelRequestJoinGroup(groupId)
        membershipChanged()
    }

    override fun acceptInvite() {
        viewModel.acceptInvite(groupId)
        membershipChanged()
    }

    override fun rejectInvite() {
        viewModel.rejectInvite(groupId)
        membershipChanged()
    }
    //endregion

    //region GroupMemberAvatarBinder.Listener
    override fun onAvatarClick() {
        Navigator.openGroupMembersManagement(this, groupId)
    }

    override fun onInviteClick() {
        Navigator.openInviteMember(this, groupId)
    }
    //endregion

    //region NewsAdapter.NewsListener
    override fun editNews(id: Int, isShop: Boolean) {
        viewModel.getNewsDetail(id, isShop)
    }

    override fun hideNews(data: NewsItem) {
        viewModel.hiddenNews(data.id)
    }

    override fun undoHideNews(data: NewsItem) {
        viewModel.unhiddenNews(data.id)
    }

    override fun deleteNews(position: Int, data: NewsItem) {
        viewModel.deleteNews(data)
    }

    override fun addFriend(id: Int) {
        viewModel.addFriend(id)
    }

    override fun cancelFriend(id: Int) {
        viewModel.cancelFriend(id)
    }

    override fun unfollowHomeByUser(userID: Int) {
        viewModel.unfollowHomeByUser(userID)
    }

    override fun suspendUser(userID: Int) {
    }

    override fun likeNews(position: Int, data: NewsItem) {
        viewModel.likeNews(data.id)
    }

    override fun priorityFollow(shopId: Int) {
        viewModel.priorityFollow(shopId)
    }

    override fun follow(shopId: Int) {
        viewModel.follow(shopId)
    }

    override fun unFollow(shopId: Int) {
        viewModel.unFollow(shopId)
    }

    override fun isPersonal(): Boolean = false

    override fun onClickPlayVideo(position: Int, toroPlayer: ToroPlayer) {
    }

    /**
     * Handled the same way as deleteNews.
     */
    override fun hideNewsOnHomepageByAdmin(position: Int, data: NewsItem) {
        viewModel.deleteNews(data)
    }

    override fun blockUser(userID: Int) {
        viewModel.blockUser(userID)
    }
    //endregion

    //region HomeCommentListener
    override fun onClickItem(comment: Comment, newsItem: NewsItem) {
        // Comments open only when the user is logged in and the post has an owner; otherwise
        // checkLogin runs, even for a logged-in user whose post has no owner.
        if (Solnoria.isLogged() && newsItem.owner != null) {
            Navigator.openCommentFromHome(this, newsItem.owner, comment, CommentIdsProvider(comment))
        } else {
            Solnoria.instance.checkLogin(this)
        }
    }

    override fun onClickActionComment(comment: Comment, position: Int) {
        this.comment = comment
        // The comment is stored first, then the post is looked up with CommentItemMatcher; when no
        // post matches or the adapter is null, the method returns and nothing opens.
        onClickItem(comment, mAdapter?.newsData?.dataList.value().firstOrNull(CommentItemMatcher(this)) ?: return)
    }

    override fun onClickLiveComment(comment: Comment, newsItem: NewsItem) {
        onClickItem(comment, newsItem)
    }

    override fun onSlidePhoto(comment: Comment, newsItem: NewsItem) {
        Navigator.openPhotoComment(this, comment, newsItem)
    }

    override fun onChangeState(comment: Comment, position: Int) {
        this.comment = comment
        // The change is sent as a comment on a news post.
        viewModel.changeStateComments(comment.id, TypeHeader.NEWS)
    }

    override fun onLike(comment: Comment, position: Int) {
        // Liking needs a login; a logged-out user gets checkLogin instead.
        if (Solnoria.isLogged()) {
            this.comment = comment
            viewModel.likeComments(comment.id, TypeHeader.NEWS)
        } else Solnoria.instance.checkLogin(this)
    }

    override fun onListLike(comment: Comment) {
    }
    //endregion

    /**
     * A post's latest comments changed elsewhere: its row keeps the new list and is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLatestComment(event: UpdateHomeComment) {
        // EventBus calls this on the main thread. Every row matching NewsIdMatcher gets the new
        // comments and is redrawn as one changed item; errors are only printed.
        mAdapter?.newsData?.dataList.value().searchAllIndex(NewsIdMatcher(event)).subscribe({ index ->
            mAdapter?.newsData?.get(index)?.let { newsItem ->
                newsItem.latestComments = event.listComment
                mAdapter?.newsData?.onChanged(index, 1, newsItem)
            }
        }, Throwable::printStackTrace)
    }

    companion object {
        /**
         * REQUEST_COVER and REQUEST_EDIT differ from each other, so onActivityResult can tell the
         * cover pick from the edit screen.
         */
        private const val REQUEST_COVER = 116
        private const val REQUEST_EDIT = 117
    }
}
