/*
 * Builds and shows a bottom-anchored dialog listing the actions for one news post. The entries
 * depend on whether the viewer is logged in, whether they own the post, whether they are an admin,
 * and the post's type and links. onCreate picks one of two builders. Each builder stores its
 * result in menuList and returns it, and onCreate hands a copy of it to the list adapter. A tap
 * dismisses the dialog and then reports the ACTION at the tapped position through OnSelectedItem.
 * That lookup works only because menuList keeps the same entries, in the same order, as the
 * adapter.
 */
package com.solnoria.android.ui.main.home.poup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ListView

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.comment.popup.ActionsOptionStringAdapter

/**
 * isHome only decides whether the unfollow entry can be offered. When onClickItem is null, a tap
 * just closes the dialog.
 */
class ActionsMenuNewsDialog(mContext: Context, val news: NewsItem?, val isHome: Boolean, val onClickItem: OnSelectedItem? = null) : Dialog(mContext, R.style.DialogThemeActionsHome) {

    /**
     * Display order of the entries. The click listener indexes into this list by position, so the
     * chosen builder must assign it before any tap.
     */
    var menuList: MutableList<Pair<ACTION, String>> = mutableListOf()

    var menuAdapter: ActionsOptionStringAdapter<ACTION>? = null

    enum class ACTION {
        GOTO_STORE,
        GOTO_PROFILE,

        COPY_LINK,

        EDIT_POSTS,
        DELETE_POSTS,

        CALL,
        SEND_MESSAGE,

        REPORT_POSTS,

        REVIEW_LINK_PRODUCT,

        INFO,

        ADMIN_BLOCK_USER,
        ADMIN_UNLOCK_USER,
        ADMIN_HIDE_ALL_THEIR_POSTS,

        ADMIN_HIDE_POSTS,
        HIDE_POSTS,
        UNFOLLOW_PERSON_POSTS,

        MOD_LIKE_NEWS,
        PIN_GROUP,
        DEACTIVATE_GROUP,
        TURNOFF_APPROVAL_POSTS_GROUP,
        ENABLE_APPROVAL_POSTS_GROUP,

        BLOCK_USER_POST_GROUP,

        REPOST_TO_ADMIN,

        TURNOFF_NOTIFY_GROUP,
        ENABLE_NOTIFY_GROUP,
        BLOCK_USER,
    }

    interface OnSelectedItem {
        fun onSelected(action: ACTION)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_actions_menu_news)

        window?.apply {
            // Full width (MATCH_PARENT) and content height (WRAP_CONTENT), so the menu sits as a
            // sheet along the bottom edge.
            setLayout(-1, -2)
            setGravity(Gravity.BOTTOM)
        }

        // The block runs even when attributes is null, which is why the assignment goes through
        // this?.
        window?.attributes.apply {
            this?.windowAnimations = R.style.DialogBottomAnimation
        }

        // type 7 posts get the affiliate marketing menu
        val dataSite = (if (news?.type == 7) getOptionAffMarketingActions() else getActions()).toList()

        menuAdapter = ActionsOptionStringAdapter(context, R.layout.item_menu_option, dataSite)
        findViewById<ListView>(R.id.list_menu_option)?.adapter = menuAdapter

