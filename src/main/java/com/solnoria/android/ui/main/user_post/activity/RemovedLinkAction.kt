/*
 * Removes a CustomLink from the first mediaAdapter item with the same imageId, matching on the
 * link string. It does nothing if imageId fails isNotNullAndZero, no item matches, or no link is
 * equal.
 */
package com.solnoria.android.ui.main.user_post.activity

import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero

internal class RemovedLinkAction(
    private val data: CustomLink,
    private val activity: InputContentActivity
) : (() -> Unit) {
    override fun invoke() {
        if (data.imageId.isNotNullAndZero()) {
            val res = activity.mediaAdapter.dataSource.firstOrNull { it.imageId == data.imageId }
            if (res != null && res.textShow?.customLinks.isNotNullAndEmpty()) {
                // Edits a copy and assigns it back. Only the first equal link is removed, so
                // duplicates remain.
                val links = ArrayList(res.textShow!!.customLinks!!)
                val link = links.firstOrNull { it.link == data.link }
                if (link != null) {
                    links.remove(link)
                    res.textShow!!.customLinks = links
                }
            }
        }
    }
}
