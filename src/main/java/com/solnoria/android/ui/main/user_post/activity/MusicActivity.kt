/*
 * Lets the user pick background music for a post from device audio (type extra 1), a typed web
 * link (type 2) or the app's own list (anything else). Playback runs in MusicService, which is
 * started with the track under the "music-url" extra. The service reports back through EventBus
 * MusicEvents, which drive the seek bar, the time labels and a looping slide of the track name.
 * done() checks size and length limits and returns the chosen Music under "music" with RESULT_OK.
 * init() registers on EventBus and onDestroy() unregisters, so both must stay paired.
 */
package com.solnoria.android.ui.main.user_post.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.user_post.Music
import solnoria.com.core_app.event.MusicEvent
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.service.MusicService
import com.solnoria.android.ui.main.user_post.PostNewsViewModel
import com.solnoria.android.ui.main.user_post.adapter.MusicAdapter
import com.solnoria.android.utils.checkMB
import com.solnoria.android.utils.checkMinute
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.isWebUrl
import com.github.florent37.runtimepermission.kotlin.askPermission
import kotlinx.android.synthetic.main.activity_music.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicActivity : BaseActivityViewModel<PostNewsViewModel>(), Animation.AnimationListener {
    /**
     * Tracks whether the UI shows playing. onResume() restarts playback only when this is true,
     * and setPlay() keeps it in step with the icon.
     */
    private var isPlay: Boolean = false
    private lateinit var musicAdapter: MusicAdapter
    private lateinit var musicService: Intent
    /**
     * Which leg of the name animation is running: 1 slides the name off to the right, 2 slides it
     * back in from the left. onAnimationEnd() flips it.
     */
    private var translateType: Int = 1
    private var typeShow = 0
    /**
     * musicUrl and durationLink are filled only by ON_START in link mode and cleared by ON_ERROR.
     * done() refuses a link until both are set.
     */
    private var musicUrl: String = ""
    private var durationLink: Long = 0
    /**
     * Assigned by onChecked(), ON_START and onAnimationEnd() before each startAnimation, so
     * setupAnimation() always sees an initialised value.
     */
    private lateinit var translate: TranslateAnimation

    override fun init() {
        EventBus.getDefault().register(this)
        musicService = Intent(this, MusicService::class.java)
        setupAdapter()
        event()

        typeShow = intent.getIntExtra("type", 0)
        delay(200) {
            when (typeShow) {//=1 music device,=2 music link,else: default app cTa
                1 -> {
                    // READ_MEDIA_AUDIO on API 33 and above, READ_EXTERNAL_STORAGE below. Declining
                    // closes the screen, and granting loads the local list into the observer in
                    // event().
                    val permission =
                        if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_AUDIO else Manifest.permission.READ_EXTERNAL_STORAGE
                    askPermission(permission) {
                        getViewModel().getMusicLocal()
                    }.onDeclined { finish() }
                }

                2 -> {
                    tvTitle.text = getString(R.string.play_music_link)
                    showLink()
                }

                else -> {
                    getViewModel().getMusic()
                }
            }
        }
    }

    private fun showLink() {
        edtLink.visible()
        tvPlay.visible()
        rvMusic.gone()
        imgNext.gone()
        imgPrevious.gone()
        // The overlay is hidden only while the text is a non-empty web URL. The check is given a
        // delay of 1500 rather than running on every keystroke.
        edtLink.addOnChangeDelay(1500, {
            if (it.isNotEmpty() && it.isWebUrl())
                viewOverlay.gone()
            else
                viewOverlay.visible()
        })
        tvPlay.setOnClickListener {
            checkLink()
        }
        // The keyboard's Done action runs the same check as tvPlay and consumes the event. Any
        // other action returns false so default handling continues.
        edtLink.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                checkLink()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Empty input does nothing. A valid URL only starts the service, and the track counts as
     * chosen once the service answers with ON_START.
     */
    private fun checkLink() {
        val link = edtLink.text.toString().trim()
        if (link.isNotEmpty()) {
            if (link.isWebUrl()) {
                startService(musicService.putExtra("music-url", link))
            } else {
                toast(getString(R.string.ms_incorrect, getStringFromAPI(R.string.post_news_business_70)))
            }
        }
    }

    private fun event() {
        // A pre-checked "no music" entry is put at index 0, so adapter position 0 always means no
        // selection. The title count uses the list without it: two tracks give a list of 3 and a
        // title ending in (2).
        getViewModel().listMusic().observe(this) {
            val list = ArrayList(it)
            val music = Music()
            music.isChecked = true
            music.name = getString(R.string.no_music)
            list.add(0, music)
            musicAdapter.setData(list)
            // With a single track the list has 2 entries, so next and previous, which skip index
            // 0, are hidden.
            if (list.size < 3) {
                imgNext.gone()
                imgPrevious.gone()
            }
            tvTitle.text = "${getStringFromAPI(R.string.post_news_personal_42)}(${it.size})"
        }
        ivBack.setOnClickListener { finish() }
        // Only the flag and icon change unconditionally. The service is told to play or pause only
        // when its instance is available.
        imgPlay.setOnClickListener {
            isPlay = !isPlay
            if (isPlay) {
                imgPlay.setImageResource(R.drawable.icon_pause_music_post_news)
                MusicService.getMusicService()?.play()
            } else {
                imgPlay.setImageResource(R.drawable.icon_play_music_post_news)
                MusicService.getMusicService()?.pause()
            }
        }
        tvDone.setOnClickListener {
            // Link mode always goes through done() for validation. Otherwise an empty adapter just
            // closes with no result.
            if (typeShow == 2 || musicAdapter.getData().isNotNullAndEmpty())
                done()
            else
                finish()
        }
        sbMusic.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Seeks only when the thumb is released. Progress shares the unit of the duration,
            // because ON_START sets max to event.duration.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                MusicService.getMusicService()?.seekTo(seekBar?.progress.value())
                tvCurrent.text = getTextTime(seekBar?.progress.value())
            }
        })
        imgNext.setOnClickListener {
            next()
        }
        imgPrevious.setOnClickListener { previous() }
    }

    /**
     * In list modes, position 0 is the placeholder and closes without a result. Any other pick
     * must have non-null size and duration, must pass checkMB(10) and must pass checkMinute(7).
     * Each failed check shows a toast and keeps the screen open.
     */
    private fun done() {
        val music: Music
        if (typeShow == 2) {//=1 music device,=2 music link,else: default app cTa
            if (musicUrl.isEmpty()) {
                toast(getString(R.string.ms_incorrect, getStringFromAPI(R.string.post_news_business_70)))
                return
            }
            if (!durationLink.checkMinute(7)) {
                toast(getString(R.string.ms_music_minute_incorrect_it, 7))
                return
            }
            music = Music()
            music.url = musicUrl
        } else {
            if (musicAdapter.lastPosition() == 0) {
                finish()
                return
            }
            music = musicAdapter.lastItem()!!
            if (!music.size!!.checkMB(10)) {
                toast(getString(R.string.ms_music_size_incorrect_it, 10))
                return
            }
            if (!music.duration!!.checkMinute(7)) {
                toast(getString(R.string.ms_music_minute_incorrect_it, 7))
                return
            }
        }
        setResult(RESULT_OK, Intent().putExtra("music", music))
        finish()
    }

    /**
     * Updates only the flag and icon. Callers start or stop the service themselves.
     */
    private fun setPlay(b: Boolean) {
        isPlay = b
        if (b) {
            imgPlay.setImageResource(R.drawable.icon_pause_music_post_news)
        } else {
            imgPlay.setImageResource(R.drawable.icon_play_music_post_news)
        }
    }

    /**
     * The listener is this activity, so each finished leg calls onAnimationEnd() and chains the
     * next one. fillAfter keeps the name at the leg's end position between legs.
     */
    private fun setupAnimation(duration: Long) {
        translate.duration = duration
        translate.interpolator = LinearInterpolator()
        translate.fillAfter = true
        translate.setAnimationListener(this)
    }

    fun setupAdapter() {
        musicAdapter = MusicAdapter()
        musicAdapter.setListener(object : MusicAdapter.Listener {
            // Position 0 clears the player and shows the overlay. For any other position, the
            // running service is stopped before being started with the new url, and the name
            // starts a 20000 slide toward the screen's right edge.
            override fun onChecked(position: Int, music: Music) {
                if (position == 0) {
                    viewOverlay.visible()
                    resetPlayer()
                } else {
                    stopService(musicService)
                    viewOverlay.gone()
                    setPlay(true)
                    startService(musicService.putExtra("music-url", music.url))
                    tvMusicName.text = music.name
                    translate =
                        TranslateAnimation(0f, UIUtils.getScreenWidth(this@MusicActivity).toFloat(), 0f, 0f)
                    setupAnimation(20000)
                    translateType = 1
                    tvMusicName.startAnimation(translate)
                }
            }
        })
        rvMusic.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvMusic.adapter = musicAdapter
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    /**
     * The legs alternate: after sliding out, the name returns from minus its own width to 0 in
     * length × 500. A 12-character name takes 6000, and then the 20000 slide-out repeats. The loop
     * ends only when ON_COMPLETE removes the listener.
     */
    override fun onAnimationEnd(animation: Animation?) {
        if (translateType == 1) {
            translate = TranslateAnimation(-tvMusicName.width.toFloat(), 0f, 0f, 0f)
            setupAnimation((tvMusicName.text.length * 500).toLong())
            translateType = 2
        } else {
            translate =
                TranslateAnimation(0f, UIUtils.getScreenWidth(this@MusicActivity).toFloat(), 0f, 0f)
            translateType = 1
            setupAnimation((20000).toLong())
        }
        tvMusicName.startAnimation(translate)
    }

    override fun onAnimationStart(animation: Animation?) {
    }

    /**
     * Clears every playback label and stops the service. musicUrl and durationLink are left
     * unchanged.
     */
    private fun resetPlayer() {
        setPlay(false)
        sbMusic.progress = 0
        tvMusicName.text = ""
        tvCurrent.text = "00:00"
        tvDuration.text = "00:00"
        stopService(musicService)
    }

    /**
     * The service is stopped and the subscriber unregistered before super, so no MusicEvent
     * reaches a destroyed activity.
     */
    override fun onDestroy() {
        stopService(musicService)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Pausing on stop pairs with onResume(), which plays again only if isPlay is still set.
     */
    override fun onStop() {
        super.onStop()
        MusicService.getMusicService()?.pause()
    }

    override fun onResume() {
        super.onResume()
        if (isPlay)
            MusicService.getMusicService()?.play()
    }

    /**
     * Turns milliseconds into mm:ss, or into hh:mm:ss once there is at least an hour. For example,
     * 3725000 becomes 3725 s, which is minute 62 and second 5, which becomes hour 1 and minute 2,
     * giving "01:02:05". 65000 gives "01:05".
     */
    private fun getTextTime(time: Int): String {
        var time = time
        time /= 1000
        var minute = 0
        var hour = 0
        var second = time % 60
        if (time > 0) {
            minute = time / 60
            second = time % 60
            if (minute >= 60) {
                hour = minute / 60
                minute %= 60
            }
        }
        var strText = ""
        strText =
            if (hour > 0) "${formatZero(hour)}:${formatZero(minute)}:${formatZero(second)}" else "${formatZero(
                minute
            )}:${formatZero(second)}"
        return strText
    }

    /**
     * Pads values 0 to 9 to two digits. Larger values are printed unchanged.
     */
    private fun formatZero(p: Int): String {
        return if (p < 10) "0$p" else "$p"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_music
    }

    override fun getClassViewModel(): Class<PostNewsViewModel> {
        return PostNewsViewModel::class.java
    }

    override fun getToolbar(): ViewGroup? {
        return header
    }

    /**
     * Never lands on the placeholder. With indices 0 to 3, next from 3 wraps to 1, and from 0 it
     * moves to 1.
     */
    private fun next() {
        val position = musicAdapter.lastPosition()
        if (position < musicAdapter.getData().lastIndex) {
            musicAdapter.select(position + 1)
        } else {
            musicAdapter.select(1)
        }
    }

    /**
     * From position 1, or from the placeholder at 0, it wraps to the last index.
     */
    private fun previous() {
        val position = musicAdapter.lastPosition()
        if (position > 1) {
            musicAdapter.select(position - 1)
        } else {
            musicAdapter.select(musicAdapter.getData().lastIndex)
        }
    }

    /**
     * Delivered on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMusic(event: MusicEvent) {
        when (event.type) {
            MusicEvent.TYPE.ON_START -> {
                // The label and the seek bar max come from the same duration, so seeking and
                // ON_UPDATE progress share one scale.
                tvDuration.text = getTextTime(event.duration.toInt())
                sbMusic.progress = 0
                sbMusic.max = event.duration.toInt()
                if (viewOverlay.isVisible())
                    viewOverlay.gone()
                // Only link mode records the url and duration here for done(). It shows the text
                // after the last "/", so "a/b/song.mp3" appears as "song.mp3".
                if (typeShow == 2) {//=1 music device,=2 music link,else: default app cTa
                    setPlay(true)
                    musicUrl = event.url.value()
                    durationLink = event.duration.toLong()
                    tvMusicName.text = musicUrl.split("/").last()
                    translate =
                        TranslateAnimation(0f, UIUtils.getScreenWidth(this@MusicActivity).toFloat(), 0f, 0f)
                    setupAnimation(20000)
                    translateType = 1
                    tvMusicName.startAnimation(translate)
                }
            }

            MusicEvent.TYPE.ON_UPDATE -> {
                tvCurrent.text = getTextTime(event.current.toInt())
                sbMusic.progress = event.current.toInt()
            }

            MusicEvent.TYPE.ON_COMPLETE -> {
                tvCurrent.text = tvDuration.text
                setPlay(false)
                // In list modes, the listener is removed before the animation is cleared so the
                // name loop does not restart. The service is then stopped and next() runs after
                // 500, which wraps past the end to index 1. Link mode just stops at the end.
                if (typeShow != 2) {//=1 music device,=2 music link,else: default app cTa
                    tvMusicName.animation.setAnimationListener(null)
                    tvMusicName.clearAnimation()
                    stopService(musicService)
                    delay(500) {
                        next()
                    }
                }
            }

            MusicEvent.TYPE.ON_ERROR -> {
                // Clearing the link state makes done() reject this url until a later ON_START
                // succeeds.
                musicUrl = ""
                durationLink = 0
                toast(getString(R.string.ms_cannot_play_url))
                viewOverlay.visible()
                resetPlayer()
            }
            else -> {}
        }
    }
}