        // The dialog is dismissed before the callback runs. The callback therefore sees a closed
        // dialog, and dismiss has already detached this listener.
        findViewById<ListView>(R.id.list_menu_option)?.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            onClickItem?.onSelected(menuList[position].first)
        }
    }

    private fun getActions(): MutableList<Pair<ACTION, String>> {
        // The first entry opens the store for shop owners and the profile otherwise.
        val profileResource =
                if (news?.owner?.isShop.value())
                    Pair(ACTION.GOTO_STORE, LanguageAppManager.getInstance().getTextWithKey(getString(R.string.business_news_4)).value())
                else
                    Pair(ACTION.GOTO_PROFILE, LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_4)).value())
        val copyResource = Pair(ACTION.COPY_LINK, LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_28)).value())
        val editResource = Pair(ACTION.EDIT_POSTS, LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_29)).value())
        val deleteResource = Pair(ACTION.DELETE_POSTS, LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_30)).value())
        val callResource = Pair(ACTION.CALL, LanguageAppManager.getInstance().getTextWithKey(getString(R.string.business_news_5)).value())
        val smsResource = Pair(ACTION.SEND_MESSAGE, LanguageAppManager.getInstance().getTextWithKey(getString(R.string.business_news_6)).value())
        val reportResource = Pair(ACTION.REPORT_POSTS, LanguageAppManager.getInstance().getTextWithKey(getString(R.string.business_news_7)).value())
        val reviewResource = Pair(ACTION.REVIEW_LINK_PRODUCT, LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_5)).value())
        val infoResource = Pair(ACTION.INFO, LanguageAppManager.getInstance().getTextWithKey(getString(R.string.business_news_28)).value())

        val adminBlockResource = Pair(ACTION.ADMIN_BLOCK_USER, LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_44)).value())
        val adminUnblockResource = Pair(ACTION.ADMIN_UNLOCK_USER, LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_45)).value())
        val adminHideAllPostsResource = Pair(ACTION.ADMIN_HIDE_ALL_THEIR_POSTS, LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_46)).value())// Ẩn tất cả bài viết người dùng

        val hidePostsResource = Pair(ACTION.HIDE_POSTS, LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_2)).value())// Ẩn bài viết
        val blockResource = Pair(ACTION.BLOCK_USER, getStringFromAPI(R.string.video_11))// Chặn người dùng
        val unfollowResource = Pair(ACTION.UNFOLLOW_PERSON_POSTS, LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_3)).value())// Bỏ theo dõi bạn bè/trang này

        // There are three cases. Logged-out viewers get a short list with block and report.
        // Viewers who match neither the owner's id nor the owner's shop id get contact and report
        // options; a shop post omits block. Everyone else counts as the creator and gets edit,
        // delete, copy. Example: a logged-in viewer on another user's post sees profile, call,
        // message, block, report, hide, copy.
        val menus =
                when {
                    !Solnoria.isLogged() -> arrayListOf(profileResource, blockResource, reportResource, hidePostsResource, copyResource)
                // user != creator
                    Solnoria.getInstance().user?.use_id != news?.owner?.id && Solnoria.getInstance().user?.shop?.id != news?.owner?.shopId -> when {

                        // shop
                        news?.owner?.isShop.value() -> arrayListOf(profileResource, callResource, smsResource, reportResource, hidePostsResource, copyResource)
                    // user
                        else -> arrayListOf(profileResource, callResource, smsResource, blockResource, reportResource, hidePostsResource, copyResource)
                    }
                    else -> arrayListOf(editResource, deleteResource, copyResource)
                }

        // link product
        menuList = menus
        if (news?.customLinks?.size.value() > 0 || news?.product?.size.value() > 0) {
            // Inserted at index 1, right after the first entry. For example, the creator's list
            // becomes edit, review, delete, copy.
            menuList.add(1, reviewResource)
        }
        // Info
        if (news?.owner?.isCreatedDomain.value() == 1) {
            menuList.add(infoResource)
        }

        // Admins get block when notStatus is 1 and unblock otherwise, plus delete and hide-all.
        // Non-admins skip all of this, and the unfollow entry is offered only on that branch.
        if (Solnoria.getInstance().isAdmin()) {
            when {
                news?.notStatus == 1 -> menuList.add(adminBlockResource)
                else -> {
                    menuList.add(adminUnblockResource)
                }
            }

            // Pair equality compares both the action and the label. The creator's existing delete
            // entry, built from the same values, therefore matches, and the entry is not
            // duplicated.
            if (menuList.indexOf(deleteResource) < 0) {
                menuList.add(deleteResource)

            }
            menuList.add(adminHideAllPostsResource)
        } else if (Solnoria.isLogged() && Solnoria.getInstance().user?.use_id != news?.owner?.id
                && Solnoria.getInstance().user?.shop?.id != news?.owner?.shopId
                && isHome) {
            // Placed first, so every other entry shifts down one position.
            menuList.add(0, unfollowResource)
        }

        return menuList
    }

    /**
     * Builds the type 7 menu in this fixed order: info, review, edit (creator only), copy, then
     * delete (creator only). Unlike getActions, it never checks login or admin state.
     */
    private fun getOptionAffMarketingActions(): MutableList<Pair<ACTION, String>> {
        val menuList = mutableListOf<Pair<ACTION, String>>()
        // Info
        if (news?.owner?.isCreatedDomain.value() == 1) {
            menuList.add(Pair(ACTION.INFO, getStringFromAPI(R.string.business_news_28)))
        }
        if (news?.customLinks?.size.value() > 0 || news?.product?.size.value() > 0) {
            menuList.add(Pair(ACTION.REVIEW_LINK_PRODUCT, getStringFromAPI(R.string.personal_news_5)))
        }
        // Either match counts: the viewer's user id equals the owner id, or the viewer's shop id
        // equals the owner's shop id.
        val isCreatedPost = (Solnoria.getInstance().user?.use_id == news?.owner?.id) || (Solnoria.getInstance().user?.shop?.id == news?.owner?.shopId)
        if (isCreatedPost) {
            menuList.add(Pair(ACTION.EDIT_POSTS, getStringFromAPI(R.string.personal_news_29)))
        }
        menuList.add(Pair(ACTION.COPY_LINK, getStringFromAPI(R.string.personal_news_28)))
        if (isCreatedPost) {
            menuList.add(Pair(ACTION.DELETE_POSTS, getStringFromAPI(R.string.personal_news_30)))
        }


        // The local list shadows the field, so it has to be copied back here. Without this, the
        // click listener would index the empty field list.
        this.menuList = menuList

        return menuList
    }

    override fun dismiss() {
        // The listener is removed before the dialog closes, so no further taps reach onClickItem.
        findViewById<ListView>(R.id.list_menu_option)?.setOnItemClickListener(null)
        super.dismiss()
    }
}
