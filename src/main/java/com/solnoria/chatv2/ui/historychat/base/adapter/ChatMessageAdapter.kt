/*
 * Renders a chat thread's MultipleItem list as RecyclerView rows, one row type per message kind. A
 * positive item type draws the row as outgoing and its negated value draws it as incoming.
 * onCreateDefViewHolder or the addItemType registrations pick each row's layout, and convert sends
 * the row to a bind* method. Those methods share the bindEmoji, bindAvatar, bindTimeAndStatus and
 * bindTimeSecret helpers. Partial refreshes arrive as payload objects, either from the public
 * update methods or from the data observer, which also keeps date timeline rows in step through
 * checkTimeline. querySearch, mapSearchMessage and idMessageHighLight are read while rows bind, so
 * callers should set them before notifying the rows that depend on them.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import solnoria.com.core_app.AppExecutors
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.chatv2.ChatAudio
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.socket.response.SingleUserEmoji
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.mentions.convertToTagChat
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.ul.linkmovement.SolnoriaLinkMovement
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.FileUtils
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.askPermissionFile
import solnoria.com.core_app.utils.check
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getIntDimen
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringApiWithDynamicKey
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.toUpperCaseFirst
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.decoration.GridPhotoChatDecoration
import com.solnoria.chatv2.ui.historychat.base.decoration.LinearHorizonSpaceDecorator
import com.solnoria.chatv2.ui.historychat.base.dialog.ListReactionDialog
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadChatImage
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadChatMessage
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadCountdownAudio
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadDownload
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadHighlightMessage
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadHighlightSearch
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadStatusAudio
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadStatusVideo
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadTimestamp
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadUpdateEmoji
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadUpdateMessage
import com.solnoria.chatv2.ui.historychat.base.viewholder.DisposeViewHolder
import com.solnoria.chatv2.ui.historychat.base.viewholder.VideoViewHolder
import com.solnoria.chatv2.ui.historychat.entity.MultipleItem
import com.solnoria.chatv2.ui.map.MapsActivity
import com.solnoria.chatv2.ui.popupmessage.PopupClickChatItem
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.ChatDateUtils
import com.solnoria.chatv2.utils.ChatFileUtils
import com.solnoria.chatv2.utils.ChatImageUtils
import com.solnoria.chatv2.utils.ChatNavigator
import com.solnoria.chatv2.utils.ChatUtils
import com.solnoria.chatv2.utils.MapUtils
import com.solnoria.chatv2.utils.createTimeChat
import com.solnoria.chatv2.utils.buildToMultipleItem
import com.solnoria.chatv2.utils.toPx
import com.solnoria.chatv2.views.ViewEffectAudio
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus

import zlc.season.rxdownload4.DEFAULT_SAVE_PATH

/**
 * senderId is compared with each message's ownerID to decide whether a payload-refreshed row is
 * incoming. listener receives the long-press popup and its onShowPop signal. isGroup switches
 * sender names and avatar taps on. chatListener is optional, and every call to it goes through a
 * null-safe call, so with null those actions do nothing.
 */
