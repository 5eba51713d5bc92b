/*
 * Sends one edited image post to PostNewsService, choosing updateCrop, postImageGif or postImage
 * from the post's flags; plain images are rebuilt as an Image carrying path and size.
 */
package com.solnoria.android.service

import solnoria.com.core_app.data.model.Image
import solnoria.com.core_app.data.model.user_post.ImagePostNews
import solnoria.com.core_app.utils.value

internal class ReceiveDataEditImageAction(private val news: ImagePostNews, private val service: PostNewsService, private val index: Int) : () -> Unit {
    override fun invoke() {
        // The crop check comes first, so a GIF with a new crop goes to updateCrop, never to
        // postImageGif.
        if (news.newCrop) {
            service.updateCrop(news.linkCrop.value(), news.imageCrop.value(), index)
        } else if (news.isGif) {
            service.postImageGif(news.path!!, index)
        } else {
            val image = Image()
            image.path = news.path
            image.width = news.width
            image.height = news.height
            service.postImage(image, index, news.imageCrop)
        }
    }
}
