/*
 * Hosts a news feed held in a subclass-supplied NewsAdapter and turns the view model's LiveData
 * results into toasts, dialogs, EventBus posts and in-place adapter updates. It registers with the
 * default EventBus in onCreate and unregisters in onDestroy, so its subscriber methods only fire
 * between the two. Tapping a group post's menu stores the post in itemNews, builds one shared
 * ActionsMenuGroupNewsDialog and requests the post's status, which statusNews feeds back into the
 * dialog. The dialog's callback then runs the chosen action against itemNews. Follow and friend
 * results are applied through static NewsAdapter pairs, whose first is the updated owner and whose
 * second is the post that was acted on.
 */
package com.solnoria.android.ui.base_news

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.event.news.DeleteNewsEvent
import solnoria.com.core_app.event.news.HideNewsEvent
import solnoria.com.core_app.event.news.LikeNewsEvent
import solnoria.com.core_app.navigation.GroupDynamicFeature
import solnoria.com.core_app.navigation.isClassAvailableInProject
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.admin.AdminUtils
import com.solnoria.android.ui.admin.DeleteContentDialog
import com.solnoria.android.ui.admin.DialogConfirmSuspendUser
import com.solnoria.android.ui.comment.CommentUtils
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.main.group.dialog.ActionsMenuGroupNewsDialog
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.main.home.poup.ActionsMenuNewsDialog
import com.solnoria.android.ui.main.user_post.activity.InputContentActivity
import com.solnoria.android.utils.searchAllIndex
import com.solnoria.android.utils.searchAllOrders
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base for feed screens: subclasses provide the adapter and a reload that the block-user dialog
 * calls.
 */
abstract class BaseNewsActivity<T : BaseNewsViewModel> : BaseActivityViewModel<T>() {
    /**
     * Created on first use by getInstanceAdminUtils.
     */
    private var adminUtils: AdminUtils? = null

    /**
     * May be null; every use goes through safe calls, so handlers quietly do nothing without an
     * adapter.
     */
    protected abstract val adapter: NewsAdapter?

