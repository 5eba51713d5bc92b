package com.solnoria.chatv2.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.LinearLayout
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.data.model.mentions.Suggestible
import solnoria.com.core_app.event.CloseActivityEvent
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.utils.ChatNavigator
import org.greenrobot.eventbus.EventBus

/**
 * Bottom dialog shown for a tagged Suggestible, offering to message it or open its page. Build it
 * through newInstance so the argument is present.
 */
class ActionTagDialog : BaseBottomDialog() {
    override fun getLayoutId(): Int = R.layout.dialog_action_tag_chat

    private var suggestible: Suggestible? = null

    override fun init() {
        // The key must match the one written in newInstance. If the argument is missing,
        // suggestible stays null and each field falls back through value().
        suggestible = arguments?.getParcelable<Parcelable>("bundle_suggestible") as Suggestible?
        view!!.findViewById<FontTextView>(R.id.tvName).text = suggestible?.suggestibleTextOnList.value()
        ImageUtils.loadImage(requireContext(), suggestible?.avatar.value(), view?.findViewById<ImageView>(R.id.ivAvatar))

        view!!.findViewById<LinearLayout>(R.id.llSendMessage).setOnClickListener {
            ChatNavigator.joinChatRoom(
                requireContext(),
                suggestible?.suggestibleId.value().toLong(),
                suggestible?.suggestibleTextOnList.value(),
                suggestible?.avatar.value(),
                null,
                // chat as business (1) for shop users, else as personal (0)
                if (suggestible?.isShopUser == true) 1 else 0,
            )
            // CloseActivityEvent is posted so its subscribers can close their screen once the chat
            // room has been opened.
            EventBus.getDefault().post(CloseActivityEvent())
            // Unlike dismiss(), this call still works after the host state has been saved.
            dismissAllowingStateLoss()
        }
        view!!.findViewById<LinearLayout>(R.id.llViewPage).setOnClickListener {
            // page type: 1 for a shop user, 2 otherwise
            val type = if (suggestible?.isShopUser.value()) 1 else 2
            BaseApplication.getInstance().openPage(requireContext(), type, suggestible?.suggestibleId.value(), false)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(suggestible: Suggestible): ActionTagDialog {
            val frm = ActionTagDialog()
            val bundle = Bundle()
            // The key must stay equal to the one read in init().
            bundle.putParcelable("bundle_suggestible", suggestible as Parcelable)
            frm.arguments = bundle
            return frm
        }
    }
}
