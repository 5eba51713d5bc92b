/*
 * Completion callback that ends the export successfully by calling service.done(true).
 */
package com.solnoria.android.service

internal class HandleAttachVideoDone1(private val service: ExportVideoService):() -> Unit{
    override fun invoke() {
        service.done(true)
    }
}
