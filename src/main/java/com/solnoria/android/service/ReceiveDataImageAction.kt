/*
 * Posts one new image post through PostNewsService: GIFs go to postImageGif, other images are
 * rebuilt as an Image and posted with their crop.
 */
package com.solnoria.android.service

import solnoria.com.core_app.data.model.Image
import solnoria.com.core_app.data.model.user_post.ImagePostNews

internal class ReceiveDataImageAction(
    private val news: ImagePostNews,
    private val service: PostNewsService,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        if (news.isGif) {
            service.postImageGif(news.path!!, index, false)
        } else {
            val image = Image()
            image.path = news.path
            image.width = news.width
            image.height = news.height
            service.postImage(image, index, news.imageCrop)
            // Read after postImage returns, so only cropped posts take the ratio then held in
            // service.mData.
            if (news.imageCrop != null) news.cropRatio = service.mData.ratio
        }
    }
}
