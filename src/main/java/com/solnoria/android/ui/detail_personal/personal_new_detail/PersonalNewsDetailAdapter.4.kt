package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.addSnapSelected
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.DetailNewsToroPlayer
import com.solnoria.android.ui.main.news.adapter.AdInfoAdapter
import com.solnoria.android.utils.format
import com.solnoria.android.utils.getMax
import com.solnoria.android.utils.playFirstVideoLinks
import com.solnoria.android.utils.toDate
import im.ene.toro.widget.Container
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class PersonalNewsDetailAdapter
    : BaseAdapter<NewsDetail, BaseHolder<NewsDetail>>() {

    inner class MyPageVH : DetailNewsToroPlayer() {
        private lateinit var rvLinks : Container
        private lateinit var ivAddFriend : ImageView

        override fun baseBind(data: NewsDetail, position: Int, payload: List<Any>){
            when {
                // If both flags are set, the add-friend icon wins.
                data.owner?.showAddFriend.value() -> {
                    ivAddFriend.setImageResource(R.drawable.ic_friend_add)
                }
                data.owner?.showCancelFriend.value() -> {
                    ivAddFriend.setImageResource(R.drawable.ic_friend_sent)
                }
                else -> {
                    ivAddFriend.gone()
                }
            }
        }

        fun playFirstVideoLinks() {
            rvLinks.playFirstVideoLinks()
        }

        override fun playAnimation() {}
    }

    inner class AdPromotionVH(itemView: View) : BaseHolder<NewsDetail>(itemView) {
        var currentPosition = 0
        private var endDate: Date? = null
        private var compositeDisposable = CompositeDisposable()

        /**
         * Created once per holder and reused across binds; bind only swaps its data.
         */
        private var adInfoAdapter: AdInfoAdapter? = AdInfoAdapter(inflater)

        init {
            containerView!!.findViewById<RecyclerView>(R.id.rvInfoAdNewsDetail).let {
                it.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                it.adapter = this.adInfoAdapter

                // attachToRecyclerView throws if another fling listener is already set, so the
                // snap helper is attached only once.
                if (it.onFlingListener == null) {
                    val helper = LinearSnapHelper()
                    helper.attachToRecyclerView(it)
                    // Remember the snapped item so the auto-scroll continues from it
                    it.addSnapSelected(helper) { position -> currentPosition = position }
                }
            }
        }

        override fun bind(data: NewsDetail, position: Int) {
            ImageUtils.loadImage(itemView.context, data.adPromotion?.imageUrl.value(), containerView?.findViewById<ImageView>(R.id.imgBgAdNewsDetail))
            this.adInfoAdapter?.setDataSource(data.adPromotion?.contents.value())
            data.adPromotion?.time?.let {
                // The countdown ends at midnight at the start of the given day.
                endDate = toDate("$it 00:00:00", "yyyy-MM-dd HH:mm:ss")
            }
        }

        internal fun startCountDown() {
            if (endDate != null) {
                // Ticks once a second from 1 s. After the end date passes, the texts keep their
                // last values.
                compositeDisposable.add(
                        Flowable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { onCountDownTickEnd(this@AdPromotionVH, it) }
                )
            }

            // With one item or none there is nothing to rotate, so no scroll ticker starts.
            if (this.adInfoAdapter?.itemCount.value() > 1) {
                // The first advance comes after 1 s, then one every 3 s.
                compositeDisposable.add(Flowable.interval(1000, 3000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { onCountDownTickScroll(this@AdPromotionVH, it) })
            }
        }

        private fun onCountDownTickEnd(holder: AdPromotionVH, l: Long) {
            // For example, 90,061,000 ms left gives 1 day, 1 hour, 1 minute and 1 second. Days are
            // not wrapped, so they can run past 99.
            val msDiff = endDate!!.time - Date().time
            if (msDiff >= 0) {
                // Remaining time split into days, hours, minutes and seconds
                holder.containerView!!.findViewById<TextView>(R.id.tvDayAdNewsDetail).text = TimeUnit.MILLISECONDS.toDays(msDiff).toInt().format(2)
                holder.containerView!!.findViewById<TextView>(R.id.tvHourAdNewsDetail).text = (TimeUnit.MILLISECONDS.toHours(msDiff) % 24).toInt().format(2)
                holder.containerView!!.findViewById<TextView>(R.id.tvMinuteAdNewsDetail).text = (TimeUnit.MILLISECONDS.toMinutes(msDiff) % 60).toInt().format(2)
                holder.containerView!!.findViewById<TextView>(R.id.tvSecondAdNewsDetail).text = (TimeUnit.MILLISECONDS.toSeconds(msDiff) % 60).toInt().format(2)
            }
        }

        private fun onCountDownTickScroll(holder: AdPromotionVH, l: Long) {
            // currentPosition is set by the snap listener, not here. Past the last item the list
            // wraps back to the first.
            if (holder.currentPosition < holder.adInfoAdapter!!.itemCount - 1) {
                holder.containerView!!.findViewById<RecyclerView>(R.id.rvInfoAdNewsDetail).smoothScrollToPosition(holder.currentPosition + 1)
            } else {
                holder.containerView!!.findViewById<RecyclerView>(R.id.rvInfoAdNewsDetail).smoothScrollToPosition(0)
            }
        }

        internal fun stopCountDown() {
            // clear() disposes the running tickers but keeps the container usable, so
            // startCountDown can run again later.
            compositeDisposable.clear()
        }
    }

    inner class AnalysisVH(itemView: View) : BaseHolder<NewsDetail>(itemView) {
        private var current1: Int = 0
        private var current2: Int = 0
        private var current3: Int = 0
        private var current4: Int = 0
        var list1: MutableList<String>? = null
        var list2: MutableList<String>? = null
        var list3: MutableList<String>? = null
        var list4: MutableList<String>? = null
        private var compositeDisposable = CompositeDisposable()
        override fun bind(data: NewsDetail, position: Int) {
            ImageUtils.loadImage(itemView.context, data.statisticUrl.value(), itemView.findViewById<ImageView>(R.id.imgBgNewsDetailAnalysis))

            // At most four statistics are shown; entries past index 3 are ignored.
            if (isNotNullAndEmpty(data.statistic)) {
                containerView!!.findViewById<View>(R.id.ll1NewsDetailAnalysis).visible()
                containerView!!.findViewById<FontTextView>(R.id.tvTitle1NewsDetailAnalysis).text = data.statistic!![0].title
                containerView!!.findViewById<FontTextView>(R.id.tvDes1NewsDetailAnalysis).text = data.statistic!![0].description
                // Frames are built off the main thread; the list field stays null until the thread
                // finishes.
                thread {
                    list1 = randomAnalysis(data.statistic?.get(0)?.value.value())
                }

                if (data.statistic!!.size > 1) {
                    containerView!!.findViewById<View>(R.id.ll2NewsDetailAnalysis).visible()
                    containerView!!.findViewById<FontTextView>(R.id.tvTitle2NewsDetailAnalysis).text = data.statistic!![1].title
                    containerView!!.findViewById<FontTextView>(R.id.tvDes2NewsDetailAnalysis).text = data.statistic!![1].description
                    thread {
                        list2 = randomAnalysis(data.statistic?.get(1)?.value.value())
                    }
                }

                if (data.statistic!!.size > 2) {
                    containerView!!.findViewById<View>(R.id.ll3NewsDetailAnalysis).visible()
                    containerView!!.findViewById<FontTextView>(R.id.tvTitle3NewsDetailAnalysis).text = data.statistic!![2].title
                    containerView!!.findViewById<FontTextView>(R.id.tvDes3NewsDetailAnalysis).text = data.statistic!![2].description
                    thread {
                        list3 = randomAnalysis(data.statistic?.get(2)?.value.value())
                    }
                }

                if (data.statistic!!.size > 3) {
                    containerView!!.findViewById<View>(R.id.ll4NewsDetailAnalysis).visible()
                    containerView!!.findViewById<FontTextView>(R.id.tvTitle4NewsDetailAnalysis).text = data.statistic!![3].title
                    containerView!!.findViewById<FontTextView>(R.id.tvDes4NewsDetailAnalysis).text = data.statistic!![3].description
                    thread {
                        list4 = randomAnalysis(data.statistic?.get(3)?.value.value())
                    }
                }
            }
        }

        internal fun startAnalysis() {
            // Lists still null count as size 0, so no ticker starts until at least one background
            // thread has filled its list, and none starts once every counter has reached its
            // list's end.
            if (getMax(current1, current2, current3, current4) < getMax(list1?.size.value(), list2?.size.value(), list3?.size.value(), list4?.size.value())) {
                // The first frame appears after 1.5 s, then a new one every 50 ms. For a
                // two-character value that is 61 frames, about 3 s.
                compositeDisposable.add(Flowable
                        .interval(1500L, 50L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { onAnalysisTick(this@AnalysisVH, it) })
            }
        }

        private fun onAnalysisTick(holder1: AnalysisVH, aLong: Long) {
            if (holder1.list1 != null) {
                // Each counter advances only while frames remain, so the last frame, the real
                // value, stays on screen while the ticker keeps running.
                if (holder1.current1 <= holder1.list1!!.lastIndex) {
                    holder1.containerView!!.findViewById<FontTextView>(R.id.tvSum1NewsDetailAnalysis).text = holder1.list1!![holder1.current1++]
                }
            }
            if (holder1.list2 != null) {
                if (holder1.current2 <= holder1.list2!!.lastIndex) {
                    holder1.containerView!!.findViewById<FontTextView>(R.id.tvSum2NewsDetailAnalysis).text = holder1.list2!![holder1.current2++]
                }
            }
            if (holder1.list3 != null) {
                if (holder1.current3 <= holder1.list3!!.lastIndex) {
                    holder1.containerView!!.findViewById<FontTextView>(R.id.tvSum3NewsDetailAnalysis).text = holder1.list3!![holder1.current3++]
                }
            }
            if (holder1.list4 != null) {
                if (holder1.current4 <= holder1.list4!!.lastIndex) {
                    holder1.containerView!!.findViewById<FontTextView>(R.id.tvSum4NewsDetailAnalysis).text = holder1.list4!![holder1.current4++]
                }
            }
        }

        internal fun stopAnalysis() {
            compositeDisposable.clear()
        }

        /**
         * Builds the frames shown while a value is revealed: for each prefix length,
         * 30 strings made of that prefix followed by random digits, then the value itself.
         */
        private fun randomAnalysis(inputValue: String): MutableList<String> {
            val result: MutableList<String> = mutableListOf()
            // For "42" this yields 30 frames with no digit fixed, 30 with "4" fixed, then "42"
            // itself: 61 entries. An empty value yields only the empty string.
            for (i in 0..inputValue.length-1) {
                for (j in 1..30) {
                    val str = mutableListOf<String>()
                    for (k in 0..i-1) {
                        str.add(inputValue[k].toString())
                    }
                    // Runs length minus i times, so every frame has the same length as the value.
                    for (k in 0 .. inputValue.length-1-i) {
                        // The last item of a shuffled 0..9 range is a random single digit.
                        str.add(IntRange(0, 9).shuffled().last().toString())
                    }
                    result.add(str.joinToString(separator = ""))
                }
            }
            result.add(inputValue)
            return result
        }
    }

}
