/*
 * Renders one Comment as a list row: avatar, name, reply target, text with clickable mentions and
 * hashtags, like count and state, a paged row of attached products, a paged row of extracted
 * links, and avatars of users who replied. The constructor wires the views once: layout managers,
 * shared view pools, adapters and click listeners. The listeners read the currently bound item
 * when tapped and forward it to the CommentAdapter.OnClickItem callback. bind() sets the thread
 * lines and the self-comment layout, then calls setData, which fills the content and starts three
 * subscriptions kept in public Disposable fields. Likes and link lists go through the static
 * CommentAdapter.containLike and CommentAdapter.links maps, which are shared by every holder.
 */
package com.solnoria.android.ui.comment.viewholder

import android.content.Intent
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.PayloadProvider
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.mentions.OnClickSpan
import solnoria.com.core_app.data.model.mentions.Suggestible
import solnoria.com.core_app.mentions.convertToSocialSpan
import solnoria.com.core_app.ul.FontEmojiTextView
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.ContextUtils
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changePercentWidthHeight
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toTextThousand
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.comment.CommentActivity
import com.solnoria.android.ui.comment.adapter.CommentAdapter
import com.solnoria.android.ui.comment.adapter.UserCommentedAdapter
import com.solnoria.android.ui.comment.binders.LinksCommentBinder
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.main.home.adapter.CommunityAdapter
import solnoria.com.core_app.utils.getLinks
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * recycledViewPool is shared with rvCommunityNews and linkRecycledViewPool with rvLinks, so many
 * rows reuse the same child views. With onClick null, every forwarded tap is skipped. isBranch
 * only stops bind from showing the see-more row and user avatars.
 */
