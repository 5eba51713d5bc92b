/*
 * Extension and helper functions for the chat screens: they bind tab labels to a ViewPager2, do
 * small string and number conversions, turn ChatMessage lists into MultipleItem rows, group media
 * messages into MediaItem date sections, and guess a file's MIME type. The media path runs
 * buildListMedia, which opens a section with createMediaByDate, fills it through
 * addMediaItemToDate, then calls copyOwnerToListMedia, which reads that same section's listMedia
 * back to give each image or video its owner, time and related media. Several builders change
 * typeData on the messages passed in. The MIME path tries the file's leading bytes, then
 * Files.probeContentType, then the content resolver or extension map.
 */
package com.solnoria.chatv2.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap

import androidx.viewpager2.widget.ViewPager2

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.data.model.chatv2.gallery.ImageData
import solnoria.com.core_app.data.model.chatv2.gallery.VideoData
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.UIUtils

import com.solnoria.chatv2.ui.historychat.entity.MultipleItem
import com.solnoria.chatv2.ui.info.data.MediaItem
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URLConnection
import java.nio.file.Files
import java.nio.file.Paths
import java.text.SimpleDateFormat
import java.util.Locale

fun TabLayout.setupWithViewPager(
    viewPager: ViewPager2,
    labels: List<String>
) {
    // The label count must equal the adapter's item count; with no adapter the count is null,
    // which never equals the size, so the call throws.
    if (labels.size == viewPager.adapter?.itemCount) {
        TabLayoutMediator(this, viewPager) { tab: TabLayout.Tab, position: Int ->
            tab.text = labels[position]
        }.attach()
    } else {
        throw Exception("The size of list and the tab count should be equal!")
    }
}

fun Int.toPx(): Int = UIUtils.dpToPx(this)

/**
 * Pairs are applied in order, each on the previous result, so "ab".replace("a" to "b", "b" to "c")
 * gives "bb" and then "cc".
 */
fun String.replace(vararg replacements: Pair<String, String>): String {
    var str = this
    replacements.forEach { (old, new) ->
        str = str.replace(old, new)
    }
    return str
}

/**
 * toIntOrNull also returns null for numbers outside Int range, so "3000000000" and "" are both
 * false while "-5" is true.
 */
fun String.isInteger() = toIntOrNull() != null

fun List<ChatMessage>.buildListMultiple(
    userIdLogin: Long,
    context: Context,
    fromRole: Int = BaseApplication.getInstance().roleChatFrom
) = this.map { chatMessage ->
    when {

        // Changes the message itself: an IMAGE message with 2 images becomes MULTI_IMAGE, while
        // one with a single image keeps IMAGE.
        chatMessage.typeData == ChatType.IMAGE.value && (chatMessage.listImage?.size.value() > 1) -> {
            chatMessage.typeData = ChatType.MULTI_IMAGE.value
        }
        // Only PRODUCT messages with more than one product switch to MULTIPLE_PRODUCT.
        chatMessage.typeData == ChatType.PRODUCT.value ->{
            if((chatMessage.listProduct?.size.value() > 1))
                chatMessage.typeData = ChatType.MULTIPLE_PRODUCT.value
        }

        else -> {

        }
    }

    MultipleItem(chatMessage,userIdLogin,fromRole)
}

// The same build with the messages passed first, as the rooms call it.
@JvmName("buildListMultipleOf")
fun buildListMultiple(
    list: List<ChatMessage>,
    userIdLogin: Long,
    context: Context,
    fromRole: Int = BaseApplication.getInstance().roleChatFrom
) = list.buildListMultiple(userIdLogin, context, fromRole)

/**
 * Builds a short media preview list that ends with a VIEW_MORE row whenever any media was added.
 */
