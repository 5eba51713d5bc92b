/*
 * Binds a comment on the home feed into a row with avatar, bolded author name, like and reply
 * counters, mention-aware text, a paged product strip and a paged strip of links. The constructor
 * builds both nested lists once, wires their adapters to the shared pools, and installs every
 * click listener; those listeners read the currently bound `item` only when tapped. `bind` →
 * `bindText` → `setData` refreshes the views on each reuse. Link lists are extracted off the main
 * thread and cached in `NewsAdapter.links` by comment id. `updatePositionLikeCounter` and the
 * `updatedLikeCountPosition` flag move the top like counter around the strips.
 */
package com.solnoria.android.ui.comment.viewholder.home

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.PayloadProvider
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.ItemCommentType
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.mentions.OnClickSpan
import solnoria.com.core_app.data.model.mentions.Suggestible
import solnoria.com.core_app.mentions.convertToSocialSpan
import solnoria.com.core_app.ul.FontEmojiTextView
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.ContextUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changePercentWidthHeight
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toTextThousand
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.DateUtils
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.comment.adapter.UserCommentedAdapter
import com.solnoria.android.ui.comment.binders.LinksCommentBinder
import com.solnoria.android.ui.comment.listener.HomeCommentListener
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.home.adapter.CommunityAdapter
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import solnoria.com.core_app.utils.getLinks
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * `viewPoolProduct` and `viewPoolLinks` become the recycled pools of the two nested lists, so
 * every row built with the same pools reuses inner item views. `isDarkMode` is read once here for
 * the adapters and binder, and again on each bind for the text colors.
 */
