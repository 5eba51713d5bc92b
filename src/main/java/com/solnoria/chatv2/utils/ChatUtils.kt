/*
 * Converts chat data into forms the UI and the system need: local file paths into image and video
 * URIs, a message into clipboard text or downloads chosen by its type, and a sticky (pinned)
 * message into preview media and a short label. The downloads go through ChatFileUtils, and the
 * preview URLs come from ChatFileUtils and MapUtils. executeGetUser loads the current user from
 * the in-memory BaseApplication copy or, failing that, from the database on a background thread.
 */
package com.solnoria.chatv2.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import solnoria.com.core_app.AppExecutors
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.local.SolnoriaDatabase
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.mentions.convertToTagChat
import solnoria.com.core_app.utils.AppUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.compareOr
import solnoria.com.core_app.utils.cutText
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import java.io.File

object ChatUtils {
    /**
     * Keeps input order, one ChatImage per path; an empty list gives an empty result.
     */
    fun createImageList(listPath: List<String>): List<ChatImage> {
        val listChat = mutableListOf<ChatImage>()
        listPath.forEach {
            listChat.add(ChatImage().apply {
                uriImage = Uri.fromFile(File(it))
            })
        }

        return listChat
    }

    fun createVideoList(listPath: List<String>): List<ChatVideo> {
        val listChat = mutableListOf<ChatVideo>()
        listPath.forEach {
            listChat.add(ChatVideo().apply {
                uriVideo = Uri.fromFile(File(it))
            })
        }

        return listChat
    }


