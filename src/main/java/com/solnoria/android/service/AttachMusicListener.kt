/*
 * On editor success runs the continuation; on failure ends the export with done(false) and an
 * attachMusic message.
 */
package com.solnoria.android.service

import VideoHandle.OnEditorListener

class AttachMusicListener(private val onDone:() -> Unit,private val service: ExportVideoService):OnEditorListener{
    override fun onSuccess() {
        onDone.invoke()
    }
    override fun onProgress(progress: Float) {}
    override fun onFailure() {
        service.done(false,"attachMusic: fail")
    }
}
