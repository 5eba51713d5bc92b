/*
 * Posts one link from a pair whose second value is the CustomLink giving media type, local path
 * and size, and whose first value is an Int passed to PostNewsService as an extra argument;
 * branches run video, then GIF, then plain image.
 */
package com.solnoria.android.service

import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.Image

import com.solnoria.android.utils.isGifFile

internal class ReceiveDataEditPairAction(private val pair: Pair<Int, CustomLink>, private val service: PostNewsService, private val index: Int) : () -> Unit {
    override fun invoke() {
        // Inside this block the name link refers to the whole Pair, so first and second are needed
        // to reach the Int and the CustomLink.
        pair.let { link ->
            if (link.second.mediaType == "video") {
                service.postVideo(link.second.localPath!!, index, true, link.first)
            } else {
                if (link.second.localPath!!.isGifFile()) {
                    service.postImageGif(link.second.localPath!!, index, true, link.first)
                } else {
                    val image = Image()
                    image.path = link.second.localPath
                    image.width = link.second.width
                    image.height = link.second.height
                    service.postImageLink(image, index, link.first)
                }
            }
        }
    }
}
