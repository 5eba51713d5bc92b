/*
 * Shows a bottom-anchored dialog listing the actions available on one group post and reports the
 * chosen action through the onClick callback. showData opens the dialog, which runs onCreate to
 * inflate the layout, then builds an ordered list of (action, label) pairs from the viewer's admin
 * flag, whether they wrote the post and their group role. That list feeds the ListView adapter,
 * and a frozen copy of it maps a tapped row back to its action. Two nested RecyclerView-style
 * adapters are also declared: one for plain string options and one for placeholder rows.
 */
package com.solnoria.android.ui.main.group.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.group.GroupNewsStatus
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.setPaddingCustom
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.comment.popup.ActionsOptionStringAdapter
import com.solnoria.android.ui.main.home.poup.ActionsMenuNewsDialog
import com.solnoria.android.utils.toPx

class ActionsMenuGroupNewsDialog(
    var mContext: Context, var newsItem: NewsItem?,
    var onClick: (ActionsMenuNewsDialog.ACTION) -> Unit
) :
    Dialog(mContext, R.style.DialogThemeActionsHome) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_action_menu_group)
        // Full width, content height and bottom gravity, with the bottom animation style, make the
        // dialog slide up as a sheet.
        window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.windowAnimations = R.style.DialogBottomAnimation
        findViewById<FontTextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        val clRoot = findViewById<ConstraintLayout>(R.id.clRoot)
        // Runs after setContentView so the views under clRoot already exist when their text is
        // set.
        setTextForViews(clRoot)
    }

    fun showData(status: GroupNewsStatus?) {
        // Showing first matters, because Dialog.show() runs onCreate on first display, and the
        // findViewById calls below need the content view it sets.
        super.show()

        val dataSource = mutableListOf<Pair<ActionsMenuNewsDialog.ACTION, String>>()

        // Most labels come from LanguageAppManager keyed by the resource string; hidePost and
        // blockUser instead use getStringFromAPI.
        val linkNews = ActionsMenuNewsDialog.ACTION.COPY_LINK to LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_28)).value()
        val editPost = ActionsMenuNewsDialog.ACTION.EDIT_POSTS to LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_29)).value()
        val deletePost = ActionsMenuNewsDialog.ACTION.DELETE_POSTS to LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_30)).value()
        val adminBlockUser = ActionsMenuNewsDialog.ACTION.ADMIN_BLOCK_USER to LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_44)).value()
        val adminUnBlockUser = ActionsMenuNewsDialog.ACTION.ADMIN_UNLOCK_USER to LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_45)).value()
        val adminHideAllPostUser = ActionsMenuNewsDialog.ACTION.ADMIN_HIDE_ALL_THEIR_POSTS to LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_46)).value()
        val hidePost = ActionsMenuNewsDialog.ACTION.HIDE_POSTS to  getStringFromAPI(R.string.personal_news_2)
        val blockUser = ActionsMenuNewsDialog.ACTION.BLOCK_USER to  getStringFromAPI(R.string.video_11)
        val pinGroup = ActionsMenuNewsDialog.ACTION.PIN_GROUP to LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_44)).value()
        val deactiveGroup = ActionsMenuNewsDialog.ACTION.DEACTIVATE_GROUP to LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_48)).value()
        val turnOffApproval = ActionsMenuNewsDialog.ACTION.TURNOFF_APPROVAL_POSTS_GROUP to LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_49)).value()
        val turnOnApproval = ActionsMenuNewsDialog.ACTION.ENABLE_APPROVAL_POSTS_GROUP to LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_50)).value()
        val blockUserPostGroup = ActionsMenuNewsDialog.ACTION.BLOCK_USER_POST_GROUP to LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_51)).value()
        val reportToAdmin = ActionsMenuNewsDialog.ACTION.REPOST_TO_ADMIN to LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_42)).value()
        val turnOffNoti = ActionsMenuNewsDialog.ACTION.TURNOFF_NOTIFY_GROUP to LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_52)).value()
        val turnOnNoti = ActionsMenuNewsDialog.ACTION.ENABLE_NOTIFY_GROUP to LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_43)).value()

        // Admins get deactivate, block or unblock, delete, hide-all and hide, in that order,
        // before any role-based items.
        if (Solnoria.getInstance().isAdmin()) {
            dataSource.add(deactiveGroup)
            // A null newsItem gives a null notStatus, which is not 1, so the unblock label is
            // offered.
            if (this.newsItem?.notStatus == 1) {
                dataSource.add(adminBlockUser)
            }else{
                dataSource.add(adminUnBlockUser)
            }
            // Pair equality compares both action and label, so this check keeps delete from being
            // listed twice when several branches want it.
            if (dataSource.indexOf(deletePost) < 0) {
                dataSource.add(deletePost)
            }
            dataSource.add(adminHideAllPostUser)
            dataSource.add(hidePost)
        }
        status?.let {
            // A null authorId makes the let return null, so the author branch is skipped and the
            // role checks decide.
            if (it.authorId?.let { it1 -> Solnoria.getInstance().userID == it1 }==true ) {
                dataSource.add(editPost)
                if (dataSource.indexOf(deletePost) < 0) {
                    dataSource.add(deletePost)
                }
            } else if (it.userRole==1 || it.userRole==2 || it.userRole==3) {
                dataSource.add(pinGroup)
                if (it.authorRole != 1 && it.authorRole != 2 && it.authorRole != 3) {
                    dataSource.add(if (it.isChecked.value()) turnOffApproval else turnOnApproval)
                    dataSource.add(blockUserPostGroup)
                }
                if (dataSource.indexOf(deletePost) < 0) {
                    dataSource.add(deletePost)
                }
            } else{
                dataSource.add(reportToAdmin)
            }
            // Inserts the notification toggle as the second row. Each branch above adds at least
            // one item, so index 1 is always in range. For example, a non-admin author goes from
            // [edit, delete] to [edit, notify, delete].
            dataSource.add(1, if (it.notiStatus.value()) turnOffNoti else turnOnNoti)
        }
        // Every menu ends with block user, then hide (unless admin already added it), then copy
        // link last.
        dataSource.apply {
            add(blockUser)
            if (indexOf(hidePost) < 0) {
                add(hidePost)
            }
            add(linkNews)
        }

        // The frozen copy ties each row position to the action list as it stands when the menu is
        // shown.
        val dataSource2 = dataSource.toList()
        val adapter = ActionsOptionStringAdapter(context, R.layout.item_menu_option, dataSource)
        findViewById<ListView>(R.id.lvOptions)?.adapter = adapter
        // Dismisses before invoking the callback, so the handler runs with the sheet already
        // closed.
        findViewById<ListView>(R.id.lvOptions)?.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            onClick(dataSource2[position].first)

        }


    }

    override fun dismiss() {
        super.dismiss()
    }


    /**
     * Binds each string option to tvOption in item_simple_bottom_sheet and passes the tapped
     * string back through onClick.
     */
    class Adapter(inflater: LayoutInflater, var onClick: (String) -> Unit) :
        solnoria.com.core_app.common.adapter.BaseAdapter<String, BaseHolder<String>>(inflater) {
        override var useAnimation: Boolean = true

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<String> {
            return object :
                BaseHolder<String>(
                    inflater.inflate(
                        R.layout.item_simple_bottom_sheet,
                        parent,
                        false
                    )
                ) {
                override fun bind(data: String, position: Int) {
                    containerView?.findViewById<TextView>(R.id.tvOption)!!.asyncText(data)

                }

                init {
                    itemView.setOnClickListener {
                        // Looks up the string by the holder's adapterPosition in the base
                        // adapter's dataSource, so the value matches the row's current position.
                        onClick(dataSource[adapterPosition])
                    }
                }
            }
        }
    }

    /**
     * Renders item_text_placeholder rows, where each Int item becomes the row's bottom padding.
     */
    class ShimmerAdapter(inflater: LayoutInflater) :
        solnoria.com.core_app.common.adapter.BaseAdapter<Int, BaseHolder<Int>>(inflater) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Int> {
            return object :
                BaseHolder<Int>(inflater.inflate(R.layout.item_text_placeholder, parent, false)) {
                override fun bind(data: Int, position: Int) {
                    // The item value is converted with toPx before it is applied, so a value of 8
                    // gives a bottom padding of 8.toPx().
                    itemView.setPaddingCustom(
                        bottom = data.toPx()
                    )
                }
            }

        }
    }
}
