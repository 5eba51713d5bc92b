/*
 * Wraps a MentionsEditText in a FrameLayout and shows a popup list of suggestions while the user
 * types an '@' or '#' token. The edit text pushes query tokens into a ReplaySubject. A debounced
 * main-thread subscription routes each token, by its explicit char and friendType, to one search
 * call. Results go through onReceiveSuggestionsResult into ListSuggestAdapter, which backs the
 * ListPopupWindow. The view is its own SuggestionsVisibilityManager, so the edit text calls
 * displaySuggestions to toggle the popup, spelling suggestions and scroll. All searches share one
 * disposable, and each new search, hide or detach cancels it.
 */
package solnoria.com.core_app.mentions.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListAdapter

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.R
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.chatv2.tag.TagChat
import solnoria.com.core_app.data.model.mentions.MentionSpan
import solnoria.com.core_app.data.model.mentions.MentionSpanConfig
import solnoria.com.core_app.data.model.mentions.Mentionable
import solnoria.com.core_app.data.model.mentions.MentionsEditable
import solnoria.com.core_app.data.model.mentions.Suggestible
import solnoria.com.core_app.data.model.search.SuggestPersonal
import solnoria.com.core_app.mentions.MentionUtils
import solnoria.com.core_app.mentions.suggestions.interfaces.OnSuggestionsVisibilityChangeListener
import solnoria.com.core_app.mentions.suggestions.interfaces.SuggestionsVisibilityManager
import solnoria.com.core_app.mentions.tokenization.QueryToken
import solnoria.com.core_app.mentions.tokenization.impl.WordTokenizer
import solnoria.com.core_app.mentions.tokenization.impl.WordTokenizerConfig
import solnoria.com.core_app.ul.CustomFontHelper
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.toValue
import solnoria.com.core_app.utils.value

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class MentionsView : FrameLayout, SuggestionsVisibilityManager {

    /**
     * Created once in init and never reassigned, which is why editText can use a non-null
     * assertion after construction.
     */
    private var mMentionsEditText: MentionsEditText? = null
    private var mSuggestionsAdapter: ListSuggestAdapter? = null
    /**
     * Input type saved when spelling suggestions are turned off; disableSpellingSuggestions(false)
     * writes it back.
     */
    private var mOriginalInputType: Int = 1
    private var mWaitingForFirstResult: Boolean = false
    private var rvSuggestions: RecyclerView? = null
    private var mActionListener: OnSuggestionsVisibilityChangeListener? = null
    private var viewPopupWindow: ViewGroup? = null
    private var mPopup: ListPopupWindow? = null
    private var isUp = false
    /**
     * Used only by the IN_GROUP search.
     */
    private var groupId = 0
    /**
     * userId and threadId feed the CHAT search, which sends nothing while userId is 0 or threadId
     * is empty.
     */
    private var userId = 0L
    private var threadId = ""
    /**
     * Chooses which search handles '@' tokens; '#' tokens always go to the hashtag search.
     */
    var friendType = FriendType.MY_FRIEND

    enum class FriendType {
        MY_FRIEND,
        IN_GROUP,
        CHAT
    }

    /**
     * Property initializers run before the constructor bodies, so this subject exists when init
     * subscribes to it and then hands it to the edit text.
     */
    private var searchPersonal = ReplaySubject.create<QueryToken>()
    /**
     * The one in-flight search request; every search method disposes the previous one before
     * replacing it, so late results from an older query are dropped.
     */
    private var disposable: Disposable? = null

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs, defStyle)
    }

    /**
     * The edit text gets the same attrs so it picks up the XML text attributes, and the custom
     * font is applied only when attrs exist. The adapter must be built before
     * setUpViewPopupWindow, because the popup reads it through the adapter getter at setup time.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        mMentionsEditText = MentionsEditText(context, attrs)
        mMentionsEditText?.setPadding(0, 0, 0, 0)
        mMentionsEditText?.layoutParams =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        addView(mMentionsEditText)
        val mentionSpanConfig = parseMentionSpanConfigFromAttributes(attrs, defStyleAttr)
        mMentionsEditText?.setMentionSpanConfig(mentionSpanConfig)
        // Default tokenizer; setTokenizer can replace it later with another config.
        val tokenizerConfig = WordTokenizerConfig.Builder().build()
        mMentionsEditText?.setTokenizer(WordTokenizer(tokenizerConfig))
        // Subscribes before setQueryTokenReceiver, so the stream is listening by the time the edit
        // text can emit tokens.
        onListenerSuggestions()
        mMentionsEditText?.suggestionsVisibilityManager = this
        mMentionsEditText?.setQueryTokenReceiver(searchPersonal)
        if (attrs != null) {
            mMentionsEditText?.let {
                CustomFontHelper.setCustomFont(
                    WeakReference(it),
                    context,
                    attrs
                )
            }
        }

        mSuggestionsAdapter =
            ListSuggestAdapter(context, this)
        setUpViewPopupWindow()
    }

    /**
     * The popup anchors to this view by default; call this to place the list under another view
     * instead.
     */
    fun setAnchorViewSuggestPopup(view: View) {
        mPopup?.anchorView = view
    }

    /**
     * With no attrs, it returns the builder defaults and leaves isUp false. Otherwise it reads
     * four colors, each falling back to white, plus the isUp flag, and recycles the TypedArray
     * before building.
     */
    private fun parseMentionSpanConfigFromAttributes(
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): MentionSpanConfig {
        val context = context
        val mentionSpanConfig = MentionSpanConfig.Builder()
        if (attrs == null) {
            return mentionSpanConfig.build()
        }
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MentionsView,
            defStyleAttr,
            0
        )
        // White is used when the attribute is not set.
        val textColor = typedArray.getColor(R.styleable.MentionsView_mentionTextColor, Color.WHITE)
        mentionSpanConfig.setMentionTextColor(textColor)
        val textBackgroundColor =
            typedArray.getColor(R.styleable.MentionsView_mentionTextBackgroundColor, Color.WHITE)
        mentionSpanConfig.setMentionTextBackgroundColor(textBackgroundColor)
        val selectedTextColor =
            typedArray.getColor(R.styleable.MentionsView_selectedMentionTextColor, Color.WHITE)
        mentionSpanConfig.setSelectedMentionTextColor(selectedTextColor)
        val selectedTextBackgroundColor =
            typedArray.getColor(R.styleable.MentionsView_selectedMentionTextBackgroundColor, Color.WHITE)
        mentionSpanConfig.setSelectedMentionTextBackgroundColor(selectedTextBackgroundColor)
        isUp = typedArray.getBoolean(R.styleable.MentionsView_isUp, false)
        typedArray.recycle()
        return mentionSpanConfig.build()
    }

    /**
     * Returns the layout line that holds the selection start offset, or -1 when there is no layout
     * or the offset is -1.
     */
    private fun getCurrentCursorLine(): Int {
        val layout = mMentionsEditText?.layout
        val selectionEnd = mMentionsEditText?.selectionStart.value()
        return if (layout != null && selectionEnd != -1) {
            layout!!.getLineForOffset(selectionEnd)
        } else -1
    }

    /**
     * Runs on the UI queue. It scrolls the list back to the first row and passes the data to the
     * adapter's addSuggestions. This applies to an empty list as well, which the group search
     * sends when nothing matches.
     */
    private fun onReceiveSuggestionsResult(data: List<Suggestible>) {
        post {
            if (mSuggestionsAdapter != null && mMentionsEditText != null) {
                rvSuggestions?.scrollToPosition(0)
                mSuggestionsAdapter?.addSuggestions(data)
            }
            if (mWaitingForFirstResult) {
                if (mPopup != null) {
                    mWaitingForFirstResult = false
                }
            }
        }
    }

    /**
     * Acts only when the requested state differs from isDisplayingSuggestions, which means whether
     * the popup is showing. Spelling suggestions are switched first, then the popup. When showing,
     * it scrolls the edit text so the cursor's line is at the top. When hiding, it disposes the
     * pending search so its result cannot refill the adapter.
     */
    override fun displaySuggestions(display: Boolean) {
        if (display != isDisplayingSuggestions && mMentionsEditText != null) {
            disableSpellingSuggestions(display)
            shopSuggestPopup(display)
            mMentionsEditText?.isVerticalScrollBarEnabled = !display
            if (display) {
                val indexCur = getCurrentCursorLine()
                val layout = mMentionsEditText?.layout
                if (layout != null) {
                    val scrollY = layout.getLineTop(indexCur)
                    mMentionsEditText?.scrollTo(0, scrollY)
                }
                mActionListener?.onSuggestionsDisplayed()
            } else {
                disposable?.dispose()
                mActionListener?.onSuggestionsHidden()
            }
        }
    }

    /**
     * Show path: if the popup is closed and isSuggestionValidate is true, it opens the popup and
     * returns. Otherwise it dismisses the popup whenever the token is not valid. If the popup is
     * already open and the token is valid, nothing changes. Hide path: it dismisses only when the
     * popup is showing.
     */
    private fun shopSuggestPopup(isShow: Boolean) {
        if (isShow) {
            if (!mPopup?.isShowing.value()) {
                if (mMentionsEditText?.isSuggestionValidate.value()) {
                    mPopup?.show()
                    return
                }
            }
            if (!mMentionsEditText?.isSuggestionValidate.value()) {
                mPopup?.dismiss()
            }
        } else {
            if (mPopup?.isShowing.value()) {
                mPopup?.dismiss()
            }
        }
    }

    /**
     * Builds the popup with a transparent background, full width and this view as the default
     * anchor.
     */
    private fun setUpViewPopupWindow() {
        mPopup = ListPopupWindow(context)
        mPopup?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopup?.elevation = 2f
        mPopup?.width = ViewGroup.LayoutParams.MATCH_PARENT
        mPopup?.setAdapter(adapter)
        mPopup?.setForceIgnoreOutsideTouch(true)
        // A click inserts the item only if it is Mentionable, then closes the popup; other items
        // are ignored and the popup stays open.
        mPopup?.setOnItemClickListener { _, _, position, _ ->
            val mSuggestions =
                mSuggestionsAdapter?.getItem(position) as? Mentionable
            if (mSuggestions != null) {
                mMentionsEditText?.insertMention(mSuggestions)
                mPopup?.dismiss()
            }
        }
        mPopup?.anchorView = this
    }

    /**
     * Exposes the suggestion adapter as a ListAdapter for the popup.
     */
    private val adapter: ListAdapter?
        get() = mSuggestionsAdapter

    /**
     * Does nothing unless both selection ends are set. On disable, it saves the current input type
     * before switching to the no-suggestions flag; on enable, it restores the saved type. The
     * saved selection is then reapplied after the input type change.
     */
    private fun disableSpellingSuggestions(disable: Boolean) {
        val selectionStart = mMentionsEditText?.selectionStart.value()
        val selectionEnd = mMentionsEditText?.selectionEnd.value()
        if (selectionStart != -1 && selectionEnd != -1) {
            if (disable) {
                mOriginalInputType = mMentionsEditText?.inputType.value()
            }
            mMentionsEditText?.setRawInputType(if (disable) InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS else mOriginalInputType)
            mMentionsEditText?.setSelection(selectionStart, selectionEnd)
        }
    }

    val currentTokenString: String
        get() = mMentionsEditText?.getCurrentTokenString().value()

    fun updateSpan(span: MentionSpan) {
        mMentionsEditText?.updateSpan(span)
    }

    fun addTextChangedListener(hostTextWatcher: TextWatcher) {
        mMentionsEditText?.addTextChangedListener(hostTextWatcher)
    }

    /**
     * Casts the edit text's content to MentionsEditable, or returns a new empty MentionsEditable
     * when there is no edit text.
     */
    val text: Editable
        get() = if (mMentionsEditText != null) {
            mMentionsEditText?.text as MentionsEditable
        } else {
            MentionsEditable("")
        }

    val editText: MentionsEditText get() {
        return mMentionsEditText!!
    }

    fun setTokenizer(config: WordTokenizerConfig) {
        mMentionsEditText?.setTokenizer(WordTokenizer(config))
    }

    fun addMentionWatcher(watcher: MentionsEditText.MentionWatcher) {
        mMentionsEditText?.addMentionWatcher(watcher)
    }

    fun removeMentionWatcher(watcher: MentionsEditText.MentionWatcher) {
        mMentionsEditText?.removeMentionWatcher(watcher)
    }

    /**
     * Inserts the mention at offset 0 with an empty range, so nothing is replaced, then moves the
     * cursor to the end of the text.
     */
    fun insertMentionFirst(mention: Mentionable) {
        mMentionsEditText?.insertMentionInternal(mention, text, 0, 0)
        mMentionsEditText?.run {
            Selection.setSelection(text as Spannable, text?.length.value())
        }
    }

    fun setOnRichEditorActionListener(listener: OnSuggestionsVisibilityChangeListener?) {
        mActionListener = listener
    }

    /**
     * Replaces this view as the visibility manager on both the edit text and the adapter, so this
     * class's displaySuggestions is no longer the one driven by the edit text.
     */
    fun setSuggestionsManager(suggestionsVisibilityManager: SuggestionsVisibilityManager) {
        if (mMentionsEditText != null && mSuggestionsAdapter != null) {
            mMentionsEditText?.suggestionsVisibilityManager =
                suggestionsVisibilityManager
            mSuggestionsAdapter?.setSuggestionsManager(
                suggestionsVisibilityManager
            )
        }
    }

    fun setGroupId(groupId: Int) {
        this.groupId = groupId
    }

    /**
     * Also turns on isGetDataInputSpecialChar on the edit text.
     */
    fun setParamsChat(userId: Long, threadId: String) {
        this.userId = userId
        this.threadId = threadId
        mMentionsEditText?.isGetDataInputSpecialChar(true)
    }

    override val isDisplayingSuggestions: Boolean
        get() = mPopup?.isShowing.value()

    fun setHint(hint: String) {
        mMentionsEditText?.setHint(hint)
    }

    fun setHint(hint: Int) {
        mMentionsEditText?.setHint(hint)
    }

    fun setMaxLines(maxLines: Int) {
        mMentionsEditText?.setMaxLines(maxLines)
    }

    fun setCursorVisible(isCursorVisible: Boolean) {
        mMentionsEditText?.isCursorVisible = isCursorVisible
    }

    /**
     * Spans are deselected before the text is replaced.
     */
    fun setText(text: String) {
        mMentionsEditText?.deselectAllSpans()
        mMentionsEditText?.setText(text)
    }

    val mentionSpans: List<MentionSpan> get() {
        return getMentionSpansSortIndexStart()
    }

    /**
     * Mutates each span in place, refreshing indexStart and indexEnd from its current position in
     * text, then returns them sorted by start. Returns an empty list when the edit text or its
     * spans are missing.
     */
    private fun getMentionSpansSortIndexStart(): List<MentionSpan> {
        return mMentionsEditText?.mentionsText?.mentionSpans?.onEach { mention ->
            mention.indexStart = text.getSpanStart(mention)
            mention.indexEnd = text.getSpanEnd(mention)
        }?.sortedBy {
            it.indexStart
        } ?: mutableListOf<MentionSpan>()
    }

    /**
     * Lets the popup consume pre-IME keys first; true means the key is handled.
     */
    override fun onKeyPreImeEditText(keyCode: Int, event: KeyEvent): Boolean {
        if (mPopup?.onKeyPreIme(keyCode, event).value()) return true
        return false
    }

    /**
     * True when the popup consumed a TAB, ENTER or DPAD_CENTER key-up, or when the popup is
     * showing and TAB was released with no modifiers. A null event always gives false.
     */
    override fun onKeyUpEditText(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null)
            if (mPopup?.onKeyUp(keyCode, event).value()
                && (keyCode == KeyEvent.KEYCODE_TAB || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
            ) return true
        return event != null && (mPopup?.isShowing.value() && keyCode == KeyEvent.KEYCODE_TAB && event.hasNoModifiers())
    }

    /**
     * Replaces each mention's span range in a copy of the text with regex used as a String.format
     * pattern over the suggestibleId. Spans are handled in ascending order, and diff carries the
     * running length change. Example: spans [3,7) and [12,16) with 5-char replacements. The first
     * replaces [3,7), ends at 8 and sets diff to 1. The second shifts to [13,17), ends at 18 and
     * sets diff to 2. The spans' indices are left pointing into the returned string.
     */
    fun getFormatTextToServer(
        regex: String = MentionUtils.TAG_NEWS
    ): String {
        val editable = mMentionsEditText?.mentionsText ?: return ""
        val mentionEdit = SpannableStringBuilder(editable)
        var diff = 0
        getMentionSpansSortIndexStart().forEach {
            val spanStart = it.indexStart + diff
            val text = String.format(
                regex,
                it.mention?.suggestibleId.value()
            )
            val spanEnd = text.length + spanStart
            mentionEdit.replace(spanStart, it.indexEnd + diff, text)
            diff = spanEnd - it.indexEnd
            it.indexStart = spanStart
            it.indexEnd = spanEnd
        }
        return mentionEdit.toString()
    }

    /**
     * Debounce emits a token only after 300 ms without a newer one, so fast typing triggers a
     * single search for the latest token. Results are then moved to the main thread. Tokens whose
     * explicit char is neither '@' nor '#' are ignored.
     */
    @SuppressLint("CheckResult")
    private fun onListenerSuggestions() {
        searchPersonal.debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.explicitChar == '@') {
                        when (friendType) {
                            FriendType.MY_FRIEND -> searchPersonal(it)
                            FriendType.IN_GROUP -> searchMemberInGroup(it)
                            FriendType.CHAT -> searchMemberChat(it)
                        }

                    } else if (it.explicitChar == '#') {
                        searchHashTag(it)
                    }
                },
                {
                    it.printStackTrace()
                }
            )
    }

    /**
     * Searches people with the current user's id and the token keywords, and shows the response
     * body's data; a null body shows nothing.
     */
    private fun searchPersonal(it: QueryToken) {
        disposable?.dispose()
        disposable = BaseDependencies.searchAPI.searchPersonalAuto(
            BaseApplication.instance.user?.use_id.value(), it.keywords.value(), 0, 1
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            it?.body()?.let { resultSearch ->
                onReceiveSuggestionsResult(resultSearch.data.value())
            }
        }, {
            it.printStackTrace()
        })
    }


    /**
     * Maps each group member to a SuggestPersonal, carrying over the avatar, user id, name and
     * shop id. Null or empty data sends an empty list.
     */
    private fun searchMemberInGroup(it: QueryToken) {
        disposable?.dispose()
        disposable = BaseDependencies.groupAPI.getListMembers(
            groupId, 1, it.keywords.value(), type = "all"
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response ->
                response?.body()?.let { result ->
                    if (result.data.isNotNullAndEmpty()) {
                        onReceiveSuggestionsResult(result.data!!.map { member ->
                            SuggestPersonal().apply {
                                image = member.avatar
                                userId = member.userId.value()
                                fullname = member.userName
                                shopId = member.shopId.value()
                            }
                        })
                    } else {
                        onReceiveSuggestionsResult(emptyList())
                    }
                }
            },
            {
                it.printStackTrace()
            }
        )
    }

    /**
     * Skipped entirely until setParamsChat has supplied a non-zero userId and a non-empty
     * threadId. Users already mentioned in the text are sent as a JSON list of TagChat (id and
     * shop flag as an int), or null when there are none.
     */
    private fun searchMemberChat(it: QueryToken) {
        disposable?.dispose()
        if (userId != 0L && threadId.isNotEmpty()) {
            val data = getMentionSpansSortIndexStart()
            val listTag = mutableListOf<TagChat>()
            data.forEach { item ->
                listTag.add(
                    TagChat(
                        userId = item.mention?.suggestibleId,
                        isShop = item.mention?.isShopUser.value().toInt()
                    )
                )
            }

            disposable = BaseDependencies.chatAPI.searchListTagUser(
                userId,
                threadId,
                (BaseApplication.chatFrom).value(),
                it.keywords.value(),
                if (listTag.isNotEmpty()) Gson().toJson(listTag) else null
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response ->
                    response?.body()?.let { result ->
                        onReceiveSuggestionsResult(result.data.toValue())
                    }
                },
                {
                    it.printStackTrace()
                }
            )
        }
    }

    /**
     * Searches hashtags by the token keywords and shows the body's data.
     */
    private fun searchHashTag(it: QueryToken) {
        disposable?.dispose()
        disposable = BaseDependencies.searchAPI.searchHashTagAuto(
            it.keywords.value()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            it?.body()?.let { result ->
                onReceiveSuggestionsResult(result.data.value())
            }
        }, {
            it.printStackTrace()
        })
    }


    /**
     * Closes the popup and cancels the pending search before the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        hidePopup()
        super.onDetachedFromWindow()
    }

    /**
     * Hiding the view with INVISIBLE or GONE also closes the popup and cancels the search.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            hidePopup()
        }
    }

    /**
     * Dismisses without notifying mActionListener, unlike the hide path in displaySuggestions.
     */
    fun hidePopup() {
        mPopup?.dismiss()
        disposable?.dispose()
    }

    fun removeTextChangedListener(textChange: TextWatcher) {
        mMentionsEditText?.removeTextChangedListener(textChange)
    }
}
