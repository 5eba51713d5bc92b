/*
 * Shows a feed of news posts in a multi-type RecyclerView adapter, with comment rows placed in the
 * same list right after the post they belong to. The constructor registers one binder per row type
 * and builds one `ListSection` that holds the posts and their comment rows. It then adds that
 * section. Optional header and register-button sections are added around it later. Each post
 * carries a `position` that counts only posts; `rePositionNews` rebuilds it, and the shift-index
 * methods use it to find or insert posts. The adapter also works as a Toro `CacheManager` by
 * mapping adapter order to items.
 */
package com.solnoria.android.ui.main.home.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.comment.binders.home.HomeOnePhotoCommentBinder
import com.solnoria.android.ui.comment.binders.home.HomePhotosCommentBinder
import com.solnoria.android.ui.comment.binders.home.HomeTextCommentBinder
import com.solnoria.android.ui.comment.binders.home.HomeVideoCommentBinder
import com.solnoria.android.ui.comment.listener.HomeCommentListener
import com.solnoria.android.ui.main.home.binders.ButtonHomeBinder
import com.solnoria.android.ui.main.home.binders.ItemAvatarChangeBinder
import com.solnoria.android.ui.main.home.binders.ItemHeaderNewsBinder
import com.solnoria.android.ui.main.home.binders.ItemLandingPageBinder
import com.solnoria.android.ui.main.home.binders.ItemSuggestFollowsBinder
import com.solnoria.android.ui.main.home.binders.ItemSuggestFriendsBinder
import com.solnoria.android.ui.main.home.binders.ItemSuggestTopicsBinder
import com.solnoria.android.ui.main.home.binders.ItemVideoNewsBinder
import com.solnoria.android.ui.main.home.binders.TempItemNewsBinder
import com.solnoria.android.ui.main.home.binders.ads.AdsNewsBinder
import com.solnoria.android.ui.main.home.highlight_news.SuggestHighlightNewsBinder

import im.ene.toro.CacheManager
import im.ene.toro.ToroPlayer

import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap

/**
 * The adapter's item binders share one set of view pools and the listeners passed to the
 * constructor; `isHome` decides which extra row types get registered.
 */