    /**
     * Builds a single-selection document picker limited to the given MIME types.
     */
    fun getIntentFilePicker(vararg types: String = arrayOf("application/*", "text/*")): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT)
            .setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, types)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
    }

    // Type 1 marks a business chat
    fun isChatBusiness(typeChat: Int): Boolean {
        return typeChat == 1
    }


    /**
     * When a user is cached, the callback runs at once on the calling thread and the logged flag
     * is not touched. Otherwise the database read runs on the disk executor and the result is
     * posted to the main thread.
     */
    fun executeGetUser(context: Context, callback: ((User) -> Unit)? = null) {
        BaseApplication.instance.user?.apply {
            callback?.invoke(this)
        } ?: run {
            val appExecutors = AppExecutors()
            var user: User? = null
            val db = SolnoriaDatabase.getInstance(context)
            appExecutors.diskIO().execute {
                user = db.userDao().getUser()
                appExecutors.mainThread().execute {
                    // The logged flag is set from the database result whether or not a user was
                    // found, but the callback only runs when one exists, so callers get no call
                    // for a missing user.
                    BaseApplication.setLogged(user != null)
                    user?.apply {
                        callback?.invoke(this)
                    }
                }
            }
        }
    }

    fun copyMessageToClipboard(message: ChatMessage) {
        if (message.typeData == ChatType.TEXT.value || message.typeData == ChatType.REPLY_TEXT.value) {
            message.text.value().convertToTagChat(message.tags) {
                AppUtils.copyToClipboard(it.toString())
            }
        } else if (message.typeData == ChatType.LINK.value) {
            if (message.describeContent.isNotNullAndEmpty()) {
                message.describeContent!!.convertToTagChat(message.tags) {
                    AppUtils.copyToClipboard(it.toString())
                }
            } else {
                AppUtils.copyToClipboard(message.link?.firstOrNull()?.link.value())
            }
        } else if (message.typeData == ChatType.IMAGE.value) {
            AppUtils.copyToClipboard(message.listImage?.first()?.urlImage.value())
        } else if (message.typeData == ChatType.MULTI_IMAGE.value) {
            // All image URLs are joined with joinToString's default ", " separator, so two images
            // give "urlA, urlB".
            AppUtils.copyToClipboard(message.listImage?.joinToString { it.urlImage.value() }.value())
        } else if (message.typeData == ChatType.VIDEO.value) {
            AppUtils.copyToClipboard(message.listVideo?.first()?.urlVideo.value())
        } else if (message.typeData == ChatType.FILE.value) {
            AppUtils.copyToClipboard(message.listFile?.first()?.urlFile.value())
        } else if (message.typeData == ChatType.SHARE_LOCATION.value) {
            // Gives "lat,lng" with no space, for example "10.5,106.7".
            AppUtils.copyToClipboard("${message.location?.latitude.value()},${message.location?.longitude.value()}")
        }
    }

    /**
     * The position and item index passed to downloadFileChat tie each download to a row in the
     * adapter. Single media always uses index 0, and types not listed here start no download.
     */
    fun downloadMedia(message: ChatMessage, position: Int, context: Context, adapter: ChatMessageAdapter) {
        if (message.typeData == ChatType.IMAGE.value) {
            ChatFileUtils.downloadFileChat(message.listImage?.first()?.urlImage.value(), position, 0, context, adapter)
        } else if (message.typeData == ChatType.VIDEO.value) {
            ChatFileUtils.downloadFileChat(message.listVideo?.first()?.urlVideo.value(), position, 0, context, adapter)
        } else if (message.typeData == ChatType.FILE.value) {
            message.listFile?.first()?.let {
                ChatFileUtils.downloadFileChat(it.urlFile.value(), position, 0, context, adapter, it.nameFile.value())
            }
        } else if (message.typeData == ChatType.MULTI_IMAGE.value) {
            // Each image of a multi-image message is downloaded on its own, with its own index in
            // the list.
            for ((index, image) in message.listImage?.withIndex()!!) {
                ChatFileUtils.downloadFileChat(image.urlImage.value(), position, index, context, adapter)
            }
        }
    }

    /**
     * Returns an empty list for any type outside the seven checked below.
     */
    fun getListMediaSticky(sticky: ChatMessage): List<Any> {
        var listMedia: List<Any> = emptyList()
        if (sticky.typeData.compareOr(
                ChatType.IMAGE.value,
                ChatType.VIDEO.value,
                ChatType.LINK.value,
                ChatType.FILE.value,
                ChatType.PRODUCT.value,
                ChatType.SHARE_LOCATION.value,
                ChatType.LIVE_SHARE_LOCATION.value
            )
        ) {
            listMedia = when (sticky.typeData) {
                // Images, products and links show at most the first three previews.
                ChatType.IMAGE.value -> sticky.listImage.value().take(3).map { it.urlImage.value() }
                ChatType.VIDEO.value -> listOf(sticky.listVideo?.first()?.urlVideo.value())
                // A file shows an icon picked from its URL's extension, not the file itself.
                ChatType.FILE.value -> listOf(ChatFileUtils.getIconExtension(sticky.listFile?.first()?.urlFile.value()))
                ChatType.PRODUCT.value -> sticky.listProduct.value().take(3).map { it.imageUrl.value() }
                ChatType.LINK.value -> sticky.link.value().take(3).map { it.image.value() }
                ChatType.SHARE_LOCATION.value -> sticky.location?.let {
                    // The static map is requested at 35 dp square, converted to pixels. A missing
                    // location falls back to the still-empty listMedia.
                    listOf(MapUtils.getStaticMap(it.latitude, it.longitude, UIUtils.dpToPx(35), UIUtils.dpToPx(35)).value())
                } ?: listMedia
                ChatType.LIVE_SHARE_LOCATION.value -> sticky.liveLocation?.let {
                    listOf(MapUtils.getStaticMap(it.latitude, it.longitude, UIUtils.dpToPx(35), UIUtils.dpToPx(35)).value())
                } ?: listMedia
                else -> listMedia
            }
        }

        return listMedia
    }

    /**
     * Builds a label of about 25 characters from the first line only. "Hi\nthere" gives "Hi...",
     * "\nthere" gives "...", and a single line goes to cutText(25).
     */
    fun getTextForNotifySticky(text: String): String {
        val listSplit = text.split("\n")
        return if (listSplit.size > 1) {
            if (listSplit.first().isNotNullAndEmpty()) {
                // A short first line gets "..." added to show that more lines follow. A longer one
                // is passed to cutText(25).
                if (listSplit.first().length <= 25) {
                    "${listSplit.first()}..."
                } else {
                    listSplit.first().cutText(25)
                }
            } else {
                "..."
            }
        } else {
            text.cutText(25)
        }
    }

}
