/*
 * Reads a video file's pixel width and height from its metadata through MediaMetadataRetriever,
 * which is opened in the constructor. If setDataSource throws, the retriever is released and the
 * exception rethrown. Call width and height before release.
 */
package solnoria.com.core_app.ul

import android.media.MediaMetadataRetriever

class SizeOfVideo(private val filePath: String) {


    var retriever: MediaMetadataRetriever? = null

    init {
        retriever = MediaMetadataRetriever()
        try {
            retriever?.setDataSource(filePath)
        } catch (e: Exception) {
            release()
            throw e
        }
    }

    /**
     * Frees the native retriever. Call once the size has been read.
     */
    fun release() {
        retriever?.release()
        retriever = null
    }


    /**
     * Parses the metadata string into an Int.
     */
    fun width(): Int = Integer.valueOf(
        retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
    )

    fun height(): Int = Integer.valueOf(
        retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
    )

}
