/*
 * Shows a video attachment of one image as a horizontal strip of one-second thumbnails so the user
 * can pick a start and end range, and returns that range to the caller. init wires the adapter and
 * buttons, reads the "image" extra, then feeds the adapter the video path, the range and the time
 * slots. Frame sizing and the time slots are deferred through delay(200) because they depend on
 * laid-out views. Done puts the adapter's range into the "range" extra with RESULT_OK; back just
 * finishes.
 */
package com.solnoria.android.ui.export_video

import android.content.Intent
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.export_video.ExportVideoImage
import solnoria.com.core_app.data.model.export_video.ImageCutVideo
import solnoria.com.core_app.data.model.export_video.VideoAttach
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.formatTime
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.export_video.adapter.ImageCutVideoAdapter
import com.solnoria.android.utils.delay

class CutVideoActivity: BaseActivity() {

    private lateinit var adapter: ImageCutVideoAdapter
    private var imageData: ExportVideoImage? = null
    private lateinit var videoAttach: VideoAttach

    override fun getLayoutId(): Int = R.layout.activity_cut_video

    override fun init() {
        setupAdapter()
        event()
        // Both imageData and its videoAttach are force-unwrapped, so starting this screen without
        // an "image" extra that carries a video attachment throws here.
        imageData = intent.getParcelableExtra("image")
        videoAttach = imageData!!.videoAttach!!
        // The frame sizing reads the root view's height, which is 0 before the first layout pass,
        // so the sizing and image loading run later instead of directly in init.
        delay(200) {
            setFrameImage()
            ExportVideoHelper.setImageAndBackground(imageData?.path.value(), findViewById(R.id.image), findViewById(R.id.imgBlur), imageData?.background, false)
        }
        setData()
    }

    private fun setData() {
        findViewById<FontTextView>(R.id.tvTime).asyncText(videoAttach.duration.formatTime())
        adapter.setVideoData(videoAttach.path.value())
        // Falls back to a 2..7 second range when the attachment has none
        adapter.setRange((videoAttach.start ?: 2) to (videoAttach.end ?: 7))
        // The adapter already has its path and range before the time slots arrive, because the
        // slots are only set after this delay.
        delay(200) {
            adapter.setDataSource(generateTimeData())
        }
    }

    private fun setupAdapter() {
        adapter = ImageCutVideoAdapter(LayoutInflater.from(this))
        findViewById<RecyclerView>(R.id.rvImage).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvImage).adapter = adapter
    }

    private fun event() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<FontTextView>(R.id.tvDone).setOnClickListener {
            // The result carries whatever range the adapter holds now, including the 2..7 fallback
            // if the user changed nothing.
            setResult(RESULT_OK, Intent().putExtra("range", adapter.getRange()))
            finish()
        }
    }

    private fun setFrameImage() {
        // The frame ratio comes from the "ratio-video" extra and falls back to "1:1" when it is
        // absent; 120dp is passed as a reserved height next to the root's height.
        ExportVideoHelper.setSizeFrameImage(findViewById<ImageView>(R.id.image), imageData!!.imageWidth, imageData!!.imageHeight, findViewById<FrameLayout>(R.id.flBg),
            findViewById<ConstraintLayout>(R.id.root).height, getDimen(R.dimen._120dp).toInt(), intent.getStringExtra("ratio-video").value("1:1"), null)
    }

    /**
     * Builds one slot per whole second, from 0 to the truncated duration inclusive; for example, a
     * duration of 5500 gives (5500 / 1000).toInt() = 5 and six slots, numbered 0 through 5.
     */
    private fun generateTimeData(): List<ImageCutVideo> {
        val time = (videoAttach.duration / 1000).toInt()
        return ArrayList<ImageCutVideo>().apply {
            for (i in 0..time) {
                add(ImageCutVideo().apply {
                    timePosition = i
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the adapter's video work; it runs after the superclass teardown and relies on init
        // having created the adapter.
        adapter.stop()
    }
}
