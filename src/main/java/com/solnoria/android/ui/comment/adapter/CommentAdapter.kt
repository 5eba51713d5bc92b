/*
 * Lists comments under an optional header in a multi-view adapter with two sections: a header item
 * added first, then a list of comments. Four comment binders are registered for text, one-photo,
 * multi-photo and video rows. Each gets the click callbacks, the branch flag and shared
 * recycled-view pools, so nested lists in different rows reuse views. It also works as a toro
 * CacheManager, mapping adapter positions to Comment keys and back. Link, like and state maps live
 * in the companion object, so they are shared by every instance and replaced each time an adapter
 * is built.
 */
package com.solnoria.android.ui.comment.adapter

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.HeaderComment
import solnoria.com.core_app.data.model.comment.TypeHeader

import com.solnoria.android.ui.comment.binders.HeaderCommentBinder
import com.solnoria.android.ui.comment.binders.OnePhotoCommentBinder
import com.solnoria.android.ui.comment.binders.PhotosCommentBinder
import com.solnoria.android.ui.comment.binders.TextCommentBinder
import com.solnoria.android.ui.comment.binders.VideoCommentBinder

import im.ene.toro.CacheManager

import java.util.TreeMap

class CommentAdapter(val onClick: OnClickItem?, val isBranch: Boolean = false) : MultiViewAdapter(), CacheManager {


    val headerItem: ItemSection<HeaderComment> = ItemSection()
    val commentDataList: ListSection<Comment>
    /**
     * Passed only to PhotosCommentBinder. The product and link pools go to all four comment
     * binders.
     */
    private val viewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    private val viewPoolProducts: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    private val viewPoolLinks: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

    init {
        // shared caches are reset whenever a new adapter is created
        links = HashMap()
        // Because these maps are static, building a second adapter also clears the maps a
        // still-live first adapter reads.
        containLike = TreeMap()
        containState = TreeMap()
        linkSuccessed = HashMap()

        registerItemBinders(HeaderCommentBinder())
        // The header section is added before the comment section, so a set header comes first in
        // the list.
        addSection(headerItem)

        registerItemBinders(TextCommentBinder(onClick, viewPoolProducts, viewPoolLinks, isBranch))
        registerItemBinders(OnePhotoCommentBinder(onClick, viewPoolProducts, viewPoolLinks, isBranch))
        registerItemBinders(PhotosCommentBinder(onClick, viewPool, viewPoolProducts, viewPoolLinks, isBranch))
        registerItemBinders(VideoCommentBinder(onClick, viewPoolProducts, viewPoolLinks, isBranch))

        commentDataList = ListSection(object : PayloadProvider<Comment> {
            // A null old item never matches. Otherwise comments are compared by id.
            override fun areItemsTheSame(oldItem: Comment?, newItem: Comment?): Boolean {
                return if (oldItem == null) false else oldItem.id == newItem?.id
            }

            // Contents count as the same when the comments are equal. Two null items also count
            // as the same.
            override fun areContentsTheSame(oldItem: Comment?, newItem: Comment?): Boolean {
                return oldItem == newItem
            }

            // No payload, so a changed row is bound in full.
            override fun getChangePayload(oldItem: Comment?, newItem: Comment?): Any? {
                return null
            }
        })
        addSection(commentDataList)
    }

    interface OnClickItem {
        fun getListSize(): Int
        fun onClickItem(position: Int, comment: Comment)
        fun onClickActionComment(position: Int, comment: Comment)
        fun onLike(position: Int, comment: Comment)
        fun onSlidePhoto(position: Int, comment: Comment)
        fun onListLike(position: Int, comment: Comment)
        fun onBranchComment(position: Int, comment: Comment)
        fun onClickLiveComment(position: Int, comment: Comment)
        fun onChangeState(position: Int, comment: Comment)
    }


    /**
     * Positions at or past itemCount have no key and give null.
     */
    override fun getKeyForOrder(order: Int): Any? {
        return if (order < itemCount) {
            getItem(order)
        } else {
            null
        }
    }

    /**
     * Only Comment keys map back to a position. Any other key, such as a header, gives null.
     */
    override fun getOrderForKey(key: Any): Int? {
        return if (key is Comment) {
            getIndexItem(key)
        } else {
            null
        }
    }

    fun setOwner(owner: HeaderComment?) {
        // A null owner or a PRODUCT-type header is ignored, and the previous header item stays.
        if (owner != null && owner.type != TypeHeader.PRODUCT) {
            headerItem.item = owner
        }
    }

    companion object {
        /**
         * These are nullable vars, so any code can replace or null them. The constructor resets
         * all four to empty maps.
         */
        var links: HashMap<String, ArrayList<String>>? = HashMap()
        var containLike: TreeMap<String, Comment>? = TreeMap()
        var containState: TreeMap<String, Comment>? = TreeMap()
        var linkSuccessed: HashMap<String, CustomLink>? = HashMap()
    }
}
