/*
 * Builds a chat input bar that turns typing, attachment picks and quote selections into calls on a
 * SolnoriaKeyboardListener. Edits to the mention field raise a typing-start signal and restart an
 * idle timer that ends it. A throttled scan of the text asks for link previews, and the results
 * join a strip of link cards. Quotes, products, links and mention tags are held as view state
 * until sendChatClick hands them to the listener and clears them. setupKeyboard must run before
 * the attachment menu works, because it builds the menu's adapter and installs the listener.
 */
package com.solnoria.chatv2.ui.keyboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.text.Editable
import android.util.AttributeSet
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.AppExecutors
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.chatv2.ChatLocation
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.ul.SimpleTextWatcherSearch as ChatTextWatcher
import solnoria.com.core_app.common.base.adapter.StoryGridItemDecoration
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.LinkChat
import solnoria.com.core_app.data.model.chatv2.socket.response.UserTyping
import solnoria.com.core_app.data.model.chatv2.tag.TagChat
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.mentions.MentionUtils
import solnoria.com.core_app.mentions.convertToTagChat
import solnoria.com.core_app.mentions.tokenization.impl.WordTokenizerConfig
import solnoria.com.core_app.mentions.ui.MentionsView
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.ContextUtils
import solnoria.com.core_app.utils.FileUtils
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.check
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.slideInBottom
import solnoria.com.core_app.utils.slideOutBottom
import solnoria.com.core_app.utils.delayUI
import com.solnoria.android.ui.comment.adapter.ChatPhotoSelectedAdapter
import com.solnoria.chatv2.ui.dialog.DialogRecord
import com.solnoria.chatv2.ui.historychat.base.decoration.LinearHorizonSpaceDecorator
import com.solnoria.chatv2.ui.keyboard.adapter.ChatProductChooseAdapter
import com.solnoria.chatv2.ui.keyboard.adapter.LinkSelectedAdapter
import com.solnoria.chatv2.ui.keyboard.binder.MenuKeyboardBinder
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.keyboard.listener.LinkPreviewListener
import com.solnoria.chatv2.ui.map.MapsActivity
import com.solnoria.chatv2.utils.ChatFileUtils
import com.solnoria.chatv2.utils.ChatNavigator
import com.solnoria.chatv2.utils.ChatUtils
import com.solnoria.chatv2.utils.LinkV2Utils
import com.solnoria.chatv2.utils.getMimeType
import com.solnoria.chatv2.utils.toPx
import com.github.florent37.runtimepermission.kotlin.askPermission
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.solnoria.chatv2.R

/**
 * Chat input bar with a mention-aware text field, an attachment menu, quoting, and strips for
 * selected photos, products and link previews. Events go to the SolnoriaKeyboardListener passed to
 * setupKeyboard; before that call, the listener calls are skipped.
 */
class ChatKeyboardView : ConstraintLayout, DialogRecord.Listener {
    /**
     * Created in init; onTakePhoto uses it to capture a photo and to handle camera or storage
     * permissions that were declined.
     */
    private var helperImage: HelperImage? = null
    /**
     * Set to true only by setParamsTagAPI. replyMessage reads it to decide on auto-mentioning, and
     * the map screen gets it as its "is-group" extra.
     */
    private var isGroup: Boolean = false
    private var linkChats: List<LinkChat>? = null

    var keyboardListener: SolnoriaKeyboardListener? = null
    /**
     * The message being replied to, or null. sendChatClick turns it into the server quote and then
     * clears it, and the close icon also clears it.
     */
    private var quoteMessage: ChatMessage? = null
    /**
     * Index into the quoted message's image or product list. It picks the preview in replyMessage
     * and is passed to convertToQuoteMessage when sending.
     */
    private var indexMediaQuote: Int = 0

    /**
     * True between the isTyping(1) signal and the matching isTyping(0), so that each typing burst
     * sends exactly one start and one stop.
     */
    var isTyping = false
    /**
     * Resolved from the view's context in init. It may stay null if no activity is found, and then
     * the `?.` calls that depend on it do nothing.
     */
    private var activity: AppCompatActivity? = null
    /**
     * Each item's first argument is the type that the click handler in setupKeyboard switches on:
     * 0 runs onTakePhoto, 1 opens the file picker, 3 opens the map, 4 opens a record dialog, and 5
     * opens the product picker.
     */
    private var listMenu = arrayListOf(
        MenuKeyboardItem(
            0,
            getStringFromAPI(R.string.chat_personal_room_taskbar_2),
            R.drawable.ic_camera_chat
        ),
        MenuKeyboardItem(
            5,
            getStringFromAPI(R.string.chat_personal_room_taskbar_3),
            R.drawable.ic_product_attach
        ),
        MenuKeyboardItem(
            1,
            getStringFromAPI(R.string.chat_personal_room_taskbar_12),
            R.drawable.ic_document
        ),
        MenuKeyboardItem(
            3,
            getStringFromAPI(R.string.chat_personal_room_taskbar_17),
            R.drawable.ic_gps
        ),
        MenuKeyboardItem(4, getStringFromAPI(R.string.chat_voice_message, R.string.chat_voice_message), R.drawable.ic_record)
    )


