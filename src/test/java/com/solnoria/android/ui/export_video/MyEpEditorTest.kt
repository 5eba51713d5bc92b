package com.solnoria.android.ui.export_video

import VideoHandle.EpVideo
import VideoHandle.OnEditorListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

/**
 * The export's edits as ExportVideoService runs them (re-encode at a size and frame rate, then the
 * merge of the slideshow with an attached clip): the output file comes out of the input, or the
 * failure callback runs and no output is left.
 */
class MyEpEditorTest {

    @get:Rule
    val folder = TemporaryFolder()

    private class Result : OnEditorListener {
        var success = 0
        var failure = 0
        var lastProgress = 0f
        override fun onSuccess() { success++ }
        override fun onFailure() { failure++ }
        override fun onProgress(progress: Float) { lastProgress = progress }
    }

    @Test
    fun anExportWritesTheOutputFileFromItsInput() {
        val input = folder.newFile("slides.mp4").apply { writeBytes(ByteArray(200_000) { it.toByte() }) }
        val out = File(folder.root, "out/export.mp4")
        val result = Result()
        MyEpEditor.exec(EpVideo(input.path), MyEpEditor.OutputOption(out.path).apply {
            setWidth(720)
            setHeight(1280)
            frameRate = 60
        }, result)
        assertEquals(1, result.success)
        assertEquals(0, result.failure)
        assertEquals(1f, result.lastProgress)
        assertArrayEquals(input.readBytes(), out.readBytes())
    }

    @Test
    fun aMissingInputCallsTheFailureCallbackAndLeavesNoOutput() {
        val out = File(folder.root, "merged.mp4")
        val result = Result()
        MyEpEditor.merge(
            listOf(EpVideo(File(folder.root, "gone.mp4").path), EpVideo(File(folder.root, "clip.mp4").path).clip(1f, 2f)),
            MyEpEditor.OutputOption(out.path),
            result
        )
        assertEquals(0, result.success)
        assertEquals(1, result.failure)
        assertFalse(out.exists())
    }
}
