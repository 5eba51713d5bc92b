/*
 * Base view holder with three nullable RxJava Disposable slots and a click handler for mention
 * spans. The constructor's context is not stored as a field; only the handler captures it. A
 * dialog opens only when that context is a FragmentActivity, because the dialog is shown through
 * its supportFragmentManager.
 */
package com.solnoria.chatv2.ui.historychat.base.viewholder

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.mentions.OnClickSpan
import solnoria.com.core_app.data.model.mentions.Suggestible
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.ui.dialog.ActionTagDialog
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.reactivex.disposables.Disposable

open class DisposeViewHolder(context: Context, view: View) : BaseViewHolder(view) {

    var disposable: Disposable? = null
    var jobMentionQuote: Disposable? = null
    var jobSpanMention: Disposable? = null

    var onClickSpan: OnClickSpan = object : OnClickSpan {
        override fun onClick(suggestible: Suggestible) {
            // The id, read through value(-1), must be positive and differ from the current user's
            // id, so zero or negative ids and self-mentions open no dialog.
            if (context is FragmentActivity && suggestible != null && suggestible.suggestibleId.value(-1) > 0 && suggestible.suggestibleId.value(-1) != BaseApplication.instance.userID) {
                ActionTagDialog.newInstance(suggestible)
                    .showDialog(context.supportFragmentManager)
            }
        }
    }

}
