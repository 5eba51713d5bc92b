/*
 * Copies a share link for a news item to the system clipboard and confirms with a localized toast.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

import solnoria.com.core_app.data.model.domain.DomainApp
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R

internal class NewsCopyLinkAction(private val holder: NewsViewHolder, private val itemView: View) : (DomainApp?) -> Unit {

    override fun invoke(it: DomainApp?) {
        // The url_post template is filled with the app domain from the given DomainApp and the
        // item id, then an af_id query parameter carrying the af_key of Solnoria.instance.user is
        // appended.
        val url = getString(R.string.url_post).format(it?.appDomain.value(), holder.item.id.toString()) + "&af_id=" + Solnoria.instance.user?.af_key.value()
        val clipboard: ClipboardManager =
            itemView.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", url)
        clipboard.setPrimaryClip(clip)
        // The toast text is looked up through LanguageAppManager by the group_53 key.
        toast(LanguageAppManager.instance.getTextWithKey(getString(R.string.group_53)).value())
    }
}
