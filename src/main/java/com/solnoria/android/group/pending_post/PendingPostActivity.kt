/*
 * Shows a group's posts awaiting approval as a paged, searchable list, where each post can be
 * approved, rejected, deleted or edited, or all of them handled at once. init reads the group id
 * and role from the intent, wires the listeners, builds the list, registers the observers and then
 * loads page 1. Every fetch goes through callAPI, using the shared page and search fields. The
 * posts observer replaces the list for page 1, appends for later pages, and then advances page.
 * Single-post actions come back as a postId whose row is removed. Bulk actions clear the list and
 * set the count to zero.
 */
package com.solnoria.android.group.pending_post

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.group.members_management.binders.ItemLabelBinder
import com.solnoria.android.ui.main.user_post.activity.InputContentActivity
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.searchAllIndex

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_pending_posts.*

import org.greenrobot.eventbus.EventBus

class PendingPostActivity : BaseActivityViewModel<PendingPostViewModel>() {

    private val toolbar_normal: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)
    private val tv_title_menu: FontTextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val img_back: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.img_back)

    override fun getToolbar() = toolbar_normal
    override fun getLayoutId() = com.solnoria.android.group.R.layout.activity_pending_posts
    override fun getClassViewModel() = PendingPostViewModel::class.java

    private var loadMoreHelper: InfiniteLoadingHelper? = null
    private var groupId = -1
    private var page = 1
    private var search: String? = null
    private var isAuthor = 0
    var sectionPosts: ListSection<NewsItem>? = null
    private var sectionLabel: ItemSection<String>? = null
    private var role: Int? = null

    override fun init() {
        groupId = intent.getIntExtra("group_id", -1)
        role = intent.getIntExtra("bundle_level", 0)
        // isAuthor is 1 when compareGroupRole(role, 2) is negative and 0 otherwise. It is sent
        // with every getPosts call and decides which bottom buttons checkShowBottomButton shows.
        isAuthor = if (DataFactory.compareGroupRole(role.value(), 2) < 0) 1 else 0

        // The sections must exist before reload's response arrives, because the observers write to
        // them through safe calls and would silently drop the data if they were still null.
        setToolbar()
        event()
        setRecyclerView()
        observe()
        reload()
    }

    private fun setToolbar() {
        img_back.setOnClickListener {
            onBackPressed()
        }
        tv_title_menu.text = getStringFromAPI(R.string.group_detail_3, R.string.posts_awaiting_approval)
    }

    private fun event() {
        srReload.setOnRefreshListener { reload() }

        // search posts
        etSearchValue.addOnChangeDelay(500, {
            // The text is stored before reload, so page 1 and every later page are requested with
            // the same filter.
            search = it
            reload()
        })

        btnApproveAll.setOnClickListener {
            // The second argument picks approve (1) or reject (0). On success the list is cleared
            // and the count set locally, without fetching again.
            viewModel.approveAllPost(groupId, 1) {
                btnApproveAll.gone()
                btnRejectAll.gone()
                sectionPosts?.clear()
                viewModel.countPost.value = 0
            }
        }

        btnRejectAll.setOnClickListener {
            viewModel.approveAllPost(groupId, 0) {
                btnApproveAll.gone()
                btnRejectAll.gone()
                sectionPosts?.clear()
                viewModel.countPost.value = 0
            }
        }

        btnDeleteAll.setOnClickListener {
            // Only the delete button is hidden here, since checkShowBottomButton never shows it
            // together with approve and reject.
            viewModel.deleteAllNews(groupId) {
                btnDeleteAll.gone()
                sectionPosts?.clear()
                viewModel.countPost.value = 0
            }
        }
    }

    private fun setRecyclerView() {
        rvPendingPosts.apply {
            layoutManager = LinearLayoutManager(context)

            loadMoreHelper = object : InfiniteLoadingHelper(this) {
                // The helper's page argument is ignored; the activity's own page counter, advanced
                // by the posts observer, decides what is requested.
                override fun onLoadNextPage(page: Int) {
                    callAPI()
                }

                override fun onTryAgain(className: String) {
                    // page only advances when a response arrives, so a retry asks for the same
                    // page again.
                    callAPI()
                }

            }

            adapter = MultiViewAdapter().apply {
                setInfiniteLoadingHelper(loadMoreHelper!!)
                registerItemBinders(ItemLabelBinder())

                registerItemBinders(ItemPendingNewsBinder(context, object : ItemPendingNewsBinder.PendingNewsListener {
                    override fun onReject(item: NewsItem) {
                        viewModel.approvePost(groupId, item.id, 0)
                    }

                    override fun onApprove(item: NewsItem) {
                        viewModel.approvePost(groupId, item.id, 1)
                    }

                    override fun onDelete(item: NewsItem) {
                        viewModel.deleteNews(item.id)
                    }

                    override fun onEdit(item: NewsItem) {
                        // The details arrive through the newsDetail observer, which opens the
                        // editor.
                        viewModel.getNewsDetail(item.id.value(), item.owner?.isShop.value())
                    }

                }))

                // The label section is added first, so the count label sits above the posts.
                sectionLabel = ItemSection()
                sectionPosts = ListSection()
                addSection(sectionLabel!!)
                addSection(sectionPosts!!)
            }
        }
    }

    private fun checkShowBottomButton() {
        sectionPosts?.data?.let { data ->
            val isShow = if (!data.isNotNullAndEmpty() or (isAuthor == 1)) {
                View.GONE
            } else {
                View.VISIBLE
            }

            btnApproveAll.visibility = isShow
            btnRejectAll.visibility = isShow

            btnDeleteAll.visibility = if (!data.isNotNullAndEmpty() or (isAuthor == 0)) View.GONE else View.VISIBLE
        }
    }

    private fun observe() {
        viewModel.posts.observe(this, Observer {
            // Only a page-1 response replaces the data and rechecks the buttons; later pages
            // append. After reload sets page to 1, its response moves page to 2, so the next load
            // requests page 2.
            if (page == 1) {
                sectionPosts?.set(it.data.value())
                checkShowBottomButton()
            } else sectionPosts?.addAll(it.data.value())
            page++
            loadMoreHelper?.showLoading(it.next.value())
        })

        viewModel.countPost.observe(this, Observer {
            // The count fills a key placeholder in the label text, so a count of 0 after a bulk
            // action is shown at once.
            sectionLabel?.item = getStringFromAPI(R.string.group_detail_5).replaceKeyContent(getString(R.string.solnoria_key_0) to it.toString())
        })

        viewModel.postId.observe(this, Observer { postId ->
            sectionPosts?.dataList?.searchAllIndex {
                it.id == postId
            }?.subscribe(Consumer {
                if (it >= 0) {
                    sectionPosts?.remove(it)
                    checkShowBottomButton()
                }

            }, Consumer {
                it.printStackTrace()
            })
        })

        viewModel.newsDetail.observe(this, Observer {
            // The detail is posted as a sticky event, so InputContentActivity can pick it up after
            // it starts.
            EventBus.getDefault().postSticky(it)
            startActivity(Intent(this, InputContentActivity::class.java))
        })
    }

    private fun callAPI() {
        viewModel.getPosts(groupId, page, search, isAuthor)
    }

    private fun reload() {
        // Resetting to 1 makes the next response replace the list rather than append to it.
        page = 1
        callAPI()
    }

    override fun showLoading() {
        srReload.isRefreshing = true
    }

    override fun hideLoading() {
        srReload.isRefreshing = false
    }
}