    /**
     * Holds every URL already sent for preview lookup, so a URL is fetched only once until the
     * next send clears it. It is touched from the throttle coroutine and from the UI thread, so
     * access goes through synchronized.
     */
    val mapLinkDetected = HashMap<String, String>()
    /**
     * Created in init and filled with listMenu only when setupKeyboard adds it to
     * bottomNavAdapter.
     */
    private var listItemNav: ListSection<MenuKeyboardItem>? = null
    /**
     * Assigned in setupKeyboard. Reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var bottomNavAdapter: MultiViewAdapter

    constructor(context: Context) : super(context)
    /**
     * Layout inflation passes through this constructor, which runs init to inflate the layout and
     * wire all the child views.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    /**
     * Watches the mention field and drives both the typing signal and the link-preview scan.
     * sendChatClick detaches it while clearing the field.
     */
    private val textChange = object : ChatTextWatcher() {
        private var timer: CountDownTimer? = null
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // Only the first edit of a burst sends isTyping(1). Later edits only restart the idle
            // timer.
            if (!isTyping) {
                keyboardListener?.isTyping(1)
                isTyping = true
            }

            // The timer restarts on every edit, so stopTyping fires 2000 ms after the last one.
            // For example, edits at 0 ms and 1500 ms end typing at 3500 ms.
            timer?.cancel()
            // ends the typing state once the input has been idle for a while
            timer = object : CountDownTimer(2000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    stopTyping()
                }
            }.start()
            // Blank or whitespace-only text skips the URL scan, but it still counts as typing.
            if (s.toString().trim().isNotEmpty()) {
                onTypingChange(s.toString())
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
        }
    }

        /**
         * A throttleLatest wrapper with a 1200 ms interval. The URL scan therefore runs on the
         * newest text at most once per window, on a GlobalScope coroutine and not on the UI
         * thread.
         */
        var onTypingChange: (String) -> Unit =
            throttleLatest<String>(1200L, coroutineScope = GlobalScope, destinationFunction = { text ->
                // requests a preview for every link in the input that was not looked up yet
                val matcher = Patterns.WEB_URL.matcher(text)
                while (matcher.find()) {
                    val url = matcher.group()
                    // HashMap.put returns the previous value, so null means the URL is new. Check
                    // and insert happen in one synchronized step, so two scans cannot both start a
                    // lookup for the same URL.
                    if (synchronized(mapLinkDetected) { mapLinkDetected.put(url, url) == null }) {
                        detectUrlLink(url)
                    }
                }
            })

    // Calls destinationFunction at most once per interval, with the latest value received.
    fun <T> throttleLatest(
        intervalMs: Long = 300L,
        coroutineScope: CoroutineScope,
        destinationFunction: (T) -> Unit
    ): (T) -> Unit {
        // Both locals are captured by the returned lambda, so each throttleLatest call gets its
        // own independent throttle state.
        var throttleJob: Job? = null
        var latestParam: T? = null
        return { param: T ->
            latestParam = param
            // A job is launched only when none exists or the last one has finished. Otherwise only
            // latestParam is updated, and the pending job picks it up. Trace with 1200 ms: "a" at
            // 0 launches a job, "ab" at 500 only replaces the value, the job fires with "ab" at
            // 1200, and "abc" at 1300 launches a new job that fires at 2500.
            if (throttleJob?.isCompleted != false) {
                // The value is read when the delay ends, not at launch. Calls made during the
                // delay are merged into one call that uses the last value.
                throttleJob = coroutineScope.launch {
                    delay(intervalMs)
                    @Suppress("UNCHECKED_CAST")
                    destinationFunction(latestParam as T)
                }
            }
        }
    }

    /**
     * Inflates the layout into this view, then wires clicks, the mention tokenizer, the hints, the
     * text watcher and the three selection strips. The menu grid and the listener are set up
     * later, by setupKeyboard.
     */
    private fun init(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.keyboard, this, true)
        listItemNav = ListSection()

        // When the overlap layout shows or hides its content, the menu grid slides in or out over
        // 200 ms. The attach button is tinted tussock while the content is shown and haiti
        // otherwise.
        findViewById<KeyboardOverlapLayout>(R.id.keyboardOverlapLayout).listener = object :
            KeyboardOverlapLayout.Listener {
            override fun onContentVisibleChanged(contentVisible: Boolean) {
                if (contentVisible){
                    findViewById<RecyclerView>(R.id.bottomNav).slideInBottom(200)
                    findViewById<AppCompatImageView>(R.id.attachMedia).setColorFilter(ContextCompat.getColor(context, R.color.tussock))
                }else{
                    findViewById<RecyclerView>(R.id.bottomNav).slideOutBottom(200)
                    findViewById<AppCompatImageView>(R.id.attachMedia).setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.haiti
                        )
                    )
                }

            }
        }

        // Flips the overlap content on each tap, so the onContentVisibleChanged callback above
        // handles the animation and the tint.
        findViewById<AppCompatImageView>(R.id.attachMedia).setOnClickListener {
            findViewById<KeyboardOverlapLayout>(R.id.keyboardOverlapLayout).setContentShown(!findViewById<KeyboardOverlapLayout>(R.id.keyboardOverlapLayout).isContentShown)
        }

        // Calls toggleAttachImageButton(true), which moves the input MotionLayout to its start
        // state. Touching the text field, set in setupKeyboard, moves it to the end state.
        findViewById<AppCompatImageView>(R.id.ivArrow).setOnClickListener {
            toggleAttachImageButton(true)
        }

        activity = ContextUtils.scanForActivity(context)
        helperImage = HelperImage()
        val tokenizerConfig = WordTokenizerConfig.Builder()
        tokenizerConfig.setExplicitChars("@")

            tokenizerConfig.setExplicitChars("@." + System.getProperty("line.separator"))

        findViewById<MentionsView>(R.id.txtInputComment).setTokenizer(tokenizerConfig.build())
        findViewById<MentionsView>(R.id.txtInputComment).friendType = MentionsView.FriendType.CHAT
        findViewById<MentionsView>(R.id.txtInputComment).setAnchorViewSuggestPopup(findViewById<MotionLayout>(R.id.slInput))
        // The send button is tinted tussock at once. It is set back to gray3 only inside the
        // callback that checkPermissionOpenPhotos runs before opening the picker.
        findViewById<AppCompatImageView>(R.id.attachImage).setOnClickListener {
            findViewById<AppCompatImageView>(R.id.sendChat).setColorFilter(ContextCompat.getColor(context, R.color.tussock))
            (activity as? BaseActivity)?.let { baseActivity ->
                HelperImage().checkPermissionOpenPhotos(
                    baseActivity,
                    {
                        findViewById<AppCompatImageView>(R.id.sendChat)
                            .setColorFilter(
                                ContextCompat.getColor(
                                    context,
                                    R.color.gray3
                                )
                            )
                        OpenPhotoPickerAction(baseActivity, this@ChatKeyboardView)()
                    }
                )
            }

        }
        findViewById<AppCompatImageView>(R.id.attachLink).setSafeOnClickListener {
                // The links returned from the browser go through showLinkPreviewKeyboard, which
                // puts them at the front of the preview strip.
                ChatNavigator.openBrowserGetLinkChat(activity!!) { listLink: List<LinkChat> ->
                    showLinkPreviewKeyboard(listLink)
                }
        }
        findViewById<AppCompatImageView>(R.id.sendChat).setOnClickListener {
            sendChatClick()
        }

        findViewById<MentionsView>(R.id.txtInputComment).setHint(
            getStringFromAPI(R.string.chat_personal_room_taskbar_1)+"...")
        findViewById<FontTextView>(R.id.tvTyping).asyncText(getStringFromAPI(R.string.chat_personal_room_52))

        // Attached after the hint and the typing label are set up, so those setup calls do not
        // trigger the watcher.
        findViewById<MentionsView>(R.id.txtInputComment).addTextChangedListener(textChange)
        setUpRecyclerViewPhotoSelected()
        setUpRecyclerViewProductSelected()
        setupLinkAdapter()

        // Dropping the quote here means the next send goes out without a reply reference.
        findViewById<ImageView>(R.id.closeIcon).setOnClickListener {
            quoteMessage = null
            findViewById<LinearLayout>(R.id.llquoteMessage).gone()
        }

        // Only forwards the tap; the listener decides what a timed message means.
        findViewById<AppCompatImageView>(R.id.imgTime).setOnClickListener {
            keyboardListener?.selectedTimeSecret()
        }
    }

    /**
     * A send with no text and no link previews takes the first branch, which sends only the
     * selected products (with empty text and no tags or quote) and sends nothing when none are
     * selected. Any other case sends the text, together with either the products or the links,
     * quote and tags, and then clears link, quote and typing state. Both paths end by resetting
     * the field and the strips.
     */
    private fun sendChatClick() {
            val isTextChat = findViewById<MentionsView>(R.id.txtInputComment).text.toString().trim().isNotEmpty()

            // The text check uses the trimmed input, so a message of only spaces counts as empty.
            if (!isTextChat && !linkSelectedAdapter?.dataSource.isNotNullAndEmpty()) {
                if (productChooseAdapter?.dataSource?.size.value() > 0) {
                    keyboardListener?.clickSendProduct("",productChooseAdapter?.dataSource!!)
                }
            } else {
                // Each mention span becomes a TagChat. A missing isShopUser becomes 0 and a
                // missing id becomes its default value.
                val tagChat = findViewById<MentionsView>(R.id.txtInputComment).mentionSpans.map {
                    TagChat(
                        isShop = it.mention?.isShopUser?.toInt().value(),
                        userId = it.mention?.suggestibleId.value()
                    )
                }
                // The quote is converted at send time with the media index saved by replyMessage.
                val quoteServer = quoteMessage?.let { ChatMessage.convertToQuoteMessage(it, indexMediaQuote) }

                // When products are selected, the text goes with them through clickSendProduct,
                // and the link previews and quote are not passed on.
                if (productChooseAdapter?.dataSource?.size.value() > 0) {
                    keyboardListener?.clickSendProduct(findViewById<MentionsView>(R.id.txtInputComment).getFormatTextToServer(MentionUtils.TAG_CHAT),productChooseAdapter?.dataSource.value(),tagChat )
                } else {
                    keyboardListener?.clickSendText(findViewById<MentionsView>(R.id.txtInputComment).getFormatTextToServer(MentionUtils.TAG_CHAT), linkSelectedAdapter?.dataSource?.toList(),quoteServer,tagChat)

                }
                // Sends isTyping(0) at once instead of waiting for the idle timer.
                stopTyping()

                findViewById<FrameLayout>(R.id.flLinkPreview).gone()
                linkSelectedAdapter?.setDataSource(emptyList())
                // Clearing the map lets a URL that was already looked up get a preview again in
                // the next message.
                synchronized(mapLinkDetected) { mapLinkDetected.clear() }
                quoteMessage = null
                findViewById<LinearLayout>(R.id.llquoteMessage).gone()
            }

        // The watcher is removed during setText("") so that clearing the field does not raise a
        // new typing signal or restart the idle timer.
        findViewById<MentionsView>(R.id.txtInputComment).removeTextChangedListener(textChange)
        findViewById<MentionsView>(R.id.txtInputComment).setText("")
        findViewById<MentionsView>(R.id.txtInputComment).addTextChangedListener(textChange)
        findViewById<AppCompatImageView>(R.id.sendChat).setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.gray3
            )
        )
        // The photo and product strips are hidden on every send, and the product selection is
        // emptied.
        findViewById<RecyclerView>(R.id.rvPhotoChoose).gone()
        findViewById<RecyclerView>(R.id.rvProductChoose).gone()
        productChooseAdapter?.clearAll()
    }

    /**
     * Shows the reply bar for the quoted message and stores it with the media index until send or
     * close. The preview text and thumbnail are chosen by the message's typeData. Text types
     * render their mention tags. Image and product types use the item at indexMediaQuote, while
     * video, link and file use the first item.
     */
    fun replyMessage(quoteMessage: ChatMessage, indexMediaQuote: Int = 0) {
        findViewById<LinearLayout>(R.id.llquoteMessage).visible()
        findViewById<ConstraintLayout>(R.id.layoutReply).visible()
        findViewById<FontTextView>(R.id.tvReplyOwner).text =
            getStringFromAPI(quoteMessage.fullName.value()).check(quoteMessage.fullName.value())
        this.quoteMessage = quoteMessage
        this.indexMediaQuote = indexMediaQuote

        // in a group, the author of the quoted message gets mentioned unless already tagged
        if (isGroup && quoteMessage.ownerID.value().toInt() != BaseApplication.instance.userID) {
            val mentionedOwner = findViewById<MentionsView>(R.id.txtInputComment).mentionSpans.filter {
                it.mention?.suggestibleId == quoteMessage.ownerID.value().toInt()
            }
            if (mentionedOwner.isEmpty()) {
                findViewById<MentionsView>(R.id.txtInputComment).insertMentionFirst(TagChat().apply {
                    avatarUser = quoteMessage.avatar
                    isShop = quoteMessage.isshop
                    userFullname = quoteMessage.fullName
                    userId = quoteMessage.ownerID.value().toInt()
                })
            }
        }
        findViewById<MentionsView>(R.id.txtInputComment).requestFocus()
        (context as? BaseActivity)?.showKeyboard()
        // The preview colour is reset on every reply, so a new quote starts from the same style.
        findViewById<FontTextView>(R.id.tvReplyMessage).setTextColor(getColor(R.color.gray_41))

        // A typeData that matches none of these branches keeps the owner name but leaves the
        // previous preview text and image in place.
        when (quoteMessage.typeData.value()) {
            ChatType.TEXT.value, ChatType.REPLY_TEXT.value -> {
                findViewById<ImageView>(R.id.ivReply).gone()
                quoteMessage.text.value().convertToTagChat(
                    quoteMessage.tags,
                    getColor(R.color.gray_41)
                ) { formatted: Editable ->
                    findViewById<FontTextView>(R.id.tvReplyMessage).text = formatted
                }
            }
            // For IMAGE and MULTI_IMAGE, the thumbnail comes from listImage at indexMediaQuote.
            // For example, an index of 2 shows the third image of a multi-image message.
            ChatType.IMAGE.value, ChatType.MULTI_IMAGE.value -> {
                findViewById<FontTextView>(R.id.tvReplyMessage).text =
                    "[" + getStringFromAPI(R.string.chat_personal_room_46) + "]"
                ImageUtils.loadImage(
                    context,
                    quoteMessage.listImage?.get(indexMediaQuote)?.urlImage.value(),
                    findViewById<ImageView>(R.id.ivReply)
                )
            }
            // For video, the thumbnail comes from the first video, whatever indexMediaQuote is.
            ChatType.VIDEO.value -> {
                findViewById<FontTextView>(R.id.tvReplyMessage).text =
                    "[" + getStringFromAPI(R.string.chat_personal_room_47) + "]"
                ImageUtils.loadImage(
                    context,
                    quoteMessage.listVideo?.first()?.thumbnail.value(),
                    findViewById<ImageView>(R.id.ivReply)
                )
            }
            ChatType.LINK.value -> {
                findViewById<FontTextView>(R.id.tvReplyMessage).text =
                    "[" + getStringFromAPI(R.string.chat_personal_room_49) + "]"
                ImageUtils.loadImage(
                    context,
                    quoteMessage.link?.firstOrNull()?.image.value(),
                    findViewById<ImageView>(R.id.ivReply)
                )
            }
            ChatType.FILE.value -> {
                findViewById<FontTextView>(R.id.tvReplyMessage).text =
                    "[" + getStringFromAPI(R.string.chat_personal_room_50) + "]"
                findViewById<ImageView>(R.id.ivReply).setImageResource(
                    ChatFileUtils.getIconExtension(quoteMessage.listFile?.first()?.urlFile.value())
                )
            }
            ChatType.SHARE_LOCATION.value -> {
                findViewById<FontTextView>(R.id.tvReplyMessage).text =
                    "[" + getStringFromAPI(R.string.chat_personal_room_taskbar_17) + "]"
                findViewById<ImageView>(R.id.ivReply).setImageResource(R.drawable.ic_gps)
            }
            // The product branch uses indexMediaQuote for both the name and the image, so both
            // come from the same product.
            ChatType.PRODUCT.value, ChatType.MULTIPLE_PRODUCT.value -> {
                val productName = quoteMessage.listProduct?.get(indexMediaQuote)?.name
                findViewById<FontTextView>(R.id.tvReplyMessage).text =
                    "[" + getStringFromAPI(R.string.chat_personal_room_48) + "] " + productName
                ImageUtils.loadImage(
                    context,
                    quoteMessage.listProduct?.get(indexMediaQuote)?.imageUrl.value(),
                    findViewById<ImageView>(R.id.ivReply)
                )
            }
            ChatType.RECORD.value -> {
                findViewById<FontTextView>(R.id.tvReplyMessage).text =
                    "[" + getStringFromAPI(R.string.chat_personal_room_60) + "]"
                findViewById<ImageView>(R.id.ivReply).setImageResource(R.drawable.ic_record)
            }
            // Unlike the other labels, the live-location label is shown without brackets.
            ChatType.LIVE_SHARE_LOCATION.value -> {
                findViewById<FontTextView>(R.id.tvReplyMessage).text =
                    getStringFromAPI(R.string.chat_list_49)
                findViewById<ImageView>(R.id.ivReply).setImageResource(R.drawable.ic_gps)
            }
        }
    }

    /**
     * The record dialog reports the finished recording here, and the file path and duration are
     * passed on unchanged.
     */
    override fun doneRecord(path: String, duration: Long) {
        keyboardListener?.sendAudio(path, duration)
    }

    /**
     * Sends isTyping(0) only if a start was sent, so calling this repeatedly sends nothing extra.
     * The flag is reset either way.
     */
    private fun stopTyping() {
        if (isTyping) {
            keyboardListener?.isTyping(0)

        }
        isTyping = false
    }

    /**
     * true moves the input MotionLayout to its start state, and false moves it to its end state.
     */
    private fun toggleAttachImageButton(isShowLayoutExpand: Boolean) {
        if (isShowLayoutExpand) {
            findViewById<MotionLayout>(R.id.slInput).transitionToStart()
        } else {
            findViewById<MotionLayout>(R.id.slInput).transitionToEnd()
        }

    }

    /**
     * Removes a tapped photo from the selection strip. The item count is checked before removal,
     * so the strip is hidden when its last photo goes.
     */
    private val itemClickPhotoSelector = object : ChatPhotoSelectedAdapter.ItemSelect {
        override fun onItemClick(position: Int, data: String) {
            if (photoSelectedAdapter?.itemCount.value() == 1) {
                findViewById<RecyclerView>(R.id.rvPhotoChoose)?.gone()
            }
            photoSelectedAdapter?.removeAtPosition(position)
        }

    }

    private var photoSelectedAdapter: ChatPhotoSelectedAdapter? = null
    var productChooseAdapter: ChatProductChooseAdapter? = null
    private var linkSelectedAdapter: LinkSelectedAdapter? = null

    /**
     * Must run before the menu grid is usable. It installs the listener and builds the four-column
     * menu adapter with its click handling. It also makes a touch on the text field collapse the
     * input layout.
     */
    fun setupKeyboard(keyboardListener: SolnoriaKeyboardListener, rvChat: RecyclerView) {
        this.keyboardListener = keyboardListener

        val layoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.bottomNav)?.layoutManager = layoutManager

        bottomNavAdapter = MultiViewAdapter()
        bottomNavAdapter.registerItemBinders(
            MenuKeyboardBinder { item: MenuKeyboardItem, isLongClick: Boolean ->
                if (isLongClick) {
                    // A long press acts only on the record item (type 4). It opens the second
                    // record dialog once RECORD_AUDIO is granted.
                    if (item.type == 4) {
                        (context as? FragmentActivity)?.let { fragmentActivity ->
                            fragmentActivity.askPermission(android.Manifest.permission.RECORD_AUDIO) {
                                ShowRecordDialogType2(this@ChatKeyboardView, fragmentActivity)(it)
                            }
                        }
                    }
                } else {
                    // A short press dispatches on the item type. Any type not listed does nothing.
                    when (item.type) {
                        4 -> (context as? FragmentActivity)?.let { fragmentActivity ->
                            fragmentActivity.askPermission(android.Manifest.permission.RECORD_AUDIO) {
                                ShowRecordDialogType1(this@ChatKeyboardView, fragmentActivity)(it)
                            }
                        }
                        0 -> onTakePhoto()
                        1 -> (context as? BaseActivity)?.let { baseActivity ->
                            FileUtils.checkPermissionAccessFile(baseActivity) {
                                openFilePicker()
                            }
                        }
                        // Opens the map with the current room's thread id and the group flag as 0
                        // or 1. A result with no data is ignored. A missing latitude or longitude
                        // becomes 0.0 in the location that is sent.
                        3 -> (activity as? BaseActivity)?.let { baseActivity ->
                            val intent = Intent(context, MapsActivity::class.java)
                                .putExtra("thread_id", BaseApplication.instance.threadIdRoomChatOpening)
                                .putExtra("is-group", isGroup.toInt())
                            baseActivity.startActivityForResult(intent) { result ->
                                val data = result.data ?: return@startActivityForResult
                                keyboardListener?.clickSendLocation(ChatLocation().apply {
                                    latitude = data.getDoubleExtra("latitude", 0.0)
                                    longitude = data.getDoubleExtra("longitude", 0.0)
                                })
                            }
                        }
                        // The picker gets the current selection, and its result replaces the
                        // strip's data with a new ArrayList before the strip is shown.
                        5 -> BaseApplication.instance.openProductPicker(
                            activity!!,
                            productChooseAdapter?.dataSource,
                            { products: List<Product> ->
                                productChooseAdapter?.dataSource = ArrayList(products)
                                findViewById<RecyclerView>(R.id.rvProductChoose).visible()
                            },
                            10
                        )
                    }
                }
            }
        )
        // The section is added to the adapter before it is filled, so the five menu items appear
        // through the adapter's section.
        listItemNav?.let {
            bottomNavAdapter.addSection(it)
            it.set(listMenu)
        }
        findViewById<RecyclerView>(R.id.bottomNav).adapter = bottomNavAdapter
        findViewById<RecyclerView>(R.id.bottomNav).setHasFixedSize(true)
        // The item decoration is added here, so each call to setupKeyboard adds another one to the
        // menu grid.
        findViewById<RecyclerView>(R.id.bottomNav).addItemDecoration(
            StoryGridItemDecoration(
                16.toPx(),4.toPx(),4
            )
        )

        // Returning false leaves the touch unconsumed, so the MentionsView still gets focus and
        // its cursor handling.
        findViewById<MentionsView>(R.id.txtInputComment).setOnTouchListener { _, _ ->
            toggleAttachImageButton(false)
            return@setOnTouchListener false
        }
    }


    /**
     * The null guard means a second call keeps the existing photo adapter and does not rebuild the
     * strip.
     */
    private fun setUpRecyclerViewPhotoSelected() {
        if (photoSelectedAdapter != null) {
            return
        }

        findViewById<RecyclerView>(R.id.rvPhotoChoose).apply {
            layoutManager = SmoothLinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            photoSelectedAdapter = ChatPhotoSelectedAdapter(
                LayoutInflater.from(context),
                itemClickPhotoSelector,
                context
            )
            (photoSelectedAdapter as ChatPhotoSelectedAdapter).setHasStableIds(true)
            adapter = photoSelectedAdapter
        }
    }

    /**
     * Like the photo strip, the product strip is built once. It snaps one card at a time through
     * PagerSnapHelper.
     */
    private fun setUpRecyclerViewProductSelected() {
        if (productChooseAdapter != null) {
            return
        }

        findViewById<RecyclerView>(R.id.rvProductChoose).apply {
            layoutManager = SmoothLinearLayoutManager(
                activity!!,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            productChooseAdapter = ChatProductChooseAdapter(activity?.layoutInflater!!)
            (productChooseAdapter as ChatProductChooseAdapter).setHasStableIds(true)
            adapter = productChooseAdapter
            PagerSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(R.id.rvProductChoose))
        }
    }

    /**
     * The link strip is built once. Removing a card deletes it from the adapter's list and sets
     * that same list again to refresh the strip, and the frame is hidden when no cards remain.
     */
    private fun setupLinkAdapter() {
        if (linkSelectedAdapter != null) {
            return
        }
        linkSelectedAdapter = LinkSelectedAdapter(LayoutInflater.from(context)).apply {
            setListener(object : LinkSelectedAdapter.Listener {
                override fun onRemove(position: Int, data: LinkChat) {
                    linkSelectedAdapter!!.dataSource.removeAt(position)
                    if (linkSelectedAdapter!!.dataSource.size == 0){
                        findViewById<FrameLayout>(R.id.flLinkPreview)?.gone()
                    }
                    this@ChatKeyboardView.linkSelectedAdapter!!.setDataSource(linkSelectedAdapter!!.dataSource)
                }
            })
        }

        findViewById<RecyclerView>(R.id.rvLink).addItemDecoration(LinearHorizonSpaceDecorator(UIUtils.dpToPx(8)))
        findViewById<RecyclerView>(R.id.rvLink).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        findViewById<RecyclerView>(R.id.rvLink).adapter = linkSelectedAdapter
        PagerSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(R.id.rvLink))

    }

    /**
     * Changes the imgTime visibility only in the showMedia constraint set, so the change shows
     * when the MotionLayout is in that state.
     */
    fun hideSetTime(){
        findViewById<MotionLayout>(R.id.slInput).getConstraintSet(R.id.showMedia).setVisibility(R.id.imgTime, View.GONE)
    }

    fun showSetTime(){
        findViewById<MotionLayout>(R.id.slInput).getConstraintSet(R.id.showMedia).setVisibility(R.id.imgTime, View.VISIBLE)
    }
    /**
     * A typeTyping of 1 shows the remote typing label, and any other value hides it.
     */
    fun showStatusIsTyping(typing: UserTyping){
        if (typing.typeTyping == 1){
            findViewById<FontTextView>(R.id.tvTyping).visible()
        } else findViewById<FontTextView>(R.id.tvTyping).gone()
    }
    /**
     * Returns the raw field text, including mention display names. The send path uses
     * getFormatTextToServer instead.
     */
    fun getTextInput(): String {
        return findViewById<MentionsView>(R.id.txtInputComment).text.toString()
    }

    /**
     * Opens the system file picker and turns the result into ChatFile entries. Several picks
     * arrive through clipData and a single pick through data. URIs that ChatFileUtils.getFile
     * cannot resolve are skipped. clickSendFile is called even when the list ends up empty.
     */
    fun openFilePicker() {
        (activity as? BaseActivity)?.run {
            startActivityForResult(
                ChatUtils.getIntentFilePicker()
            ) {
                val chats = mutableListOf<ChatFile>()
                // clipData is checked first because a multi-select result carries its items there.
                if (it.data?.clipData != null) {
                    for (index in 0 until it.data?.clipData?.itemCount.value()) {
                        val uriFile: Uri? = it.data?.clipData?.getItemAt(index)?.uri
                        val f: File = ChatFileUtils.getFile(uriFile, this@ChatKeyboardView.context) ?: continue
                        chats.add(ChatFile().apply {
                            mime = f.getMimeType(this@ChatKeyboardView.context)
                            fileSize =  f.length()
                            nameFile = f.name
                            this.uriFile = uriFile
                            urlFile = f.path
                            uriString = uriFile.toString()
                        })
                    }
                } else if (it.data?.data != null) {
                    val uriFile: Uri? = it.data?.data
                    val f: File? = ChatFileUtils.getFile(uriFile, this@ChatKeyboardView.context)
                    if (f != null) {
                        chats.add(ChatFile().apply {
                            mime = f.getMimeType(this@ChatKeyboardView.context)
                            fileSize =  f.length()
                            nameFile = f.name
                            this.uriFile = uriFile
                            urlFile = f.path
                            uriString = uriFile.toString()
                            this.localFile = f
                        })
                    }
                }
                // A cancelled picker with no data still reaches this call, with an empty list.
                keyboardListener?.clickSendFile(chats)
            }
        }
    }

    /**
     * Asks for camera and storage permissions together and captures a photo only when both are
     * granted. If they are declined, helperImage handles the permanent-denial case.
     */
    fun onTakePhoto() {
        // From API 33 onward, media reads use READ_MEDIA_IMAGES. Older versions use
        // WRITE_EXTERNAL_STORAGE.
        val storagePermission = if (Build.VERSION.SDK_INT >= 33) {
            android.Manifest.permission.READ_MEDIA_IMAGES
        } else {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        activity?.apply {
            askPermission(
                android.Manifest.permission.CAMERA,
                storagePermission
            ) {
                // The captured photo's path is handed to TakePhotoHandler with this view.
                helperImage?.capture(context) { photo ->
                    TakePhotoHandler(this@ChatKeyboardView)(photo.path)
                }
            }.onDeclined { e ->
                helperImage?.checkPermissionsForeverDenied(context, e)
            }
        }

    }

    /**
     * Asks LinkV2Utils for a preview of one URL. It is called from the throttled scan, which runs
     * on a GlobalScope coroutine.
     */
    internal fun detectUrlLink(url: String) {
            LinkV2Utils.getLinkPreview(
                context,
                url,
                object : LinkPreviewListener {
                    override fun onSuccess(link: LinkChat) {
                        // A preview is dropped if the field has been cleared meanwhile, for
                        // example by a send, or if the link has no image.
                        if (findViewById<MentionsView>(R.id.txtInputComment).text.toString().isNotEmpty()) {
                            if (link?.image.isNotNullAndEmpty()) {
                                showLinkPreviewKeyboard(null, link)
                            }

                        }
                    }

                    // A failure is logged. On the main thread, the preview frame is hidden only if
                    // no link cards remain, so cards that are already shown stay visible.
                    override fun onFailed(e: Throwable) {
                        Log.e("error_parse_link", e?.message.toString())
                        AppExecutors().mainThread().execute {
                            if (this@ChatKeyboardView.linkSelectedAdapter?.dataSource.isNullOrEmpty()){
                                findViewById<FrameLayout>(R.id.flLinkPreview).gone()
                            }
                        }
                    }
                }
            )
    }

    /**
     * Adds link cards to the front of the preview strip, either a whole list or one item, and
     * keeps only the first 10. The UI work runs through runOnUiThread because the callers include
     * background preview callbacks.
     */
    fun showLinkPreviewKeyboard(links: List<LinkChat>?, item: LinkChat? = null) {
        if (links.isNotNullAndEmpty()) {
            activity?.runOnUiThread {
                findViewById<FrameLayout>(R.id.flLinkPreview).visible()
                val listLink = mutableListOf<LinkChat>().apply {
                    addAll(linkSelectedAdapter?.dataSource.value())
                    // New links go in front of the existing ones. With 8 existing and 3 new cards,
                    // the list has 11 entries and take(10) drops the oldest card at the end.
                    addAll(0, links!!)
                }
                // take(10) keeps the 10 entries at the front of the list.
                linkSelectedAdapter?.setDataSource(listLink.take(10))
            }
        } else {
            // If both arguments are null or empty, nothing is shown.
            if (item != null) {
                activity?.runOnUiThread {
                    findViewById<FrameLayout>(R.id.flLinkPreview).visible()
                    val listLink = mutableListOf<LinkChat>().apply {
                        addAll(linkSelectedAdapter?.dataSource.value())
                        add(0, item)
                    }
                    linkSelectedAdapter?.setDataSource(listLink.take(10))
                    // Waits 500 ms before scrolling to position 0, so the strip has time to show
                    // the card that was just added.
                    delayUI(500)?.subscribe {
                        findViewById<RecyclerView>(R.id.rvLink)?.smoothScrollToPosition(0)

                    }
                }

            }
        }

    }

    /**
     * Switches the input into group mode: replies may then auto-mention the quoted author, the map
     * screen receives the group flag, and the hint invites "@" mentions.
     */
    fun setParamsTagAPI(userId: Long, threadId: String) {
        isGroup = true
        findViewById<MentionsView>(R.id.txtInputComment).setParamsChat(userId, threadId)
        findViewById<MentionsView>(R.id.txtInputComment).setHint(
            getStringFromAPI(R.string.chat_personal_room_taskbar_1)+",@...")
    }
}