open class HomeTextCommentViewHolder(
    view: View,
    val onClick: HomeCommentListener?,
    var viewPoolProduct: RecyclerView.RecycledViewPool,
    var viewPoolLinks: RecyclerView.RecycledViewPool,
    isBranch: Boolean,
    var isDarkMode: Boolean
) :
    ItemViewHolder<NewsItem>(view) {

    /**
     * Set after the like counter has been repositioned for a non-empty list and cleared at the
     * start of each `setData`, so only the first non-empty list in a bind moves it.
     */
    var updatedLikeCountPosition = false

    /**
     * A single `ConstraintSet` reused across calls; `updatePositionLikeCounter` re-clones the
     * current layout into it each time before editing.
     */
    private val constraintSet = ConstraintSet()
    /**
     * Holds the user id read at construction; `setData` overwrites it before comparing it with the
     * comment owner.
     */
    private var userID = Solnoria.getInstance().userID

    var communityAdapter: CommunityAdapter? = null
    private var onClickSpan: OnClickSpan? = null
    var linksBinder: LinksCommentBinder? = null
    var linksDataManager: DataListManager<String>? = null
    var commentedAdapter: UserCommentedAdapter? = null
    var disposable: Disposable? = null
    var disposableLinks: Disposable? = null
    private var typeHeader: TypeHeader? = null
    /**
     * Holds the `Disposable` returned by `convertToSocialSpan` for the current text; each bind
     * replaces it.
     */
    var jobSpanMention: Disposable? = null

    init {

        // Without `LinkMovementMethod` the clickable mention and hashtag spans produced in
        // `setData` would not react to taps.
        containerView?.findViewById<FontEmojiTextView>(R.id.tvContentComment)!!.movementMethod =
            LinkMovementMethod.getInstance()
        // Products list: horizontal layout with a fixed size, cache of one off-screen view, and
        // the caller's shared pool.
        containerView?.findViewById<RecyclerView>(R.id.rvCommunityNews)!!.setItemViewCacheSize(1)
        setUpRecyclerViewHorizontal(containerView?.findViewById<RecyclerView>(R.id.rvCommunityNews)!!)
        containerView?.findViewById<RecyclerView>(R.id.rvCommunityNews)!!
            .setRecycledViewPool(viewPoolProduct)
        // Stable ids let the adapter keep item views matched to products across `setDataSource`
        // calls.
        communityAdapter = CommunityAdapter(
            LayoutInflater.from(itemView.getContext()),
            R.layout.item_product_comment,
            true,
            true
        )
            .apply {
                darkModeEnable = isDarkMode
                setHasStableIds(true)

            }

        // Tap handler handed to `convertToSocialSpan`: a hashtag opens search with its primary
        // text, and any other span opens `PageActivity` for the tagged account.
        onClickSpan = object : OnClickSpan {
            override fun onClick(suggestible: Suggestible) {
                if (suggestible.isHashTag) {
                    Navigator.openSearch(itemView.context, suggestible.suggestiblePrimaryText)
                } else {
                    // Shop accounts get `post-type` 1 and all others 2, the same codes the avatar
                    // click uses.
                    val type = if (suggestible.isShopUser) 1 else 2
                    val id = suggestible.suggestibleId
                    itemView.context.startActivity(
                        Intent(itemView.context, PageActivity::class.java).putExtra(
                            "post-type",
                            type
                        )
                            .putExtra("id", id)
                    )
                }
            }
        }

        // `PagerSnapHelper` makes the products strip settle on one product per swipe.
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(containerView?.findViewById<RecyclerView>(R.id.rvCommunityNews))
        containerView?.findViewById<RecyclerView>(R.id.rvCommunityNews)!!.adapter = communityAdapter

        // Links list is set up the same way as the products list, but caches two off-screen views
        // and uses `viewPoolLinks`.
        containerView?.findViewById<RecyclerView>(R.id.rvLinks)!!.setItemViewCacheSize(2)
        setUpRecyclerViewHorizontal(containerView?.findViewById<RecyclerView>(R.id.rvLinks)!!)
        containerView?.findViewById<RecyclerView>(R.id.rvLinks)!!
            .setRecycledViewPool(viewPoolLinks)
        val linkAdapter = RecyclerAdapter()


        linksBinder = LinksCommentBinder(
            fromHome = true,
            darkMode = isDarkMode
        )
        linkAdapter.registerBinder(linksBinder!!)

        // The data manager treats two link strings as unchanged only when they are equal, so only
        // edited entries are rebound when `set` replaces the list.
        linksDataManager = DataListManager(
            linkAdapter,
            object : PayloadProvider<String> {
                override fun getChangePayload(oldItem: String, newItem: String): Any {
                    return ""
                }

                override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                    return oldItem == newItem
                }
            })
        linkAdapter.addDataManager(linksDataManager!!)

        commentedAdapter = UserCommentedAdapter(
            LayoutInflater.from(itemView.context)
        )
        val helperLink = PagerSnapHelper()
        helperLink.attachToRecyclerView(containerView?.findViewById<RecyclerView>(R.id.rvLinks))
        containerView?.findViewById<RecyclerView>(R.id.rvLinks)!!.adapter = linkAdapter



        // The click listeners capture nothing from binding time; they read `item` when tapped, and
        // `item.comment!!` throws if the bound item has no comment.
        itemView.setOnClickListener {
            onClick?.onClickItem(item.comment!!, item)
        }

        containerView?.findViewById<ConstraintLayout>(R.id.llComment)!!.setOnClickListener {
            onClick?.onClickLiveComment(item.comment!!, item)
        }
        containerView?.findViewById<ImageView>(R.id.ivActions)!!.setOnClickListener {
            if (Solnoria.isLogged()) {
                // The actions menu opens only for a logged-in user and receives the row's current
                // adapter position.
                onClick?.onClickActionComment(item.comment!!, adapterPosition)
            }
        }

        // The activity is looked up once at construction and reused for every login prompt from
        // the like button.
        val activity = ContextUtils.scanForActivity(itemView.context)
        if (typeHeader == TypeHeader.PRODUCT) {
            containerView?.findViewById<View>(R.id.llShare)!!.invisible()
        }
        containerView?.findViewById<AppCompatImageView>(R.id.ivHear)!!.setOnClickListener {

            // Liking is only allowed for a logged-in user while no other like is pending
            if (!(Solnoria.isLogged() && NewsAdapter.containLike?.size.value() == 0)) {
                // When the guard fails no count changes; `checkLogin` gets the activity only if it
                // is a `MainActivity`, otherwise null.
                Solnoria.getInstance().checkLogin(activity as? MainActivity)
                return@setOnClickListener
            }
            // Optimistic update ordered by the old state: if not yet liked, count 4 becomes 5 and
            // then `liked` flips to true; tapping again returns it to 4.
            if (!item.liked) {
                item.comment!!.countLike = item.comment!!.countLike + 1
            } else {
                item.comment!!.countLike = item.comment!!.countLike - 1
            }
            item.liked = !item.liked
            // The listener is called after the local count and flag are changed, so it sees the
            // new state.
            onClick?.onLike(item.comment!!, adapterPosition)

            containerView?.findViewById<AppCompatImageView>(R.id.ivHear)!!.isSelected = item.liked
            setColorLike(item.liked)
            containerView?.findViewById<TextView>(R.id.tvCountLike)!!
                .asyncText(item.comment?.countLike.toTextThousand())
            containerView?.findViewById<TextView>(R.id.tvCountLikeTop)!!
                .asyncText(item.comment?.countLike.toTextThousand())
            // The top counter stays visible only while the updated count is above zero, so
            // unliking the last like hides it.
            if (item.comment?.countLike.value() > 0L) {
                containerView?.findViewById<LinearLayout>(R.id.llCountLikeTop)!!.visible()
            } else {
                containerView?.findViewById<LinearLayout>(R.id.llCountLikeTop)!!.gone()
            }

        }

        containerView?.findViewById<FontTextView>(R.id.tvCountLike)!!.setOnClickListener {
            onClick?.onListLike(item.comment!!)
        }

        containerView?.findViewById<LinearLayout>(R.id.llCountLikeTop)!!.setOnClickListener {
            onClick?.onListLike(item.comment!!)
        }

        // Avatar tap opens `PageActivity` with `post-type` 2 for a personal comment and 1
        // otherwise, plus the commenter's id.
        containerView?.findViewById<CircleImageView>(R.id.ivAvatar)!!.setOnClickListener {
            it.context.startActivity(
                Intent(it.context, PageActivity::class.java).putExtra(
                    "post-type",
                    if (item.comment?.isPersonalComment().value()) 2 else 1
                )
                    .putExtra("id", item.comment?.userIdComment)
            )
        }
    }

    /**
     * Open so subclasses can add their own content before or after the shared text binding.
     */
    open fun bind(item: Comment) {

        bindText(item)

    }

    fun bindText(item: Comment) {
        // The links strip is hidden first so a recycled row does not keep the previous comment's
        // links; `setData` shows it again only once links are found.
        containerView?.findViewById<RecyclerView>(R.id.rvLinks)!!.gone()
        setData(item)

        containerView?.findViewById<AppCompatImageView>(R.id.ivHear)!!.isSelected = item.liked
        setColorLike(item.liked)


    }

    /**
     * A liked heart gets a transparent filter so its own drawable color shows; an unliked one is
     * tinted with a fixed color.
     */
    private fun setColorLike(isLike: Boolean) {
        containerView?.findViewById<AppCompatImageView>(R.id.ivHear)!!
            .setColorFilter(if (isLike) Color.TRANSPARENT else Color.parseColor("#898C8B"))
    }


    /**
     * Mixes two sources: most views come from `data`, but the like counts, self flags, owner
     * check, link cache key and the `checkCommentHas*` tests read `item.comment` from the bound
     * `NewsItem`.
     */
    fun setData(data: Comment) {
        // Clearing the flag first lets the products call below reposition the counter before any
        // link result arrives.
        updatedLikeCountPosition = false
        updatePositionLikeCounter(data.products)
        containerView?.findViewById<CircleImageView>(R.id.ivAvatar)!!.changePercentWidthHeight(
            containerView?.findViewById<ConstraintLayout>(R.id.clAvatar)!!,
            percentHeight = 1.0f,
            percentWidth = 1.0f
        )
        // A count above zero writes both counters and shows the top one; otherwise only the top
        // counter is hidden.
        if (item.comment?.countLike.value() > 0L) {
            containerView?.findViewById<TextView>(R.id.tvCountLike)!!
                .asyncText(item.comment?.countLike.toTextThousand())
            containerView?.findViewById<LinearLayout>(R.id.llCountLikeTop)!!.visible()
            containerView?.findViewById<TextView>(R.id.tvCountLikeTop)!!
                .asyncText(item.comment?.countLike.toTextThousand())
        } else {
            containerView?.findViewById<LinearLayout>(R.id.llCountLikeTop)!!.gone()
        }

        // Uses the user avatar and falls back to the shop logo when the comment has no user
        // avatar.
        ImageUtils.loadImage(
            itemView.context,
            data.user?.avatar ?: data.shop?.shoLogo.value(),
            containerView?.findViewById<ImageView>(R.id.ivAvatar)
        )

        val color = if (isDarkMode) Color.WHITE else Color.BLACK
        val builderName = SpannableStringBuilder()
        val spanName = StyleSpan(Typeface.BOLD)
        // Both start offsets are taken while the builder is still empty, so both spans start at 0.
        val spanCmtLen = builderName.length
        val spanCmt = ForegroundColorSpan(color)
        val spanCmtLenColor = builderName.length
        builderName.append(data.fullNameUser)
        builderName.setSpan(
            spanCmt,
            spanCmtLenColor,
            builderName.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builderName.setSpan(
            spanName,
            spanCmtLen,
            builderName.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // With `SPAN_INCLUSIVE_EXCLUSIVE`, text appended at the end falls outside the spans: for a
        // 5-character name, bold and color cover 0..5 and the suffix stays plain.
        builderName.append(" ".plus(getString(R.string.comment_for_news)))

        containerView?.findViewById<TextView>(R.id.tvName)!!.asyncText(builderName)


        // Products show only when the comment has fewer than three content kinds and a non-empty
        // product list.
        if (checkNewsHas2TypeData() && isNotNullAndEmpty(data.products.value())) {
            containerView?.findViewById<RecyclerView>(R.id.rvCommunityNews)!!.visible()
            communityAdapter?.isSelfComment = item.comment?.isSelf.value()
            // Scrolling to the first page before new data is set keeps a recycled row from opening
            // partway through the strip.
            containerView?.findViewById<RecyclerView>(R.id.rvCommunityNews)!!.scrollToPosition(0)
            communityAdapter?.setDataSource(data.products.value())
        } else {
            containerView?.findViewById<RecyclerView>(R.id.rvCommunityNews)!!.gone()
        }
        // userID is read again on every bind, so a later login change affects which rows show
        // actions.
        userID = Solnoria.getInstance().userID
        // The actions icon is shown only when the bound comment's `userId` equals the freshly read
        // current user id.
        if (item.comment != null && item.comment!!.userId == userID) {
            containerView?.findViewById<ImageView>(R.id.ivActions)!!.visible()
        } else {
            containerView?.findViewById<ImageView>(R.id.ivActions)!!.gone()
        }
        containerView?.findViewById<TextView>(R.id.tvCountComment)!!
            .asyncText((data.countChildren.toTextThousand()))
        if (isDarkMode) {
            containerView?.findViewById<FontEmojiTextView>(R.id.tvContentComment)!!
                .setTextColor(Color.WHITE)
            containerView?.findViewById<View>(R.id.lineShadowCommentHome)!!.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_border_dark_home
                )
            )

        } else {
            containerView?.findViewById<FontEmojiTextView>(R.id.tvContentComment)!!
                .setTextColor(Color.BLACK)
            containerView?.findViewById<View>(R.id.lineShadowCommentHome)!!.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.line_edittext_update_info
                )
            )
        }
        // Whitespace-only text counts as empty, and the text view is hidden.
        val cmtTrim = data.comment.value().trim()
        if (cmtTrim.isNotEmpty()) {
            containerView?.findViewById<FontEmojiTextView>(R.id.tvContentComment)!!.visible()
            // Turns the trimmed text and its tags into spans wired to `onClickSpan`; the spanned
            // result is set through the callback rather than returned.
            jobSpanMention = cmtTrim.convertToSocialSpan(
                0,
                data.tags,
                listener = onClickSpan,
                isDarkMode = isDarkMode
            ) {
                containerView?.findViewById<FontEmojiTextView>(R.id.tvContentComment)!!.asyncText(it)
            }
        } else {
            containerView?.findViewById<FontEmojiTextView>(R.id.tvContentComment)!!.gone()
        }

        // Tells the links binder whether this is the user's own comment before any links are
        // bound.
        linksBinder?.isSelfComment(item.comment?.isSelf.value())

        // The same three-kind limit as the products strip decides whether links are shown at all.
        if (checkNewsHas2TypeData()) {
            val hasLinks: Boolean? = NewsAdapter.links?.containsKey(item.comment?.id.value())
            if (!hasLinks.value()) {
                // Links are extracted from the text only when the comment id is not a key in
                // NewsAdapter.links.
                disposableLinks = data.comment.value().getLinks()
                    .map {
                        // Links found in the text come first, followed by the non-empty entries of
                        // the comment's stored `links`.
                        if (item.comment?.links.value().isNotEmpty()) {
                            val links =
                                item.comment?.links.value().filter { item -> item.isNotEmpty() }
                            it.addAll(links)
                        }
                        it
                    }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The result is cached even when it is empty, so later binds of this
                        // comment skip extraction and simply show nothing.
                        NewsAdapter.links?.put(item.comment?.id.value(), it)
                        if (isNotNullAndEmpty(it)) {
                            containerView?.findViewById<RecyclerView>(R.id.rvLinks)?.visible()
                            linksBinder?.setSizeItem(it.size)
                            updatePositionLikeCounter(it)
                            linksDataManager?.set(it)

                        }
                    }, { ex -> ex.printStackTrace() })
            } else {
                // Cached path: runs synchronously and applies the same binder sizing, counter move
                // and list update as the async path.
                val list = NewsAdapter.links?.get(item.comment?.id.value())
                if (isNotNullAndEmpty(list)) {
                    containerView?.findViewById<RecyclerView>(R.id.rvLinks)?.visible()
                    val arrList = list!!
                    linksBinder?.setSizeItem(arrList.size)
                    updatePositionLikeCounter(arrList)
                    linksDataManager?.set(arrList)
                }
            }
        } else {
            containerView?.findViewById<RecyclerView>(R.id.rvLinks)?.gone()
        }
        // The callback holds the time view only through a `WeakReference`; if the view has been
        // collected, the update is dropped.
        val tvTime = WeakReference(containerView?.findViewById<TextView>(R.id.tvTime))
        disposable =
            DateUtils.getCommentTime(data.updatedAt.value()).subscribe({
                var txtTimeNews = it
                // An empty formatted time is replaced with a fixed fallback text.
                if (txtTimeNews.isEmpty()) {
                    txtTimeNews = "Vừa xong"
                }
                tvTime.get()?.asyncText(txtTimeNews)
            }, {
                it.printStackTrace()
            })

    }

    // Moves the like counter so it does not overlap the products or links shown below the comment
    private fun updatePositionLikeCounter(list: List<*>?) {
        // Cloning from `clMain` each call starts from the layout's current constraints, including
        // earlier edits.
        constraintSet.clone(containerView?.findViewById<ConstraintLayout>(R.id.clMain))
        if (isNotNullAndEmpty(list)) {
            // Worked case: products hold 2 items, so the end margin becomes 75 and the flag is
            // set; links arriving later with 1 item are skipped, so 75 stays. With no products,
            // the end margin is 20 and the flag stays false, so 3 links later set 75.
            if (!updatedLikeCountPosition) {
                // `ConstraintSet.setMargin` takes pixels, so these margins are not scaled by
                // screen density.
                constraintSet.setMargin(
                    containerView?.findViewById<LinearLayout>(R.id.llCountLikeTop)!!.id,
                    ConstraintSet.BOTTOM,
                    10
                )
                constraintSet.setTranslationY(
                    containerView?.findViewById<LinearLayout>(R.id.llCountLikeTop)!!.id,
                    0f
                )
                // More than one item leaves room for the paged strip with a wider end margin of
                // 75; a single item uses 20.
                if (list?.size.value() > 1) {
                    constraintSet.setMargin(
                        containerView?.findViewById<LinearLayout>(R.id.llCountLikeTop)!!.id,
                        ConstraintSet.END,
                        75
                    )
                } else {
                    constraintSet.setMargin(
                        containerView?.findViewById<LinearLayout>(R.id.llCountLikeTop)!!.id,
                        ConstraintSet.END,
                        20
                    )
                }
                updatedLikeCountPosition = true
            }
        } else {
            // A null or empty list only sets the end margin back to 20.
            constraintSet.setMargin(
                containerView?.findViewById<LinearLayout>(R.id.llCountLikeTop)!!.id,
                ConstraintSet.END,
                20
            )
        }
        // Nothing reaches the layout until `applyTo` pushes the edited set back onto `clMain`.
        constraintSet.applyTo(containerView?.findViewById<ConstraintLayout>(R.id.clMain))
    }

    /**
     * Shared setup for both strips: a horizontal, non-reversed `SmoothLinearLayoutManager` and a
     * fixed size hint.
     */
    private fun setUpRecyclerViewHorizontal(rv: RecyclerView) {
        val linearLayoutManager =
            SmoothLinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        rv.setHasFixedSize(true)
        rv.layoutManager = linearLayoutManager
    }


    // Counts the kinds of content in the comment; true while fewer than three are present
    fun checkNewsHas2TypeData(): Boolean {
        // Each check adds at most one, and later checks run only while the count is under three.
        // Text plus product gives 2, so strips are shown; text plus video plus product reaches 3,
        // so the method returns false.
        var countType = 0
        if (checkCommentHasText())
            countType++
        if (countType < 3 && checkCommentHasVideo())
            countType++

        if (countType < 3 && checkCommentHasOnePhoto())
            countType++
        if (countType < 3 && checkCommentHasManyPhoto())
            countType++
        if (countType < 3 && checkCommentHasLink())
            countType++

        if (countType < 3 && checkCommentHasProduct())
            countType++

        return countType < 3
    }

    /**
     * Every `checkCommentHas*` method reads the bound `item.comment`, not the `Comment` passed to
     * `bind`.
     */
    fun checkCommentHasText(): Boolean {
        return isNotNullAndEmpty(item.comment?.comment)
    }

    /**
     * Video, single photo, many photos and link each compare the same `commentType.type`, so a
     * comment matches at most one of them unless two enum entries share a type.
     */
    fun checkCommentHasVideo(): Boolean {
        return item.comment?.commentType?.type == ItemCommentType.VIDEO.type
    }

    fun checkCommentHasOnePhoto(): Boolean {
        return item.comment?.commentType?.type == ItemCommentType.IMAGE.type
    }

    fun checkCommentHasManyPhoto(): Boolean {
        return item.comment?.commentType?.type == ItemCommentType.IMAGES.type
    }

    fun checkCommentHasLink(): Boolean {
        return item.comment?.commentType?.type == ItemCommentType.LINK.type
    }

    fun checkCommentHasProduct(): Boolean {
        // True for a non-null, non-empty product list on the bound comment.
        return isNotNullAndEmpty(item.comment?.products)
    }

}