class ChatMessageAdapter(
    context: Context,
    private val senderId: Long,
    private val listener: PopupChatItemListener,
    private val isGroup: Boolean = false,
    val chatListener: ChatMessageListener? = null
) :
    BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder>(null), LoadMoreModule {
    /**
     * Set once in init from ChatImageUtils.getSingleImageWidth; loadImage scales every single
     * image, map and live-location picture to this width.
     */
    private var imageWidth: Int = 0
    /**
     * The JvmName annotations rename the generated accessors so they do not clash on the JVM with
     * the explicit getNameUserChat/setNameUserChat functions below; the same applies to the other
     * two annotated properties. bindCall uses this value as the other party's name on outgoing
     * call rows.
     */
    @get:JvmName("nameUserChatValue") @set:JvmName("nameUserChatValue") var nameUserChat = "Nhóm"
    /**
     * Only the key set matters here: isHighlightSearchMessage checks whether a message id is
     * present and never reads the stored message.
     */
    private var mapSearchMessage: Map<String, ChatMessage> =
        HashMap() // danh sách các tin nhắn tìm kiếm < id,message>
    /**
     * Compared against the id in each PayloadHighlightMessage; only the matching row gets the
     * highlight drawables and tinted root, while every other row receiving that payload is
     * restored.
     */
    @get:JvmName("idMessageHighLightValue") @set:JvmName("idMessageHighLightValue") var idMessageHighLight: String? = null// đánh dấu id đang highlight
    /**
     * Passed to convertToTagChat when spanning message text. When it is null or empty,
     * isHighlightSearchMessage returns false, so only messages with tags take the spanned path.
     */
    @get:JvmName("querySearchValue") @set:JvmName("querySearchValue") var querySearch: String? = null // keyword search
    /**
     * A single instance shared by every plain-text row; its URL listener is attached once in init.
     */
    private val linkMovementMethod: SolnoriaLinkMovement
    /**
     * Explicit accessors for the constructor flag and the annotated properties, giving callers
     * plain getter and setter methods.
     */
    fun isGroup(): Boolean = this.isGroup
    fun getNameUserChat(): String = this.nameUserChat
    fun setNameUserChat(nameUserChat: String) = run { this.nameUserChat = nameUserChat }
    fun getIdMessageHighLight(): String? = this.idMessageHighLight
    fun setIdMessageHighLight(idMessageHighLight: String?) =
        run { this.idMessageHighLight = idMessageHighLight }

    fun getQuerySearch(): String? = this.querySearch
    fun setQuerySearch(querySearch: String?) = run { this.querySearch = querySearch }
    fun getMapSearchMessage(): Map<String, ChatMessage> = this.mapSearchMessage
    fun setMapSearchMessage(mapSearchMessage: Map<String, ChatMessage>) =
        run { this.mapSearchMessage = mapSearchMessage }

    /**
     * imageWidth must be known before any row binds, because loadImage divides by the image width
     * and multiplies by this value.
     */
    init {
        imageWidth = ChatImageUtils.getSingleImageWidth(context)
        linkMovementMethod = SolnoriaLinkMovement()
        // Every URL tapped in a plain-text message is passed to ChatNavigator.openBrowser with the
        // adapter's construction context.
        linkMovementMethod.setOnLinkClickListener { _, url ->
            ChatNavigator.openBrowser(context, url)
            return@setOnLinkClickListener true
        }
        
        // Whenever the data changes, the rows around the change are rechecked so that timeline
        // rows are added or dropped. checkTimeline itself calls addData and removeAt, and those
        // fire further notifications into this same observer, so a single change can cascade until
        // the neighbouring rows agree.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // The range 0..count includes count itself; at that index getItemOrNull finds no
                // item and checkTimeline returns at once.
                val count = itemCount
                if (count >= 0) {
                    for (index in 0..count)
                        checkTimeline(index)
                }
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                // The inclusive range also visits the row just after the changed block, for
                // example positionStart 4 and itemCount 2 check rows 4, 5 and 6.
                for (index in positionStart..positionStart + itemCount)
                    checkTimeline(index)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // The row right after the inserted block has a new neighbour, so its timestamp,
                // avatar and status are rebound. For example, inserting one item at 0 refreshes
                // row 1 and checks rows 0 and 1.
                val index = positionStart + itemCount
                notifyItemChanged(index, PayloadTimestamp())
                for (i in positionStart..index) checkTimeline(i)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                // After a removal, the row now at positionStart used to follow the removed block;
                // it is checked for a stray timeline and its timestamp is rebound against its new
                // neighbours.
                val index = positionStart
                checkTimeline(index)
                notifyItemChanged(index, PayloadTimestamp())
            }
        })

        // These types are missing from the when in onCreateDefViewHolder, so they reach
        // super.onCreateDefViewHolder, which inflates the layout registered here. Recalled
        // messages reuse the plain text layouts.
        addItemType(
            ChatType.RECALL.idType,
            R.layout.item_message_outgoing_text
        )
        addItemType(
            -ChatType.RECALL.idType,
            R.layout.item_message_incoming_text
        )

        // Audio and video calls share one layout pair; bindCall tells them apart by comparing
        // itemType with the AUDIO_CALL ids.
        addItemType(
            ChatType.AUDIO_CALL.idType,
            R.layout.item_message_outgoing_call
        )
        addItemType(
            -ChatType.AUDIO_CALL.idType,
            R.layout.item_message_incoming_call
        )

        addItemType(
            ChatType.VIDEO_CALL.idType,
            R.layout.item_message_outgoing_call
        )
        addItemType(
            -ChatType.VIDEO_CALL.idType,
            R.layout.item_message_incoming_call
        )

        // Notify and timeline rows use the same layout for both signs, because their binders
        // ignore direction.
        addItemType(
            ChatType.NOTIFY.idType,
            R.layout.item_notify
        )
        addItemType(
            -ChatType.NOTIFY.idType,
            R.layout.item_notify
        )

        addItemType(
            ChatType.TIMELINE.idType,
            R.layout.item_message_timeline
        )
        addItemType(
            -ChatType.TIMELINE.idType,
            R.layout.item_message_timeline
        )

        // The base adapter sends taps on any view with these ids to the child click listener
        // below, whichever row layout contains them.
        addChildClickViewIds(
            R.id.btnCall, R.id.btnDownload, R.id.ivImage, R.id.viewClick,
            R.id.cVCommentLink, R.id.btnOpenFile, R.id.cLProductComment,
            R.id.ivAvatar, R.id.layoutReply, R.id.viewOverlayEmoji
        )

        // Long presses on these child views reach the child long-click listener; a long press
        // anywhere else in the row goes to the item long-click listener instead.
        addChildLongClickViewIds(
            R.id.ivImage, R.id.videoView, R.id.cLProductComment,
            R.id.viewClick, R.id.cVCommentLink, R.id.tvMessage
        )

        // position is the data index supplied by the base adapter. Each branch reads the message
        // again and does nothing when the message or the needed field is null.
        setOnItemChildClickListener { _, view, position ->
            val item = getItem(position).chatMessage
            when (view.id) {
                R.id.btnCall -> {
                    item?.let {
                        // The call is placed as a video call only when the tapped message's
                        // typeData equals VIDEO_CALL.value; otherwise it is placed as an audio
                        // call.
                        chatListener?.callFromMessage(it.typeData == ChatType.VIDEO_CALL.value)
                    }
                }

                R.id.btnDownload -> {
                    // The permission request needs a BaseActivity context. With any other context,
                    // act is null and the tap does nothing.
                    val act = context as? BaseActivity
                    act?.askPermissionFile(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        if (item?.typeData == ChatType.FILE.value) {
                            // Once the permission is granted, only FILE messages continue: a
                            // PayloadDownload with status 1, media index 0 and progress 0 is
                            // posted for this row and handled by bindProgress.
                            updateProgressDownload(position, 0, 1, 0)
                        }
                    }?.onDeclined { e ->
                        HelperImage().checkPermissionsForeverDenied(
                            context, e
                        )
                    }
                }

                R.id.btnOpenFile -> {
                    // Only the first attached file is opened. Its name, defaulted through value()
                    // when missing, is resolved by ChatFileUtils.getDownloadFile before the view
                    // intent is fired.
                    val nameFile = item?.listFile?.first()?.nameFile
                    ChatFileUtils.openIntentViewFile(
                        context, ChatFileUtils.getDownloadFile(
                            context, nameFile.value()
                        )
                    )
                }

                R.id.ivImage -> {
                    // ivImage appears in single-image, static-map and live-location layouts, so
                    // the action depends on the message type rather than on the view.
                    val item1 = data[position].chatMessage
                    if (item1?.typeData == ChatType.IMAGE.value) {
                        // The Owner built here carries only the sender id, avatar and name; the
                        // other two fields are 0.
                        val owner = Owner(
                            item1.ownerID?.toInt().value(),
                            item1.avatar,
                            0,
                            item1.fullName.value(),
                            0
                        )

                        // Opens the media viewer with this message's images, an empty video list,
                        // the message time and start index 0.
                        BaseApplication.instance.openDetailVideoPhotoChat(
                            context,
                            owner,
                            ArrayList(item1.listImage.value()),
                            arrayListOf(),
                            item1.time.value(),
                            0
                        )
                    } else if (item1?.typeData == ChatType.SHARE_LOCATION.value) { // Open google map
                        try {
                            val latitude = item1.location?.latitude.value()
                            val longitude = item1.location?.longitude.value()
                            // For example, latitude 10.5 and longitude 106.7 give the URI
                            // geo:0,0?q=10.5,106.7(10.5,106.7), which asks for a pin at that point
                            // labelled with the same coordinates.
                            val uri =
                                Uri.parse("geo:0,0?q=$latitude,$longitude($latitude,$longitude)")
                            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                                // Restricting the intent to one package makes startActivity throw
                                // when that app is not installed; the catch below only logs the
                                // error.
                                `package` = "com.google.android.apps.maps"
                            }
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (item1?.typeData == ChatType.LIVE_SHARE_LOCATION.value) {
                        val mapLivePath = Intent(context, MapsActivity::class.java)
                        // The message is posted as a sticky event before MapsActivity starts, so
                        // it is still held by EventBus when that activity subscribes.
                        EventBus.getDefault().postSticky(item1)
                        context.startActivity(mapLivePath)
                    }
                }

                R.id.viewClick -> {
                    // Video rows open the same viewer as image rows, with the lists swapped: no
                    // images and this message's videos.
                    val item1 = data[position].chatMessage
                    val owner =
                        Owner(
                            item1?.ownerID?.toInt().value(),
                            item1?.avatar,
                            0,
                            item1?.fullName.value(),
                            0
                        )

                    BaseApplication.instance.openDetailVideoPhotoChat(
                        context,
                        owner,
                        arrayListOf(), ArrayList(item1?.listVideo),
                        item1?.time.value(),
                        0
                    )
                }

                R.id.cVCommentLink -> {
                    val item1 = data[position].chatMessage
                    item1?.link?.let {
                        // Only the first link preview opens, and only when its URL is non-empty.
                        if (item1.link?.firstOrNull()?.link.isNotNullAndEmpty()) {
                            ChatNavigator.openBrowser(
                                context,
                                item1.link?.firstOrNull()?.link.value()
                            )
                        }
                    }
                }

                R.id.cLProductComment -> {
                    val item1 = data[position].chatMessage
                    item1?.listProduct?.let {
                        if (it.isNotEmpty()) {
                            // Only the first product of the message is opened, and an empty list
                            // does nothing.
                            ChatNavigator.openDetailProduct(context, it.first())
                        }
                    }
                }
                R.id.ivAvatar -> {
                    val item1 = data[position].chatMessage
                    item1?.let {
                        // Tapping an avatar opens a chat with that sender only in a group thread;
                        // in a one-to-one thread the tap is ignored.
                        if (isGroup) {
                            ChatNavigator.joinChatRoom(
                                context,
                                it.ownerID.value(),
                                it.fullName.value(),
                                it.avatar.value(),
                                null,
                                it.isshopRequester
                            )
                        }
                    }
                }
                R.id.layoutReply -> {
                    val item1 = data[position].chatMessage
                    item1?.let {
                        it.quote?.let {
                            // The reply callback fires only when the message carries a quote; the
                            // whole message is passed, not the quote.
                            chatListener?.onClickReplyMessage(item1)
                        }
                    }
                }

                R.id.viewOverlayEmoji -> {
                    val item1 = data[position].chatMessage
                    item1?.let {
                        // The reaction list needs a non-empty message id and a FragmentActivity
                        // for its fragment manager. A chosen reaction is passed on as a new
                        // SingleUserEmoji built from just its typeEmoji.
                        if (item1.id.isNotNullAndEmpty()) {
                            val activity = (context as? FragmentActivity)
                            val fm = activity?.supportFragmentManager
                            fm?.let {
                                ListReactionDialog.newInstance(
                                    item1.id,
                                    item1.threadId.value()
                                ) { singleUserEmoji ->
                                    singleUserEmoji?.let { emoji ->
                                        chatListener?.reaction(item1, SingleUserEmoji(emoji.typeEmoji))
                                    }
                                }.showDialog(it)
                            }
                        }
                    }
                }
            }
        }
        // Every listed view gets the tag "block_click_span" before the popup opens. Returning true
        // marks the long press as consumed.
        setOnItemChildLongClickListener { _, view, position ->
            when (view.id) {
                R.id.ivImage, R.id.videoView, R.id.viewClick, R.id.cVCommentLink, R.id.cLProductComment, R.id.tvMessage -> {
                    view.tag = "block_click_span"
                    longClickItemChat(view, position)
                }
            }
            true
        }

        // A long press on the row itself follows the same path as one on a listed child, with the
        // row view as the popup anchor.
        setOnItemLongClickListener { _, view, position ->
            view.tag = "block_click_span"
            longClickItemChat(view, position)
            true
        }
    }

    /**
     * Cancels the mention-span jobs started by bindQuote and bindTextMessage; their callbacks
     * write into this holder's text views, so a job left running could fill a reused row with
     * another message's text.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        if (holder is DisposeViewHolder) {
            holder.jobMentionQuote?.dispose()
            holder.jobSpanMention?.dispose()
        }
    }

    /**
     * Picks the layout and holder class for each message type: VIDEO types get a VideoViewHolder
     * and the rest listed here get a DisposeViewHolder, which carries the disposables used by the
     * binders. Views are inflated against recyclerView without attaching, so the RecyclerView adds
     * them itself.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(context)
        return when {
            viewType == ChatType.VIDEO.idType -> VideoViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_outgoing_single_video,
                    recyclerView,
                    false
                )
            )

            viewType == -ChatType.VIDEO.idType -> VideoViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_incoming_single_video,
                    recyclerView,
                    false
                )
            )

            viewType == ChatType.TEXT.idType -> DisposeViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_outgoing_text,
                    recyclerView,
                    false
                )
            )

            viewType == -ChatType.TEXT.idType -> DisposeViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_incoming_text,
                    recyclerView,
                    false
                )
            )

            viewType == ChatType.IMAGE.idType -> DisposeViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_outgoing_single_image,
                    recyclerView,
                    false
                )
            )

            viewType == -ChatType.IMAGE.idType -> DisposeViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_incoming_single_image,
                    recyclerView,
                    false
                )
            )

            viewType == ChatType.MULTI_IMAGE.idType -> DisposeViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_outgoing_multiple_image,
                    recyclerView,
                    false
                )
            )

            viewType == -ChatType.MULTI_IMAGE.idType -> DisposeViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_incoming_multiple_image,
                    recyclerView,
                    false
                )
            )

            viewType == ChatType.FILE.idType -> DisposeViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_outgoing_single_file,
                    recyclerView,
                    false
                )
            )

            viewType == -ChatType.FILE.idType -> DisposeViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_incoming_single_file,
                    recyclerView,
                    false
                )
            )

            viewType == ChatType.LINK.idType -> DisposeViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_outgoing_link,
                    recyclerView,
                    false
                )
            )

            viewType == -ChatType.LINK.idType -> DisposeViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_incoming_link,
                    recyclerView,
                    false
                )
            )
            viewType == ChatType.PRODUCT.idType -> {
                val holder = DisposeViewHolder(
                    context,
                    inflater.inflate(
                        R.layout.item_message_outgoing_single_product,
                        recyclerView,
                        false
                    )
                )
                // Clipping the thumbnail to its outline is set once, when the holder is created,
                // and stays in place when the holder is reused.
                holder.getViewOrNull<ImageView>(R.id.ivThumbnail)?.clipToOutline = true
                holder
            }
            viewType == -ChatType.PRODUCT.idType -> {
                val holder = DisposeViewHolder(
                    context,
                    inflater.inflate(
                        R.layout.item_message_incoming_single_product,
                        recyclerView,
                        false
                    )
                )
                // The incoming product layout gets the same one-time outline clipping as the
                // outgoing one.
                holder.getViewOrNull<ImageView>(R.id.ivThumbnail)?.clipToOutline = true
                holder
            }
            viewType == ChatType.MULTIPLE_PRODUCT.idType -> DisposeViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_outgoing_multiple_product,
                    recyclerView,
                    false
                )
            )

            viewType == -ChatType.MULTIPLE_PRODUCT.idType -> DisposeViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_incoming_multiple_product,
                    recyclerView,
                    false
                )
            )

            // A shared location is drawn as a single image: bindMap loads a static map into the
            // same ivImage view used by photo rows.
            viewType == ChatType.SHARE_LOCATION.idType -> DisposeViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_outgoing_single_image,
                    recyclerView,
                    false
                )
            )

            viewType == -ChatType.SHARE_LOCATION.idType -> DisposeViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_incoming_single_image,
                    recyclerView,
                    false
                )
            )

            // Reply messages reuse the text layouts; bindText shows layoutReply and fills it from
            // the quote.
            viewType == ChatType.REPLY_TEXT.idType -> DisposeViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_outgoing_text,
                    recyclerView,
                    false
                )
            )

            viewType == -ChatType.REPLY_TEXT.idType -> DisposeViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_message_incoming_text,
                    recyclerView,
                    false
                )
            )
            // Voice recordings get their own layouts, which include the play button, duration text
            // and the ViewEffectAudio used by the audio binders.
            viewType == ChatType.RECORD.idType -> {
                val holder = DisposeViewHolder(
                    context,
                    inflater.inflate(
                        R.layout.item_message_outgoing_record,
                        recyclerView,
                        false
                    )
                )
                holder
            }
            viewType == -ChatType.RECORD.idType -> {
                val holder = DisposeViewHolder(
                    context,
                    inflater.inflate(
                        R.layout.item_message_incoming_record,
                        recyclerView,
                        false
                    )
                )
                holder
            }
            // Live-location rows have their own layouts with the status strip, live badge, end
            // time and overlay views read by bindLiveShareLocation.
            viewType == ChatType.LIVE_SHARE_LOCATION.idType -> {
                DisposeViewHolder(
                    context,
                    inflater.inflate(
                        R.layout.item_message_outgoing_live_share_location,
                        recyclerView,
                        false
                    )
                )
            }
            viewType == -ChatType.LIVE_SHARE_LOCATION.idType -> {
                DisposeViewHolder(
                    context,
                    inflater.inflate(
                        R.layout.item_message_incoming_live_share_location,
                        recyclerView,
                        false
                    )
                )
            }
            else -> super.onCreateDefViewHolder(parent, viewType)
        }
    }

    /**
     * Stops the secret-message countdown of a row leaving the screen. A recording that is still
     * playing is stopped through chatListener, and its row is reset so it does not go on showing a
     * pause icon.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is DisposeViewHolder) {
            holder.disposable?.dispose()
        }

        if (holder.itemViewType == ChatType.RECORD.idType || holder.itemViewType == -ChatType.RECORD.idType) {
            // The message is looked up with getAt, at the holder's current absolute adapter
            // position.
            val item = data.getAt(holder.absoluteAdapterPosition)
            if (item?.chatMessage?.recording != null && item.chatMessage!!.recording!!.isPlaying == true) {
                chatListener?.stopAudio(item.chatMessage!!.recording!!.audioPath.value())
                stopViewAudio(holder, item.chatMessage!!.recording!!)
            }
        }
    }

    /**
     * Puts a recording row back in its idle state: play icon, isPlaying false on the model, the
     * full duration as text and the wave effect stopped.
     */
    private fun stopViewAudio(holder: BaseViewHolder, chatAudio: ChatAudio) {
        holder.getViewOrNull<ImageView>(R.id.imgPlayAudio)
            ?.setImageResource(R.drawable.ic_play_circle_filled_black)
        chatAudio.isPlaying = false
        holder.getViewOrNull<TextView>(R.id.tvTime)?.text =
            DateUtils.getMinuteSecondTime(chatAudio.duration.value())
        holder.getViewOrNull<ViewEffectAudio>(R.id.effectAudio)?.stopEffect()
    }

    /**
     * Full bind: the item type's sign picks the incoming flag and the type picks the binder. After
     * any binder runs, the highlight overlay and root tint are cleared, so a highlight shows again
     * only when a PayloadHighlightMessage is delivered.
     */
    override fun convert(holder: BaseViewHolder, item: MultipleItem) {
        when (holder.itemViewType) {
            ChatType.TEXT.idType -> bindText(holder, item, false, false)
            -ChatType.TEXT.idType -> bindText(holder, item, true, false)

            ChatType.RECALL.idType -> {
                // The recall text from the API is written onto the message model itself, so any
                // later read of its text, including the PayloadUpdateMessage recall refresh, sees
                // this string.
                item.chatMessage?.text =
                    getStringFromAPI(R.string.chat_personal_room_37)
                bindText(holder, item, false, false)
            }
            -ChatType.RECALL.idType -> {
                item.chatMessage?.text =
                    getStringFromAPI(R.string.chat_personal_room_37)
                bindText(holder, item, true, false)
            }
            ChatType.IMAGE.idType -> bindImage(holder, item, false)
            -ChatType.IMAGE.idType -> bindImage(holder, item, true)

            ChatType.MULTI_IMAGE.idType -> bindMultipleImage(holder, item, false)
            -ChatType.MULTI_IMAGE.idType -> bindMultipleImage(holder, item, true)

            ChatType.VIDEO.idType -> bindVideo(holder, item, false)
            -ChatType.VIDEO.idType -> bindVideo(holder, item, true)

            ChatType.FILE.idType -> bindFile(holder, item, false)
            -ChatType.FILE.idType -> bindFile(holder, item, true)

            ChatType.LINK.idType -> bindLink(holder, item, false)
            -ChatType.LINK.idType -> bindLink(holder, item, true)

            ChatType.PRODUCT.idType -> bindProduct(holder, item, false)
            -ChatType.PRODUCT.idType -> bindProduct(holder, item, true)

            ChatType.MULTIPLE_PRODUCT.idType -> bindMultipleProduct(holder, item, false)
            -ChatType.MULTIPLE_PRODUCT.idType -> bindMultipleProduct(holder, item, true)

            ChatType.AUDIO_CALL.idType -> bindCall(holder, item, false)
            -ChatType.AUDIO_CALL.idType -> bindCall(holder, item, true)

            ChatType.VIDEO_CALL.idType -> bindCall(holder, item, false)
            -ChatType.VIDEO_CALL.idType -> bindCall(holder, item, true)

            ChatType.SHARE_LOCATION.idType -> bindMap(holder, item, false)
            -ChatType.SHARE_LOCATION.idType -> bindMap(holder, item, true)

            ChatType.REPLY_TEXT.idType -> bindText(holder, item, false, true)
            -ChatType.REPLY_TEXT.idType -> bindText(holder, item, true, true)

            ChatType.NOTIFY.idType,
            -ChatType.NOTIFY.idType -> bindNotify(holder, item)

            ChatType.TIMELINE.idType,
            -ChatType.TIMELINE.idType -> bindTimeline(holder, item)

            ChatType.RECORD.idType -> bindAudio(holder, item, false)
            -ChatType.RECORD.idType -> bindAudio(holder, item, true)

            ChatType.LIVE_SHARE_LOCATION.idType -> {
                bindLiveShareLocation(holder, item, false)
            }
            -ChatType.LIVE_SHARE_LOCATION.idType -> {
                bindLiveShareLocation(holder, item, true)
            }
        }
        // The overlay and root tint are reset after every full bind because a recycled holder may
        // still show the highlight of the row it displayed before.
        holder.getViewOrNull<View>(R.id.viewHighlight)?.gone()
        holder.getViewOrNull<View>(R.id.layoutRoot)?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Partial bind: each payload in the list is applied in order, and payload classes not matched
     * below are skipped. Every branch that reads item.chatMessage with !! assumes the row has a
     * message.
     */
    override fun convert(holder: BaseViewHolder, item: MultipleItem, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                if (it is PayloadTimestamp) {
                    // The row counts as incoming when the message has no owner or its owner
                    // differs from senderId, the same split convert makes through the item type's
                    // sign.
                    bindTimestamp(
                        holder,
                        item,
                        item.chatMessage!!.ownerID == null || item.chatMessage!!.ownerID != this.senderId
                    )
                } else if (it is PayloadChatMessage) {
                    when (it.dataType) {
                        // A status payload reruns bindTimestamp; that is where the sending, sent,
                        // received or seen label is placed in front of the time.
                        PayloadChatMessage.TYPE_STATUS_MSG -> bindTimestamp(
                            holder, item, item.chatMessage!!.ownerID == null
                                    || item.chatMessage!!.ownerID != this.senderId
                        )
                        // Upload payloads with dataType 1 or 2 pass that number unchanged as
                        // bindProgress's typeLoading; any other dataType is ignored.
                        1 -> {
                            bindProgress(
                                it.indexImage, holder, item.chatMessage!!, 1, it.progress
                            )
                        }
                        2 -> {
                            bindProgress(
                                it.indexImage, holder, item.chatMessage!!, 2, it.progress
                            )
                        }
                    }
                } else if (it is PayloadDownload) {
                    // Download payloads reuse bindProgress with statusDownload as typeLoading. A
                    // null progress becomes whatever value() returns for a null Int.
                    when (it.statusDownload) {
                        1 -> {
                            bindProgress(
                                it.indexMedia, holder, item.chatMessage!!, 1, it.progress.value()
                            )
                        }
                        2 -> {
                            bindProgress(
                                it.indexMedia, holder, item.chatMessage!!, 2, it.progress.value()
                            )
                        }
                    }
                } else if (it is PayloadUpdateMessage) {
                    if (it.typeUpdate == PayloadUpdateMessage.TYPE_RECALL) {
                        // Only the text view is refreshed here; the recall text was already
                        // written to the model by convert or by the caller.
                        holder.setText(R.id.tvMessage, item.chatMessage?.text)
                    }
                } else if (it is PayloadHighlightMessage) {
                    // Rows without a bubble view skip the highlight completely; return@forEach
                    // moves on to the next payload.
                    val viewBubble = holder.getViewOrNull<View>(R.id.layoutBubble) ?: return@forEach
                    if (it.id == idMessageHighLight) {

                        // Text-like rows show the highlight by swapping the bubble drawable,
                        // chosen outgoing or incoming by the type's sign. Image, video, map,
                        // multi-image and file rows show the viewHighlight overlay instead. A
                        // bubble without a background is left alone.
                        if (holder.itemViewType != ChatType.IMAGE.idType
                            && holder.itemViewType != -ChatType.IMAGE.idType
                            && holder.itemViewType != ChatType.VIDEO.idType
                            && holder.itemViewType != -ChatType.VIDEO.idType
                            && holder.itemViewType != ChatType.SHARE_LOCATION.idType
                            && holder.itemViewType != -ChatType.SHARE_LOCATION.idType
                            && holder.itemViewType != ChatType.MULTI_IMAGE.idType
                            && holder.itemViewType != -ChatType.MULTI_IMAGE.idType
                            && holder.itemViewType != ChatType.FILE.idType
                            && holder.itemViewType != -ChatType.FILE.idType
                        ) {
                            if (viewBubble.background != null) {
                                if (holder.itemViewType > 0)
                                    viewBubble.background =
                                        getDrawable(R.drawable.background_message_outgoing_highlight)
                                else
                                    viewBubble.background =
                                        getDrawable(R.drawable.background_message_incoming_highlight)
                            }
                        } else {
                            holder.getViewOrNull<View>(R.id.viewHighlight)?.visible()
                        }

                        holder.getViewOrNull<View>(R.id.layoutRoot)
                            ?.setBackgroundColor(getColor(R.color.tussock_1))
                    } else {
                        if (holder.itemViewType != ChatType.IMAGE.idType
                            && holder.itemViewType != -ChatType.IMAGE.idType
                            && holder.itemViewType != ChatType.VIDEO.idType
                            && holder.itemViewType != -ChatType.VIDEO.idType
                            && holder.itemViewType != ChatType.SHARE_LOCATION.idType
                            && holder.itemViewType != -ChatType.SHARE_LOCATION.idType
                            && holder.itemViewType != ChatType.MULTI_IMAGE.idType
                            && holder.itemViewType != -ChatType.MULTI_IMAGE.idType
                            && holder.itemViewType != ChatType.FILE.idType
                            && holder.itemViewType != -ChatType.FILE.idType
                        ) {
                            if (viewBubble.background != null) {
                                if (holder.itemViewType > 0)
                                    viewBubble.background =
                                        getDrawable(R.drawable.background_message_outgoing)
                                else
                                    viewBubble.background =
                                        getDrawable(R.drawable.background_message_incoming)
                            }
                        } else {
                            holder.getViewOrNull<View>(R.id.viewHighlight)?.gone()
                        }
                        holder.getViewOrNull<View>(R.id.layoutRoot)
                            ?.setBackgroundColor(Color.TRANSPARENT)
                    }
                } else if (it is PayloadStatusAudio) {
                    val btPlay =
                        holder.getViewOrNull<ImageView>(R.id.imgPlayAudio) ?: return@forEach
                    // PAUSE leaves the duration text at its countdown value, while DONE and STOP
                    // reset it to the full recording length.
                    when (it.status) {
                        PayloadStatusAudio.STATUS.PAUSE -> {
                            item.chatMessage?.recording?.isPlaying = false
                            btPlay.setImageResource(R.drawable.ic_play_circle_filled_black)
                            holder.getViewOrNull<ViewEffectAudio>(R.id.effectAudio)
                                ?.stopEffect()
                        }
                        PayloadStatusAudio.STATUS.DONE,
                        PayloadStatusAudio.STATUS.STOP -> {
                            item.chatMessage?.recording?.isPlaying = false
                            btPlay.setImageResource(R.drawable.ic_play_circle_filled_black)
                            holder.getViewOrNull<TextView>(R.id.tvTime)?.let { textView ->
                                textView.text =
                                    DateUtils.getMinuteSecondTime(item.chatMessage?.recording?.duration.value())
                            }
                            holder.getViewOrNull<ViewEffectAudio>(R.id.effectAudio)
                                ?.stopEffect()
                        }
                    }
                } else if (it is PayloadStatusVideo) {
                    when (it.status) {
                        PayloadStatusVideo.STATUS.PLAY -> {
                            // Half a second after a PLAY payload, a click is simulated on the
                            // row's videoView, if this holder's layout has one.
                            delay(500) { holder.getViewOrNull<View>(R.id.videoView)?.performClick() }
                        }
                        else -> {}
                    }
                } else if (it is PayloadCountdownAudio) {
                    val duration = holder.getViewOrNull<TextView>(R.id.tvTime) ?: return@forEach
                    // Shows the recording length minus the elapsed time carried in the payload,
                    // using the same getMinuteSecondTime formatting as the full duration.
                    duration.text =
                        DateUtils.getMinuteSecondTime(item.chatMessage?.recording?.duration.value() - it.time)
                }else if (it is PayloadHighlightSearch) {
                    // A search highlight change rebinds only the message text, so querySearch and
                    // mapSearchMessage must already hold the new values.
                    bindTextMessage(holder, item)
                }else if (it is PayloadUpdateEmoji) {
                    // A reaction change redraws only the emoji strip and count.
                    bindEmoji(holder, item)
                }
            }
        }
    }

    private fun bindAudio(
        holder: BaseViewHolder,
        item: MultipleItem,
        isIncomingMessage: Boolean
    ) {
        // Rows whose message has no recording are left unbound.
        val audio = item.chatMessage?.recording ?: return

        val tvDuration = holder.getView<TextView>(R.id.tvTime)
        tvDuration.text = DateUtils.getMinuteSecondTime(audio.duration.value())

        val btPlay = holder.getView<ImageView>(R.id.imgPlayAudio)
        btPlay.setImageResource(R.drawable.ic_play_circle_filled_black)
        // Every bind starts the recording as not playing with the play icon, even when the same
        // audio was playing in this row before it was rebound.
        audio.isPlaying = false
        // The click listener is replaced on every bind so it toggles the recording object of the
        // message currently shown.
        btPlay.setOnClickListener { bindAudioClick(audio, btPlay, this, holder) }

        // Status 2 is chosen only when progress is exactly 0 and the upload is done, for example
        // progress 0 with uploadDone true; any other combination gives 1.
        val statusDownload = when {
            audio.progress == 0 && audio.uploadDone -> 2
            else -> 1
        }

        bindProgress(0, holder, item.chatMessage!!, statusDownload, audio.progress.value())
        bindEmoji(holder, item)
        bindAvatar(holder, item, isIncomingMessage)
        bindTimeAndStatus(holder, item, isIncomingMessage)
        bindTimeSecret(holder, item)
    }

    /**
     * Flips the model's isPlaying flag first, then makes the icon, the chatListener call and the
     * wave effect match the new value. Playback starts from audioPath, while a pause passes no
     * path.
     */
    private fun bindAudioClick(
        chatAudio: ChatAudio,
        btPlay: ImageView,
        adapter: ChatMessageAdapter,
        holder: BaseViewHolder
    ) {
        chatAudio.isPlaying = !chatAudio.isPlaying

        if (chatAudio.isPlaying) {
            btPlay.setImageResource(R.drawable.ic_pause_circle_filled_black)
            adapter.chatListener?.playAudio(chatAudio.audioPath.value())
            holder.getView<ViewEffectAudio>(R.id.effectAudio)
                .startEffect()
        } else {
            btPlay.setImageResource(R.drawable.ic_play_circle_filled_black)
            adapter.chatListener?.pauseAudio()
            holder.getView<ViewEffectAudio>(R.id.effectAudio)
                .stopEffect()
        }
    }

    /**
     * Only incoming rows get a sender avatar, plus the sender name in groups. bindTimeAndStatus
     * runs after this in every binder and may hide both again when the next message belongs to the
     * same time group.
     */
    private fun bindAvatar(
        holder: BaseViewHolder,
        item: MultipleItem,
        isIncomingMessage: Boolean
    ) {
        if (isIncomingMessage) {
            val message = item.chatMessage ?: return
            val avatarLayout =
                holder.getView<CircleImageView>(R.id.ivAvatar)
            if (this.isGroup) {
                holder.setVisible(R.id.tvName, true)
                holder.getView<FontTextView>(R.id.tvName).text =
                    item.chatMessage?.fullName.value()

            } else {
                holder.setGone(R.id.tvName, true)
            }
            ImageUtils.loadImage(holder.itemView.context, message.avatar.value(), avatarLayout)
        }
    }
    /**
     * Bind message Quote
     */
    private fun bindQuote(holder: BaseViewHolder, item: MultipleItem) {
        // Fills the reply header from the quoted message. The owner line runs the quote's fullName
        // through getStringFromAPI and check. Quote types not listed in the when below set only
        // that owner line.
        val quote = item.chatMessage?.quote ?: return
        val viewHolder = holder as? DisposeViewHolder
        holder.setText(
            R.id.tvReplyOwner,
            quote.fullName.value().getStringFromAPI().check(quote.fullName.value())
        )
        when (quote.typeData.value()) {
            ChatType.REPLY_TEXT.value -> {
                holder.setGone(R.id.ivReply, true)
                if (viewHolder != null) {
                    // The mention job is kept on the holder so onViewRecycled can cancel it.
                    // Holders that are not DisposeViewHolders get the raw quote text with no
                    // mention styling.
                    viewHolder.jobMentionQuote = quote.text.value().convertToTagChat(
                        quote.tags,
                        getColor(R.color.primary_color_darkest)
                    ) { span ->
                        holder.setText(R.id.tvReplyMessage, span)
                    }
                } else {
                    holder.getView<FontTextView>(R.id.tvReplyMessage).text =
                        quote.text
                }
            }
            ChatType.REPLY_IMAGE.value,
            ChatType.REPLY_VIDEO.value,
            ChatType.REPLY_LINK.value,
            ChatType.REPLY_LOCATION.value,
            ChatType.REPLY_PRODUCT.value -> {
                // These quote types show a thumbnail from mediaUrl when one is present, and each
                // gets a bracketed label from the API strings.
                holder.setVisible(R.id.ivReply, true)
                val imageReply = holder.getView<ImageView>(R.id.ivReply)
                quote.mediaUrl?.let { mediaUrl -> ImageUtils.loadImageChat(context, mediaUrl, imageReply) }
                if (quote.typeData.value() == ChatType.REPLY_IMAGE.value) {
                    holder.setText(
                        R.id.tvReplyMessage, "[" + getStringFromAPI(
                            R.string.chat_personal_room_options_11
                        ) + "]"
                    )
                } else if (quote.typeData.value() == ChatType.REPLY_VIDEO.value) {
                    holder.setText(
                        R.id.tvReplyMessage,
                        "[" + getStringFromAPI(R.string.chat_personal_room_options_12) + "]"
                    )
                } else if (quote.typeData.value() == ChatType.REPLY_LINK.value) {
                    holder.setText(
                        R.id.tvReplyMessage,
                        "[" + getStringFromAPI(R.string.chat_personal_room_options_13) + "]"
                    )
                } else if (quote.typeData.value() == ChatType.REPLY_PRODUCT.value) {
                    holder.setText(
                        R.id.tvReplyMessage,
                        "[" + getStringFromAPI(R.string.chat_group_room_40) + "]"
                    )
                } else {
                    // This last branch is reached only by REPLY_LOCATION. A 60 by 60 static map is
                    // requested into the same ImageView, replacing any mediaUrl load started
                    // above.
                    ImageUtils.loadImageChat(
                        context,
                        MapUtils.getStaticMap(
                            quote.latitude.value(),
                            quote.longitude.value(),
                            60,
                            60
                        ).value(),
                        imageReply
                    )
                    holder.setText(
                        R.id.tvReplyMessage,
                        "[" + getStringFromAPI(R.string.chat_personal_room_taskbar_17) + "]"
                    )
                }
            }
            ChatType.REPLY_FILE.value -> {
                // A file quote shows the icon picked from the file URL's extension instead of a
                // thumbnail.
                holder.setImageResource(
                    R.id.ivReply,
                    ChatFileUtils.getIconExtension(quote.urlFile.value())
                )
                holder.setText(
                    R.id.tvReplyMessage,
                    "[" + getStringFromAPI(R.string.chat_personal_room_options_14) + "]"
                )
            }
            ChatType.REPLY_RECORD.value -> {
                holder.setImageResource(
                    R.id.ivReply,
                    R.drawable.ic_record
                )
                holder.setText(
                    R.id.tvReplyMessage,
                    "[" + getStringFromAPI(R.string.chat_personal_room_60) + "]"
                )
            }
        }
    }


    /**
     * Timestamp and delivery status are drawn by a single call, bindTimestamp.
     */
    private fun bindTimeAndStatus(
        holder: BaseViewHolder,
        item: MultipleItem,
        isIncomingMessage: Boolean
    ) {
        bindTimestamp(holder, item, isIncomingMessage)
    }

    /**
     * Decides the timestamp, delivery status, sender name and avatar from the neighbours at data
     * index minus one and plus one; the absolute position is shifted by headerLayoutCount into
     * data indices. Rows without a tvTimestamp view are left unchanged, avatar and name included.
     */
    private fun bindTimestamp(
        holder: BaseViewHolder,
        item: MultipleItem,
        isIncomingMessage: Boolean
    ) {
        val message = item.chatMessage ?: return

        val previousMessage =
            getItemOrNull(holder.absoluteAdapterPosition - headerLayoutCount - 1)?.chatMessage

        val nextMessage = getItemOrNull(holder.absoluteAdapterPosition - headerLayoutCount + 1)
            ?.chatMessage

        val viewTimestamp =
            holder.getViewOrNull<FontTextView>(R.id.tvTimestamp) ?: return

        val tvOwnerGroup = holder.getViewOrNull<View>(R.id.tvName)
        val avtOwner = holder.getViewOrNull<View>(R.id.ivAvatar)
        var status = ""

        // Just bind status if message is last message
        if (previousMessage == null && !isIncomingMessage) {
            when (message.statusMessage) {
                StatusMessageType.SENDING.value -> {
                    status = getStringFromAPI(R.string.chat_personal_room_5)
                }
                StatusMessageType.SENT.value -> {
                    status = getStringFromAPI(R.string.chat_personal_room_7)
                }
                StatusMessageType.RECEIVED.value -> {
                    status = getStringFromAPI(R.string.chat_personal_room_8)
                }
                StatusMessageType.SEEN.value -> {
                    status = getStringFromAPI(R.string.chat_personal_room_9)
                }
            }
        }
        // A timestamp appears only when the previous row does not fall in the same time group. For
        // example, the same sender two minutes apart gives no timestamp, and six minutes apart
        // does.
        val isPreviousTimestamp = isSameTimeRange(previousMessage, message)
        val isNextTimestamp = isSameTimeRange(nextMessage, message)

        var timestamp = ""
        if (!isPreviousTimestamp) {
            timestamp = message.time.value().createTimeChat(ChatDateUtils.locale)
        }

        if (status.isNotEmpty()) {
            // The status and the timestamp are merged through one format string. The timestamp may
            // be empty at this point, in which case the status is formatted with an empty time.
            timestamp = context.getString(
                R.string.thread__message__status_timestamp_format,
                status,
                timestamp
            )
        }

        if (timestamp.isEmpty()) {
            viewTimestamp.gone()
        } else {
            viewTimestamp.visible()
            viewTimestamp.text = timestamp
        }
        // Name and avatar are shown on the row whose next neighbour starts a new time group.
        // Otherwise the avatar is made invisible, keeping its space so the bubbles line up, and
        // the group name is removed.
        if (!isNextTimestamp) {
            if (isGroup) tvOwnerGroup?.visible()
            avtOwner?.visible()
        } else {
            if (isGroup) tvOwnerGroup?.gone()
            avtOwner?.invisible()
        }
    }

    /**
     * Two messages share a time group only when the other one exists, is not a timeline or notify
     * row, has the same owner and isshop flag, and lies less than 300 × 1000 ms away in either
     * direction. For example, times 1,000,000 and 1,299,999 match and 1,300,000 does not.
     */
    public fun isSameTimeRange(item: ChatMessage?, current: ChatMessage): Boolean {
        return item != null
                && item.typeData != ChatType.TIMELINE.value
                && item.typeData != ChatType.NOTIFY.value
                && current.ownerID == item.ownerID
                && current.isshop == item.isshop
                && abs(current.time - item.time) < 300 * 1000
    }

    private fun bindProgress(
        indexImage: Int, holder: BaseViewHolder,
        message: ChatMessage, typeLoading: Int, progress: Int
    ) {
        // A message with exactly one image, video or file counts as single media; any other count
        // of images is handled by the nested grid.
        val singleMedia = (message.listImage?.size == 1
                || message.listVideo?.size == 1
                || message.listFile?.size == 1)

        // cập nhật riêng lẽ hình ảnh
        if (!singleMedia) {
            // For multi-image rows, the update goes to the nested image adapter at indexImage as a
            // PayloadChatImage. Only listImage is read, and the row is left alone when it has no
            // rvImages view or adapter.
            val rvImages = holder.getViewOrNull<RecyclerView>(R.id.rvImages) ?: return
            val rvAdapter = rvImages.adapter ?: return
            val payload = PayloadChatImage(typeLoading).apply {
                chatImage = message.listImage?.get(indexImage)
            }
            rvAdapter.notifyItemChanged(indexImage, payload)
            return
        }

        // getView, unlike getViewOrNull, expects the progress bar to exist in every single-media
        // layout that reaches this point; download and open buttons are optional.
        val progressBar = holder.getView<ProgressBar>(R.id.progressBar)
        val btnDownload = holder.getViewOrNull<ImageView>(R.id.btnDownload)
        val openFile = holder.getViewOrNull<FontTextView>(R.id.btnOpenFile)

        when (typeLoading) {
            // With typeLoading 1, the progress bar is visible only when the progress passes
            // isNotNullAndZero; otherwise it is hidden.
            1 -> {
                val showProgress = (message.listImage?.size == 1
                        || message.listVideo?.size == 1
                        || message.listFile?.size == 1)

                if (showProgress && progress.isNotNullAndZero()) {
                    progressBar.visible()
                } else {
                    progressBar.gone()
                }
            }
            else -> {
                // Any other typeLoading hides the bar and decides the buttons. A file already
                // found by ChatFileUtils.checkFileExist shows open and hides download, and returns
                // early. Everything else, images and videos included, shows download.
                progressBar.gone()
                if (message.listFile.isNotNullAndEmpty()) {
                    val nameFile = message.listFile?.first()?.nameFile
                    if (ChatFileUtils.checkFileExist(context, nameFile.value())) {
                        btnDownload?.gone()
                        openFile?.visible()
                        return
                    }
                }
                btnDownload?.visible()
                openFile?.gone()
            }
        }
    }

    /**
     * The nested reaction list is set up only the first time this holder binds, when it has no
     * adapter yet, so its spacing decoration is added just once per view.
     */
    private fun bindEmoji(holder: BaseViewHolder, item: MultipleItem) {
        val rvEmoji = holder.getViewOrNull<RecyclerView>(R.id.rvEmoji) ?: return
        val tvCount = holder.getViewOrNull<TextView>(R.id.tvCount)
        val clEmoji = holder.getViewOrNull<ViewGroup>(R.id.clEmoji)

        var adapter: EmojiBelowMessageAdapter? =
            rvEmoji.adapter as? EmojiBelowMessageAdapter
        if (adapter == null) {
            adapter =
                EmojiBelowMessageAdapter()
            rvEmoji.addItemDecoration(LinearHorizonSpaceDecorator(UIUtils.dpToPx(3)))
            rvEmoji.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            rvEmoji.adapter = adapter
        }

        // Recalled messages never show reactions, even when their emoji list is filled.
        if (item.chatMessage?.emoji.isNotNullAndEmpty() && item.chatMessage?.typeData != ChatType.RECALL.value) {
            clEmoji?.visible()
            // At most three reaction kinds are drawn, but the count below adds the users of every
            // kind.
            adapter.setList(item.chatMessage?.emoji?.take(3))
            var countUser = 0
            item.chatMessage!!.emoji!!.forEach {
                countUser += it.listUser?.size.value()
            }

            // For example, two kinds with one user each give countUser 2 and show "2". A single
            // kind with one user hides the count. Four kinds show the count even with a total of
            // one user.
            if (item.chatMessage!!.emoji!!.size > 3 || countUser > 1) {
                tvCount?.visible()
                tvCount?.text = countUser.toString()
            } else {
                tvCount?.gone()
            }
        } else {
            clEmoji?.gone()
        }
    }

    /**
     * Notify rows with typeMessageNotify 19 or 21 get a composed span: an icon, the text, a bold
     * sticky excerpt when present and, for 19 only, a tappable link. Other notify rows replace API
     * keys in the text with executor and owner names.
     */
    private fun bindNotify(holder: BaseViewHolder, item: MultipleItem) {
        if (item.chatMessage == null) return
        if (item.chatMessage?.typeMessageNotify == 19
            || item.chatMessage?.typeMessageNotify == 21
        ) {
            val pin = item.chatMessage?.typeMessageNotify
            val spannable = SpannableStringBuilder()
            // The placeholder character "1" only carries the ImageSpan, which draws the unpin icon
            // for 21 and the pin icon otherwise.
            spannable.append(
                "1", ImageSpan(
                    context,
                    if (pin == 21) R.drawable.ic_unpin_message_small else R.drawable.ic_pin_message_small,
                    ImageSpan.ALIGN_BASELINE
                ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.append("  ")
            spannable.append(item.chatMessage?.text)
            if (item.chatMessage?.stickyText.isNotNullAndEmpty()) {
                spannable.append(" ")
                spannable.append(
                    ChatUtils.getTextForNotifySticky(item.chatMessage?.stickyText.value()),
                    StyleSpan(Typeface.BOLD),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            if (pin == 19) {
                spannable.append("  ")
                spannable.append(
                    getStringFromAPI(R.string.video_1),
                    object : ClickableSpan() {
                        // Tapping the link passes the whole notify message to
                        // chatListener.moveToStickyFromNotify.
                        override fun onClick(view: View) {
                            chatListener?.moveToStickyFromNotify(item.chatMessage!!)
                        }

                        // The link is drawn without an underline and in the app's default blue,
                        // overriding the span's default link style.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false
                            ds.color = getColor(R.color.blue_default)
                        }
                    }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            val tvNotify =
                holder.getView<TextView>(R.id.tvNotify).apply {
                    // A ClickableSpan receives taps only when the TextView uses a
                    // LinkMovementMethod; the transparent highlight stops a coloured box from
                    // flashing on tap.
                    movementMethod = LinkMovementMethod.getInstance()
                    highlightColor = Color.TRANSPARENT
                }

            tvNotify.text = spannable
        } else if (item.chatMessage?.executorName.isNotNullAndEmpty()) {
            // When an executor name is present it fills solnoria_key_0, and the owner's full name,
            // itself resolved through getStringApiWithDynamicKey, fills solnoria_key_1.
            holder.setText(
                R.id.tvNotify, getStringApiWithDynamicKey(item.chatMessage?.text.value())
                    .replaceKeyContent(
                        Pair(
                            getString(R.string.solnoria_key_0),
                            item.chatMessage!!.executorName!!
                        )
                    ).replaceKeyContent(
                        Pair(
                            getString(R.string.solnoria_key_1),
                            getStringApiWithDynamicKey(item.chatMessage!!.fullName.value())
                        )
                    )
            )
        } else {
            // Without an executor, the owner's full name fills solnoria_key_0 instead.
            holder.setText(
                R.id.tvNotify, getStringApiWithDynamicKey(item.chatMessage?.text.value())
                    .replaceKeyContent(
                        Pair(
                            getString(R.string.solnoria_key_0),
                            getStringApiWithDynamicKey(item.chatMessage!!.fullName.value())
                        )
                    )
            )
        }
    }

    /**
     * The bubble drawable is reset on every bind because a highlight payload may have swapped in
     * the highlight drawable, which a reused holder would otherwise keep. Product rows call this
     * too, so the reply, emoji, avatar, timestamp and secret-timer steps are shared.
     */
    private fun bindText(
        holder: BaseViewHolder,
        item: MultipleItem,
        isIncomingMessage: Boolean,
        reply: Boolean
    ) {
        holder.getView<View>(R.id.layoutBubble).background =
            getDrawable(if (item.itemType > 0) R.drawable.background_message_outgoing else R.drawable.background_message_incoming)

        bindTextMessage(holder, item)

        // Layouts without a reply block skip this step, whatever the reply flag is.
        if (holder.getViewOrNull<ConstraintLayout>(R.id.layoutReply) != null) {
            if (reply) {
                holder.setVisible(R.id.layoutReply, true)
                bindQuote(holder, item)
            } else holder.setGone(R.id.layoutReply, true)
        }
        bindEmoji(holder, item)
        bindAvatar(holder, item, isIncomingMessage)
        bindTimeAndStatus(holder, item, isIncomingMessage)
        bindTimeSecret(holder, item)
    }

    /**
     * Link messages show describeContent and all others show text, and an empty value hides the
     * text view. Spanned rendering, with mentions and search matches, is used only for
     * DisposeViewHolders whose message has tags or is a current search hit.
     */
    private fun bindTextMessage(holder: BaseViewHolder, item: MultipleItem) {
        val message = item.chatMessage ?: return
        val tvMessage =
            holder.getViewOrNull<FontTextView>(R.id.tvMessage) ?: return
        val viewHolder = holder as? DisposeViewHolder
        val text = if (item.chatMessage!!.typeData == ChatType.LINK.value)
            item.chatMessage!!.describeContent else item.chatMessage!!.text

        if (text.isNotNullAndEmpty()) {
            tvMessage.visible()
            if (viewHolder != null && (message.tags.isNotNullAndEmpty() || isHighlightSearchMessage(
                    message
                ))
            ) {
                // The spanned path switches to the platform LinkMovementMethod so mention spans
                // get taps; the span is written asynchronously and the job is kept for
                // onViewRecycled.
                tvMessage.movementMethod = LinkMovementMethod.getInstance()
                viewHolder.jobSpanMention = text.value().convertToTagChat(
                    message.tags,
                    listener = viewHolder.onClickSpan,
                    querySearch = querySearch
                ) { span ->
                    tvMessage.text = span
                }
            } else {
                // Plain text uses the shared SolnoriaLinkMovement, whose listener in init opens
                // tapped URLs in the browser.
                tvMessage.movementMethod = linkMovementMethod
                tvMessage.text = text
            }
        } else {
            tvMessage.gone()
        }
    }

    /**
     * True only while a search query is active and this message id is a key of the search result
     * map.
     */
    private fun isHighlightSearchMessage(item: ChatMessage): Boolean {
        return (querySearch.isNotNullAndEmpty()
                && mapSearchMessage.containsKey(item.id))
    }

    /**
     * Crops to fill the view and rounds only the bottom corners by 10 dp; getTransformation
     * exposes this instance for image loading outside this class.
     */
    private val transformation = MultiTransformation<Bitmap>(
        CenterCrop(), RoundedCornersTransformation(
            UIUtils.dpToPx(10), 0, RoundedCornersTransformation.CornerType.BOTTOM
        )
    )

    /**
     * Only the first image is drawn, and rows without an image are left unbound. The download
     * status is computed the same way as for audio: progress 0 with uploadDone gives 2, anything
     * else 1.
     */
    private fun bindImage(
        holder: BaseViewHolder,
        item: MultipleItem,
        isIncomingMessage: Boolean
    ) {
        val message = item.chatMessage ?: return
        val image =
            message.listImage?.firstOrNull() ?: return

        val imageView = holder.getView<PorterShapeImageView>(R.id.ivImage)
        val statusDownload = when {
            image.progress == 0 && image.uploadDone -> 2
            else -> 1
        }
        loadImage(holder.itemView.context, imageView, image)
        bindProgress(0, holder, message, statusDownload, image.progress.value())
        bindEmoji(holder, item)
        bindAvatar(holder, item, isIncomingMessage)
        bindTimeAndStatus(holder, item, isIncomingMessage)
        bindTimeSecret(holder, item)
    }

    /**
     * Binding needs a VideoViewHolder; other holder types return before anything is set. The item
     * is stored on the holder before bind, and the long-press callback reads the holder's position
     * when it fires, not when it is registered.
     */
    private fun bindVideo(
        holder: BaseViewHolder,
        item: MultipleItem,
        isIncomingMessage: Boolean
    ) {
        val message = item.chatMessage ?: return
        val video =
            message.listVideo?.firstOrNull() ?: return
        val videoViewHolder = holder as? VideoViewHolder ?: return
        val statusDownload = when {
            video.progress == 0 && video.uploadDone -> 2
            else -> 1
        }
        videoViewHolder.multipleItem = item
        videoViewHolder.bind(video) {
            longClickItemChat(holder.itemView, videoViewHolder.absoluteAdapterPosition)
        }
        bindProgress(0, holder, message, statusDownload, video.progress.value())
        bindEmoji(holder, item)
        bindAvatar(holder, item, isIncomingMessage)
        bindTimeAndStatus(holder, item, isIncomingMessage)
        bindTimeSecret(holder, item)
    }

    /**
     * The download and open buttons are set three times, and the last step wins: first by whether
     * a URL exists, then by whether the file is in DEFAULT_SAVE_PATH, and finally by bindProgress
     * for typeLoading 2.
     */
    private fun bindFile(
        holder: BaseViewHolder,
        item: MultipleItem,
        isIncomingMessage: Boolean
    ) {
        val message = item.chatMessage ?: return
        val file =
            message.listFile?.firstOrNull() ?: return
        // As with images, status 2 needs progress 0 and a finished load; here loadingDone is read
        // with !!, so the flag must be set whenever progress is 0.
        val statusDownload = when {
            file.progress == 0 && file.loadingDone!! -> 2
            else -> 1
        }
        holder.setText(R.id.tvFileName, file.nameFile.value())
        holder.setText(
            R.id.tvFileSize,
            (FileUtils.convertFileSize(file.fileSize.value()))
        )
        holder.setImageResource(
            R.id.iconFile,
            ChatFileUtils.getIconExtension(file.urlFile.value())
        )
        if (file.urlFile.isNotNullAndEmpty()) {
            holder.setVisible(R.id.btnDownload, true)
            holder.setGone(R.id.btnOpenFile, true)
        } else {
            holder.setGone(R.id.btnDownload, true)
            holder.setVisible(R.id.btnOpenFile, true)
        }
        val path = DEFAULT_SAVE_PATH
        // A file already saved in the download folder under the message's file name shows the open
        // button instead of download.
        if (File(path, message.getFileName()).exists()) {
            holder.setGone(R.id.btnDownload, true)
            holder.setVisible(R.id.btnOpenFile, true)
        } else {
            holder.setVisible(R.id.btnDownload, true)
            holder.setGone(R.id.btnOpenFile, true)
        }
        bindProgress(0, holder, message, statusDownload, file.progress.value())
        bindEmoji(holder, item)
        bindAvatar(holder, item, isIncomingMessage)
        bindTimeAndStatus(holder, item, isIncomingMessage)
        bindTimeSecret(holder, item)
    }

    /**
     * Returns the shared transformation instance rather than a new one, so every caller gets the
     * same crop and corner settings.
     */
    fun getTransformation(): MultiTransformation<Bitmap> {
        return transformation
    }

    /**
     * The horizontal link-card list is built once per holder. Its long-press callback reads the
     * holder's position at press time and opens the popup with media index 0. The card data is
     * replaced on every bind.
     */
    private fun bindLink(
        holder: BaseViewHolder,
        item: MultipleItem,
        isIncomingMessage: Boolean
    ) {
        val message = item.chatMessage ?: return
        val rvLink = holder.getView<RecyclerView>(R.id.rvLink)
        if (rvLink.adapter == null) {
            val inflater = LayoutInflater.from(context)
            rvLink.layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL, false
            )
            val listener =
                { view: View ->
                    longClickItemChat(
                        view,
                        holder.absoluteAdapterPosition,
                        0
                    )
                }
            val adapter =
                MultiLinkAdapter(inflater, listener)
            rvLink.adapter = adapter
        }

        (rvLink.adapter as? MultiLinkAdapter)?.setDataSource(message.link.value())
        bindTextMessage(holder, item)
        bindAvatar(holder, item, isIncomingMessage)
        bindTimeAndStatus(holder, item, isIncomingMessage)
        bindTimeSecret(holder, item)
    }

    /**
     * Only the first product is shown; the thumbnail, name and formatted price are filled before
     * bindText draws the caption and the shared row parts. The caption wrapper is hidden when the
     * message has no text.
     */
    private fun bindProduct(
        holder: BaseViewHolder,
        item: MultipleItem,
        isIncomingMessage: Boolean
    ) {
        val message = item.chatMessage ?: return
        val product =
            message.listProduct?.firstOrNull() ?: return
        val ivThumbnail = holder.getView<ImageView>(R.id.ivThumbnail)
        val tvName = holder.getView<RenderTextLayoutView>(R.id.tvProName)
        val llTextWrapper = holder.getView<View>(R.id.llTextWrapper)
        ImageUtils.loadImage(
            context,
            product.imageUrl.value(),
            ivThumbnail
        )
        tvName.setText(product.name.value())
        holder.setText(
            R.id.tvMoney,
            product.cost.value().toFormatCurrency()
        )

        if (item.chatMessage?.text.isNotNullAndEmpty()) {
            llTextWrapper.visible()
        } else {
            llTextWrapper.gone()
        }
        bindText(holder, item, isIncomingMessage, false)
    }

    /**
     * The default media label is set first and is replaced in the statusCall branches 1, 2 and 3.
     * Any other status keeps the default label and the icon this view already had.
     */
    private fun bindCall(holder: BaseViewHolder, item: MultipleItem, isIncomingMessage: Boolean) {
        val message = item.chatMessage ?: return
        val audioCall =
            item.itemType == ChatType.AUDIO_CALL.idType || item.itemType == -ChatType.AUDIO_CALL.idType
        if (!audioCall) {
            holder.setText(
                R.id.callMedia,
                getStringFromAPI(R.string.chat_personal_room_53)
            )
        } else {
            holder.setText(
                R.id.callMedia,
                getStringFromAPI(R.string.chat_personal_room_54)
            )
        }

        holder.setText(
            R.id.btnCall,
            getStringFromAPI(R.string.chat_personal_room_29)
        )
        // For incoming rows, "you" is the sender's name and the other side is the common_83
        // string. For outgoing rows, "you" is the common_82 string and the other side is
        // nameUserChat.
        val you = if (isIncomingMessage) {
            message.fullName.value()
        } else getStringFromAPI(R.string.common_82)

        val anotherUser =
            if (isIncomingMessage) getStringFromAPI(R.string.common_83) else nameUserChat

        when (message.statusCall.value()) {
            2 -> {
                // Status 2 names the sender from the raw fullName field and uses the incoming call
                // icons.
                holder.setText(
                    R.id.callMedia,
                    if (!audioCall) "${message.fullName} ${getStringFromAPI(R.string.chat_personal_room_77)} $anotherUser"
                    else "${message.fullName} ${getStringFromAPI(R.string.chat_personal_room_76)} $anotherUser"
                )

                holder.setImageResource(
                    R.id.iconCallType,
                    if (!audioCall) R.drawable.ic_incoming_call_video else R.drawable.ic_incoming_call
                )

                val iconCall = holder.getViewOrNull<ImageView>(R.id.iconCallType)
                iconCall?.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#9F9F9F"))
            }
            1 -> {
                // Status 1 uses the outgoing call icons and the "you" label.
                holder.setText(
                    R.id.callMedia,
                    if (!audioCall) "${you} ${getStringFromAPI(R.string.chat_personal_room_77)} $anotherUser"
                    else "${you} ${getStringFromAPI(R.string.chat_personal_room_76)} $anotherUser"
                )

                holder.setImageResource(
                    R.id.iconCallType,
                    if (!audioCall) R.drawable.ic_outgoing_call_video
                    else R.drawable.ic_outgoing_call
                )

                val iconCall = holder.getViewOrNull<ImageView>(R.id.iconCallType)
                iconCall?.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#9F9F9F"))
            }
            3 -> {
                // Status 3 reverses the order, other side first with its first letter capitalised,
                // and uses the missing-call icons with a different tint.
                holder.setText(
                    R.id.callMedia,
                    if (!audioCall) "${anotherUser.toUpperCaseFirst()} ${getStringFromAPI(R.string.chat_personal_room_79)} $you"
                    else "${anotherUser.toUpperCaseFirst()} ${getStringFromAPI(R.string.chat_personal_room_78)} $you"
                )

                holder.setImageResource(
                    R.id.iconCallType,
                    if (!audioCall) R.drawable.ic_missing_call_video else R.drawable.ic_missing_call
                )

                val iconCall = holder.getViewOrNull<ImageView>(R.id.iconCallType)
                iconCall?.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FF3A32"))
            }
        }

        bindEmoji(holder, item)
        bindAvatar(holder, item, isIncomingMessage)
        bindTimeAndStatus(holder, item, isIncomingMessage)
    }

    /**
     * Draws a 320 by 320 static map of the shared point. Because width and height are equal,
     * loadImage makes it square; for example, an imageWidth of 600 gives a 600 by 600 view.
     * Without a location the image view is left as it was.
     */
    private fun bindMap(
        holder: BaseViewHolder,
        item: MultipleItem,
        isIncomingMessage: Boolean
    ) {
        val message = item.chatMessage ?: return
        val imageView = holder.getView<PorterShapeImageView>(R.id.ivImage)

        message.location?.let { location ->
            loadImage(holder.itemView.context, imageView, ChatImage().apply {
                urlImage = MapUtils.getStaticMap(
                    location.latitude,
                    location.longitude,
                    320,
                    320,
                    true
                )
                width = 320
                height = 320
            })
        }
        bindEmoji(holder, item)
        bindAvatar(holder, item, isIncomingMessage)
        bindTimeAndStatus(holder, item, isIncomingMessage)
        bindTimeSecret(holder, item)
    }

    /**
     * Draws the live map the same way as bindMap, using MapUtils.getStaticMap without its extra
     * flag, and styles the status strip by direction. The sender's avatar is loaded as a 30 dp
     * circle on the map.
     */
    private fun bindLiveShareLocation(
        holder: BaseViewHolder,
        item: MultipleItem,
        isIncomingMessage: Boolean
    ) {
        val message = item.chatMessage ?: return
        val imageView = holder.getView<PorterShapeImageView>(R.id.ivImage)
        val ivAvt = holder.getView<ImageView>(R.id.ivAvtMap)

        message.liveLocation?.let { location ->
            loadImage(holder.itemView.context, imageView, ChatImage().apply {
                urlImage = MapUtils.getStaticMap(
                    location.latitude,
                    location.longitude,
                    320,
                    320
                )
                width = 320
                height = 320
            })
        }
        if (isIncomingMessage) {
            holder.getView<View>(R.id.clStatus).background =
                getDrawable(R.drawable.bg_text_live_share_location_incoming)
        } else {
            holder.getView<View>(R.id.clStatus).background =
                getDrawable(R.drawable.bg_text_live_share_location_outgoing)
        }

        ImageUtils.loadCircleImage(
            context,
            message.avatar.value(),
            ivAvt,
            getIntDimen(R.dimen._30dp),
            getIntDimen(R.dimen._30dp)
        )

        // Status 1 shows the live badge, the live-sharing text and the time of the next update in
        // HH:mm, and hides the overlay. Any other status shows the share text, the end time and
        // the overlay.
        if (message.liveLocation?.status != null &&
            message.liveLocation?.status == 1
        ) {
            holder.getView<View>(R.id.imgLive).visible()
            holder.getView<TextView>(R.id.tvLive).text =
                getString(R.string.ms_living_share_location)
            holder.getView<TextView>(R.id.tvEndTime).text =
                getString(R.string.ms_consecutive_update_at_s).format(
                    item.chatMessage!!.liveLocation!!.endTime.value().toDateString("HH:mm")
                )

            holder.getView<View>(R.id.viewOverlay).gone()
        } else {
            holder.getView<View>(R.id.imgLive).gone()
            holder.getView<TextView>(R.id.tvLive).text =
                getString(R.string.ms_share_location)

            holder.getView<TextView>(R.id.tvEndTime).text =
                getString(R.string.end_at_s).format(
                    item.chatMessage!!.liveLocation?.endTime.value().toDateString("HH:mm")
                )

            holder.getView<View>(R.id.viewOverlay).visible()
        }
        bindEmoji(holder, item)
        bindAvatar(holder, item, isIncomingMessage)
        bindTimeAndStatus(holder, item, isIncomingMessage)
        bindTimeSecret(holder, item)
    }

    /**
     * The nested two-column grid is built only when the holder has no adapter yet. The incoming
     * flag and message passed to its constructor come from the first message bound to this holder;
     * later binds only replace the image list.
     */
    private fun bindMultipleImage(
        holder: BaseViewHolder,
        item: MultipleItem,
        isIncomingMessage: Boolean
    ) {
        val message = item.chatMessage ?: return
        val rvImages = holder.getView<RecyclerView>(R.id.rvImages)
        var adapter = rvImages.adapter as?
                com.solnoria.chatv2.ui.historychat.base.adapter.MultipleImageAdapter
        if (adapter == null) {
            adapter = MultipleImageAdapter(
                isIncomingMessage,
                message
            ) { view, indexMediaClick -> longClickItemChat(view, holder.absoluteAdapterPosition, indexMediaClick) }

            rvImages.adapter = adapter
            rvImages.layoutManager =
                GridLayoutManager(context, 2)
            // The grid spacing is 10 dp converted with toPx, for two columns.
            rvImages.addItemDecoration(
                GridPhotoChatDecoration(
                    10.toPx(),
                    2
                )
            )
        }

        adapter.setList(message.listImage)

        bindEmoji(holder, item)
        bindAvatar(holder, item, isIncomingMessage)
        bindTimeAndStatus(holder, item, isIncomingMessage)
        bindTimeSecret(holder, item)
    }

    /**
     * Same pattern as the image grid, but as a horizontal fixed-size list with 6 dp gaps. The
     * constructor arguments are fixed at the first bind, and bindText then draws the caption and
     * the shared row parts.
     */
    private fun bindMultipleProduct(
        holder: BaseViewHolder,
        item: MultipleItem,
        isIncomingMessage: Boolean
    ) {
        val message = item.chatMessage ?: return
        val rvProducts = holder.getView<RecyclerView>(R.id.rvProducts)
        var adapter = rvProducts.adapter as? com.solnoria.chatv2.ui.historychat.base.adapter.MultipleProductAdapter
        val llTextWrapper = holder.getView<View>(R.id.llTextWrapper)

        if (adapter == null) {
            adapter =
                MultipleProductAdapter(isIncomingMessage, message) { view, indexMediaClick ->
                    longClickItemChat(view, holder.absoluteAdapterPosition, indexMediaClick)
                }
                    .apply {
                        rvProducts.setHasFixedSize(true)
                        rvProducts.adapter = this
                        rvProducts.layoutManager =
                            LinearLayoutManager(
                                context,
                                RecyclerView.HORIZONTAL,
                                false
                            )
                        rvProducts.addItemDecoration(
                            LinearHorizonSpaceDecorator(
                                UIUtils.dpToPx(6)
                            )
                        )
                    }
        }

        adapter.setList(message.listProduct)

        if (message.text.isNotNullAndEmpty()) {
            llTextWrapper.visible()
        } else {
            llTextWrapper.gone()
        }
        bindText(holder, item, isIncomingMessage, false)
    }

    /**
     * Timeline rows only show the message time, formatted as a date label by
     * ChatDateUtils.formatTimeline.
     */
    private fun bindTimeline(holder: BaseViewHolder, item: MultipleItem) {
        val message = item.chatMessage ?: return
        holder.setText(
            R.id.tvTimeline,
            ChatDateUtils.formatTimeline(message.time, context)
        )
    }

    /**
     * Any countdown running on this holder is cancelled first, so a reused row never ticks for its
     * previous message. The timer label shows only while timeSecret is positive and more than 1000
     * ms remain; otherwise it is hidden and no timer starts.
     */
    private fun bindTimeSecret(holder: BaseViewHolder, item: MultipleItem) {
        if (item.chatMessage == null) return
        val viewHolder = holder as? DisposeViewHolder
        viewHolder?.disposable?.dispose()
        val textTimeSecret = holder.getViewOrNull<TextView>(R.id.tvTimeSecret)

        if (getTimeRemainSecret(item.chatMessage!!.timeSecret) > 1000 && item.chatMessage!!.timeSecret > 0) {
            textTimeSecret?.visible()
        } else {
            textTimeSecret?.gone()
            return
        }

        val viewHolder2 = viewHolder ?: return
        // Ticks after 10 ms and then every second. The map step runs before observeOn, so off the
        // main thread, which is why the hide is posted through AppExecutors. At the last second
        // the timer disposes itself, posts ManualRecallMessage once and emits an empty string.
        viewHolder2.disposable = Flowable.interval(10L, 1000, TimeUnit.MILLISECONDS)
            .map {
                val timeRemain = getTimeRemainSecret(item.chatMessage!!.timeSecret)

                if (timeRemain > 1000) {
                    getTimeTextRemain(timeRemain)
                } else {
                    viewHolder2.disposable?.dispose()
                    AppExecutors().mainThread().execute { textTimeSecret?.gone() }
                    if (item.chatMessage != null) EventBus.getDefault()
                        .post(ChatEvents.ManualRecallMessage(item.chatMessage!!))
                    return@map ""
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                textTimeSecret?.text = it
            }
    }

    /**
     * Remaining milliseconds until the stored deadline, negative once it has passed.
     */
    private fun getTimeRemainSecret(time: Long): Long {
        return time - Date().time
    }

    /**
     * Formats milliseconds as zero-padded hours, minutes and seconds. Hours do not wrap, so 100
     * hours prints as 100. For example, 3,725,000 ms gives hours 1, minutes 62 % 60 = 2 and
     * seconds 3725 % 60 = 5, so "01:02:05".
     */
    private fun getTimeTextRemain(time: Long): String {
        val sb = StringBuilder()
        //hours
        val hours = time / 3600000
        if (hours < 10) {
            sb.append("0" + hours + ":")
        } else {
            sb.append(hours.toString() + ":")
        }

        //min
        val min = time / 60000 % 60
        if (min < 10) {
            sb.append("0" + min + ":")
        } else {
            sb.append(min.toString() + ":")
        }

        //second
        val second = time / 1000 % 60
        if (second < 10) {
            sb.append("0$second")
        } else {
            sb.append(second.toString())
        }

        return sb.toString()
    }

    /**
     * Keeps one timeline row after each run of same-date messages. A timeline row survives only
     * when the row before it exists and has the same date. A message whose next row is missing or
     * has another date gets a timeline copy of itself inserted after it. The copy has the
     * message's own time, so the next check sees the same date and inserts nothing more.
     */
    private fun checkTimeline(position: Int) {
        val currentItem = getItemOrNull(position)?.chatMessage ?: return

        if (currentItem.typeData == ChatType.TIMELINE.value) {
            val previous =
                getItemOrNull(position - 1)?.chatMessage

            if (previous != null && ChatDateUtils.isSameDateFromTimestamp(
                    currentItem.time, previous.time
                )
            ) {
            } else {
                removeAt(position - headerLayoutCount)
            }
        } else {
            val next =
                getItemOrNull(position + 1)?.chatMessage

            if (next != null && ChatDateUtils.isSameDateFromTimestamp(
                    currentItem.time, next.time
                )
            ) {
            } else {
                val item = currentItem.copy().apply {
                    typeData =
                        ChatType.TIMELINE.value
                }
                addData(
                    position + 1,
                    item.buildToMultipleItem(senderId)
                )
            }
        }
    }

    /**
     * Tải hình ảnh
     */
    private fun loadImage(context: Context, imageView: ImageView, image: ChatImage) {
        // Images without both dimensions are not loaded at all. Otherwise the view is sized to
        // imageWidth and keeps the aspect ratio; for example, imageWidth 600 with a 1200 by 800
        // image gives a ratio of 0.5 and a height of 400.
        if (image.width != 0 && image.height != 0) {
            val ratio = imageWidth.toFloat() / image.width.value()
            val imageHeight = (image.height.value() * ratio).toInt()
            imageView.layoutParams.width = imageWidth
            imageView.layoutParams.height = imageHeight

            ChatImageUtils.loadImageGlide(
                context, image, imageView
            )
        }
    }

    /**
     * indexMessage is passed straight to notifyItemChanged, so it must be an adapter position.
     * typeUpload becomes the payload's dataType, which the payload bind handles for 1 and 2.
     */
    fun updateProgressUpload(
        indexMessage: Int,
        indexImage: Int,
        typeUpload: Int,
        progress: Int
    ) {
        val payload = PayloadChatMessage(typeUpload).apply {
            this.indexImage = indexImage
            this.progress = progress
        }
        notifyItemChanged(indexMessage, payload)
    }

    /**
     * Same path as uploads, but through PayloadDownload, whose statusDownload values 1 and 2 reach
     * bindProgress. The tap handler uses this with status 1 and progress 0.
     */
    fun updateProgressDownload(
        indexMessage: Int,
        indexMedia: Int,
        statusDownload: Int,
        progress: Int?
    ) {
        val payload = PayloadDownload(statusDownload).apply {
            this.indexMedia = indexMedia
            this.progress = progress
        }
        notifyItemChanged(indexMessage, payload)
    }

    /**
     * Walks the data from index 0, setting each message's status to type until it meets one
     * already at or above type. For example, statuses [1, 1, 3] with type 2 become [2, 2, 3]. Only
     * row 0 is refreshed, because bindTimestamp shows a status only there. Change animations are
     * switched off around that notify.
     */
    fun updateLastStatusMessage(type: Int) {
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        for (item in data) {
            val message = item.chatMessage ?: continue
            if (message.statusMessage >= type) break
            message.statusMessage = type
        }
        notifyItemChanged(0, PayloadChatMessage(PayloadChatMessage.TYPE_STATUS_MSG))
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
    }

    /**
     * positionView is used as a data index. Call, timeline, notify and recalled messages never
     * open the popup. For the others the popup is shown at the view with the media index, then
     * listener.onShowPop is called.
     */
    private fun longClickItemChat(view: View, positionView: Int, indexMediaQuote: Int = 0) {
        val item = data[positionView].chatMessage ?: return
        val popTooltip = PopupClickChatItem(context, item, listener)
        if (item.typeData == ChatType.AUDIO_CALL.value
            || item.typeData == ChatType.VIDEO_CALL.value
            || item.typeData == ChatType.TIMELINE.value
            || item.typeData == ChatType.NOTIFY.value
            || item.typeData == ChatType.RECALL.value
        ) {
            return
        }
        popTooltip.showToolTip(view, positionView, indexMediaQuote)
        listener.onShowPop()
    }

    /**
     * Callbacks the adapter sends to its host for actions it cannot perform itself: reply
     * navigation, reactions, calls and audio playback. Every call goes through the nullable
     * chatListener, so without a host these actions are ignored.
     */
    interface ChatMessageListener {
        /**
         * Mở khung chat tin nhắn
         */
        fun moveToStickyFromNotify(message: ChatMessage)

        /**
         * Trả lời tin nhắn
         */
        fun onClickReplyMessage(chatMessage: ChatMessage)

        /**
         * Cảm xúc tin nhắn
         */
        fun reaction(chatMessage: ChatMessage, singleUserEmoji: SingleUserEmoji)

        /**
         * Gọi điện
         */
        fun callFromMessage(isVideoCall: Boolean)

        /**
         * Phát audio tin nhắn
         */
        fun playAudio(path: String)

        /**
         * Pause audio tin nhắn
         */
        fun pauseAudio()

        /**
         * Dừng audio
         */
        fun stopAudio(path: String)
    }
}
