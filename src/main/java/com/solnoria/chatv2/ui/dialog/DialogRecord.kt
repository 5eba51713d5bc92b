/*
 * Records microphone audio into an AAC file in the app cache directory, shows elapsed time with
 * pulsing effects, and hands the file path and duration to a listener. In free-hand mode recording
 * starts by itself, and tap buttons send or discard it. In hold-hand mode recording starts when a
 * finger stays on the record image for 200 ms. Releasing over the delete label deletes the file,
 * and releasing anywhere else sends it. A non-null mAudioRecord means a recording is running;
 * startRecord sets it, and only stopRecord clears it. stopRecord also tears down the ticker and
 * animations.
 */
package com.solnoria.chatv2.ui.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.media.MediaRecorder
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getIntDimen
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.chatv2.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

class DialogRecord : BaseBottomDialog() {
    /**
     * Selects the mode; event() and init() branch on it, so newInstance sets it before the dialog
     * is shown.
     */
    private var type = TYPE_HOLD_HAND
    /**
     * Elapsed milliseconds, taken from the ticker as tick count times 1000, so it only moves in
     * whole seconds (tick 3 gives 3000).
     */
    private var duration: Long = 0
    /**
     * Path of the current recording file; cleared after a successful send or a finished delete.
     */
    private var pathOutput: String? = null
    /**
     * Subscription of the one-second ticker started in startRecord.
     */
    private var disposable: Disposable? = null
    private var mAudioRecord: MediaRecorder? = null
    private var mListener: Listener? = null
    private val animation = AnimationSet(false)
    private val animation2 = AnimationSet(false)
    /**
     * Set on finger down and cleared on finger up; the delayed start checks it, so a tap shorter
     * than 200 ms never starts recording.
     */
    var isTouching = false


    companion object {
        const val TYPE_HOLD_HAND = 2
        const val TYPE_FREE_HAND = 1
        /**
         * 300000 ms, which the ticker reaches on tick 300.
         */
        const val MAX_DURATION = 5 * 60 * 1000
        /**
         * Listener and mode are stored straight on fields of the new instance rather than passed
         * as arguments.
         */
        fun newInstance(type: Int, listener: Listener): DialogRecord {
            val dialog = DialogRecord()
            dialog.mListener = listener
            dialog.type = type
            return dialog
        }
    }

    override fun getLayoutId() = R.layout.dialog_record_chat

    /**
     * Animations must be built before any recording starts. In free-hand mode startRecord runs 200
     * ms later without user input.
     */
    override fun init() {
        setupAnimation()
        event()
        if (type == TYPE_FREE_HAND) {
            delay(200) {
                startRecord()
            }
        }
    }

