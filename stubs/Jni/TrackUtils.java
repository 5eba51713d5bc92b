/*
 * Stand-in for EpMedia (VideoHandle, Jni), which the registries don't serve; it is no defect.
 */
package Jni;

import android.media.MediaExtractor;
import android.media.MediaFormat;

public final class TrackUtils {

    private TrackUtils() {
    }

    /** The index of the extractor's first audio track, or -1 when it has none. */
    public static int selectAudioTrack(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                return i;
            }
        }
        return -1;
    }
}
