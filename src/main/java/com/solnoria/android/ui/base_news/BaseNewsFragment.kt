/*
 * Shared base for news-feed fragments: it turns adapter callbacks, EventBus events and view-model
 * LiveData into changes on the adapter's newsData list, so a like, delete or hide in one feed
 * reaches every registered feed. Most actions start a view-model request, and the result returns
 * through an observer that edits the list, posts an event or shows a toast. Some state lives in
 * static fields on NewsAdapter (dataInteractUser, dataInteractShop, containLike); it is read and
 * cleared here after the matching response arrives. EventBus registration spans onViewCreated to
 * onDestroyView, and every observer is bound to viewLifecycleOwner.
 */
package com.solnoria.android.ui.base_news

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.event.news.DeleteNewsEvent
import solnoria.com.core_app.event.news.HideNewsEvent
import solnoria.com.core_app.event.news.LikeNewsEvent
import solnoria.com.core_app.event.video.DisableVideoHome
import solnoria.com.core_app.navigation.GroupDynamicFeature
import solnoria.com.core_app.navigation.isClassAvailableInProject
import solnoria.com.core_app.utils.ContextUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.searchAllOrders
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.admin.AdminUtils
import com.solnoria.android.ui.admin.DeleteContentDialog
import com.solnoria.android.ui.admin.DialogConfirmSuspendUser
import com.solnoria.android.ui.comment.CommentUtils
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.main.group.dialog.ActionsMenuGroupNewsDialog
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.main.home.poup.ActionsMenuNewsDialog.ACTION
import com.solnoria.android.ui.main.user_post.activity.InputContentActivity
import com.solnoria.android.utils.scrollPlayVideo
import com.solnoria.android.utils.searchAllIndex

import im.ene.toro.ToroPlayer
import im.ene.toro.widget.Container

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses supply the adapter, the video container and a reload step; this class handles the
 * rest of the feed behaviour for whatever view model type T they bind.
 */