open class NewsAdapter(context: Context,
                       newsListener: NewsListener?,
                       isHome: Boolean = false, commentListener:HomeCommentListener? = null) : MultiViewAdapter(), CacheManager {
    /**
     * Holds the current dark-mode flag; only `changeToDarkMode` passes it on to the comment
     * binders.
     */
    var isDarkMode = false
    /**
     * Number of comment rows in `newsData`, set by callers; nothing in this class changes it, and
     * `sizeWithOutComment` subtracts it.
     */
    var countComment = 0
    /**
     * These maps live in the companion object, so every adapter instance shares them. Each new
     * adapter's `init` replaces them with empty ones, dropping whatever an earlier instance
     * stored.
     */
    companion object{
        var containLike: TreeMap<Int, NewsItem>? = null
        var containLikeComment: TreeMap<String, Comment>? = null
        var containStateComment: TreeMap<String, Comment>? = null
        var dataInteractShop  : Pair<Owner, NewsItem>? = null
        var dataInteractUser: Pair<Owner, NewsItem>? = null

        var linkSuccessedComment :HashMap<String, CustomLink>? = null
        var linksComment :HashMap<String, ArrayList<String>>? = null
        var links :HashMap<String, ArrayList<String>>? = null
    }
    /**
     * These pools are passed to several binders, so nested lists in different rows of the same
     * type can reuse each other's views.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()
    private val recycledViewPoolSlider = RecyclerView.RecycledViewPool()
    private val recycledViewPoolProduct = RecyclerView.RecycledViewPool()
    private val recyclerViewPoolLinkComment = RecyclerView.RecycledViewPool()
    private val recyclerViewPoolPhotosComment = RecyclerView.RecycledViewPool()


    var textCommentBinder :HomeTextCommentBinder  ?  = null
    var homeVideoCommentBinder :HomeVideoCommentBinder  ?  = null
    var homePhotosCommentBinder :HomePhotosCommentBinder ?  = null
    var homeOnePhotoCommentBinder :HomeOnePhotoCommentBinder ?  = null

    var newsData: ListSection<NewsItem> ?= null
        private set

    /**
     * Binders are registered before any section is added, so every row type in `newsData` already
     * has a binder.
     */
    init {
        containLike = TreeMap<Int, NewsItem>()
        containLikeComment = TreeMap<String, Comment>()
        containStateComment = TreeMap<String, Comment>()
        linkSuccessedComment = hashMapOf()
        linksComment = hashMapOf()
        links = hashMapOf()

        registerItemBinders(
            TempItemNewsBinder(context, newsListener, recycledViewPool,  recycledViewPoolProduct, recycledViewPoolSlider, isHome)
        )
        registerItemBinders(
                ItemVideoNewsBinder(context, newsListener, recycledViewPool,  recycledViewPoolProduct, recycledViewPoolSlider, isHome)
            )
        registerItemBinders(
            ItemAvatarChangeBinder(context, newsListener, recycledViewPool,  recycledViewPoolProduct, recycledViewPoolSlider, isHome)
        )
        registerItemBinders(ItemSuggestFriendsBinder(R.layout.layout_item_suggest_friend_news, true))
        registerItemBinders(ItemSuggestFollowsBinder(true,R.layout.layout_item_suggest_follow_news_2))
        registerItemBinders(
            ItemLandingPageBinder(context, newsListener, recycledViewPool,  recycledViewPoolProduct, recycledViewPoolSlider, isHome)
        )


        // Topic suggestions, ads, highlight suggestions and, for users who are not logged in, the
        // home button binder exist only on the home feed.
        if(isHome){
            registerItemBinders(ItemSuggestTopicsBinder(isHome))
            registerItemBinders(AdsNewsBinder(context, isHome))
            registerItemBinders(SuggestHighlightNewsBinder(isHome))
            if(isHome && !Solnoria.isLogged()) registerItemBinders(ButtonHomeBinder())
        }
         // `isDarkMode` is always false at this point, because it can only change after
         // construction. `changeToDarkMode` updates these binders later; the video comment binder
         // is not given a dark-mode value here.
         textCommentBinder = HomeTextCommentBinder(commentListener, recycledViewPoolProduct, recyclerViewPoolLinkComment, false, isDarkMode)
        registerItemBinders(textCommentBinder!!)

        homeVideoCommentBinder = HomeVideoCommentBinder(commentListener, recycledViewPoolProduct,  recyclerViewPoolLinkComment, false)
        registerItemBinders(homeVideoCommentBinder!!)
         homePhotosCommentBinder = HomePhotosCommentBinder(commentListener, recyclerViewPoolPhotosComment ,recycledViewPoolProduct, recyclerViewPoolLinkComment, false, isDarkMode)
        registerItemBinders(homePhotosCommentBinder!!)
       homeOnePhotoCommentBinder = HomeOnePhotoCommentBinder(commentListener, recycledViewPoolProduct,  recyclerViewPoolLinkComment, false, isDarkMode)
        registerItemBinders(homeOnePhotoCommentBinder!!)

        // Both checks return false and the payload is an empty string, so no old and new item are
        // ever matched as the same item.
        newsData =  ListSection<NewsItem>(object: PayloadProvider<NewsItem> {
            override fun getChangePayload(oldItem: NewsItem, newItem: NewsItem): Any? = ""

            override fun areItemsTheSame(oldItem: NewsItem, newItem: NewsItem): Boolean = false

            override fun areContentsTheSame(oldItem: NewsItem, newItem: NewsItem): Boolean = false

        })
        // newsData was assigned just above, so the assertion only unwraps the nullable type.
        addSection(newsData!!)
    }

    /**
     * Adds the header at section index 0 so it comes before the news section.
     */
    fun setHeaderView(headerView: View?) {
        registerItemBinders(
            ItemHeaderNewsBinder(headerView)
        )
        addSection(0, ItemSection("HeaderNews"))
    }

    /**
     * Adds the register button only for users who are not logged in, and adds it after the
     * existing sections.
     */
    fun addRegisterView() {
        if(!Solnoria.isLogged()) addSection(ItemSection("button_home"))
    }

    fun removeRegisterView() {
        if(!Solnoria.isLogged()) removeSection(ItemSection("button_home"))
    }

    /**
     * Order values at or past `itemCount` give null instead of reading past the end of the list.
     */
    override fun getKeyForOrder(order: Int): Any? {
        return if(order < itemCount) getItem(order) else null;
    }

    /**
     * Only `NewsItem` keys can be mapped back to an order; any other key gives null.
     */
    override fun getOrderForKey(key: Any): Int? {
        return if(key is NewsItem) getIndexItem(key) else null;
    }

    /**
     * Subtracts `countComment` from the section size, so the count is right only if `countComment`
     * matches the comment rows actually in the list.
     */
    val sizeWithOutComment: Int get() {
        return newsData?.size().value() - countComment
    }

    /**
     * Callbacks the news binders use to report user actions on a post back to the screen that owns
     * the adapter.
     */
    interface NewsListener {
        fun editNews(id: Int, isShop: Boolean)
        fun hideNews(data: NewsItem)
        fun undoHideNews(data: NewsItem)
        fun deleteNews(position: Int, data: NewsItem)
        fun addFriend(id: Int)
        fun cancelFriend(id: Int)
        fun unfollowHomeByUser(userID: Int)
        fun suspendUser(userID: Int)

        fun likeNews(position: Int, data: NewsItem)
        fun priorityFollow(shopId: Int)
        fun follow(shopId: Int)
        fun unFollow(shopId: Int)
        fun isPersonal(): Boolean
        fun onClickPlayVideo(position: Int, toroPlayer: ToroPlayer)
        fun hideNewsOnHomepageByAdmin(position: Int, data: NewsItem)
        fun blockUser(userID: Int)

    }

    /**
     * Empty implementation of every callback, with `isPersonal` returning false, so a subclass
     * overrides only what it needs.
     */
    open class SimpleNewsListener: NewsListener {
        override fun editNews(id: Int, isShop: Boolean) {}
        override fun cancelFriend(id: Int) {}
        override fun addFriend(id: Int) {}
        override fun hideNews(data: NewsItem) {}
        override fun undoHideNews(data: NewsItem) {}
        override fun deleteNews(position: Int, data: NewsItem) {}
        override fun unfollowHomeByUser(userID: Int) {}
        override fun blockUser(userID: Int) {}
        override fun suspendUser(userID: Int) {}
        override fun likeNews(position: Int, data: NewsItem) {}
        override fun priorityFollow(shopId: Int) {}
        override fun follow(shopId: Int) {}
        override fun unFollow(shopId: Int) {}
        override fun isPersonal(): Boolean = false
        override fun onClickPlayVideo(position: Int, toroPlayer: ToroPlayer) {}
        override fun hideNewsOnHomepageByAdmin(position: Int, data: NewsItem) {}
    }

    /**
     * Stores the flag and copies it to each comment binder that exists.
     */
    fun changeToDarkMode(darkMode: Boolean) {
        isDarkMode = darkMode
        textCommentBinder?.darkMode = isDarkMode
        homeVideoCommentBinder?.darkMode = isDarkMode
        homeOnePhotoCommentBinder?.darkMode = isDarkMode
        homePhotosCommentBinder?.darkMode = isDarkMode
        homeVideoCommentBinder?.darkMode = isDarkMode
    }

     /**
      * Inserts `news` so that it becomes the post with `position == startIndex`, directly after
      * the post currently at `startIndex - 1`. `sizeContent` counts the rows visited so far, so on
      * the matching row it equals that row's list index plus one. If no post has position
      * `startIndex - 1`, nothing is inserted. With `startIndex` 0 the target is -1, which the `!=
      * -1` checks exclude, so nothing is inserted either.
      */
     fun addNewsByShiftIndex(startIndex: Int, news: NewsItem) {
         var sizeContent = 0
            newsData?.dataList?.withIndex()?.let { iterable ->
                val iterators = iterable.iterator()
                for (item in iterators) {
                    sizeContent++
                    if(item.value.position != -1 && item.value.position == startIndex - 1) {
                        // A post without latest comments has nothing after it that belongs to it,
                        // so the new post goes at the very next index.
                        if(item.value.latestComments.isNullOrEmpty()){
                            newsData?.add(item.index + 1, news.also { it.position = startIndex })
                            rePositionNews()
                            // The loop stops right after inserting, so it never keeps iterating
                            // over the list it just changed.
                            break
                        }
                    }
                    // Example: a post at list index 2 with position 1 and 3 latest comments, and
                    // `startIndex` 2. Here `sizeContent` is 3, so the insert index is 3 + 3 = 6,
                    // just after comment rows 3 to 5. This assumes the comment rows follow the
                    // post directly.
                    if(item.value.position != -1 && (item.value.position == startIndex - 1) && item.value.latestComments.isNotNullAndEmpty()){
                        // insert after the news item and its latest comments
                        val index = item.value.latestComments?.size.value()  + sizeContent
                        newsData?.add(index, news.also { it.position = startIndex })
                        rePositionNews()
                        break
                    }
                }
            }
    }

    /**
     * Example: rows [post, comment, comment, post] get positions 0, unchanged, unchanged, 1.
     * Comment rows are recognised by a non-null `comment` and keep whatever position they had.
     */
    fun rePositionNews(){
        // numbers only the news items, skipping comment rows
        var position = 0
        newsData?.let { section ->
            section.dataList?.forEachIndexed{ index, news ->
                if(news.comment == null){
                    section.get(index).position = position
                    position++
                }
            }
        }
    }

    /**
     * Returns the first post whose `position` equals `startIndex`, or null if there is none. Rows
     * with position -1 are never returned, so a `startIndex` of -1 also gives null.
     */
    fun getNewsByShiftIndex(startIndex: Int): NewsItem? {
            var newsItem :NewsItem?  = null
            newsData?.dataList?.let { iterable ->
                val iterators = iterable.iterator()
                for (item in iterators) {
                    if(item.position != -1 && item.position == startIndex) {
                        newsItem = item
                        break
                    }
                }
            }
        return newsItem
    }

}
