/*
 * Runs a screen that previews a list of image URLs as a slideshow in a ViewPager and lets the user
 * pick a page transition, a music track and a slide on/off choice, then returns them to the
 * caller. init builds the adapter, wires the toolbar and the click handlers, and reads the ratio
 * and music extras. The ViewPager's page listener, the arrow buttons and the autoplay timer all
 * share currentPosition. Autoplay is a single Rx interval held in compositeDisposable, so
 * play/pause and onDestroy stop it by clearing that container. The Done button packs the chosen
 * values into the result intent.
 */
package com.solnoria.android.ui.main.user_post.activity

import android.app.Activity
import android.content.Intent

import androidx.viewpager.widget.ViewPager

import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.user_post.Music
import solnoria.com.core_app.utils.addSmoothScroll
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.ul.view_pager_transformer.FadeTransformation
import com.solnoria.android.common.ul.view_pager_transformer.FlipHorizontalTransformation
import com.solnoria.android.common.ul.view_pager_transformer.FlipVerticalTransformation
import com.solnoria.android.common.ul.view_pager_transformer.StackTransformation
import com.solnoria.android.common.ul.view_pager_transformer.TabletTransformation
import com.solnoria.android.common.ul.view_pager_transformer.ZoomInTransformation
import com.solnoria.android.common.ul.view_pager_transformer.ZoomOutSlideTransformation
import com.solnoria.android.common.ul.view_pager_transformer.ZoomOutTransformation
import com.solnoria.android.ui.dialog.DialogChooseMusic
import com.solnoria.android.ui.dialog.DialogOptionValue
import com.solnoria.android.ui.main.news.adapter.ImagesNewDetailAdapter
import com.solnoria.android.utils.delay

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_slide_image.*

import me.kungfucat.viewpagertransformers.DepthPageTransformer
import me.kungfucat.viewpagertransformers.RotateAboutBottomTransformer
import me.kungfucat.viewpagertransformers.RotateAboutTopTransformer

class SlideImageActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_slide_image

    override fun init() {
        setupAdapter()
        bindToolbar()
        event()

        // For business posts the slide on/off section is hidden, and that hidden state later keeps
        // "on-off-slide" out of the result.
        if (InputContentActivity.postType == Constant.PostType.BUSINESS) layoutEnableSlide.gone()

        // The ratio string is read through value with "1:1" as its argument and then sets
        // vpSlide's height relative to clRoot.
        mRatio = intent.getStringExtra("ratio").value("1:1")
        vpSlide.changeRatioHeightView(clRoot, mRatio)

        music = intent.getParcelableExtra("music")
        music?.let {
            tvMusic.text = it.name
        }

        val slideFadeTransformaiton = getString(R.string.slide_fade_transformation)
        val slideStackTransformaiton = getString(R.string.slide_stack_transformation)

        // These two entries are the only choices the effect dialog offers, and each carries its
        // string resource id, which the when in event matches.
        valueEffect = listOf(
            DialogOptionValue.Value(R.string.slide_fade_transformation, slideFadeTransformaiton),
            DialogOptionValue.Value(R.string.slide_stack_transformation, slideStackTransformaiton)
        )
    }

    private val compositeDisposable = CompositeDisposable()
    /**
     * Left uninitialized when no image list is passed, which is why the effect handler checks
     * isInitialized before touching it.
     */
    private lateinit var imageAdapter: ImagesNewDetailAdapter
    /**
     * Index of the shown page, updated by swipes through onPageSelected and read by the arrows and
     * the autoplay timer.
     */
    private var currentPosition = 0
    private var isPlay = false
    private var music: Music? = null
    private lateinit var valueEffect: List<DialogOptionValue.Value>
    /**
     * Stays null until an effect is picked, and only then is "effect-name" added to the result.
     */
    private var effectName : String? = null
    private var isOnSlide = false
    private var mRatio = "1:1"

    private fun setupAdapter() {
        val listTemp = intent.getStringArrayExtra("list-url-image")
        // With no images, the method returns before the play and arrow buttons are made visible,
        // so the user cannot start autoplay or step pages.
        if (listTemp.isNullOrEmpty()) return
        val list = listTemp.toList()
        imageAdapter = ImagesNewDetailAdapter(supportFragmentManager, list)
        vpSlide.addSmoothScroll(700)
        vpSlide.adapter = imageAdapter
        vpSlide.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })

        imgPlay.visible()
        imgLeft.visible()
        imgRight.visible()
    }

    private fun event() {
        cardEffect.setOnClickListener {
            DialogOptionValue.newsInstance(valueEffect) {
                tvEffect.text = it.value
                effectName = it.value

                // An id with no matching branch passes null, which leaves the pager with no
                // transformer.
                vpSlide.setPageTransformer(
                    true,
                    when (it.id) {
                        R.string.slide_depth_page_transformer -> DepthPageTransformer()
                        R.string.slide_fade_transformation -> FadeTransformation()
                        R.string.slide_flip_horizontal_transformation -> FlipHorizontalTransformation()
                        R.string.slide_flip_vertical_transformation -> FlipVerticalTransformation()
                        R.string.slide_rotate_down_transformation -> RotateAboutBottomTransformer()
                        R.string.slide_rotate_up_transformation -> RotateAboutTopTransformer()
                        R.string.slide_stack_transformation -> StackTransformation()
                        R.string.slide_tablet_transformation -> TabletTransformation()
                        R.string.slide_zoom_in_transformation -> ZoomInTransformation()
                        R.string.slide_zoom_out_slide_transformation -> ZoomOutSlideTransformation()
                        R.string.slide_zoom_out_transformation -> ZoomOutTransformation()
                        else -> null
                    }
                )
                if (!::imageAdapter.isInitialized) return@newsInstance
                // Setting the adapter again brings the pager back to its first page, so
                // currentPosition is reset with it to keep the two in step.
                vpSlide.adapter = imageAdapter
                currentPosition = 0
                // When autoplay is off, the play button is clicked after 400 ms, which flips
                // isPlay to true and starts the slideshow with the new effect.
                if (!isPlay) {
                    delay(400) {
                        imgPlay.performClick()
                    }
                }
            }.showDialog(supportFragmentManager)
        }

        cardMusic.setOnClickListener {
            val dialog = DialogChooseMusic.newsInstance(this)
            dialog.showDialog(supportFragmentManager)
        }

        imgLeft.setOnClickListener {
            if (currentPosition > 0) vpSlide.setCurrentItem(currentPosition - 1, true)

        }
        imgRight.setOnClickListener {
            // The upper bound count - 1 stops stepping past the last page. For example, with 3
            // images the right arrow works only from positions 0 and 1.
            if (currentPosition < imageAdapter.count - 1) vpSlide.setCurrentItem(currentPosition + 1, true)
        }

        imgPlay.setOnClickListener {
            // Each click flips the state, so one button both starts and pauses autoplay and swaps
            // its icon to match.
            isPlay = !isPlay
            if (isPlay) {
                imgPlay.setImageResource(R.drawable.ic_pause_circle_filled_black)
                startSlide()
            } else {
                imgPlay.setImageResource(R.drawable.ic_play_circle_filled_black)
                stopSlide()
            }
        }

        // The two checkboxes act as a pair: each click checks one, unchecks the other and sets
        // isOnSlide to match.
        cbOffSlide.setOnClickListener {
            isOnSlide = false
            cbOffSlide.isChecked = true
            cbOnSlide.isChecked = false
        }

        cbOnSlide.setOnClickListener {
            isOnSlide = true
            cbOnSlide.isChecked = true
            cbOffSlide.isChecked = false
        }
    }

    private fun bindToolbar() {
        ivBack.setOnClickListener {
            finish()
        }

        tvDone.setOnClickListener {
            val intent = Intent()
            music?.let { intent.putExtra("music", it) }

            effectName?.let { intent.putExtra("effect-name", it) }

            // The flag is sent as 1 or 0 only while the slide section is shown.
            if (layoutEnableSlide.isVisible()) {
                intent.putExtra("on-off-slide", if (isOnSlide) 1 else 0)
            }

            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun startSlide() {
        // The first tick comes after 1 s and the rest every 3 s. With 3 images, the ticks at 1 s
        // and 4 s move the pager to pages 1 and 2, and the tick at 7 s finds the last page and
        // starts over at page 0.
        compositeDisposable.add(
            Flowable.interval(1000, 3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (currentPosition == imageAdapter.count - 1) {
                        // reset lai adtper
                        vpSlide.adapter = imageAdapter
                        currentPosition = 0
                    } else {
                        // Going through the right arrow's handler reuses its bounds check and its
                        // smooth scroll.
                        imgRight.callOnClick()
                    }
                }
        )
    }

    private fun stopSlide() {
        // clear disposes the interval but keeps the container usable, so a later startSlide can
        // add a new one.
        compositeDisposable.clear()
    }

    //region on activity result

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only request code 128 is handled here. Its result may carry a Music extra that
            // replaces the current track and its label.
            128 -> {
                data?.let {
                    it.getParcelableExtra<Music>("music")?.let { music ->
                        this.music = music
                        tvMusic.text = music.name
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    //endregion

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running interval so that no tick reaches this screen's views after it is
        // destroyed.
        compositeDisposable.clear()
    }
}
