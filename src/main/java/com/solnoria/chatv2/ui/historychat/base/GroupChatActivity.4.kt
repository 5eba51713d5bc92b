package com.solnoria.chatv2.ui.historychat.base

import android.Manifest
import android.net.Uri
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatLiveLocation
import solnoria.com.core_app.data.model.chatv2.ChatLocation
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.LinkChat
import solnoria.com.core_app.data.model.chatv2.Quote
import solnoria.com.core_app.data.model.chatv2.request.ShareLocationRequest
import solnoria.com.core_app.data.model.chatv2.socket.response.SingleUserEmoji
import solnoria.com.core_app.data.model.chatv2.tag.TagChat
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.event.chatv2.socket.EmitChatSocket
import solnoria.com.core_app.ul.SizeOfImage
import solnoria.com.core_app.ul.SizeOfVideo
import solnoria.com.core_app.utils.askPermissionFile
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isVideoFile
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.entity.MultipleItem
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.PopupClickChatItem
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.ChatUtils
import com.solnoria.chatv2.utils.buildToMultipleItem
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.ArrayList
import java.util.Date

class GroupChatActivity : BaseActivityViewModel<BaseChatViewModel>(),
    PopupChatItemListener, InterceptTouchConstraintLayout.Callback,
    SolnoriaKeyboardListener, ChatMessageAdapter.ChatMessageListener {

    lateinit var messageAdapter: ChatMessageAdapter
    private var threadId:String = ""
    private var audioPath:String?=null
    private var prevPage: String? = null
    private var positionRecall=-1


    override fun download(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        askPermissionFile(
            this,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        ) { isGranted: Boolean ->
            if (isGranted) {
                // Download progress is reported against this adapter position.
                ChatUtils.downloadMsg(message, SolnoRiaDownloadCallback(position, messageAdapter, this@GroupChatActivity))
            } else {
                R.string.please_allow_to_access_storage.toast()
            }
            // The popup closes after the permission result, whether granted or not.
            popup.dismissTooltip()
        }
    }

    override fun reactMessage(
        popup: PopupClickChatItem,
        positionChatItem: Int,
        message: ChatMessage,
        reactEmoji: SingleUserEmoji
    ) {
        val typeReact: Int = message.getTypeReact(reactEmoji)
        // Unlike reaction(), this call passes true as the last argument.
        viewModel.reactEmoji(threadId.value(),message.id.value(),reactEmoji.typeEmoji,typeReact,true)
        popup.dismissTooltip()
    }

    override fun reaction(chatMessage: ChatMessage, singleUserEmoji: SingleUserEmoji) {
        val typeReact: Int = chatMessage.getTypeReact(singleUserEmoji)
        viewModel.reactEmoji(threadId,chatMessage.id.value(),singleUserEmoji.typeEmoji,typeReact)
    }

    override fun deleteMessage(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        var chatMessage:ChatMessage?=null
        if (position==0) {
            // The list is newest-first (new messages are added at index 0), so deleting position 0
            // passes the next message, which becomes the newest. With a single item, null is
            // passed.
            if (messageAdapter.data.size>1){
                chatMessage =(messageAdapter.data[position+1] as MultipleItem).chatMessage
            }
        }
        viewModel.deleteMessage(threadId.value(),message.id.value(),chatMessage,1)
        // Remove only after reading the neighbour above. Removal shifts every later index down by
        // one.
        messageAdapter.removeAt(position)
        popup.dismissTooltip()
        // The thread is deleted over the socket only when the list is now empty and prevPage is
        // null or empty.
        if (prevPage.isNullOrEmpty()) {
            if (messageAdapter.data.isNullOrEmpty()) {
                EmitChatSocket.instance.deleteThread(threadId.value())
            }
        }
       // A deleted voice record stops audio playback at audioPath.
       if (message.typeData==ChatType.RECORD.value){
          stopAudio(audioPath.value())
       }
    }

    override fun recallMessage(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        // Keeps the position of the recalled item. The popup is dismissed before the view model
        // reply arrives.
        positionRecall=position
        viewModel.recallMessage(threadId.value(),message.id.value(),1)
        popup.dismissTooltip()
        if (message.typeData==ChatType.RECORD.value){
            stopAudio(audioPath.value())
        }else if ( message.typeData==ChatType.LIVE_SHARE_LOCATION.value){
            val location = message.liveLocation
            // A recalled live location still at status 1 also sends a request with liveShare 0 for
            // the same message and thread.
            if (location?.status==1){
                viewModel.liveShareLocation(
                    ShareLocationRequest().also {
                        it.threadId = threadId
                        it.userIdSend = getSenderId()
                        // chatFrom falls back to 0 when unset.
                        it.shop = BaseApplication.chatFrom.value(0)
                        it.liveShare = 0
                        it.message = message
                        it.group = 1
                    }

                )
            }
        }

    }

    override fun clickSendText(text: String, linkChats: List<LinkChat>?, quote: Quote?, tags: List<TagChat>?) {
        var chatMessage = ChatMessage()
        chatMessage.typeData = ChatType.TEXT.value
        chatMessage.text = text
        chatMessage.ownerID = getSenderId()
        chatMessage.emoji = null
        chatMessage.tags = tags
        chatMessage.quote = quote
        chatMessage.uid = chatMessage.generateUUID
        if (linkChats.isNotNullAndEmpty()){
            chatMessage.typeData = ChatType.LINK.value
            chatMessage.link = linkChats
            chatMessage.describeContent = text
        }
        // A quote overrides the link type: a quoted message with links becomes REPLY_TEXT but
        // keeps link and describeContent.
        if ( quote!=null){
            chatMessage.typeData = ChatType.REPLY_TEXT.value
        }
        sendMessage(chatMessage)
    }

    override fun clickSendCameraCapture(path: String) {
        val sizeOfImage = SizeOfImage(path)
        val message = ChatMessage()
        message.uid = message.generateUUID
        message.typeData = ChatType.IMAGE.value
        message.ownerID = getSenderId()
        message.statusMessage = StatusMessageType.SENDING.value
        message.listImage = listOf(ChatImage().also {
            it.uriImage = Uri.fromFile(File(path))
            it.width = sizeOfImage.width()
            it.height = sizeOfImage.height()
        })

        // The image is shown at once with SENDING status and a local file Uri. The upload is keyed
        // by the message uid and image index 0.
        messageAdapter.addData(0, message.buildToMultipleItem(getSenderId()))
        viewModel.uploadImage(path, message.uid.value(), 0)
        jumpToNewMessage()
        saveTempNewMessageToLocal(message)
    }

    override fun clickAttachMedia(text: String, listPath: List<String>?, tags: List<TagChat>?) {
        if (listPath.isNotNullAndEmpty()){
            // The type comes from the first path only, so the whole selection is treated as video
            // or as images from that one file.
            val typeMessage:ChatType =  if (isVideoFile(listPath?.first())) ChatType.VIDEO else ChatType.IMAGE
            val message = ChatMessage()
            message.uid = message.generateUUID
            message.typeData = typeMessage.value
            message.ownerID = getSenderId()
            message.tags = tags
            message.statusMessage = StatusMessageType.SENDING.value

            when (typeMessage) {
                ChatType.VIDEO -> {
                    // For video, only the first item gets measured dimensions and only the first
                    // path is uploaded.
                    var listVideo = ChatUtils.createVideoList(listPath!!)
                    val sizeOfVideo = SizeOfVideo(listPath.first().value())
                    listVideo[0].width = sizeOfVideo.width()
                    listVideo[0].height = sizeOfVideo.height()
                    message.listVideo = listVideo
                    messageAdapter.addData(0, message.buildToMultipleItem(getSenderId()))
                    forceToNewMessage()
                    viewModel.uploadVideo(listPath.first(), message.uid.value(), 0)
                    saveTempNewMessageToLocal(message)
                }
                ChatType.IMAGE -> {
                    if (listPath.isNotNullAndEmpty()) {
                        val listImg = ChatUtils.createImageList(listPath!!)
                        // listImg is built from listPath, so each index pairs an image with its
                        // source path for sizing.
                        listPath.forEachIndexed { index, s ->
                            val sizeOfImage = SizeOfImage(s)
                            listImg[index].width = sizeOfImage.width()
                            listImg[index].height = sizeOfImage.height()
                        }
                        message.listImage = listImg
                        messageAdapter.addData(0, message.buildToMultipleItem(getSenderId()))
                        forceToNewMessage()
                        //Upload file
                        var index = 0
                        listPath.forEach {
                            viewModel.uploadImage(it, message.uid.value(), index)
                            index++
                        }
                        saveTempNewMessageToLocal(message)
                    }
                }
                else -> {
                }
            }

        }
    }

    override fun clickSendFile(listPath: List<ChatFile>) {
        // Each valid file becomes a separate message. A missing file or size of 0 shows a toast
        // and is skipped, and the other files are still sent.
        listPath.forEach { file ->
            if (file.localFile!=null
                && file.fileSize.value() >0){
                    val message = ChatMessage()
                    message.uid = message.generateUUID
                    message.typeData = ChatType.FILE.value
                    message.ownerID = getSenderId()
                    message.statusMessage =StatusMessageType.SENDING.value
                    message.listFile = listOf(file)
                    messageAdapter.addData(0, message.buildToMultipleItem(getSenderId()))
                    jumpToNewMessage()
                    // localFile is non-null here, checked in the condition above.
                    viewModel.uploadFile(file.localFile!!, file.mime.value(), message.uid.value(),0)
                    saveTempNewMessageToLocal(message)
            }else{
               getString(R.string.file_not_exist).toast()
            }
        }
    }

    override fun clickSendLocation(location: ChatLocation) {
        val message = ChatMessage()
        message.typeData = ChatType.SHARE_LOCATION.value
        message.ownerID = getSenderId()
        message.uid = message.generateUUID
        message.location = location
        sendMessage(message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveShareLocation(event: ChatEvents.LocationEvent){
        val message = ChatMessage()
        message.typeData = ChatType.LIVE_SHARE_LOCATION.value
        message.ownerID = getSenderId()
        message.uid = message.generateUUID
        message.liveLocation =ChatLiveLocation().also {
            it.latitude = event.lat
            it.longitude = event.lon
            // Status 1 marks the share as active, the state recallMessage checks before turning it
            // off.
            it.status = 1
            // endTime is absolute epoch milliseconds. For example, event.time 3,600,000 ends
            // sharing one hour after now. turnOffTime keeps the relative duration.
            it.endTime = Date().time + event.time
            it.turnOffTime = event.time
        }
        sendMessage(message)


    }

    override fun clickSendProduct(text: String, listProduct: List<Product>, tags: List<TagChat>?) {
        val message = ChatMessage()
        message.typeData = ChatType.PRODUCT.value
        message.ownerID = getSenderId()
        // Products are converted into a new ArrayList. The caller's list is not stored.
        message.listProduct = ArrayList(listProduct.map {
            it.convertProductToChatProduct()
        })
        message.text = text
        message.tags = tags
        message.uid = message.generateUUID
        sendMessage(message)
    }



    override fun isTyping(typing: Int) {
        viewModel.emitTyping(threadId.value(),typing,true)
    }

}
