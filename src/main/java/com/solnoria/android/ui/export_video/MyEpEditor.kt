package com.solnoria.android.ui.export_video

import Jni.FFmpegCmd
import VideoHandle.CmdList
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener

/**
 * The video editing steps of the export (re-encode, merge, add music, a prepared command), each
 * written as an ffmpeg command line and run by EpMedia's FFmpegCmd.
 */
object MyEpEditor {

    /** Where and how an edit writes its video. A size or frame rate of 0 keeps the input's. */
    class OutputOption(val outPath: String) {
        var frameRate: Int = 0
        private var width: Int = 0
        private var height: Int = 0

        fun setWidth(width: Int) {
            this.width = width
        }

        fun setHeight(height: Int) {
            this.height = height
        }

        fun appendTo(cmd: CmdList): CmdList {
            if (frameRate > 0) cmd.append("-r").append(frameRate.toString())
            if (width > 0 && height > 0) cmd.append("-s").append("${width}x$height")
            return cmd.append("-y").append(outPath)
        }
    }

    private fun CmdList.input(video: EpVideo): CmdList {
        if (video.clipDuration >= 0) {
            append("-ss").append(video.clipStart.toString()).append("-t").append(video.clipDuration.toString())
        }
        return append("-i").append(video.videoPath)
    }

    fun exec(video: EpVideo, out: OutputOption, listener: OnEditorListener) {
        val cmd = CmdList().append("ffmpeg").input(video)
        execCmd(out.appendTo(cmd), 0, listener)
    }

    /** Joins the videos one after the other. */
    fun merge(videos: List<EpVideo>, out: OutputOption, listener: OnEditorListener) {
        if (videos.isEmpty()) {
            listener.onFailure()
            return
        }
        val cmd = CmdList().append("ffmpeg")
        videos.forEach { cmd.input(it) }
        val filter = StringBuilder()
        videos.indices.forEach { filter.append("[$it:v]") }
        filter.append("concat=n=${videos.size}:v=1:a=0[outv]")
        cmd.append("-filter_complex").append(filter.toString()).append("-map").append("[outv]")
        execCmd(out.appendTo(cmd), 0, listener)
    }

    /** Puts the audio under the video, each at its volume (1 = as it is); the video is copied. */
    fun music(videoIn: String, audioIn: String, outPath: String, videoVolume: Float, audioVolume: Float, listener: OnEditorListener) {
        val cmd = CmdList().append("ffmpeg")
            .append("-i").append(videoIn)
            .append("-i").append(audioIn)
            .append("-filter_complex")
            .append("[0:a]volume=$videoVolume[a0];[1:a]volume=$audioVolume[a1];[a0][a1]amix=inputs=2:duration=first[aout]")
            .append("-map").append("0:v").append("-map").append("[aout]")
            .append("-c:v").append("copy")
            .append("-shortest")
            .append("-y").append(outPath)
        execCmd(cmd, 0, listener)
    }

    /** Runs a command line as it is; duration (microseconds) scales its progress, 0 if unknown. */
    fun execCmd(cmd: CmdList, duration: Long, listener: OnEditorListener) {
        val words = if (cmd.firstOrNull() == "ffmpeg") cmd.drop(1) else cmd
        FFmpegCmd.exec(words.toTypedArray(), duration, listener)
    }
}
