/*
 * Opens the photo chooser and, when it returns, sends the chosen photos with the input text and
 * its mentions to the keyboard listener.
 */
package com.solnoria.chatv2.ui.keyboard

import android.content.Intent
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.data.model.chatv2.tag.TagChat
import solnoria.com.core_app.mentions.MentionUtils
import solnoria.com.core_app.mentions.ui.MentionsView
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R

class OpenPhotoPickerAction(
    private val activity: BaseActivity,
    private val view: ChatKeyboardView,
) : () -> Unit {
    override fun invoke() {
        activity.startActivityForResult(
            Intent(view.context, ChoosePhotoActivity::class.java),
            {
                // One tag per mention span in the input, with its id and its shop flag as an
                // integer.
                val list = arrayListOf<TagChat>()
                view.findViewById<MentionsView>(R.id.txtInputComment).mentionSpans.forEach {
                    list.add(
                        TagChat(
                            userId = it.mention?.suggestibleId.value(),
                            isShop = it.mention?.isShopUser?.toInt().value()
                        )
                    )
                }
                // Photo paths come from the list-resource extra; this is null when the result has
                // no data or lacks that extra.
                val listPhoto = it.data?.getStringArrayListExtra("list-resource")
                // The text goes out in the server's chat-tag format; with no listener set, nothing
                // is sent.
                view.keyboardListener?.clickAttachMedia(
                    view.findViewById<MentionsView>(R.id.txtInputComment).getFormatTextToServer(MentionUtils.TAG_CHAT),
                    listPhoto, list
                )
            }
        )
    }
}
