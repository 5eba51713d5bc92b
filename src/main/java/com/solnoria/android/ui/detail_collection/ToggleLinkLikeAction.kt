/*
 * Flips a link's like state in place, stores the link in LinksCollectionBinder.containLike under
 * its id, then sends the like request with the link's type through the activity's view model.
 */
package com.solnoria.android.ui.detail_collection

import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.detail_collection.binders.LinksCollectionBinder

class ToggleLinkLikeAction(private val item: CustomLink,private val activity: DetailCollectionActivity) : () -> Unit{
    override fun invoke()  {
        // The count changes before the flag flips, so a liked link with 5 likes drops to 4 and
        // then becomes unliked.
        item.countLikes = item.countLikes.value() + if (item.liked.value()) -1 else 1
        item.liked = !item.liked.value()
        LinksCollectionBinder.containLike?.put(item.id.value(), item)
        activity.viewModel.likeLinks(item.id.value(), item.linkType.value("lib"))
    }
}
