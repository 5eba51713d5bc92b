/*
 * Loads the data a news-post screen needs and publishes each result through its own LiveData.
 * Remote lists (icons, music, user shop) come from the repositories and are handed, together with
 * the LiveData they fill, to builderRepository.execute. Local music is read from the device media
 * store, and a saved draft is read from SharedPrefs. Every subscription is added to
 * compositeDisposable from the base class. The accessor methods return the mutable holders
 * themselves, so observers can also write to them.
 */
package com.solnoria.android.ui.main.user_post

import android.database.Cursor
import android.database.MatrixCursor
import android.provider.MediaStore

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.request.PostNewsRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.UserShop
import solnoria.com.core_app.data.model.news_post.DraftNews
import solnoria.com.core_app.data.model.user_post.Music
import solnoria.com.core_app.utils.SharedPrefs

import com.solnoria.android.Solnoria
import com.solnoria.android.ui.detai_business.tab_home.BusinessHomeRepository

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Comparator

class PostNewsViewModel : BaseViewModel() {

    private val listIcon = MutableLiveData<List<String>>()
    private val listMusic = MutableLiveData<List<Music>>()
    private val userShopData = MutableLiveData<UserShop>()
    private val postRequestData = MutableLiveData<PostNewsRequest>()

    private val draftNewsData = MutableLiveData<DraftNews>()

    private val repository = PostNewsRepository()
    private val businessRepository = BusinessHomeRepository()
    /**
     * Filled only by getUserShop; the icon and music loads pass no error holder.
     */
    private val errorUserShop = MutableLiveData<ErrorModel>()

    fun listIcon() = listIcon
    fun listMusic() = listMusic
    fun shopData() = userShopData
    fun errorUserShop() = errorUserShop
    fun postRequestData() = postRequestData
    fun draftNewsData() = draftNewsData

    fun getListIcon() {
        compositeDisposable.add(
            builderRepository.execute(
                repository.getListIcon(), listIcon
            )
        )
    }

    fun getMusic() {
        compositeDisposable.add(
            builderRepository.execute(
                repository.getMusic(), listMusic
            )
        )
    }

    /**
     * The cursor query runs on the calling thread, because Flowable.just takes a value that has
     * already been computed. Only the row mapping and sorting inside switchMap run on the
     * computation scheduler.
     */
    fun getMusicLocal() {
        compositeDisposable.add(
            Flowable.just(getCursorMusic())
                .subscribeOn(Schedulers.computation())
                .switchMap { cursor ->
                    val musics = arrayListOf<Music>()
                    // A device with no music, or a null query result replaced by an empty
                    // MatrixCursor, makes moveToFirst false, so an empty list is still posted.
                    if (cursor.moveToFirst()) {
                        do {
                            val music = Music()
                            music.name =
                                cursor.getString(
                                    cursor.getColumnIndex(
                                        MediaStore.Audio.Media.TITLE
                                    )
                                )

                            music.url =
                                cursor.getString(
                                    cursor.getColumnIndex(
                                        MediaStore.Audio.Media.DATA
                                    )
                                )
                            music.duration =
                                cursor.getLong(
                                    cursor.getColumnIndex(
                                        MediaStore.Audio.Media.DURATION
                                    )
                                )
                            music.dateAdded =
                                cursor.getLong(
                                    cursor.getColumnIndex(
                                        MediaStore.Audio.Media.DATE_ADDED
                                    )
                                )
                            music.size =
                                cursor.getLong(
                                    cursor.getColumnIndex(
                                        MediaStore.Audio.Media.SIZE
                                    )
                                )
                            musics.add(music)
                        } while (cursor.moveToNext())
                    }
                    // Closed once every row has been copied into Music objects, because nothing
                    // reads the cursor after this point.
                    cursor.close()
                    // Newest first
                    if (musics.size > 1) {
                        // Arguments are swapped to sort by dateAdded in descending order. For
                        // example, values 100, 300, 200 end up as 300, 200, 100.
                        musics.sortWith(Comparator { o1, o2 ->
                            compareValues(
                                o2.dateAdded,
                                o1.dateAdded
                            )
                        })
                    }

                    // fromArray with a single list argument emits that whole list as one item, so
                    // the subscriber receives the list once.
                    Flowable.fromArray(musics)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    listMusic.postValue(it)
                }
        )
    }

    /**
     * Queries external audio for the projected columns. The mapping above reads TITLE, DATA,
     * DURATION, DATE_ADDED and SIZE by name, so any column it reads must stay in this projection.
     */
    private fun getCursorMusic(): Cursor {
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.SIZE
        )
        // Keeps only rows the media store flags as music, which drops other audio such as
        // ringtones or notification sounds.
        var selection = MediaStore.Audio.Media.IS_MUSIC + " != 0"
        val cur = Solnoria.instance.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection, selection, null,
            null
        )
        // A null query result becomes an empty cursor with the same columns, so callers never have
        // to handle null.
        return cur ?: MatrixCursor(projection)
    }

    fun getUserShop(userId: Long) {
        compositeDisposable.add(
            builderRepository.execute(
                businessRepository.getUserShop(userId),
                userShopData, errorUserShop
            )
        )
    }

    /**
     * Reads the draft stored as JSON under "news_local". If SharedPrefs has no instance or no
     * stored model, nothing is emitted and draftNewsData keeps its previous value.
     */
    fun getDraftNews() {
        compositeDisposable.add(
            Flowable.create<DraftNews>({ e ->
                SharedPrefs.instance?.getModelFromJson(
                    "news_local",
                    DraftNews::class.java,
                    SharedPrefs.gSonAcceptTransient
                )?.let {
                    // Emits a single item and never completes, so the subscription stays in
                    // compositeDisposable.
                    e.onNext(it)
                }
            }, BackpressureStrategy.MISSING)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { item ->
                    draftNewsData.value = item
                }
        )
    }

}
