package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.addSmoothScroll
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.DiscView
import com.solnoria.android.ui.main.news.adapter.ImagesNewDetailAdapter
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.join
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class PersonalNewsDetailAdapter : BaseAdapter<NewsDetail, BaseHolder<NewsDetail>>() {

    private var isAttachMyPage = false
    private var myPageVH: MyPageVH? = null
    lateinit var parent: PersonalNewsDetailActivity
    private var isPlayMusicAuto = false

    // Image header holder: drives the slide pager, the page arrows, the play toggle and the
    // spinning disc with its music.
    inner class ImageHeaderVH(itemView: View) : BaseHolder<NewsDetail>(itemView) {
        var currentPosition = 0
        private var data: NewsDetail? = null
        private var imageAdapter: ImagesNewDetailAdapter? = null
        internal var isPlay = false
        var musicUrl: String? = null
        private var disposable = CompositeDisposable()
        var isOnVolume = true
        private var heightPager = 0
        private var heightImageBottom = 0

        init {
            // The pager height follows the item's ratio against the screen width. With a width of
            // 1080, "4:3" gives 810, "4:5" gives 1350, and any other or null ratio gives 1080.
            heightPager = when (parent.newsItem?.ratio) {
                "4:3" -> UIUtils.getScreenWidth(parent) * 3 / 4
                "4:5" -> UIUtils.getScreenWidth(parent) * 5 / 4
                else -> UIUtils.getScreenWidth(parent)
            }
            val scrollY: Int
            // typeShow 2 makes the card flush with the top, with square corners. It scrolls by one
            // pixel less than the parent height and keeps the full pager height.
            if (parent.newsItem?.typeShow == 2) {
                scrollY = parent.height - 1
                (containerView.findViewById<CardView>(R.id.cardRoot).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        0
                containerView.findViewById<CardView>(R.id.cardRoot).radius = 0f
            } else {
                // In every other layout the scroll stops 30dp short of the parent height and the
                // pager loses 20dp.
                scrollY = parent.height - getDimen(R.dimen._30dp).toInt()
                heightPager -= getDimen(R.dimen._20dp).toInt()
            }
            // The bottom image fills whatever part of scrollY the pager leaves. Example:
            // parent.height 2000, screen width 1080, ratio "4:3", typeShow 2 gives scrollY 1999,
            // pager 810 and bottom image 1189.
            heightImageBottom = scrollY - heightPager

            containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail).layoutParams.height =
                    heightPager
            containerView.findViewById<ImageView>(R.id.imgHeader1NewsDetail).layoutParams.height =
                    heightImageBottom
            containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail).addSmoothScroll(700)

            containerView.findViewById<ImageView>(R.id.imgHeader1NewsDetail).setOnClickListener {
                // The scroll goes straight to the attached card only while its top is still below
                // the list top. Otherwise the list scrolls by scrollY after 100 ms. Music stops in
                // both cases.
                val cardTop = myPageVH?.itemView?.top
                if (cardTop != null && cardTop > 0 && isAttachMyPage) {
                    parent.rvNewsDetail.smoothScrollBy(0, cardTop, null, 1000)
                } else {
                    delay(100) {
                        parent.rvNewsDetail.smoothScrollBy(0, scrollY)
                    }
                }
                stopMusic()
            }
            containerView.findViewById<ImageView>(R.id.imgLeftHeaderNewsDetail)
                .setOnClickListener {
                    if (currentPosition > 0) {
                        containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail).post {
                            containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail)
                                .setCurrentItem(currentPosition - 1, true)
                        }
                    }
                }

            containerView.findViewById<ImageView>(R.id.imgRightHeaderNewsDetail)
                .setOnClickListener {
                    // This relies on bind having created imageAdapter. A click before the first
                    // bind throws.
                    if (currentPosition < imageAdapter!!.count - 1) {
                        containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail).post {
                            containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail)
                                .setCurrentItem(currentPosition + 1, true)
                        }
                    }
                }

            containerView.findViewById<ImageView>(R.id.imgPlayHeaderNewsDetail).setOnClickListener {
                // The toggle acts only while visible. bind hides it when there is at most one
                // image.
                if (it.isVisible()) {
                    isPlay = !isPlay
                    if (isPlay) {
                        startSlide()
                    } else {
                        stopSlide()
                    }
                }
            }
            containerView.findViewById<DiscView>(R.id.viewDisc).setOnClickListener {
                isOnVolume = !isOnVolume
                if (isOnVolume) {
                    containerView.findViewById<DiscView>(R.id.viewDisc).startRotate()
                    startMusic()
                } else {
                    // Muting also clears isPlayMusicAuto. The player is paused, not released.
                    isPlayMusicAuto = false
                    containerView.findViewById<DiscView>(R.id.viewDisc).endRotate()
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                    }
                }
            }
            // Any state change reported by the activity stops the music.
            parent.addStateListener {
                stopMusic()
            }
        }

        override fun bind(data: NewsDetail, position: Int) {
            this.data = data
            ImageUtils.loadImage(
                itemView.context,
                data.images?.first()?.path.value(),
                containerView.findViewById(R.id.imgHeader1NewsDetail)
            )
            containerView.findViewById<FontTextView>(R.id.tvCountImageNewsDetail).text =
                    join(
                        "/",
                        (currentPosition + 1).toString(),
                        data.images?.size.toString()
                    )
            containerView.findViewById<FontTextView>(R.id.tvTitleImageNewsDetail).text =
                    data.images?.get(currentPosition)?.title.value()
            // The adapter is built once per holder. Later binds keep the image paths from the
            // first bind.
            if (imageAdapter == null) {
                imageAdapter = ImagesNewDetailAdapter(
                    parent.supportFragmentManager,
                    data.images?.map {
                        it.path.value()
                    })
            }
            if (!data.music.isNullOrEmpty()) {
                containerView.findViewById<View>(R.id.viewDisc).visible()
                musicUrl = data.music
            } else {
                containerView.findViewById<View>(R.id.viewDisc).gone()
            }
            // A page transformer is applied only when isOnSlide is 1, picked by slideName.
            if (data.isOnSlide == 1) {
                containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail)
                    .setPageTransformer(
                        true,
                        DataFactory.getTransformerViewPager(data.slideName.value())

                    )
            }
            containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail).adapter = imageAdapter
            containerView.findViewById<ScrollingPagerIndicator>(R.id.indicator)
                .attachToPager(containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail))
            // Null images count as zero here, so the arrows, the play toggle and the page listener
            // are set up only for two or more images.
            if (data.images?.size.value() > 1) {
                containerView.findViewById<View>(R.id.imgLeftHeaderNewsDetail).visible()
                containerView.findViewById<View>(R.id.imgRightHeaderNewsDetail).visible()
                containerView.findViewById<View>(R.id.imgPlayHeaderNewsDetail).visible()
                containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail)
                    .setCurrentItem(currentPosition)
                containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail)
                    .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {
                        }

                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                        }

                        override fun onPageSelected(position: Int) {
                            currentPosition = position
                            containerView.findViewById<FontTextView>(R.id.tvCountImageNewsDetail).text =
                                    join(
                                        "/",
                                        (position + 1).toString(),
                                        data.images?.size.toString()
                                    )
                            containerView.findViewById<FontTextView>(R.id.tvTitleImageNewsDetail).text =
                                    data.images?.get(position)?.title.value()
                        }
                    })
            } else {
                containerView.findViewById<View>(R.id.imgLeftHeaderNewsDetail).gone()
                containerView.findViewById<View>(R.id.imgRightHeaderNewsDetail).gone()
                containerView.findViewById<View>(R.id.imgPlayHeaderNewsDetail).gone()
            }
        }

        /**
         * This only stops the disc rotation and clears isOnVolume. The media player is left as it
         * is.
         */
        fun finishMusic() {
            if (isOnVolume) {
                isOnVolume = false
                containerView.findViewById<DiscView>(R.id.viewDisc).endRotate()
            }
        }


        fun isOnMusic() = isOnVolume

        /**
         * The play icon shows pause while the slide runs.
         */
        private fun startSlide() {
            containerView.findViewById<ImageView>(R.id.imgPlayHeaderNewsDetail).setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.icon_pause_video_news_home
                )
            )
            // The first tick comes after 1 s, then one every 3 s. Each tick reuses the right-arrow
            // click. That move is posted, so currentPosition still holds the page before the
            // advance. The jump back to page 0 therefore happens only on a tick that starts on the
            // last page.
            disposable.add(Flowable.interval(1000, 3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    containerView.findViewById<ImageView>(R.id.imgRightHeaderNewsDetail).callOnClick()
                    if (currentPosition == imageAdapter!!.count - 1) {
                        containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail)
                            .setCurrentItem(0, true)
                    }
                })
        }
    }
}
