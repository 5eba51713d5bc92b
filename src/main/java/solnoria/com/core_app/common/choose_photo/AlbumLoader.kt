/*
 * Queries the external media store for images, videos or both, of nonzero size, newest first, then
 * folds the rows into one row per album in a MatrixCursor. Because of that order, the first row
 * met for an album is its newest item and gives the cover path, and albums keep the order in which
 * they were first met.
 */
package solnoria.com.core_app.common.choose_photo

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import androidx.loader.content.CursorLoader

/**
 * Loads the device's albums of the media type: one row per album (bucket), newest album first,
 * with the path of its newest item as cover (DATA), its name (BUCKET_DISPLAY_NAME) and its number
 * of items ("count").
 */
class AlbumLoader private constructor(context: Context, selection: String) : CursorLoader(
    context,
    MediaStore.Files.getContentUri("external"),
    arrayOf(
        MediaStore.Files.FileColumns.BUCKET_ID,
        MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
        MediaStore.Files.FileColumns.DATA
    ),
    selection,
    null,
    "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"
) {

    companion object {
        const val COLUMN_COUNT = "count"

        fun newInstance(context: Context, mediaType: MediaType): AlbumLoader {
            // For MediaType.ALL the selection is (image type OR video type) AND size > 0; the size
            // clause leaves out empty files.
            val image = "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}"
            val video = "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
            val selection = when (mediaType) {
                MediaType.IMAGE -> "($image)"
                MediaType.VIDEO -> "($video)"
                MediaType.ALL -> "($image OR $video)"
            } + " AND ${MediaStore.Files.FileColumns.SIZE} > 0"
            return AlbumLoader(context, selection)
        }
    }

    override fun loadInBackground(): Cursor? {
        // A null query result is passed on as null, not as an empty cursor.
        val media = super.loadInBackground() ?: return null
        val albums = linkedMapOf<String, Array<Any?>>()
        // use closes the media cursor once it is folded; only the MatrixCursor is returned.
        media.use {
            val bucketId = it.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID)
            val bucketName = it.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
            val data = it.getColumnIndex(MediaStore.Files.FileColumns.DATA)
            while (it.moveToNext()) {
                // Rows without a bucket id are skipped and counted in no album.
                val id = it.getString(bucketId) ?: continue
                // Rows A, B, A give album A (cover from the first A, count 2) and then B (count
                // 1); slot 3 holds the count.
                val album = albums.getOrPut(id) { arrayOf(id, it.getString(bucketName), it.getString(data), 0) }
                album[3] = (album[3] as Int) + 1
            }
        }
        val cursor = MatrixCursor(
            arrayOf(
                MediaStore.Files.FileColumns.BUCKET_ID,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATA,
                COLUMN_COUNT
            )
        )
        albums.values.forEach { cursor.addRow(it) }
        return cursor
    }
}
