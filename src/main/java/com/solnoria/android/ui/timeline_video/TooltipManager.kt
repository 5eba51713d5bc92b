/*
 * Shows a tooltip balloon above a timeline video and runs a once-per-second callback, but only
 * while the stored promotion count is at most 3. setId tracks the video ids seen in a session.
 * Reaching three ids, or destroying after one or two, increments the count saved under
 * "promotion_timeline_video". A shared instance comes from getInstance, and destroy clears it so
 * the next call builds a new one.
 */
package com.solnoria.android.ui.timeline_video

import android.content.Context
import android.view.View

import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class TooltipManager(context: Context) {

	/**
	 * Number of counted sessions read from SharedPrefs; 0 when absent.
	 */
	private var countPromotion: Int = SharedPrefs.instance?.get("promotion_timeline_video", Int::class.java) ?: 0
	private var ids: ArrayList<Int>? = ArrayList()
	private var timer: Disposable? = null
	private var currentId: Int = 0
	private var toolTip: Balloon? = null

	/**
	 * Stored values 0 through 3 allow the promotion, so a count of 4 turns both timer and tooltip
	 * off.
	 */
	private val isPromotion
		get() = countPromotion <= 3

	init {
		toolTip = Balloon.Builder(context)
				.setWidthRatio(1f)
				.setArrowVisible(false)
				.setAutoDismissDuration(5000L)
				.setCornerRadius(10f)
				.setAlpha(0.9f)
				.setTextSize(14f)
				.setTextTypeface(R.style.textMediumHome)
				.setText("Vui lòng bấm vào video để xem tiếp!")
				.setTextColorResource(R.color.white)
				.setBackgroundColorResource(R.color.colorPrimary)
				.setBalloonAnimation(BalloonAnimation.CIRCULAR)
				.build()
	}

	fun startTimer(processTime: () -> Unit) {
		// Disposing first keeps only one interval running.
		timer?.dispose()
		if (isPromotion)
			// The first tick comes after one second, and processTime runs on the main thread.
			timer = Observable.interval(1, TimeUnit.SECONDS)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({
						processTime()
					}, {
						it.printStackTrace()
					})
	}

	fun stopTimer(id: Int) {
		// Only the id last accepted by setId can stop the timer or tooltip.
		if (currentId == id)
			timer?.dispose()
	}

	fun startShowTooltip(view: View) {
		if (isPromotion)
			toolTip?.showAlignTop(view)
	}

	fun stopShowTooltip(id: Int) {
		if (currentId == id)
			toolTip?.dismiss()
	}

	fun setId(id: Int): Boolean {
		// Once three ids are held, a repeated id is refused, but a new one is still added. With
		// ids [1,2,3], setId(2) returns false, while setId(4) returns true and grows the list to
		// four.
		val isShowTooltip = !(ids.value().size >= 3 && contains(id))

		if (isShowTooltip) {
			currentId = id
			ids?.add(id)
			// The count rises only when the third id is added.
			if (ids.value().size == 3) {
				countPromotion++
				SharedPrefs.instance?.put("promotion_timeline_video", countPromotion)
			}
		}

		return isShowTooltip
	}

	fun contains(id: Int) = ids?.contains(id) ?: false

	fun destroy() {
		// A session that saw one or two ids still counts once.
		if (ids.value().isNotEmpty() && ids.value().size < 3) {
			countPromotion++
			SharedPrefs.instance?.put("promotion_timeline_video", countPromotion)
		}
		countPromotion = 0
		stopShowTooltip(currentId)
		toolTip = null
		instance = null
	}

	fun clearIDs() {
		ids?.clear()
		ids = null
	}

	companion object {
		private var instance: TooltipManager? = null

		/**
		 * The context is used only when creating the first instance.
		 */
		fun getInstance(context: Context): TooltipManager {
			if (instance == null)
				instance = TooltipManager(context)
			return instance!!
		}
	}
}
