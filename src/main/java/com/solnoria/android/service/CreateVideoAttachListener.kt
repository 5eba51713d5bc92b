/*
 * Listener for creating the attached video: success runs the continuation, and failure calls
 * service.done(false) with a createVideo message.
 */
package com.solnoria.android.service

import VideoHandle.OnEditorListener

class CreateVideoAttachListener(private val onDone:() -> Unit,private val service: ExportVideoService):OnEditorListener{
    override fun onSuccess() {
        onDone.invoke()
    }
    override fun onFailure() {
        service.done(false,"createVideo: fail")
    }
    override fun onProgress(progress: Float) {}
}
