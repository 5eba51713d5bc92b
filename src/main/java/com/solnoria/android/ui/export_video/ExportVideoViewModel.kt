/*
 * Downloads an audio file from a URL through the server API on an IO thread, streams the response
 * body into one fixed file in the app's external Movies directory, and publishes the saved path
 * through fileLiveData. A null body, a network error or a write error each post the string "error"
 * to fileError instead. Both the download and the save subscriptions are added to
 * compositeDisposable from BaseViewModel.
 */
package com.solnoria.android.ui.export_video

import android.os.Environment

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.viewmodel.BaseViewModel

import com.solnoria.android.Solnoria

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream

import okhttp3.ResponseBody

class ExportVideoViewModel : BaseViewModel() {

    private val fileLiveData = MutableLiveData<String>()

    private val fileError = MutableLiveData<Any>()

    fun fileLiveData() = fileLiveData

    fun fileError() = fileError

    fun downloadMusic(url: String) {
        compositeDisposable.add(
            BaseDependencies.serverAPI
                .downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.body() != null) {
                            // The write is not done in this main-thread callback: saveMusicToLocal
                            // starts a second subscription that does the file work on an IO
                            // thread.
                            saveMusicToLocal(response.body()!!)
                        } else {
                            fileError.value = "error"
                        }
                    }, {
                        fileError.value = "error"
                    }
                )
        )
    }

    fun saveMusicToLocal(data: ResponseBody) {
        compositeDisposable.add(

            Flowable.create<String>({
                val file = File(
                    Solnoria.instance.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
                    , "solnoria_music.mp3"
                )
                // Every call writes to the same name, so any earlier download is removed and
                // replaced.
                if (file.exists()) {
                    file.delete()
                }
                val fos = FileOutputStream(file)
                try {
                    val inputStream = data.byteStream()
                    var count: Int
                    val buffer = ByteArray(2048)
                    // read returns -1 at end of stream, and count limits each write to the bytes
                    // actually read, e.g. a 5000-byte body is written as 2048, 2048 and 904.
                    while (inputStream.read(buffer).also { count = it } != -1) {
                        fos.write(buffer, 0, count)
                    }
                    fos.flush()
                    // Only this one path is emitted and onComplete is never called.
                    it.onNext(file.path)
                } catch (e: Exception) {
                    it.onError(e.fillInStackTrace())
                } finally {
                    // Runs on both success and failure; if opening the FileOutputStream throws,
                    // the error still ends up in onError and so in fileError.
                    fos.close()
                }
            }, BackpressureStrategy.MISSING)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { path ->
                        fileLiveData.value = path
                    }, {
                        fileError.value = "error"
                    }
                )
        )
    }
}
