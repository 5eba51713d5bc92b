/*
 * Runs as a no-argument callable that sends one edited custom link's local file to
 * PostNewsService, choosing postVideo, postImageGif or postImageLink by the link's media type and
 * file kind, always with the same index.
 */
package com.solnoria.android.service

import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.Image

import com.solnoria.android.utils.isGifFile

internal class ReceiveDataEditCustomLinkAction(private val link: CustomLink, private val service: PostNewsService, private val index: Int) : () -> Unit {
    override fun invoke() {
        link.let { link ->
            if (link.mediaType == "video") {
                // localPath must be non-null in every branch; the !! throws NullPointerException
                // before any service call is made.
                service.postVideo(link.localPath!!, index, true, null, false, true)
            } else {
                if (link.localPath!!.isGifFile()) {
                    service.postImageGif(link.localPath!!, index, true, null, true)
                } else {
                    val image = Image()
                    image.path = link.localPath
                    image.width = link.width
                    image.height = link.height
                    service.postImageLink(image, index, null, true)
                }
            }
        }
    }
}
