/*
 * Predicate that keeps only images whose isVideo flag is true.
 */
package com.solnoria.android.ui.export_video

import solnoria.com.core_app.data.model.export_video.ExportVideoImage

object ExportVideoExportVideoFilter : (ExportVideoImage) -> Boolean {
    override fun invoke(it: ExportVideoImage): Boolean = it.isVideo
}