abstract class BaseNewsFragment<T : BaseNewsViewModel> : BaseFragmentViewModel<T>(), NewsAdapter.NewsListener {
    /**
     * Created the first time a group post menu is opened, then reused for later posts.
     */
    private var actionsMenuGroupNewsDialog: ActionsMenuGroupNewsDialog? = null
    /**
     * Created on first use by getInstanceAdminUtils.
     */
    private var adminUtils: AdminUtils? = null
    /**
     * The post whose group menu was opened most recently; the menu actions read it when the user
     * picks an action.
     */
    var itemNews : NewsItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if a subscriber registers twice, so registration is guarded;
        // onDestroyView undoes it in the same way.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        viewModel.suggestions().observe(viewLifecycleOwner) {
            // The handled suggestions are passed in reversed order along with the current adapter.
            viewModel.addSuggestions(viewModel.handleSuggestions(it).reversed(), adapter)
        }
        setupViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    protected abstract fun reload()
    protected abstract fun getAdapter(): NewsAdapter?
    @get:JvmName("adapterOf") protected val adapter: NewsAdapter? get() = getAdapter()
    protected abstract fun getRVNews(): Container?

    override fun isPersonal(): Boolean {
        return true
    }

    override fun blockUser(userID: Int) {
        viewModel.blockUser(userID)
    }

    private fun setupViewModel() {
        viewModel.statusNews.observe(viewLifecycleOwner) {
            // Answers the request made in clickGroupMore, filling the open menu with the post's
            // status.
            actionsMenuGroupNewsDialog?.showData(it)
        }
        viewModel.deleteNews.observe(viewLifecycleOwner) {
            // Posting the event instead of editing the list here lets each registered feed remove
            // the post through onMessageEventDelete.
            EventBus.getDefault().post(DeleteNewsEvent(it))
        }
        viewModel.hiddenNews.observe(viewLifecycleOwner) {
            toast(getString(R.string.hide_news_success))
        }
        viewModel.unhiddenNews.observe(viewLifecycleOwner) {
            toast(getString(R.string.unhidden_news_success))
        }
        viewModel.likeNews.observe(viewLifecycleOwner) {
            // The liked item is taken from the first entry of NewsAdapter.containLike;
            // onMessageEventLike clears that map once it has applied the change.
            EventBus.getDefault().post(LikeNewsEvent(NewsAdapter.containLike?.firstEntry()?.value))
        }

        viewModel.newsDetail.observe(viewLifecycleOwner) {
            // Sent as a sticky event so a subscriber that registers later, such as the screen
            // opened next, still receives the post detail.
            EventBus.getDefault().postSticky(it)
            startActivity(Intent(context, InputContentActivity::class.java))
        }
        viewModel
            .responseInteractUser()
            .observe(viewLifecycleOwner) { userResult ->
                adapter?.newsData?.dataList?.searchAllOrders {
                    // Matches every post by the same owner, comparing both shopId and id, so each
                    // occurrence in the feed gets the updated owner.
                    it.owner?.shopId == NewsAdapter.dataInteractUser?.second?.owner?.shopId
                            && it.owner?.id == NewsAdapter.dataInteractUser?.second?.owner?.id
                }?.subscribe(
                    { result ->
                        result.forEach {
                            adapter?.newsData?.get(it)?.owner = NewsAdapter.dataInteractUser?.first
                            adapter?.newsData?.onChanged(it, 1, NewsAdapter.dataInteractUser?.first)
                        }
                        // Cleared on success and on error so a later interaction does not reuse a
                        // stale pair.
                        NewsAdapter.dataInteractUser = null
                    },
                    {
                        it.printStackTrace()
                        NewsAdapter.dataInteractUser = null
                    },
                )

                when {
                    // The owner's new flags choose the message: if cancelling a friend request is
                    // now offered, the request was sent; if adding is offered again, it was
                    // cancelled.
                    NewsAdapter.dataInteractUser?.first?.showCancelFriend.value() -> toast(getString(R.string.add_friend_success))
                    NewsAdapter.dataInteractUser?.first?.showAddFriend.value() -> toast(getString(R.string.cancel_request_friend))
                }
            }
        viewModel.errorInteractUser().observe(viewLifecycleOwner){
            // The pending pair is cleared here too, so a failed request leaves no state behind.
            NewsAdapter.dataInteractUser = null
            DialogFactory.showSimpleDialog(requireContext(), it.msg.value())
        }
        viewModel
            .responseInteractShop()
            .observe(viewLifecycleOwner) { shopResult ->
                adapter?.newsData?.dataList?.searchAllOrders {
                    // Same owner match as the user case, but against the pending shop interaction.
                    it.owner?.shopId == NewsAdapter.dataInteractShop?.second?.owner?.shopId
                            && it.owner?.id == NewsAdapter.dataInteractShop?.second?.owner?.id
                }?.subscribe(
                    { result ->
                        result.forEach {
                            adapter?.newsData?.get(it)?.owner = NewsAdapter.dataInteractShop?.first
                            adapter?.newsData?.onChanged(it, 1, NewsAdapter.dataInteractShop?.first)
                        }
                        NewsAdapter.dataInteractShop = null
                    },
                    {
                        it.printStackTrace()
                        NewsAdapter.dataInteractShop = null
                    },
                )
                when {
                    // One toast per follow state, picked from the first flag that is set on the
                    // updated owner.
                    NewsAdapter.dataInteractShop?.first?.showNoFollow.value() -> toast(getString(R.string.discard_follow))
                    NewsAdapter.dataInteractShop?.first?.showFollowed.value() -> toast(getString(R.string.followed))
                    NewsAdapter.dataInteractShop?.first?.showPriorityFollow.value() -> toast(getString(R.string.high_priority_following))
                }
            }
        viewModel.errorInteractShop().observe(viewLifecycleOwner){
            NewsAdapter.dataInteractShop = null
            DialogFactory.showSimpleDialog(requireContext(), it.msg.value())
        }
        viewModel.unfollowHomeByUserLive().observe(viewLifecycleOwner){
            toast(getString(R.string.unfollow_success))
        }
        viewModel
            .blockUser()
            .observe(viewLifecycleOwner){
                // The dialog can only be closed through its button, which reloads the feed.
                showBlockedDialog()
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventLike(newsEvent: LikeNewsEvent) {
        // Events without an item are ignored.
        val itemNews = newsEvent.itemNews ?: return
        viewModel.searchAllIndex(adapter?.newsData?.dataList.value()) {

            itemNews.id == it.id
        }.subscribe(
            { position ->
                val data = adapter?.newsData?.get(position)
                // Only the like flag and like count are copied onto the feed's own item, and
                // onChanged redraws just that row.
                data?.liked = itemNews.liked.value()
                data?.countLikes = itemNews.countLikes.value()
                adapter?.newsData?.onChanged(position, 1, data)
                NewsAdapter.containLike?.clear()
            },
            {
                it.printStackTrace()
            }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventDelete(newsEvent: DeleteNewsEvent) {
        val itemNews = newsEvent.itemNews ?: return
        viewModel.searchAllIndex(adapter?.newsData?.dataList.value()) {
            itemNews.id == it.id
        }.subscribe(
            {
                // The row is removed first, then CommentUtils is called with the same position.
                adapter?.newsData?.remove(it)
                CommentUtils.hidePostIncludeComment(adapter, it)
            },
            { it.printStackTrace() }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideNewsEvent(newsEvent: HideNewsEvent) {
        val itemNews = newsEvent.itemNews ?: return
        // isUndo picks the request: false hides the post on the server, true unhides it.
        if(!newsEvent.isUndo)
            viewModel.hiddenNews(itemNews.id)
        else
            viewModel.unhiddenNews(itemNews.id)
        viewModel.searchAllIndex(adapter?.newsData?.dataList.value()) {
            itemNews.id == it.id
        }.subscribe(
            {
                // The local row is updated right away, without waiting for the server: hidden when
                // hiding, shown when undoing.
                adapter?.newsData?.get(it)?.isHidden = !newsEvent.isUndo
                adapter?.newsData?.onChanged(it, 1, newsEvent)
                CommentUtils.hidePostIncludeComment(adapter, it, newsEvent.isUndo)
            },
            {
                it.printStackTrace()
            }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickGroupMore(pair: Pair<String, NewsItem>) {
        // Every Pair event reaches this subscriber and clickGroupName, because EventBus matches on
        // the Pair class, so the string key picks the intended event.
        if (pair.first == "event_click_menu_post_group") {
            // Only the visible fragment reacts, so feeds kept in the background do not open a
            // second menu.
            if (view?.isShown.value()) {
                itemNews = pair.second
                if (actionsMenuGroupNewsDialog == null) {
                    actionsMenuGroupNewsDialog = createMenuDialog()
                }
                // Logged-out users get the menu without a status request, with null passed as its
                // data.
                if (!Solnoria.isLogged()) {
                    actionsMenuGroupNewsDialog?.showData(null)
                    return
                }
                // The status arrives through statusNews, which fills the menu.
                viewModel.getStatusNews(pair.second.groupInfo?.id.value(), pair.second.owner?.id.value(), pair.second.id)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickGroupName(pair: Pair<String, Any>) {
        val isShown = view?.isShown.value()
        // Only the visible fragment navigates, and only for this key.
        if (pair.first == "event_click_group_name" && isShown) {
            val value = pair.second
            // A Group opens the group screen; a Shop opens that user's page on the community tab;
            // other values are ignored.
            when (value)  {
                is Group -> {
                    Navigator.openGroupDetail(requireContext(), value.id.value())
                }
                is Shop -> {
                    Navigator.openPage(requireContext(), value.userId.value(),
                        1, PageActivity.SELECTEDTAB.COMMUNITY_TAB)
                }
            }
        }
    }

    /**
     * The dialog is built once but the action lambda reads the itemNews field each time it runs,
     * so a reused dialog acts on the post opened last rather than the one passed at creation.
     */
    private fun createMenuDialog(): ActionsMenuGroupNewsDialog {
        val context = requireContext()
        val activity = itemNews
        return ActionsMenuGroupNewsDialog(context,activity) { action ->
                when (action) {
                    ACTION.EDIT_POSTS -> {
                        // Loads the post detail; the newsDetail observer then forwards it and
                        // opens the editor.
                        viewModel.getNewsDetail(
                            itemNews?.id.value(),
                            itemNews?.owner?.isShop.value()
                        )
                    }

                    ACTION.REPORT_POSTS -> {
                        Solnoria.getInstance().checkLogin(requireActivity()) {
                            Navigator.openReport(
                                requireActivity(),
                                1,
                                itemNews?.id.value()
                            )
                        }
                    }

                    ACTION.COPY_LINK -> {
                        // The shared link is the post's fullLink with an af_id parameter holding
                        // the current user's af_key.
                        val link = "${itemNews?.fullLink}&af_id=${Solnoria.getInstance().user?.af_key.value()}"
                        val clipboard =
                            this.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("label", link)
                        clipboard.setPrimaryClip(clip)
                        toast(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_53)).value() + " $link")
                    }

                    ACTION.DELETE_POSTS -> {
                        // Admins confirm through a delete dialog, which posts DeleteNewsEvent when
                        // done; other users send the delete request directly.
                        if (Solnoria.getInstance().isAdmin()) {
                            DeleteContentDialog.newInstance(itemNews?.id.value(), 1) {
                                EventBus.getDefault().post(DeleteNewsEvent(itemNews))
                            }.showDialog((ContextUtils.scanForActivity(this.context) as AppCompatActivity).supportFragmentManager)
                            // Leaving the lambda here keeps an admin delete from also running the
                            // user delete below.
                            return@ActionsMenuGroupNewsDialog
                        }
                        itemNews?.let { viewModel.deleteNews(it) }
                    }
                    ACTION.ADMIN_BLOCK_USER -> {
                        val bundle = Bundle()
                        bundle.putInt(
                            "user_id",
                            itemNews?.owner?.id.value()
                        )
                        bundle.putInt("status", 0)
                        // On confirmation every row with the same post id is looked up and removed
                        // from this feed.
                        DialogConfirmSuspendUser.newInstance(bundle) {
                            // Remove the suspended user's post from the list
                            viewModel.searchAllIndex(adapter?.newsData?.dataList.value()) {
                                itemNews?.id.value() == it.id
                            }.subscribe(
                                { adapter?.newsData?.remove(it) },
                                { it.printStackTrace() }
                            )
                        }.showDialog((ContextUtils.scanForActivity(this.context) as AppCompatActivity).supportFragmentManager)
                    }
                    ACTION.ADMIN_HIDE_ALL_THEIR_POSTS -> {
                        getInstanceAdminUtils()?.disableShowHomeByUser(
                            itemNews?.owner?.id.value(),
                            null
                        )
                    }
                    ACTION.HIDE_POSTS -> {
                        // Called directly, so only this fragment's list is updated, unlike
                        // hideNews, which posts the event to all feeds.
                        onHideNewsEvent(HideNewsEvent(itemNews, false))
                    }
                    ACTION.TURNOFF_APPROVAL_POSTS_GROUP, ACTION.ENABLE_APPROVAL_POSTS_GROUP -> {
                        viewModel.toggleCheckMemberPost(itemNews?.owner?.id.value(),
                            itemNews?.groupInfo?.id.value())
                    }
                    ACTION.BLOCK_USER_POST_GROUP -> {
                        GroupDynamicFeature.BanPostingActivity.isClassAvailableInProject {
                            // Opened only if the class is present in the project, with a request
                            // code for the result.
                            startActivityForResult(Intent(requireContext(), it), 176)
                        }
                    }
                    ACTION.REPOST_TO_ADMIN -> {
                        DialogFactory.showConfirmDialogCustom(requireContext(),
                            LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_54)).value(),
                            LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_45)).value(),
                            LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_56)).value(),
                            {
                                // The toast appears only when the view model runs the callback
                                // after reporting.
                                viewModel.reportPost(itemNews?.groupInfo?.id.value(), itemNews?.id.value()) {
                                    toast(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_55)).value())
                                }
                            })
                    }
                    ACTION.DEACTIVATE_GROUP -> {
                        viewModel.blockGroup(itemNews?.groupInfo?.id.value()) {
                            // The post is captured once here; if it is null nothing is removed.
                            val activity = itemNews?: return@blockGroup
                            // Finds every post from the same group so the whole group's content
                            // leaves the feed.
                            viewModel.searchAllOrders(adapter?.newsData?.dataList.value()) {
                                activity.groupInfo?.id == it.groupInfo?.id
                            }.subscribe(
                                { result ->
                                    result.reversed().forEach {
                                        adapter?.newsData?.remove(it)
                                    }
                                },
                                { it.printStackTrace() },
                            )
                        }
                    }
                    ACTION.BLOCK_USER -> {
                        Solnoria.getInstance().checkLogin(requireActivity()) {
                            viewModel.blockUser(itemNews?.owner?.id.value())
                        }
                    }
                    else -> {
                    }
                }

        }
    }
    /**
     * A blocked user's posts may still be on screen, so the only button reloads the feed.
     */
    private fun showBlockedDialog() {
        val dialog = AlertDialog.Builder(this.requireContext())
        dialog.setCancelable(false)
        dialog.setTitle(getString(R.string.block_user_title))
        dialog.setMessage(getString(R.string.block_user_successful))
        dialog.setPositiveButton(getString(R.string.back_to_last_page)) { _, _ ->
            reload()
        }
        val alert = dialog.create()
        alert.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disableVideoHome(event: DisableVideoHome) {
        // Only the fragment on the current screen responds, and only when the event asks to
        // disable.
        if (isCurrentScreen()) {
            if (event.isDisable) {
                getRVNews()?.scrollPlayVideo()
            }
        }
    }

    override fun onClickPlayVideo(position: Int, toroPlayer: ToroPlayer) {
        // The selector picks the clicked player, so playback follows the user's tap.
        getRVNews()?.setPlayerSelector(CustomClickPlayerSelector(toroPlayer))
    }

    override fun likeNews(position: Int, data: NewsItem) {
        viewModel.likeNews(data.id)
    }

    override fun deleteNews(position: Int, data: NewsItem) {
        viewModel.deleteNews(data)
    }

    override fun editNews(id: Int, isShop: Boolean) {
        viewModel.getNewsDetail(id, isShop)
    }

    override fun addFriend(id: Int) {
        viewModel.addFriend(id)
    }

    override fun cancelFriend(id: Int) {
        viewModel.cancelFriend(id)
    }

    override fun follow(shopId: Int) {
        viewModel.follow(shopId)
    }

    override fun unFollow(shopId: Int) {
        viewModel.unFollow(shopId)
    }

    override fun priorityFollow(shopId: Int) {
        viewModel.priorityFollow(shopId)
    }

    override fun suspendUser(userID: Int) {
        toast("Chặn tài khoản thành công")
    }

    override fun hideNewsOnHomepageByAdmin(position: Int, data: NewsItem) {
        // Reuses the delete event so every registered feed drops the post.
        EventBus.getDefault().post(DeleteNewsEvent(data))
    }

    override fun hideNews(data: NewsItem) {
        // Posted to all subscribers, so each feed hides the post and this fragment sends the hide
        // request; undoHideNews handles only this fragment.
        EventBus.getDefault().post(HideNewsEvent(data, false))
    }

    override fun undoHideNews(data: NewsItem) {
        onHideNewsEvent(HideNewsEvent(data,true))
    }

    override fun unfollowHomeByUser(userID: Int) {
        viewModel.unfollowHomeByUser(userID)
    }

    /**
     * Built on first call; needs an attached context because it uses requireContext.
     */
    fun getInstanceAdminUtils(): AdminUtils? {
        if (adminUtils == null) {
            adminUtils = AdminUtils(requireContext())
        }
        return adminUtils
    }

}