fun List<ChatMessage>.buildListMultipleMedia(typeData: String): MutableList<MultipleItem> {
    val list = mutableListOf<MultipleItem>()
    when (typeData == ChatType.IMAGE.value) {
        true -> {
            // each image becomes its own item, at most 4 in total
            run lit@{
                this.forEach {
                    it.listImage?.forEach { chatImage ->
                        it.copy().apply {
                            this.typeData = typeData
                            this.listImage = listOf(chatImage)
                            list.add(MultipleItem(this,0))

                        }
                        // return@lit leaves the whole run block, ending both loops; the check
                        // follows each add, so no fifth image is added.
                        if (list.size == 4) return@lit
                    }

                }
            }
        }

        false -> {
            run lit@{
                this.forEachIndexed { index, it ->
                    it.typeData = typeData
                    list.add(MultipleItem(it,0))
                    // The check follows the add, so up to five messages (indices 0 to 4) are kept,
                    // and their own typeData is overwritten.
                    if (index == 4) return@lit

                }
            }
        }
    }



    when (list.isNotEmpty()) {
        true -> list.add(ChatMessage().apply {
            this.typeData = ChatType.VIEW_MORE.value
        }.run {
            MultipleItem(this,0)
        })

        else -> { }
    }

    return list
}

/**
 * Splits messages into date sections, starting a new one whenever two neighbouring messages fall
 * on different dates; times on day 1, day 1, day 2 give two sections, the first holding the media
 * of messages 0 and 1.
 */
fun List<ChatMessage>.buildListMedia(typeData: String): MutableList<MediaItem> {
    val list = mutableListOf<MediaItem>()
    when (isNotNullAndEmpty(this)) {
        true -> {
            // createMediaByDate returns null for any typeData other than IMAGE, VIDEO, FILE or
            // LINK, and the !! then throws.
            list.add(
                createMediaByDate(
                    typeData,
                    this.first()
                )!!  //because elements is not null and empty
            )
            // Each message's media goes into the last section, the one for the current date.
            this.forEachIndexed { index, chatMessage ->
                addMediaItemToDate(
                    list.last(),
                    chatMessage
                )
                // Runs after the add, so the first message of a date sees only its own media as
                // related, while later messages also see the earlier ones in that section.
                copyOwnerToListMedia(
                    chatMessage,
                    list.last().listMedia
                )
                when (index + 1 < this.size) {
                    // Looks ahead to the next message and opens that message's section before it
                    // is processed.
                    true -> when (!ChatDateUtils.isSameDateFromTimestamp(chatMessage.time, this[index + 1].time)) {
                        true -> {
                            val item = createMediaByDate(
                                typeData,
                                this[index + 1]
                            )
                            list.add(item!!)
                        }
                        else -> { }
                    }
                    else -> { }
                }
            }
        }
        else -> { }
    }
    return list
}

fun createMediaByDate(
    typeData: String,
    chatMessage: ChatMessage
): MediaItem? {
    // The four supported types each get a fresh MediaItem; the filled-in typeData comes from the
    // message, not from this parameter.
    val item = when (typeData == ChatType.IMAGE.value) {
        true -> MediaItem()
        else -> {
            when (typeData == ChatType.VIDEO.value) {
                true -> MediaItem()
                else -> {
                    when (typeData == ChatType.FILE.value) {
                        true -> MediaItem()
                        else -> {
                            when (typeData == ChatType.LINK.value) {
                                true -> MediaItem()
                                else -> null
                            }
                        }
                    }
                }
            }
        }
    }
    return item?.apply {
        time = chatMessage.time
        ownerId = chatMessage.ownerID
        this.typeData = chatMessage.typeData
        userFullName = chatMessage.fullName
        avatar = chatMessage.avatar
    }
}

fun copyOwnerToListMedia(
    chatMessage: ChatMessage,
    listMedia: MutableList<Any>
) {
    // ownerID is turned into an Int with toInt, which keeps only the low 32 bits of the Long.
    val owner = Owner(
        chatMessage.ownerID?.toInt().value(),
        chatMessage.avatar,
        0,
        chatMessage.fullName.value(),
        0
    )
    // Only IMAGE and VIDEO messages get owner, time and related media; FILE and LINK leave the
    // media untouched.
    when (chatMessage.typeData) {
        ChatType.IMAGE.value -> {
            val listRelatedImage = listMedia.map { mediaData ->
                (mediaData as ChatImage).run {
                    ImageData(
                        urlImage,
                        width,
                        height,
                        owner,
                        chatMessage.time
                    )
                }
            }
            chatMessage.listImage?.forEach { chatImage ->
                chatImage.owner = owner
                chatImage.time = chatMessage.time
                chatImage.relatedMedia = listRelatedImage
            }
        }
        ChatType.VIDEO.value -> {
            val listRelatedVideo = listMedia.map { mediaData ->
                (mediaData as ChatVideo).run {
                    VideoData(
                        urlVideo,
                        width,
                        height,
                        thumbnail,
                        duration,
                        rotate,
                        owner,
                        chatMessage.time
                    )
                }
            }
            chatMessage.listVideo?.forEach { chatImage ->
                chatImage.owner = owner
                chatImage.time = chatMessage.time
                chatImage.relatedMedia = listRelatedVideo
            }
        }
    }
}

