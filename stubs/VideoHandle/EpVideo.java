/*
 * Stand-in for EpMedia (VideoHandle, Jni), which the registries don't serve; it is no defect. It
 * carries no ffmpeg: these are the inputs and the listener of an edit.
 */
package VideoHandle;

/** A video file to edit, optionally cut to a clip. */
public class EpVideo {

    private final String videoPath;
    private float clipStart;
    private float clipDuration = -1f;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public float getClipStart() {
        return clipStart;
    }

    /** The clip's length in seconds, or -1 for the whole file. */
    public float getClipDuration() {
        return clipDuration;
    }

    /** Keeps the part from start for duration, both in seconds. */
    public EpVideo clip(float start, float duration) {
        clipStart = start;
        clipDuration = duration;
        return this;
    }
}
