/*
 * Loads device media from MediaStore for a photo picker and publishes it to the UI. getGallery
 * builds a CursorLoader over the external files table, filtered by media type, an optional bucket
 * name and a size above zero, and sorted newest first. It loads that cursor on the computation
 * scheduler and posts it to the LiveData returned by gallery(). getAlbums reads per-album rows
 * from AlbumLoader and stores a list headed by a combined entry, which getAlbum() returns once
 * that work has finished.
 */
package solnoria.com.core_app.common.choose_photo

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import androidx.lifecycle.MutableLiveData
import androidx.loader.content.CursorLoader

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.R
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.user_post.GalleryData
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getStringFromAPI

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
class ChoosePhotoViewModel : BaseViewModel() {

    /**
     * Backs gallery(). Each completed getGallery call replaces its value on the main thread, so
     * observers always get the newest cursor.
     */
    private var listResourceLive: MutableLiveData<Cursor> = MutableLiveData()
    /**
     * Replaced as a whole, not appended to, when getAlbums finishes. It stays an empty list until
     * then.
     */
    private var listGallery: MutableList<GalleryData> = mutableListOf()
    /**
     * Holds the cursor from the latest getGallery call made with a null bucket name, which is the
     * query not limited to one album. Calls that filter by bucket leave it unchanged.
     */
    var cursorAll: Cursor? = null
        private set

    fun gallery(): MutableLiveData<Cursor> {
        return listResourceLive
    }

    fun getGallery(bucketName: String?, mediaType: MediaType = MediaType.ALL) {
        // Observable.just builds the loader on the calling thread, while loadInBackground runs on
        // the computation scheduler. The result is delivered on the main thread because
        // LiveData.value must be set there.
        Observable.just(getCursorLoader(bucketName, mediaType)).subscribeOn(Schedulers.computation()).switchMap {
            val cursor = it.loadInBackground()
            if (bucketName == null) cursorAll = cursor
            return@switchMap Observable.just(cursor)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            listResourceLive.value = it
        }, {
            it.printStackTrace()
        })
    }

    fun getAlbums(context: Context, mediaType: MediaType) {
        Observable.just(AlbumLoader.newInstance(context, mediaType)).subscribeOn(Schedulers.computation()).switchMap {
            val list = mutableListOf<GalleryData>()
            var firstPath: String? = null
            var count = 0
            val cursor = it.loadInBackground()!!
            if (cursor.moveToFirst()) {
                do {
                    val path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA))
                    // Only the first row's path is kept. It becomes the cover path of the combined
                    // entry added after the loop.
                    if (firstPath == null) {
                        firstPath = path
                    }
                    // Each album's count is added to a running total. For example, albums of 3 and
                    // 5 items give the list [all(8), A(3), B(5)], with the combined entry at index
                    // 0.
                    val tempCount = cursor.getInt(cursor.getColumnIndex("count"))
                    count += tempCount
                    val name = cursor.getString(
                        cursor.getColumnIndex(
                            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
                        )
                    )
                    list.add(GalleryData(path, name, tempCount, null))
                } while (cursor.moveToNext())
            }
            // Every row has already been copied into GalleryData, so the cursor can be closed
            // before the list is emitted.
            cursor.close()
            //add all photo
            list.add(
                0, GalleryData(
                    firstPath.value(), getStringFromAPI(R.string.image_picker_6, R.string.all_photo_video), count, null
                )
            )
            return@switchMap Observable.fromArray(list)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            listGallery = it
        }, {
            it.printStackTrace()
        })
    }

    /**
     * Returns the list stored by the last completed getAlbums call. Calling it before that
     * finishes returns the empty initial list.
     */
    fun getAlbum(): List<GalleryData> {
        return listGallery
    }


    private fun getCursorLoader(bucketName: String?, mediaType: MediaType): CursorLoader {
        val projection: Array<String> = arrayOf(
            MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT
        )
        // Only IMAGE and VIDEO narrow the type. ALL falls to the else branch, which accepts either
        // type.
        var selection = when (mediaType) {
            MediaType.IMAGE -> "(${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE})"
            MediaType.VIDEO -> "(${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO})"
            else -> "(${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO})"
        }
        // hasBucket drives both the extra clause and selectionArgs, so the single ? placeholder
        // appears exactly when one argument is supplied.
        val hasBucket = bucketName?.isNotEmpty().value()
        // the bucket name is bound as a selection argument, not spliced into the query
        selection = (if (hasBucket) selection + " AND ${MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME}=?" else selection) + " AND " + MediaStore.Files.FileColumns.SIZE + " > 0"
        val selectionArgs = if (hasBucket) arrayOf(bucketName) else null
        // Querying the Files table rather than the Images or Video table lets one query return
        // both kinds, with MEDIA_TYPE telling them apart.
        val uri: Uri = MediaStore.Files.getContentUri("external")
        return CursorLoader(
            BaseApplication.getInstance().applicationContext, uri, projection, selection, selectionArgs, "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"
        )
    }
}