fun addMediaItemToDate(mediaItem: MediaItem, chatMessage: ChatMessage) {
    // Adds the message's images, videos or files to the section by its typeData; a link is added
    // as one entry, and other types add nothing.
    when (chatMessage.typeData) {
        ChatType.IMAGE.value -> {
            isNotNullAndEmpty(chatMessage.listImage) {
                chatMessage.listImage?.let { mediaItem.listMedia.addAll(it) }
            }
        }
        ChatType.VIDEO.value -> {
            isNotNullAndEmpty(chatMessage.listVideo) {
                chatMessage.listVideo?.let { mediaItem.listMedia.addAll(it) }
            }
        }
        ChatType.FILE.value -> {
            isNotNullAndEmpty(chatMessage.listFile) {
                chatMessage.listFile?.let { mediaItem.listMedia.addAll(it) }
            }
        }
        ChatType.LINK.value -> {
            chatMessage.link?.let { mediaItem.listMedia.add(it) }
        }
    }
}

fun ChatMessage.buildToMultipleItem(
    userIdLogin: Long,
    fromRole: Int = BaseApplication.getInstance().roleChatFrom,
): MultipleItem {
    when {
        // Same upgrade to MULTI_IMAGE or MULTIPLE_PRODUCT as in buildListMultiple, applied to one
        // message in place.
        this.typeData == ChatType.IMAGE.value && ( this.listImage?.size.value() > 1) -> {
            this.typeData = ChatType.MULTI_IMAGE.value
        }

        this.typeData == ChatType.PRODUCT.value -> {
            if ((this.listProduct?.size.value() > 1))
                this.typeData = ChatType.MULTIPLE_PRODUCT.value
        }
    }
    return MultipleItem(this, userIdLogin, fromRole)
}

fun Long.createTimeChat(locale: Locale): String {
    // The Long is formatted as epoch milliseconds in the default time zone on a 24-hour clock, so
    // 0L in UTC gives "00:00".
    return SimpleDateFormat("HH:mm", locale).format(this)
}

inline fun <reified T : Enum<T>> String.getEnum(default: T): T {
    return try {
        // enumValueOf needs the exact constant name, case included; "image" does not match IMAGE,
        // throws, and the default is returned.
        enumValueOf<T>(this)
    } catch (e: Exception) {
        default
    }
}

// mime type file
fun File.getMimeType(context: Context): String? {
    if (this.isDirectory) {
        return null
    }
    return try {
        // buffered() gives the stream the mark and reset that guessContentTypeFromStream needs to
        // read leading bytes; a null guess or an IOException, such as a missing file, falls back
        // to the path-based lookup.
        FileInputStream(this).buffered().use { URLConnection.guessContentTypeFromStream(it) }
            ?: catchUrlMimeType(this, context)
    } catch (e: IOException) {
        catchUrlMimeType(this, context)
    }
}

private fun fallbackMimeType(context: Context, uri: Uri): String? {
    // Uri.fromFile yields a file scheme, so from catchUrlMimeType the extension branch runs; it
    // lowercases the extension and returns null when the map does not know it.
    return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        context.contentResolver.getType(uri)
    } else {
        val extension: String = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            extension.lowercase(Locale.getDefault())
        )
    }
}

private fun catchUrlMimeType(file: File, context: Context): String? {
    val uri = Uri.fromFile(file)
    // From API 26, Files.probeContentType is tried first, and a null result or an IOException
    // falls back; older versions use only the fallback.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val path = Paths.get(uri.toString())
        return try {
            Files.probeContentType(path) ?: fallbackMimeType(context, uri)
        } catch (e: IOException) {
            fallbackMimeType(context, uri)
        }
    }
    return fallbackMimeType(context, uri)
}