    /**
     * Builds two identical sets, each scaling from 1x to 3x around the view centre while fading
     * from 1 to 0.1 over 1 s, repeating forever. startRecord starts the second 300 ms after the
     * first to stagger the ripples.
     */
    private fun setupAnimation() {
        val scaleAnimation =
            ScaleAnimation(1f, 3f, 1f, 3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 1000
        scaleAnimation.repeatCount = Animation.INFINITE
        animation.addAnimation(scaleAnimation)
        val alphaAnimation = AlphaAnimation(1f, 0.1f)
        alphaAnimation.duration = 1000
        alphaAnimation.repeatCount = Animation.INFINITE
        animation.addAnimation(alphaAnimation)

        val scaleAnimation2 =
            ScaleAnimation(1f, 3f, 1f, 3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation2.duration = 1000
        scaleAnimation2.repeatCount = Animation.INFINITE
        animation2.addAnimation(scaleAnimation2)
        val alphaAnimation2 = AlphaAnimation(1f, 0.1f)
        alphaAnimation2.duration = 1000
        alphaAnimation2.repeatCount = Animation.INFINITE
        animation2.addAnimation(alphaAnimation2)
    }

    private fun event() {
        when (type) {
            TYPE_FREE_HAND -> {
                visible(requireView().findViewById(R.id.tvTime))
                visible(requireView().findViewById(R.id.tvDelete))
                visible(requireView().findViewById(R.id.tvGuildRecord))
                requireView().findViewById<FontTextView>(R.id.tvGuildRecord).text = getString(R.string.mode_record_free_hand)
                requireView().findViewById<AppCompatImageView>(R.id.imgRecord).setImageResource(R.drawable.ic_send_chat)
                requireView().findViewById<FontTextView>(R.id.tvDelete).setOnClickListener {
                    stopRecord()
                    dismiss()
                }
                // stopRecord runs first so the recorder is stopped and released before sendAudio
                // inspects the file.
                requireView().findViewById<AppCompatImageView>(R.id.imgRecord).setOnClickListener {
                    stopRecord()
                    sendAudio()
                }
            }

            TYPE_HOLD_HAND -> {
                // Returning true consumes every event, so this listener also receives the MOVE and
                // UP events of the gesture. The hit tests compare event coordinates, which are
                // local to clRecord, with each child's x and y.
                requireView().findViewById<ConstraintLayout>(R.id.clRecord).setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            isTouching = true
                            val view = requireView().findViewById<View>(R.id.imgRecord)
                            if (isTouchingView(event, view)) {
                                // only start if the finger is still down after the delay and no recording is running
                                delay(200) {
                                    if (isTouching && mAudioRecord == null) {
                                        startRecord()
                                    }
                                }
                            }


                        }

                        // Stopping first means the file is complete before it is deleted or sent.
                        // If no recording started during this gesture, stopRecord returns at once
                        // and sendAudio works with whatever pathOutput holds.
                        MotionEvent.ACTION_UP -> {
                            isTouching = false
                            stopRecord()
                            endDelete()
                            val view = requireView().findViewById<View>(R.id.tvDelete)
                            if (isTouchingView(event, view)) {
                                deleteFileCanceled()
                            } else {
                                sendAudio()
                            }
                        }

                        // Delete styling only changes while a recording is running, toggling red
                        // as the finger enters or leaves tvDelete.
                        MotionEvent.ACTION_MOVE -> {
                            if (mAudioRecord != null) {
                                val view = requireView().findViewById<View>(R.id.tvDelete)
                                if (isTouchingView(event, view)) {
                                    deleting()
                                } else {
                                    endDelete()
                                }
                            }
                        }
                    }
                    true
                }
            }
        }
    }

    /**
     * Sends only when the file exists and duration exceeds 1000 ms. Because duration moves in
     * whole seconds, it must reach at least tick 2 (2000 ms). A release after tick 1 (1000 ms)
     * shows the too-short toast instead.
     */
    private fun sendAudio() {
        if (pathOutput.isNullOrEmpty()) {
            return
        }
        val file = File(pathOutput!!)
        if (file.exists() && duration > 1000) {
            mListener?.doneRecord(pathOutput!!, duration)
            // Cleared so a later send or delete does not act on a file already handed to the
            // listener.
            pathOutput = null
            dismiss()
        } else {
            toast(getString(R.string.ms_time_record_is_so_short))
        }
    }

    /**
     * Deletes the file on the IO scheduler, then resets path and duration on the main thread.
     * Errors are swallowed by the empty handler, which leaves both fields unchanged.
     */
    private fun deleteFileCanceled() {
        if (isNotNullAndEmpty(pathOutput)) {
            Flowable.fromCallable {
                val file = File(pathOutput.value())
                if (file.exists()) file.delete()
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                pathOutput = null
                duration = 0
            }, {})
        }
    }

    /**
     * Red background, tint and label show that releasing now will delete.
     */
    private fun deleting() {
        requireView().findViewById<AppCompatImageView>(R.id.imgRecord)
            .background = getDrawable(R.drawable.bg_circel_f1f1f1_stroke_red)
        requireView().findViewById<AppCompatImageView>(R.id.imgRecord).setColorFilter(getColor(R.color.red))
        requireView().findViewById<FontTextView>(R.id.tvDelete).setTextColor(getColor(R.color.red))
    }

    /**
     * Restores the normal background and tussock colour; called on release and whenever the finger
     * leaves the delete label.
     */
    private fun endDelete() {
        requireView().findViewById<AppCompatImageView>(R.id.imgRecord)
            .background = getDrawable(R.drawable.bg_circle_gray_f1f1f1)
        requireView().findViewById<AppCompatImageView>(R.id.imgRecord).setColorFilter(getColor(R.color.tussock))
        requireView().findViewById<FontTextView>(R.id.tvDelete).setTextColor(getColor(R.color.tussock))
    }

    /**
     * Bounds are inclusive on all four edges.
     */
    private fun isTouchingView(event: MotionEvent, view: View) = event.x >= view.x && event.x <= view.x + view.width &&
            event.y >= view.y && event.y <= view.y + view.height


    /**
     * MediaRecorder requires this order: source, output format, encoder, output file, prepare,
     * start. The file name is the current epoch milliseconds with an .aac suffix.
     */
    @SuppressLint("CheckResult")
    internal fun startRecord() {
        mAudioRecord = MediaRecorder()
        mAudioRecord?.setAudioSource(MediaRecorder.AudioSource.MIC)
        mAudioRecord?.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
        mAudioRecord?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        pathOutput = requireContext().cacheDir.absolutePath + "/" + System.currentTimeMillis() + ".aac"
        mAudioRecord?.setOutputFile(pathOutput)
        mAudioRecord?.prepare()
        mAudioRecord?.start()
        // Free-hand mode keeps the guide text, which explains the send button; hold-hand hides it
        // while recording.
        if (type == TYPE_HOLD_HAND) {
            gone(requireView().findViewById<View>(R.id.tvGuildRecord))
        }
        visible(requireView().findViewById(R.id.tvTime))
        visible(requireView().findViewById(R.id.tvDelete))
        requireView().findViewById<View>(R.id.viewEffect).startAnimation(animation)
        delay(300) {
            requireView().findViewById<View>(R.id.viewEffect2).startAnimation(animation2)
        }
        // interval emits 0 immediately and then once per second, so the label starts at 0 and
        // counts up one second per tick.
        disposable = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                duration = it * 1000
                // At the limit the recording stops, delete styling resets, and sendAudio delivers
                // and dismisses, because 300000 easily passes its length check.
                if (duration >= MAX_DURATION) {
                    stopRecord()
                    endDelete()
                    sendAudio()
                } else {
                    requireView().findViewById<FontTextView>(R.id.tvTime).text =
                        DateUtils.getMinuteSecondTime(duration)
                }
            }
    }

    /**
     * The null check makes repeat calls return at once, as happens when the send button's call is
     * followed by onDismiss.
     */
    private fun stopRecord() {
        if (mAudioRecord == null) return
        visible(requireView().findViewById(R.id.tvGuildRecord))
        gone(requireView().findViewById(R.id.tvDelete))
        gone(requireView().findViewById(R.id.tvTime))

        for (item in animation.animations) {
            item.cancel()
        }
        for (item in animation2.animations) {
            item.cancel()
        }
        // stop() throws RuntimeException when no valid data was recorded, for example after an
        // immediate release, so release must still follow.
        mAudioRecord?.apply {
            try {
                stop()
            } catch (e: RuntimeException) {
                // Nothing valid was recorded; the recorder is still released below.
            }
            release()
            // Disposing the ticker ends time updates and the auto-send at MAX_DURATION.
            disposable?.dispose()
            disposable = null
            mAudioRecord = null
            requireView().findViewById<FontTextView>(R.id.tvTime).text = "00:00"
        }
    }

    interface Listener {
        fun doneRecord(path: String, duration: Long)
    }

    /**
     * Releasing the recorder before the base dismissal ensures the microphone is freed however the
     * dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        stopRecord()
        super.onDismiss(dialog)
    }

    /**
     * Anchors the window at the bottom with no background dim, full width and a fixed height from
     * the _200dp dimension.
     */
    override fun setWindow() {
        dialog?.window?.run {
            setGravity(Gravity.BOTTOM)
            setDimAmount(0f)
            setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), solnoria.com.core_app.R.drawable.bg_dialog_bottom))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getIntDimen(R.dimen._200dp))
        }
    }
}
