/*
 * Decides the order of export steps on ExportVideoService. Music is mixed first when needed, then
 * the attached-video step or the icon step runs, and the icon path finishes with done(true). An
 * exception thrown while starting the steps ends the export with done(false) and the exception
 * message.
 */
package com.solnoria.android.service

import solnoria.com.core_app.utils.isNotNullAndEmpty

internal class ExportEventAction(private val service: ExportVideoService):() -> Unit{
    override fun invoke() {
        try {
            // Music is mixed in first unless an attached video replaces the original sound
            if (isNotNullAndEmpty(service.musicUrl)){
                // Example: with musicUrl set and videoAttach null, music is mixed, then the icon
                // is applied into outFile, then done(true) is called.
                if (service.videoAttach == null || service.videoAttach!!.keepOriginSound){
                    service.attachMusic(service.tempMusicFile.path,service.musicUrl!!,service.tempVideoFile.path){
                        if (service.videoAttach != null) service.attachVideo() else service.attachIcon(service.outFile.path){
                            service.done(true)
                        }
                    }
                }else {
                    service.attachVideo()
                }
            }else {
                if (service.videoAttach != null) {
                    service.attachVideo()
                }else {
                    service.attachIcon(service.outFile.path){
                        service.done(true)
                    }
                }
            }
        }catch (e:Exception){
            service.done(false,e.message)
        }
    }
}
