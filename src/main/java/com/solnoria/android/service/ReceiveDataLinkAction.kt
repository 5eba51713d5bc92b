/*
 * Posts one newly added custom link through PostNewsService at the given index, choosing video,
 * GIF or plain image upload; its calls and arguments match ReceiveDataEditCustomLinkAction
 * exactly.
 */
package com.solnoria.android.service

import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.Image

import com.solnoria.android.utils.isGifFile

internal class ReceiveDataLinkAction(private val link: CustomLink,private val service: PostNewsService, private val index: Int) : () -> Unit {
    override fun invoke() {
        link.let { link ->
            if (link.mediaType == "video"){
                // mediaType is compared as an exact string, so "Video" or a null type falls
                // through to the image branches.
                service.postVideo(link.localPath!!, index, true, null, false,true)
            }else{
                // A null localPath throws here, before either image call is made.
                if (link.localPath!!.isGifFile()){
                    service.postImageGif(link.localPath!!, index, true, null, true)
                }else{
                    val image = Image()
                    image.path = link.localPath
                    image.width =link.width
                    image.height = link.height
                    service.postImageLink(image, index, null, true)
                }
            }
        }

    }
}
