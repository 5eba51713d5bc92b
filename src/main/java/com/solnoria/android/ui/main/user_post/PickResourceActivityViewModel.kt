/*
 * Queries the device's MediaStore for images and videos on a background scheduler and delivers the
 * results on the main thread through two LiveData streams. getResource loads media files as a
 * Cursor into listResourceLive, either for one album or for all albums. getAlbums builds the album
 * list into listAlbumLive, with a combined "all" entry first. mediaType must be set before either
 * call, because it chooses the media filter, the AlbumLoader type and the title of the combined
 * entry. Each subscription is added to compositeDisposable.
 */
package com.solnoria.android.ui.main.user_post

import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.loader.content.CursorLoader
import solnoria.com.core_app.common.choose_photo.AlbumLoader
import solnoria.com.core_app.common.choose_photo.MediaType
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.user_post.GalleryData
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PickResourceActivityViewModel : BaseViewModel() {

    private val listResourceLive = MutableLiveData<Cursor>()
    private val listAlbumLive = MutableLiveData<MutableList<GalleryData>>()
    /**
     * Holds the cursor from the most recent unfiltered load, which is a getResource call with a
     * null album. Filtered loads do not replace it, and neither does an empty album name, even
     * though that also loads everything.
     */
    private var cursorAll: Cursor? = null
    var listResource: MutableList<ResourceData>? = null
    /**
     * Any value other than "image" or "video", including this empty default, selects both media
     * types in every branch below.
     */
    var mediaType: String = ""

    fun listResourceLive() = listResourceLive
    fun listAlbumLive() = listAlbumLive

    /**
     * getCursorLoader runs on the calling thread when Observable.just is evaluated; only
     * loadInBackground runs on the computation scheduler.
     */
    fun getResource(album: String?) {
        compositeDisposable.add(
            Observable.just(getCursorLoader(album))
                .subscribeOn(Schedulers.computation())
                .switchMap {
                    val cursorAll = it.loadInBackground()
                    if (null == album) {
                        this.cursorAll = cursorAll
                    }
                    Observable.just(cursorAll)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    listResourceLive.value = it
                })
    }

    fun getAlbums() {
        // Unrecognised mediaType values map to MediaType.ALL.
        val type = when (mediaType) {
            "image" -> MediaType.IMAGE
            "video" -> MediaType.VIDEO
            else -> MediaType.ALL
        }
        val context = Solnoria.getInstance().applicationContext
        compositeDisposable.add(
            Observable.just(AlbumLoader.newInstance(context, type))
                .subscribeOn(Schedulers.computation())
                .switchMap {
                    val list = mutableListOf<GalleryData>()
                    var cover: String? = null
                    var totalCount = 0
                    val cursor = it.loadInBackground()
                    // The non-null assertion throws inside switchMap if the loader returns no
                    // cursor, and that error reaches the error callback below, which prints the
                    // stack trace.
                    if (cursor!!.moveToFirst()) {
                        do {
                            // Each row becomes one GalleryData: its DATA path is the cover, its
                            // "count" column is the number of items, and BUCKET_DISPLAY_NAME is
                            // the album name.
                            val path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
                            // The combined entry uses the first row's path as its cover, so the
                            // loader's sort order decides which picture is shown.
                            if (cover == null) {
                                cover = path
                            }
                            val count = cursor.getInt(cursor.getColumnIndex("count"))
                            // Running sum for the combined entry; for example, albums holding 12
                            // and 30 items give a total of 42.
                            totalCount += count
                            val nameAlbum = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME))
                            list.add(GalleryData(path, nameAlbum, count, null))
                        } while (cursor.moveToNext())
                    }
                    cursor.close()
                    // If the cursor has no rows, cover is still null at this point, and it is
                    // passed through value() before use.
                    val cover_path = value(cover)
                    val title_name = when (mediaType) {
                        "image" -> {
                            getStringFromAPI(R.string.image_picker_10, R.string.all_image)
                        }
                        "video" -> {
                            getStringFromAPI(R.string.image_picker_11, R.string.all_video)
                        }
                        else -> {
                            getStringFromAPI(R.string.image_picker_6, R.string.all_photo_video)
                        }
                    }
                    // Inserted at index 0 so the combined entry comes before the individual
                    // albums; it is added even when no albums were found, and then its total is 0.
                    list.add(0, GalleryData(cover_path, title_name, totalCount, null))
                    // fromArray with a single list argument emits that whole list as one item.
                    Observable.fromArray(list)
                }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    listAlbumLive.value = it
                }, {
                    it.printStackTrace()
                }))
    }

    private fun getCursorLoaderAlbum(): Cursor? {
        val columns = arrayOf<String>("COUNT(*) as count",
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DATA,
                "MAX (${MediaStore.MediaColumns.DATE_TAKEN}) as max")
        return Solnoria.getInstance().applicationContext.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "1) GROUP BY (${MediaStore.MediaColumns.BUCKET_DISPLAY_NAME}"
                , null, "max DESC")
    }

    private fun getCursorLoaderAlbumVideo(): Cursor? {
        val columns = arrayOf<String>("COUNT(*) as count",
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DATA,
                "MAX (${MediaStore.MediaColumns.DATE_TAKEN}) as max")
        return Solnoria.getInstance().applicationContext.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, "1) GROUP BY (${MediaStore.MediaColumns.BUCKET_DISPLAY_NAME}"
                , null, "max DESC")
    }

    /**
     * Builds the selection from the type filter, an optional album filter and a size filter,
     * sorted by newest DATE_ADDED first. For example, mediaType "image" with album "Camera" gives
     * "(media_type=1) AND bucket_display_name=? AND _size > 0" with the argument "Camera".
     */
    private fun getCursorLoader(bucketString: String?): CursorLoader {
        val COLUMNS = arrayOf(MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DURATION,
                MediaStore.Files.FileColumns.WIDTH,
                MediaStore.Files.FileColumns.HEIGHT)
        val selection = StringBuilder()
        selection.append(getQuery())
        var selectionArgs: Array<String>? = null
        // A null or empty album name adds no album filter; otherwise the name is bound as a
        // selection argument instead of being written into the SQL text.
        if (value(bucketString?.isNotEmpty(), false)) {
            selection
                    .append(" AND " + MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + "=?")
            selectionArgs = arrayOf(bucketString!!)
        }
        // Entries of size zero are always left out.
        selection.append(" AND " + MediaStore.Files.FileColumns.SIZE + " > 0")
        val selectionData: Uri = MediaStore.Files.getContentUri("external")
        return CursorLoader(Solnoria.getInstance().applicationContext,
                selectionData,
                COLUMNS,
                selection.toString(),
                selectionArgs,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
        )
    }

    /**
     * The brackets keep the OR of both types grouped, so the AND clauses appended in
     * getCursorLoader apply to the whole type test.
     */
    private fun getQuery(): String {
        return when (mediaType) {
            "image" -> "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + ")"
            "video" -> "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")"
            else -> "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")"
        }
    }
}
