/*
 * Plays one audio URL in a started Android service and broadcasts its state as MusicEvent objects
 * over the default EventBus. onStartCommand resets the MediaPlayer and prepares the URL
 * asynchronously. onPrepared starts playback, announces the duration and URL, and begins
 * one-second position updates. pause, play and seekTo are called directly on the static instance,
 * which is set in onCreate and cleared in onDestroy. Completion, errors and pause stop the
 * position updates by clearing the disposables.
 */
package com.solnoria.android.service

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.IBinder
import solnoria.com.core_app.event.MusicEvent
import solnoria.com.core_app.utils.value
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class MusicService : Service(), MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener {
    companion object {
        /**
         * Holds the running service so other code can control playback; it is null before onCreate
         * and after onDestroy.
         */
        private var musicService: MusicService? = null
        fun getMusicService(): MusicService?{
            return musicService
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var eventBus: EventBus
    private lateinit var mMedia: MediaPlayer
    /**
     * The last requested URL, echoed back in the ON_START event.
     */
    private var url = ""
    override fun onCreate() {
        super.onCreate()
        musicService = this
        eventBus = EventBus.getDefault()
        compositeDisposable = CompositeDisposable()
        mMedia = MediaPlayer()
        mMedia.setOnCompletionListener(this)
        mMedia.setOnPreparedListener(this)
        mMedia.setOnErrorListener(this)
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            val extraUrl = intent?.getStringExtra("music-url")
            url = value(extraUrl)
            // reset returns the player to idle, so a new data source can be set even while a
            // previous track is loaded or playing.
            mMedia.reset()
            mMedia.setDataSource(extraUrl)
            mMedia.prepareAsync()
        } catch (ex: Exception) {
            // Any failure while setting up the source stops the service and reports ON_ERROR.
            stopSelf()
            eventBus.post(MusicEvent().apply {
                type = MusicEvent.TYPE.ON_ERROR
            })
        }
        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // a new start command arrives.
        return Service.START_NOT_STICKY
    }

    override fun onPrepared(mp: MediaPlayer?) {
        mMedia.start()
        eventBus.post(MusicEvent().apply {
            type = MusicEvent.TYPE.ON_START
            duration = mMedia.duration.toLong()
            this.url = this@MusicService.url
        })
        // Clearing first ensures only one position ticker runs when a new track is prepared.
        compositeDisposable.clear()
        startUpdate()
    }

    // Posts the playback position every second
    private fun startUpdate() {
        // The first tick fires immediately, then one every 1000 ms; each ON_UPDATE is posted from
        // a background thread.
        compositeDisposable.add(Flowable.interval(0, 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe {
            eventBus.post(MusicEvent().apply {
                type = MusicEvent.TYPE.ON_UPDATE
                current = mMedia.currentPosition.toLong()
            })
        })
    }

    fun pause() {
        if (mMedia.isPlaying) {
            mMedia.pause()
            compositeDisposable.clear()
        }
    }

    fun play() {
        if (!mMedia.isPlaying){
            mMedia.start()
            startUpdate()
        }
    }

    fun seekTo(to: Int) {
        mMedia.seekTo(to)
    }

    override fun onCompletion(mp: MediaPlayer?) {
        compositeDisposable.clear()
        eventBus.post(MusicEvent().apply {
            type = MusicEvent.TYPE.ON_COMPLETE
        })
    }
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        stopSelf()
        eventBus.post(MusicEvent().apply {
            type = MusicEvent.TYPE.ON_ERROR
        })
        // Returning false makes MediaPlayer also call onCompletion, so an ON_COMPLETE event
        // follows the ON_ERROR event.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        musicService = null
        compositeDisposable.clear()
        mMedia.reset()
        mMedia.release()
    }
}