open class TextCommentViewHolder(
    itemView: View,
    val onClick: CommentAdapter.OnClickItem?,
    val recycledViewPool: RecyclerView.RecycledViewPool,
    linkRecycledViewPool: RecyclerView.RecycledViewPool,
    val isBranch: Boolean = false
) : ItemViewHolder<Comment>(itemView) {

    /**
     * Read once in init from the hosting CommentActivity and kept for the holder's lifetime. Under
     * any other host it stays null, so the PRODUCT-only hiding never applies there.
     */
    private var typeHeader: TypeHeader? = null
    /**
     * Subscription for the relative time text. setData replaces it on every call.
     */
    var disposable: Disposable? = null
    /**
     * Subscription for link extraction. It is only assigned when the link list for the item is not
     * yet in CommentAdapter.links.
     */
    var disposableLinks: Disposable? = null
    /**
     * Result of convertToSocialSpan for the comment text. It is reassigned on each setData call
     * that has non-blank text.
     */
    var jobSpanMention: Disposable? = null

    var communityAdapter: CommunityAdapter? = null
    private var onClickSpan: OnClickSpan? = null
    var commentedAdapter: UserCommentedAdapter? = null

    /**
     * Both are created in init. setData pushes the item count into linksBinder and the link
     * strings into linksDataManager, which feeds rvLinks.
     */
    var linksBinder: LinksCommentBinder? = null
    var linksDataManager: DataListManager<String>? = null

    init {
        containerView.findViewById<FontEmojiTextView>(R.id.tvContentComment).movementMethod =
            LinkMovementMethod.getInstance()
        // Products scroll one card at a time, so one spare off-screen card is kept out of the
        // shared pool.
        containerView.findViewById<RecyclerView>(R.id.rvCommunityNews).setItemViewCacheSize(1)
        containerView.findViewById<RecyclerView>(R.id.rvCommunityNews)
            .setUpRecyclerViewHorizontal()
        containerView.findViewById<RecyclerView>(R.id.rvCommunityNews)
            .setRecycledViewPool(recycledViewPool)
        communityAdapter = CommunityAdapter(
            LayoutInflater.from(itemView.context),
            R.layout.item_product_comment,
            true
        )
        communityAdapter?.setHasStableIds(true)
        // Hashtags open search with their primary text. Any other suggestible opens PageActivity
        // with post-type 1 for shop users or 2 otherwise, plus the suggestible's id.
        onClickSpan = object : OnClickSpan {
            override fun onClick(suggestible: Suggestible) {
                if (suggestible.isHashTag) {
                    Navigator.openSearch(itemView.context, suggestible.suggestiblePrimaryText)
                } else {
                    val id = suggestible.suggestibleId
                    itemView.context.startActivity(
                        Intent(itemView.context, PageActivity::class.java)
                            .putExtra("post-type", if (suggestible.isShopUser) 1 else 2)
                            .putExtra("id", id)
                    )
                }
            }
        }
        // Snapping makes a swipe settle on a single product card. The layout manager was already
        // set by setUpRecyclerViewHorizontal.
        PagerSnapHelper().attachToRecyclerView(containerView.findViewById(R.id.rvCommunityNews))
        containerView.findViewById<RecyclerView>(R.id.rvCommunityNews).adapter = communityAdapter

        containerView.findViewById<RecyclerView>(R.id.rvLinks).setItemViewCacheSize(2)
        containerView.findViewById<RecyclerView>(R.id.rvLinks).setUpRecyclerViewHorizontal()
        containerView.findViewById<RecyclerView>(R.id.rvLinks)
            .setRecycledViewPool(linkRecycledViewPool)

        linksBinder = LinksCommentBinder()
        val linksAdapter = RecyclerAdapter()
        // The binder is passed through a wildcard ItemBinder cast to match registerBinder's
        // parameter.
        linksAdapter.registerBinder(linksBinder as ItemBinder<*, *>)

        // Two link strings count as the same content only when equal. Any change gets the same
        // constant payload.
        val payloadProvider = object : PayloadProvider<String> {
            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
                oldItem == newItem

            override fun getChangePayload(oldItem: String, newItem: String): Any = ""
        }

        // The manager only reaches rvLinks after it is added to linksAdapter on the next step.
        // Later set() calls in setData go through it.
        linksDataManager = DataListManager(linksAdapter, payloadProvider)

        linksAdapter.addDataManager(linksDataManager as DataListManager<String>)

        containerView.findViewById<RecyclerView>(R.id.rvUsers).setUpRecyclerViewHorizontal()
        commentedAdapter = UserCommentedAdapter(
            LayoutInflater.from(itemView.context)
        )
        containerView.findViewById<RecyclerView>(R.id.rvUsers).adapter = commentedAdapter
        PagerSnapHelper().attachToRecyclerView(containerView.findViewById(R.id.rvLinks))
        containerView.findViewById<RecyclerView>(R.id.rvLinks).adapter = linksAdapter
        // Taps on the row are ignored for self comments. The item and adapterPosition are read at
        // tap time, so they belong to whatever comment the holder shows now.
        itemView.setOnClickListener {
            if (!item.isSelf)
                onClick?.onClickItem(adapterPosition, item)
        }
        // This tap and the actions-icon tap below are forwarded only when a user is logged in.
        containerView.findViewById<ConstraintLayout>(R.id.llComment).setOnClickListener {
            if (Solnoria.isLogged())
                onClick?.onClickLiveComment(adapterPosition, item)
        }
        containerView.findViewById<ImageView>(R.id.ivActions).setOnClickListener {
            if (Solnoria.isLogged())
                onClick?.onClickActionComment(adapterPosition, item)
        }
        // The host activity is found by unwrapping the context, and only at construction. A holder
        // reused under the same activity keeps this value.
        val activity = ContextUtils.scanForActivity(itemView.context)
        if (activity is CommentActivity) {
            typeHeader = activity.getTypeHeader()
        }
        // With a product header the share row becomes invisible and keeps its space, and see-more
        // is never wired. Otherwise see-more opens the branch for the current item.
        if (typeHeader == TypeHeader.PRODUCT) {
            containerView.findViewById<View>(R.id.llShare).invisible()
        } else {
            containerView.findViewById<FontTextView>(R.id.tvSeemore).setOnClickListener {
                onClick?.onBranchComment(adapterPosition, item)

            }
        }
        containerView.findViewById<AppCompatImageView>(R.id.ivHear).setOnClickListener {
            if (Solnoria.isLogged()) {
                // only one pending like at a time, and not for a comment already waiting
                if ((CommentAdapter.containLike?.size.value() == 0) && CommentAdapter.containLike?.containsKey(
                        item.id
                    ).value() == false
                ) {
                    // The item is updated before onLike is called, so the callback sees the new
                    // state. For example countLike 5 with liked false becomes 6 with liked true,
                    // and the next accepted tap goes back to 5.
                    item.countLike = item.countLike.plus(if (!item.liked) 1 else -1)
                    item.liked = !item.liked
                    CommentAdapter.containLike?.put(item.id, item)
                    onClick?.onLike(adapterPosition, item)
                    containerView.findViewById<AppCompatImageView>(R.id.ivHear).isSelected =
                        item.liked
                    setColorLike(item.liked)
                    // The icon, tint and count are redrawn right away instead of waiting for a
                    // rebind.
                    asyncText(
                        containerView.findViewById<TextView>(R.id.tvCountLike),
                        item.countLike.toTextThousand()
                    )
                }
            }
        }
        containerView.findViewById<FontTextView>(R.id.tvCountLike).setOnClickListener {
            onClick?.onListLike(adapterPosition, item)
        }
        // The avatar opens the author's page: post-type 2 for personal comments and 1 otherwise,
        // with userIdComment as the id.
        containerView.findViewById<CircleImageView>(R.id.ivAvatar).setOnClickListener { v ->
            v.context.startActivity(
                Intent(v.context, PageActivity::class.java)
                    .putExtra("post-type", if (item.isPersonalComment()) 2 else 1)
                    .putExtra("id", item.userIdComment)
            )
        }
    }

    /**
     * A liked heart gets a transparent filter, so the drawable shows its own colors. An unliked
     * heart gets the fixed hex tint.
     */
    private fun setColorLike(isLike: Boolean) {
        containerView.findViewById<AppCompatImageView>(R.id.ivHear)
            .setColorFilter(if (isLike) Color.TRANSPARENT else Color.parseColor("#898C8B"))
    }

    /**
     * Called at the end of bind after the layout constraints are set, with the same item. Under a
     * product header only level-1 comments keep the reply row and row clicks.
     */
    fun setData(data: Comment) {
        if (typeHeader == TypeHeader.PRODUCT && data.level != 1) {
            containerView.findViewById<View>(R.id.llComment).gone()
            containerView.findViewById<View>(R.id.ivLiveComment).gone()
            itemView.isClickable = false
        } else {
            containerView.findViewById<View>(R.id.llComment).visible()
            containerView.findViewById<View>(R.id.ivLiveComment).visible()
            itemView.isClickable = true
        }

        // The avatar fills its container unless the comment is the last one or the last parent, in
        // which case it is scaled to 70% in both directions.
        if (!data.isLast && !data.isLastParent) {
            containerView.findViewById<View>(R.id.ivAvatar).changePercentWidthHeight(
                containerView.findViewById(R.id.clAvatar),
                1f,
                1f
            )
        } else {
            containerView.findViewById<View>(R.id.ivAvatar).changePercentWidthHeight(
                containerView.findViewById(R.id.clAvatar),
                0.7f,
                0.7f
            )
        }

        // Reads item rather than data. From bind they are the same object.
        asyncText(
            containerView.findViewById(R.id.tvCountLike),
            item.countLike.toTextThousand()
        )

        // The user's avatar is used when present, otherwise the shop logo.
        ImageUtils.loadImage(
            itemView.context, data.user?.avatar ?: data.shop?.shoLogo.value(),
            containerView.findViewById(R.id.ivAvatar)
        )
        asyncText(containerView.findViewById(R.id.tvName), data.fullNameUser)

        // The reply label is hidden when there is no reply target, otherwise it is filled from the
        // answered_for string with the target's full name.
        if (data.reply == null)
            containerView.findViewById<View>(R.id.tvReplyFor).gone()
        else {
            asyncText(
                containerView.findViewById(R.id.tvReplyFor),
                itemView.context?.getString(
                    R.string.answered_for,
                    data.reply?.useFullname.value()
                ).value()
            )
            containerView.findViewById<View>(R.id.tvReplyFor).visible()
        }
        // The constraints are cloned from the current layout, changed, then applied. Self comments
        // anchor the product and link rows to the parent's start, while others start after the
        // avatar column.
        val set = ConstraintSet()
        set.clone(containerView.findViewById<ConstraintLayout>(R.id.clMain))
        if (item.isSelf) {
            set.connect(
                containerView.findViewById<RecyclerView>(R.id.rvCommunityNews).id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            set.connect(
                containerView.findViewById<RecyclerView>(R.id.rvLinks).id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )

        } else {
            set.connect(
                containerView.findViewById<RecyclerView>(R.id.rvCommunityNews).id,
                ConstraintSet.START,
                containerView.findViewById<ConstraintLayout>(R.id.clAvatar).id,
                ConstraintSet.END
            )
            set.connect(
                containerView.findViewById<RecyclerView>(R.id.rvLinks).id,
                ConstraintSet.START,
                containerView.findViewById<ConstraintLayout>(R.id.clAvatar).id,
                ConstraintSet.END
            )
        }
        set.applyTo(containerView.findViewById(R.id.clMain))
        // The state icon is selected only when public is 0. It is invisible, but still takes
        // space, when public is 3 and visible for every other value.
        containerView.findViewById<ImageView>(R.id.ivStateComment).isSelected =
            item.`public` != -1 && item.`public` == 0
        containerView.findViewById<ImageView>(R.id.ivStateComment).visibility =
            if (item.`public` == 3) View.INVISIBLE else View.VISIBLE
        // The product row is scrolled back to the first card before new data is set, so a recycled
        // holder does not keep the previous comment's scroll offset.
        if (data.products.value().isNotNullAndEmpty()) {
            containerView.findViewById<View>(R.id.rvCommunityNews).visible()
            communityAdapter?.isSelfComment = item.isSelf
            containerView.findViewById<RecyclerView>(R.id.rvCommunityNews).scrollToPosition(0)
            communityAdapter?.setDataSource(data.products.value())
        } else
            containerView.findViewById<View>(R.id.rvCommunityNews).gone()
        asyncText(
            containerView.findViewById(R.id.tvCountComment),
            data.countChildren.toTextThousand()
        )
        // Text that is empty after trimming hides the view. Otherwise the trimmed text is
        // converted to spans using data.tags and onClickSpan, and the callback sets the result.
        if (data.comment.value().trim().isNotEmpty()) {
            containerView.findViewById<View>(R.id.tvContentComment).visible()
            jobSpanMention = data.comment.value().trim().convertToSocialSpan(
                0,
                data.tags,
                listener = onClickSpan
            ) {
                asyncText(
                    containerView.findViewById(R.id.tvContentComment),
                    it
                )
            }
        } else {
            containerView.findViewById<View>(R.id.tvContentComment).gone()
        }
        // rvLinks was hidden at the start of bind, and both branches below show it only when the
        // list is non-empty.
        linksBinder?.isSelfComment(item.isSelf)
        // link lists are cached per comment id
        if (CommentAdapter.links?.containsKey(item.id).value() == false) {
            disposableLinks = data.comment.value().getLinks()
                .map {
                    if (item.links.value().isNotEmpty())
                        it.addAll(item.links.value().filter { link -> link.length > 0 })
                    return@map it
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ links ->
                    CommentAdapter.links?.put(item.id, links)
                    if (links.isNotNullAndEmpty()) {
                        containerView?.findViewById<RecyclerView>(R.id.rvLinks)?.visible()
                        linksBinder?.setSizeItem(links.size)
                        linksDataManager?.set(links)
                    }
                }, {
                    // A failed extraction only prints the stack trace and leaves rvLinks hidden
                    // and the cache unchanged.
                    it.printStackTrace()
                })
        } else {
            // On a cache hit the list is applied synchronously, with no new subscription.
            val links = CommentAdapter.links?.get(item.id)
            if (links.isNotNullAndEmpty()) {
                containerView?.findViewById<RecyclerView>(R.id.rvLinks)?.visible()
                linksBinder?.setSizeItem(links?.size ?: 0)
                linksDataManager?.set(links)
            }
        }
        // Holding the TextView weakly stops the time subscription from keeping the view alive. An
        // empty formatted time is replaced by a fixed literal label.
        val tvTime = WeakReference(containerView?.findViewById<TextView>(R.id.tvTime))
        disposable = DateUtils.getCommentTime(data.updatedAt.value()).subscribe({
            tvTime.get()?.let { tv -> asyncText(tv, it.ifEmpty { "Vừa xong" }) }
        }, {
            it.printStackTrace()
        })

    }

    /**
     * Horizontal, not reversed. A fixed size lets RecyclerView skip relayout of the list itself
     * when its contents change.
     */
    private fun RecyclerView.setUpRecyclerViewHorizontal() {
        val linearLayoutManager = SmoothLinearLayoutManager(
            itemView.context, LinearLayoutManager.HORIZONTAL,
            false
        )

        this.setHasFixedSize(true)
        this.layoutManager = linearLayoutManager
    }

    /**
     * Hides the like, comment, share, actions, see-more, user-avatar, reply and self views and
     * resets the avatar to full size. The nullable lookups tolerate layouts that lack those views.
     */
    fun setUILive(isLive: Boolean) {
        containerView.findViewById<View>(R.id.llLike).gone()
        containerView.findViewById<View>(R.id.llComment).gone()
        containerView.findViewById<View>(R.id.llShare).gone()
        containerView.findViewById<View>(R.id.ivActions).gone()
        containerView.findViewById<FontTextView?>(R.id.tvSeemore)?.gone()
        containerView.findViewById<RecyclerView?>(R.id.rvUsers)?.gone()
        containerView.findViewById<View?>(R.id.lineRelationship)?.gone()
        containerView.findViewById<View>(R.id.lineShadow).invisible()
        containerView.findViewById<TextView>(R.id.tvReplyFor).gone()
        containerView.findViewById<View>(R.id.viewSelf).gone()

        containerView.findViewById<View>(R.id.ivAvatar).changePercentWidthHeight(
            containerView.findViewById(R.id.clAvatar),
            1f,
            1f
        )
        // In live mode the relationship line is shown again and recolored with bg_camera.
        if (isLive) {
            containerView.findViewById<View?>(R.id.lineRelationship)
                ?.visible()
            containerView.findViewById<View>(R.id.lineRelationship).setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.bg_camera
                )
            )
        }
    }


    /**
     * Hiding rvLinks first makes sure a recycled holder never shows the previous comment's links.
     * setData re-shows the row only when the new item has links.
     */
    open fun bind() {
        containerView.findViewById<View>(R.id.rvLinks).gone()

        // A dotted thread line is used when the comment is not last, not the last parent and has
        // more than 2 children. Otherwise a solid line in the fixed hex color is used.
        if (!item.isLast && item.countChildren.value() > 2L && !item.isLastParent) {
            containerView.findViewById<View>(R.id.lineRelationship)
                .setBackgroundResource(
                    R.drawable.bg_dot_comment
                )
        } else {
            containerView.findViewById<View>(R.id.lineRelationship)
                .setBackgroundColor(
                    Color.parseColor("#C9C9C9")
                )
        }

        // The see-more row and reply avatars need every one of these: not a branch holder, not
        // last, not self, not the last parent, no product header, and either more than one include
        // or more than 2 children. For example 1 include with 3 children qualifies.
        if (!isBranch && !item.isLast && !item.isSelf && !item.isLastParent && ((item.includes.value().size > 1) || item.countChildren.value() > 2L) && typeHeader != TypeHeader.PRODUCT) {
            containerView.findViewById<FontTextView?>(R.id.tvSeemore)?.visible()
            containerView.findViewById<View>(R.id.rvUsers).visible()
            commentedAdapter?.setDataSource(item.includes.value())
        } else {
            containerView.findViewById<FontTextView?>(R.id.tvSeemore)?.gone()
            containerView.findViewById<RecyclerView?>(R.id.rvUsers)?.gone()
        }

        // Because && binds tighter than ||, this reads as (not last and last set) or last parent
        // or ancestor. In those cases the relationship line shows and the shadow hides, and
        // otherwise the reverse.
        if ((!item.isLast) && item.last != null || item.isLastParent || item.isAncestor) {
            if (item.last != null || item.isLastParent || item.isAncestor) {
                containerView.findViewById<View>(R.id.lineShadow).invisible()
                containerView.findViewById<View?>(R.id.lineRelationship)?.visible()
            }
        } else {
            containerView.findViewById<View?>(R.id.lineRelationship)?.invisible()
            containerView.findViewById<View>(R.id.lineShadow).visible()
        }

        // The final row in the list never shows the bottom shadow.
        if (onClick != null && adapterPosition == (onClick.getListSize().minus(1))) {
            containerView.findViewById<View>(R.id.lineShadow).invisible()
        }
        // Self comments always show the shadow and the self background, overriding the steps
        // above.
        if (item.isSelf) {
            containerView.findViewById<View>(R.id.lineShadow).visible()
            containerView.findViewById<View>(R.id.viewSelf).visible()
        } else {
            containerView.findViewById<View>(R.id.viewSelf).gone()
        }
        // Self comments put the text and self background against the parent's start, add a 15dp
        // top margin and use the larger text size. Others start after the avatar with no top
        // margin and the smaller size.
        val set = ConstraintSet()
        set.clone(containerView.findViewById<ConstraintLayout>(R.id.clMain))
        if (item.isSelf) {
            set.connect(
                containerView.findViewById<FontEmojiTextView>(R.id.tvContentComment).id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            set.connect(
                containerView.findViewById<View>(R.id.viewSelf).id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            // In pixels, matching getDimension, which already returns pixels.
            containerView.findViewById<FontEmojiTextView>(R.id.tvContentComment)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen._18sp))

            set.setMargin(
                containerView.findViewById<FontEmojiTextView>(R.id.tvContentComment).id,
                ConstraintSet.TOP,
                UIUtils.dpToPx(15)
            )
        } else {
            set.connect(
                containerView.findViewById<FontEmojiTextView>(R.id.tvContentComment).id,
                ConstraintSet.START,
                containerView.findViewById<ConstraintLayout>(R.id.clAvatar).id,
                ConstraintSet.END
            )
            set.connect(
                containerView.findViewById<View>(R.id.viewSelf).id,
                ConstraintSet.START,
                containerView.findViewById<ConstraintLayout>(R.id.clAvatar).id,
                ConstraintSet.END

            )
            set.setMargin(
                containerView.findViewById<FontEmojiTextView>(R.id.tvContentComment).id,
                ConstraintSet.TOP,
                UIUtils.dpToPx(0)
            )
            containerView.findViewById<FontEmojiTextView>(R.id.tvContentComment)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen._16sp))
        }

        set.applyTo(containerView.findViewById(R.id.clMain))

        // Content is filled after the constraints are applied. The heart's selected state and tint
        // then follow the item's liked flag.
        setData(item)
        containerView.findViewById<AppCompatImageView>(R.id.ivHear).isSelected = item.liked
        setColorLike(item.liked)
    }
}
