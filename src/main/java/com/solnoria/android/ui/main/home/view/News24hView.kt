/*
 * Shows a horizontal strip of 24-hour news items inside a ConstraintLayout, fed by a
 * MultiViewAdapter. Setup reads the business-page flag from XML and inflates the layout. It then
 * builds an optional user header section followed by a list section, and attaches an
 * InfiniteLoadingHelper that asks the registered News24hListener for more items. Callers fill the
 * list with setData or addData, control the loading footer with showLoadMore, and can detach
 * everything with clearView. The companion userId is shared by every instance and is passed to
 * navigation when "view all" is tapped.
 */
package com.solnoria.android.ui.main.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.story.News24h
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.home.binders.ItemHeader24hBinder
import com.solnoria.android.ui.main.home.binders.ItemNews24hBinder
import com.solnoria.android.ui.main.home_mallok.binders.ItemHeader24hMallokBinder
import com.solnoria.android.ui.main.home_mallok.binders.ItemNews24hMallokBinder

class News24hView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    private val recycledViewPool = RecyclerView.RecycledViewPool()
    private var news24hAdapter: MultiViewAdapter? = null
    private var news24hHeader: ItemSection<User>? = null
    /**
     * Decides the navigation mode, the binder mode and whether setup adds a header, so it must be
     * read before setUpRecyclerViewNews24h runs.
     */
    private var isBusinessPage = false
    private var news24hData: ListSection<News24h>? = null
    private lateinit var loadMoreHelper: InfiniteLoadingHelper
    private fun init(attrs : AttributeSet?) {
        // userId lives in the companion object, so building any instance clears the value for all
        // instances.
        userId = null
        // With the one-argument constructor, attrs is null, so the styled attributes fall back to
        // their defaults and the flag stays false.
        val a = context.obtainStyledAttributes(attrs, R.styleable.News24hView)
        isBusinessPage = a.getBoolean(0, false)
        a.recycle()
        View.inflate(context, R.layout.view_news_24h, this)
        val parent = findViewById<ConstraintLayout>(R.id.news24hWrapper)
        setTextForViews(parent)
        // Must come after the inflate, because setup looks up rvNews24h and tvViewAll24h in the
        // inflated layout.
        setUpRecyclerViewNews24h()
    }

    private fun setUpRecyclerViewNews24h() {
        findViewById<FontTextView>(R.id.tvViewAll24h).setOnClickListener {
            if (isBusinessPage) {
                // userId is read at click time, so a value set on the companion after construction
                // is still used.
                Navigator.openListStory24h(context, 3, userId)
            } else {
                Navigator.openListStory24h(context, 1, userId)
            }
        }
        val lm = SmoothLinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        findViewById<RecyclerView>(R.id.rvNews24h)?.layoutManager = lm
        findViewById<RecyclerView>(R.id.rvNews24h)?.setRecycledViewPool(recycledViewPool)
        news24hAdapter = MultiViewAdapter()
        // The header is added before the list section, so when present it holds adapter position
        // 0.
        if (isBusinessPage.not()) {
            news24hHeader = ItemSection<User>()
            val news24h: ItemBinder<*, *> = if (Solnoria.getInstance().isMallok()) {
                ItemHeader24hMallokBinder()
            } else {
                ItemHeader24hBinder()
            }

            news24hAdapter?.registerItemBinders(news24h)
            news24hHeader?.let {
                news24hAdapter?.addSection(it)
                Solnoria.getInstance().user ?.let {
                    news24hHeader?.setItem(it)
                }
            }
        }

        news24hData = ListSection()
        val mode = if (isBusinessPage) 3 else 1
        // Receives an adapter position and maps it to a list index. When logged in, it subtracts
        // one to skip the header row; for example, position 3 marks dataList[2] as seen. The safe
        // calls skip the update when the section is gone or getAt yields null. The changed row is
        // then redrawn.
        val showDialogStory24hFunction: (Int) -> Unit = { position ->
            if (Solnoria.isLogged()) {
                news24hData?.dataList?.getAt(position - 1)?.seen = true
            } else {
                news24hData?.dataList?.getAt(position)?.seen = true
            }
            news24hAdapter?.notifyItemChanged(position)
        }

        val news24hBinder: ItemBinder<*, *> = if (!Solnoria.getInstance().isMallok()) {
            ItemNews24hBinder(false, showDialogStory24hFunction, mode)
        } else {
            ItemNews24hMallokBinder(showDialogStory24hFunction, mode)
        }

        news24hAdapter?.registerItemBinders(news24hBinder)
        // news24hData was assigned just above, so the non-null assertion holds here.
        news24hAdapter?.addSection(news24hData!!)
        findViewById<RecyclerView>(R.id.rvNews24h)?.setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rvNews24h)?.adapter = news24hAdapter
        // Both a retry and a next-page request only call loadMore. The page number is ignored, so
        // the listener must track paging itself.
        loadMoreHelper = object : InfiniteLoadingHelper(findViewById<RecyclerView>(R.id.rvNews24h)) {
            override fun onTryAgain(className: String) {
                news24hListener ?.loadMore()
            }

            override fun onLoadNextPage(page: Int) {
                news24hListener ?.loadMore()
            }
        }
        news24hAdapter?.setInfiniteLoadingHelper(loadMoreHelper)
    }


    /**
     * set replaces the whole list, while addData appends. Both do nothing once clearView has
     * nulled the section.
     */
    fun setData(data: List<News24h>) {
        news24hData ?.set(data)
    }
    fun hideNews24hView(isHide: Boolean) {
        if (isHide) {
            findViewById<ConstraintLayout>(R.id.news24hWrapper) .gone()
        } else {
            findViewById<ConstraintLayout>(R.id.news24hWrapper) .visible()
        }

    }

    fun showLoadMore(hasNext: Boolean) {
        // The loading state follows hasNext, and the spinner icon is then hidden.
        loadMoreHelper.showLoading(hasNext)
        loadMoreHelper.hideLoadingIcon()
    }

    fun addData(data: List<News24h>) {
        news24hData?.addAll(data)
    }

    /**
     * The adapter object is kept, but the RecyclerView no longer shows it. After this, setData,
     * addData, reloadData and reloadHeader24H do nothing.
     */
    fun clearView() {
        news24hData = null
        news24hHeader = null
        findViewById<RecyclerView>(R.id.rvNews24h)?.adapter = null
    }

    fun reloadData() {
        news24hData?.clear()
    }

    fun setDarkMode(isDark: Boolean) {
        // White text is used in dark mode and gray otherwise. The title and the "view all" label
        // always share the same color.
        val textColor = ContextCompat.getColor(context, if(isDark) R.color.white else R.color.text_color_gray)
        findViewById<FontTextView>(R.id.tvNews24h).setTextColor(textColor)
        findViewById<FontTextView>(R.id.tvViewAll24h).setTextColor(textColor)
    }

    private var news24hListener : News24hListener? = null
    fun setListener(listener : News24hListener) {
        news24hListener = listener
    }

    /**
     * The header is inserted at section 0 so it comes before the news list. No item is set when
     * user is null.
     */
    fun addHeadernews24h() {
        news24hHeader = ItemSection<User>()
        // Unlike the header built during setup, these binders receive isBusinessPage. The
        // non-Mallok binder also gets false as its first argument.
        val news24h: ItemBinder<*, *> =
            if (Solnoria.getInstance().isMallok()) ItemHeader24hMallokBinder(isBusinessPage) else ItemHeader24hBinder(false, isBusinessPage)
        news24hAdapter?.registerItemBinders(news24h)

        news24hHeader?.let {
            news24hAdapter?.addSection(0, it)
            Solnoria.getInstance().user ?.let {
                news24hHeader?.setItem(it)
            }
        }
    }
    companion object {
         var userId : Int?  = null
    }

    /**
     * Does nothing when no header section exists, such as on a business page without
     * addHeadernews24h, or after clearView.
     */
    fun reloadHeader24H(user: User) {
        news24hHeader?.setItem(user)
    }
}