    private var actionsMenuGroupNewsDialog: ActionsMenuGroupNewsDialog? = null
    protected abstract fun reload()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // EventBus throws if the same subscriber registers twice, so the check guards against
        // repeated onCreate paths.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Observers are bound to this activity's lifecycle, so results arriving while it is
        // stopped are delivered on restart.
        setupViewModel()
    }


    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun setupViewModel() {
        viewModel.statusNews.observe(this, Observer {
            // The dialog stays null until the first group-menu click, so status results before
            // that are dropped.
            actionsMenuGroupNewsDialog?.showData(it)
        })

        viewModel.deleteNews.observe(this, Observer {
            // Rebroadcast so onMessageEventDelete here, and any other registered screen, removes
            // the same post.
            EventBus.getDefault().post(DeleteNewsEvent(it))
        })

        viewModel.hiddenNews.observe(this, Observer {
            toast(getString(R.string.hide_news_success))
        })

        viewModel.unhiddenNews.observe(this, Observer {
            toast(getString(R.string.unhidden_news_success))
        })
        viewModel.likeNews.observe(this, Observer {
            // The event carries the first entry of NewsAdapter.containLike, not the LiveData
            // value; onMessageEventLike clears that map after applying it.
            EventBus.getDefault().post(LikeNewsEvent(NewsAdapter.containLike?.firstEntry()?.value))
        })

        viewModel.newsDetail.observe(this, Observer {
            // Sticky, so InputContentActivity started on the next line can still receive the
            // detail after it registers.
            EventBus.getDefault().postSticky(it)
            startActivity(Intent(this, InputContentActivity::class.java))
        })

        // blockUser() with no argument is the result stream; blockUser(id) in the menu starts the
        // request.
        viewModel.blockUser().observe(this, Observer {
            showBlockedDialog()
        })

        viewModel.responseInteractUser().observe(this, Observer {
            // Finds every post whose owner matches the acted-on post's owner by both shopId and
            // id. For example, matches at indexes 2, 5 and 9 each get the new owner and a one-item
            // change notification with that owner as payload.
            adapter?.newsData?.dataList?.let { newsAdapter ->
                viewModel.searchAllOrders(newsAdapter) { r ->
                    return@searchAllOrders r.owner?.shopId == NewsAdapter.dataInteractUser?.second?.owner?.shopId
                            && r.owner?.id == NewsAdapter.dataInteractUser?.second?.owner?.id
                }.subscribe({ listIndex ->
                    listIndex.forEach { index ->
                        adapter?.newsData?.get(index)?.owner = NewsAdapter.dataInteractUser?.first
                        adapter?.newsData?.onChanged(index, 1, NewsAdapter.dataInteractUser?.first)
                    }
                    // Cleared on both success and error so a later result cannot reuse a stale
                    // pair.
                    NewsAdapter.dataInteractUser = null
                }, {
                    it.printStackTrace()
                    NewsAdapter.dataInteractUser = null
                })
            }

            // The toast follows the updated owner's flags: showCancelFriend means a request is now
            // pending, showAddFriend means it was withdrawn; with neither, no toast.
            if (NewsAdapter.dataInteractUser?.first?.showCancelFriend.value()) {
                toast(getString(R.string.add_friend_success))
            } else if (NewsAdapter.dataInteractUser?.first?.showAddFriend.value()) {
                toast(getString(R.string.cancel_request_friend))
            }
        })
        // Clears the pending pair before showing the server message so the failed change is never
        // applied.
        viewModel.errorInteractUser().observe(this, Observer {
            NewsAdapter.dataInteractUser = null
            DialogFactory.showSimpleDialog(this, it.msg.value())
        })

        viewModel.responseInteractShop().observe(this, Observer {
            // Same owner-matching update as for users, but driven by NewsAdapter.dataInteractShop
            // after a follow change.
            adapter?.newsData?.dataList?.let { newsAdapter ->
                viewModel.searchAllOrders(newsAdapter) { r ->
                    return@searchAllOrders r.owner?.shopId == NewsAdapter.dataInteractShop?.second?.owner?.shopId
                            && r.owner?.id == NewsAdapter.dataInteractShop?.second?.owner?.id

                }.subscribe({ listIndex ->
                    listIndex.forEach { index ->
                        adapter?.newsData?.get(index)?.owner = NewsAdapter.dataInteractShop?.first
                        adapter?.newsData?.onChanged(index, 1, NewsAdapter.dataInteractShop?.first)
                    }
                    NewsAdapter.dataInteractShop = null
                }, {
                    it.printStackTrace()
                    NewsAdapter.dataInteractShop = null
                })
            }

            // Checked in order, so only the first set flag picks the toast.
            if (NewsAdapter.dataInteractShop?.first?.showNoFollow.value()) {
                toast(getString(R.string.discard_follow))
            } else if (NewsAdapter.dataInteractShop?.first?.showFollowed.value()) {
                toast(getString(R.string.followed))
            } else if (NewsAdapter.dataInteractShop?.first?.showPriorityFollow.value()) {
                toast(getString(R.string.high_priority_following))
            }
        })

        viewModel.errorInteractShop().observe(this, Observer {
            NewsAdapter.dataInteractShop = null
            DialogFactory.showSimpleDialog(this, it.msg.value())
        })

        viewModel.unfollowHomeByUserLive().observe(this, Observer {
            toast(getString(R.string.unfollow_success))
        })
    }

    /**
     * Runs on the main thread because it mutates the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventLike(newsEvent: LikeNewsEvent) {
        // Events without a post are ignored; otherwise the post with the same id gets the event's
        // like state and count, then one change notification.
        newsEvent.itemNews?.let { itemNews ->
            viewModel.searchAllIndex(adapter?.newsData?.dataList.value()) { n ->
                return@searchAllIndex itemNews.id == n.id
            }.subscribe({ index ->
                val news = adapter?.newsData?.get(index)
                news?.liked = itemNews.liked.value()
                news?.countLikes = itemNews.countLikes.value()

                adapter?.newsData?.onChanged(index, 1, news)
                // Empties the shared map that the likeNews observer read the event's post from.
                NewsAdapter.containLike?.clear()
            }, {
                it.printStackTrace()
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventDelete(newsEvent: DeleteNewsEvent) {
        // Removes the post with the same id, then lets CommentUtils act on that same index.
        newsEvent.itemNews?.let { itemNews ->
            viewModel.searchAllIndex(adapter?.newsData?.dataList.value()) { n ->
                return@searchAllIndex itemNews.id == n.id

            }.subscribe({ index ->
                adapter?.newsData?.remove(index)
                CommentUtils.hidePostIncludeComment(adapter, index)
            }, {
                it.printStackTrace()
            })
        }
    }

    /**
     * Pair events reach every Pair subscriber regardless of type arguments, so each handler
     * filters on the string key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickGroupMore(pair: Pair<String, NewsItem>) {
        // The STARTED check keeps screens in the back stack, which stay registered until
        // destroyed, from reacting to the same click.
        if (pair.first == "event_click_menu_post_group" && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // Must be set before createMenuDialog, which passes it to the dialog; the dialog is
            // built once, so later clicks rely on the action callback reading this field.
            itemNews = pair.second

            if (actionsMenuGroupNewsDialog == null) actionsMenuGroupNewsDialog = createMenuDialog()


            // Logged-out users get the menu with no status at once; otherwise the statusNews
            // observer fills it when the request returns.
            if (!Solnoria.isLogged()) {
                actionsMenuGroupNewsDialog?.showData(null)
            } else {
                viewModel.getStatusNews(
                    pair.second.groupInfo?.id.value(),
                    pair.second.owner?.id.value(),
                    pair.second.id
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickGroupName(pair: Pair<String, Any>) {
        if (pair.first == "event_click_group_name" && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // Group opens group detail; Shop opens its page on the community tab; any other type
            // is ignored.
            when (val item = pair.second) {
                is Group -> Navigator.openGroupDetail(this, item.id.value())
                is Shop -> Navigator.openPage(
                    this, item.userId.value(), 1,
                    PageActivity.SELECTEDTAB.COMMUNITY_TAB
                )

            }
        }
    }

    /**
     * The post whose menu was opened most recently; every menu action reads it when the action
     * runs.
     */
    private var itemNews: NewsItem? = null
    /**
     * Maps each menu action to a request, dialog, navigation or event for itemNews; unlisted
     * actions return without effect.
     */
    private fun createMenuDialog(): ActionsMenuGroupNewsDialog {
        return ActionsMenuGroupNewsDialog(this, itemNews) {
            when (it) {
                ActionsMenuNewsDialog.ACTION.COPY_LINK -> {
                    // The referral key is appended with "&", so the link is expected to already
                    // carry a query string.
                    val str = itemNews?.fullLink + "&af_id=" + Solnoria.instance.user?.af_key.value()
                    val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData = ClipData.newPlainText("label", str)
                    clipboard.setPrimaryClip(clip)
                    // Shows the copied link after a translated prefix.
                    toast(LanguageAppManager.instance.getTextWithKey(getString(R.string.group_53)).value() + " " + str)
                }

                ActionsMenuNewsDialog.ACTION.EDIT_POSTS -> {
                    // Fetches the detail; the newsDetail observer then opens InputContentActivity.
                    viewModel.getNewsDetail(itemNews?.id.value(), itemNews?.owner?.isShop.value())
                }

                ActionsMenuNewsDialog.ACTION.DELETE_POSTS -> {
                    // Admins confirm through DeleteContentDialog, whose callback posts the delete
                    // event itself; other users go through viewModel.deleteNews, whose result the
                    // deleteNews observer rebroadcasts.
                    if (Solnoria.instance.isAdmin()) {
                        DeleteContentDialog.newInstance(
                            itemNews?.id.value(),
                            1
                        ) {
                            EventBus.getDefault().post(DeleteNewsEvent(itemNews))
                        }.showDialog(supportFragmentManager)
                    } else {
                        itemNews?.let { viewModel.deleteNews(it) }
                    }
                }

                ActionsMenuNewsDialog.ACTION.HIDE_POSTS -> {
                    // No subscriber in this class handles HideNewsEvent; it only reaches other
                    // registered listeners.
                    EventBus.getDefault().post(HideNewsEvent(itemNews))
                }

                ActionsMenuNewsDialog.ACTION.REPORT_POSTS -> {
                    // The report screen opens only once checkLogin runs the block.
                    Solnoria.instance.checkLogin(this) {
                        Navigator.openReport(
                            this,
                            1,
                            itemNews?.id.value()
                        )
                    }
                }

                ActionsMenuNewsDialog.ACTION.BLOCK_USER -> {
                    // The blockUser() observer then shows the non-cancelable dialog that triggers
                    // reload.
                    Solnoria.instance.checkLogin(this) { viewModel.blockUser(itemNews?.owner?.id.value()) }
                }

                ActionsMenuNewsDialog.ACTION.ADMIN_HIDE_ALL_THEIR_POSTS -> {
                    getInstanceAdminUtils()?.disableShowHomeByUser(itemNews?.owner?.id.value(), null)
                }

                ActionsMenuNewsDialog.ACTION.ADMIN_BLOCK_USER -> {
                    val bundle = Bundle().apply {
                        putInt("user_id", itemNews?.owner?.id.value())
                        // Passed to the suspend dialog as its user_id and status arguments.
                        putInt("status", 0)
                    }
                    // Once suspension is confirmed, the post with itemNews's id is removed from
                    // the list.
                    DialogConfirmSuspendUser.newInstance(bundle) {
                        viewModel.searchAllIndex(adapter?.newsData?.dataList.value()) { t ->
                            return@searchAllIndex itemNews?.id.value() == t.id
                        }.subscribe({ h ->
                            adapter?.newsData?.remove(h)
                        }, { t -> t.printStackTrace() })
                    }.showDialog(supportFragmentManager)
                }

                ActionsMenuNewsDialog.ACTION.BLOCK_USER_POST_GROUP -> {
                    // Starts the ban activity only when that feature class is found in the
                    // project.
                    GroupDynamicFeature.BanPostingActivity.isClassAvailableInProject {
                        startActivityForResult(Intent(this, it), 176)
                    }
                }

                ActionsMenuNewsDialog.ACTION.TURNOFF_APPROVAL_POSTS_GROUP -> {
                    // Both approval actions make the same call, so which way the setting changes
                    // depends on the view model and server.
                    viewModel.toggleCheckMemberPost(
                        itemNews?.owner?.id.value(),
                        itemNews?.groupInfo?.id.value()
                    )
                }

                ActionsMenuNewsDialog.ACTION.ENABLE_APPROVAL_POSTS_GROUP -> {
                    viewModel.toggleCheckMemberPost(
                        itemNews?.owner?.id.value(),
                        itemNews?.groupInfo?.id.value()
                    )
                }

                ActionsMenuNewsDialog.ACTION.DEACTIVATE_GROUP -> {
                    // After the group is blocked, every post from that group is removed; matches
                    // at 1, 4 and 7 are removed as 7, 4, 1.
                    viewModel.blockGroup(itemNews?.groupInfo?.id.value()) {
                        val item = itemNews
                        if (item != null) {
                            viewModel.searchAllOrders(adapter?.newsData?.dataList.value()) { n ->
                                return@searchAllOrders item.groupInfo?.id == n.groupInfo?.id
                            }.subscribe({ l ->
                                // Remove from the end so the remaining indexes stay valid
                                l.reversed().forEach { i ->
                                    adapter?.newsData?.remove(i)
                                }
                            }, { t -> t.printStackTrace() })
                        }
                    }
                }

                ActionsMenuNewsDialog.ACTION.REPOST_TO_ADMIN -> {
                    // Asks for confirmation first; the report request runs only from the confirm
                    // callback, and success shows a translated toast.
                    DialogFactory.showConfirmDialogCustom(
                        this,
                        LanguageAppManager.instance.getTextWithKey(getString(R.string.group_54)).value(),
                        LanguageAppManager.instance.getTextWithKey(getString(R.string.group_45)).value(),
                        LanguageAppManager.instance.getTextWithKey(getString(R.string.group_56)).value(),
                        {
                            viewModel.reportPost(itemNews?.groupInfo?.id.value(), itemNews?.id.value()) {
                                toast(LanguageAppManager.instance.getTextWithKey(getString(R.string.group_55)).value())
                            }
                        }
                    )
                }

                else -> return@ActionsMenuGroupNewsDialog
            }
        }
    }

    /**
     * Not cancelable, so the only way out is the button that calls reload.
     */
    private fun showBlockedDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle(getString(R.string.block_user_title))
        builder.setMessage(getString(R.string.block_user_successful))
        builder.setPositiveButton(getString(R.string.back_to_last_page)) { _, _ ->
            reload()
        }
        builder.create().show()
    }

    /**
     * Lazily creates one AdminUtils per activity and reuses it afterwards.
     */
    fun getInstanceAdminUtils(): AdminUtils? {
        if (adminUtils == null)
            adminUtils = AdminUtils(this)

        return adminUtils
    }
}
