/*
 * Turns a choice made in ActionsMenuNewsDialog into the matching behavior for the news item bound
 * to one NewsViewHolder. Each branch reads holder.item and its owner. It then pushes a fragment
 * onto MainActivity, shows a dialog, opens a call or chat, or passes the work to
 * holder.newsListener, the holder's admin utilities or a small action object built around the
 * holder. Hiding, reporting and blocking are handed to checkLogin as such an object instead of
 * running here. Actions not listed fall into the empty else and do nothing.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.chatv2.type.CallType
import solnoria.com.core_app.utils.ContextUtils
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.admin.DeleteContentDialog
import com.solnoria.android.ui.admin.DialogConfirmSuspendUser
import com.solnoria.android.ui.detai_business.DetailBusinessFragment
import com.solnoria.android.ui.detail_personal.DetailPersonalFragment
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.home.poup.ActionsMenuNewsDialog
import com.solnoria.android.ui.quickview.QuickViewLinksAndProducts
import com.solnoria.android.utils.bundleOf
import com.solnoria.chatv2.call.utils.CallNavigator

/**
 * holder supplies the item and its listeners, and itemView supplies the context for every
 * navigation and dialog. mainActivity is read only in the logged-out CALL branch.
 */
class ActionDialogListener(
    private val holder: NewsViewHolder,
    private val itemView: View,
    private val mainActivity: MainActivity?
): ActionsMenuNewsDialog.OnSelectedItem {

    override fun onSelected(action: ActionsMenuNewsDialog.ACTION) {
        when (action) {
            ActionsMenuNewsDialog.ACTION.GOTO_STORE,
            ActionsMenuNewsDialog.ACTION.GOTO_PROFILE -> {
                // Store and profile behave the same way. A nonzero owner shopId opens the business
                // page, otherwise the personal page, and either page is keyed by notiUserId rather
                // than the owner id. owner is asserted non-null here, so a null owner throws.
                if (holder.item.owner!!.shopId != 0) {
                    itemView.context.let { context ->
                        val activity = (context as? MainActivity)
                        // If the context is not a MainActivity the safe cast gives null and the
                        // tap does nothing.
                        if (activity != null) activity.pushKeepOldFragment(
                            DetailBusinessFragment.newInstance(holder.item.notiUserId))
                    }
                } else {
                    itemView.context.let { context ->
                        val activity = (context as? MainActivity)
                        if (activity != null) activity.pushKeepOldFragment(
                            DetailPersonalFragment.newInstance(holder.item.notiUserId))
                    }
                }

            }
            ActionsMenuNewsDialog.ACTION.DELETE_POSTS -> {
                // Admins get a DeleteContentDialog whose outcome is handled by
                // NewsHideOnHomepageDialogAction. Everyone else hands the item and its current
                // adapter position to newsListener.
                if (Solnoria.getInstance().isAdmin()) {
                    val deleteContentDialog = DeleteContentDialog.newInstance(
                        holder.item.id,
                        1,
                        NewsHideOnHomepageDialogAction(holder)
                    )
                    // The activity found from the view's context is cast without a check, so it
                    // must be an AppCompatActivity for the dialog to show.
                    deleteContentDialog.showDialog((ContextUtils.scanForActivity(itemView.context) as AppCompatActivity).supportFragmentManager)
                } else {
                    holder.newsListener?.deleteNews(holder.adapterPosition, holder.item)
                }
            }
            ActionsMenuNewsDialog.ACTION.ADMIN_BLOCK_USER,
            ActionsMenuNewsDialog.ACTION.ADMIN_UNLOCK_USER -> {
                // Blocking sends status 0, unblocking status 1.
                val args = Bundle().apply {
                    putInt("user_id", holder.item.owner?.id.value())
                    putInt("status", if (action == ActionsMenuNewsDialog.ACTION.ADMIN_UNLOCK_USER) 1 else 0)
                }
                val dialog =
                    DialogConfirmSuspendUser.newInstance(args, NewsSuspendUserAction(holder))
                dialog.showDialog((ContextUtils.scanForActivity(itemView.context) as AppCompatActivity).supportFragmentManager)
            }
            ActionsMenuNewsDialog.ACTION.HIDE_POSTS -> {
                // The hide work is passed to checkLogin as NewsHideAction rather than done here.
                // The context is offered as a BaseActivity, or as null if it is not one.
                Solnoria.getInstance()
                    .checkLogin(itemView.context as? BaseActivity, NewsHideAction(holder))
            }
            ActionsMenuNewsDialog.ACTION.REVIEW_LINK_PRODUCT -> {
                itemView.context.let { context ->
                    val activity = (context as? MainActivity)
                    // The whole item goes to the quick view under the key NEWS.
                    if (activity != null) activity.pushKeepOldFragment(QuickViewLinksAndProducts.newInstance(
                        bundleOf("NEWS" to holder.item)))
                }
            }
            ActionsMenuNewsDialog.ACTION.CALL -> {
                // Logged-out users are sent to the welcome screen and MainActivity is finished, so
                // mainActivity must be non-null whenever this runs without a session.
                if (Solnoria.isLogged()) {
                    val isShop = holder.item.owner?.isShop.value()

                    // The call type column depends on whether the owner is a shop
                    CallNavigator.openOutgoingCallActivity(
                        itemView.context,
                        holder.item.owner?.id?.toLong().value(),
                        holder.item.owner?.name.value(),
                        holder.item.owner?.avatar.value(),
                        false,
                        CallType.matrixCall[0][holder.item.owner?.isShop.value().toInt()]
                    )
                } else {
                    Navigator.openWelcome(mainActivity!!)
                    mainActivity.finish()
                }
            }
            ActionsMenuNewsDialog.ACTION.SEND_MESSAGE -> {
                // The two calls differ only in the last argument: 1 when the owner is a shop, 0
                // otherwise.
                if (holder.item.owner?.isShop.value()){
                    DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
                        itemView.context,
                        holder.item.owner?.id.value().toLong(),
                        holder.item.owner?.name.value(),
                        holder.item.owner?.avatar.value(),
                        null,
                        1
                    )
                } else {
                    DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
                        itemView.context,
                        holder.item.owner?.id.value().toLong(),
                        holder.item.owner?.name.value(),
                        holder.item.owner?.avatar.value(),
                        null,
                        0
                    )
                }
            }
            ActionsMenuNewsDialog.ACTION.COPY_LINK -> {
                // Copying goes through getInfoApp, which gets NewsCopyLinkAction, built from the
                // holder and itemView, as its callback.
                Solnoria.getInstance().getInfoApp(NewsCopyLinkAction(holder, itemView))
            }
            ActionsMenuNewsDialog.ACTION.EDIT_POSTS -> {
                // The second argument is true whenever the owner shopId is not exactly 0, and that
                // includes a null owner: null == 0 is false, negated to true.
                holder.newsListener?.editNews(
                    holder.item.id,
                    !(holder.item.owner?.shopId == 0)
                )
            }
            ActionsMenuNewsDialog.ACTION.INFO -> {
                // Builds an HTML message of three colored spans: the owner name in bold, a
                // localized phrase looked up through LanguageAppManager by the R.string.home_78
                // key, and the owner domain name.
                val str = "<b><font color=\"#454545\">" + holder.item.owner?.name.value() + "</font></b> " +
                        "<font color=\"#9E9E9E\">" + LanguageAppManager.getInstance().getTextWithKey(R.string.home_78.getString())
                    .value() + "</font> " +
                        "<font color=\"#000F5A\">" + holder.item.owner?.domainName.value() + "</font>"
                // The OK button has no listener, so it only dismisses, and the dialog can also be
                // cancelled.
                val dialog: AlertDialog = AlertDialog.Builder(itemView.context)
                    .setTitle("")
                    .setMessage(HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY))
                    .setPositiveButton(itemView.context.getString(R.string.dialog_ok_button_title), null)
                    .setCancelable(true).create()

                dialog.show()
            }
            ActionsMenuNewsDialog.ACTION.REPORT_POSTS -> {
                Solnoria.getInstance()
                    .checkLogin(itemView.context as? BaseActivity, NewsReportAction(itemView, holder))
            }
            ActionsMenuNewsDialog.ACTION.UNFOLLOW_PERSON_POSTS -> {
                // Only the owner id is passed, so the unfollow targets the user rather than this
                // post. Without a listener nothing happens.
                holder.newsListener?.unfollowHomeByUser(holder.item.owner?.id.value())
            }
            ActionsMenuNewsDialog.ACTION.ADMIN_HIDE_ALL_THEIR_POSTS -> {
                // If the admin utilities are absent the safe call skips this. No callback is
                // passed, so the holder is not updated from here.
                holder.getInstanceAdminUtils()?.disableShowHomeByUser(
                    holder.item.owner?.id.value(),
                    null
                )
            }
            ActionsMenuNewsDialog.ACTION.ADMIN_HIDE_POSTS -> {
                // Unlike the branch above, this acts on the single post id and reports back
                // through NewsHideOnHomepageAction.
                holder.getInstanceAdminUtils()?.setShowOnHomepageWithFriends(
                    holder.item.id.value(),
                    NewsHideOnHomepageAction(holder)
                )
            }
            ActionsMenuNewsDialog.ACTION.BLOCK_USER -> {
                Solnoria.getInstance()
                    .checkLogin(itemView.context as? BaseActivity, NewsBlockUserAction(holder))
            }
            else -> {
            }
        }
    }
}
