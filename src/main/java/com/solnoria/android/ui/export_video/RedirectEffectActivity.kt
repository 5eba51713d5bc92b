/*
 * Lets the user preview a transition effect between two images and sends the chosen effect id back
 * to the caller as the activity result. init sets up the list and click handlers, reads the
 * current and previous image from the intent, and marks the preselected effect. After a short
 * delay it sizes and loads both image frames. Tapping an effect resets both animated frames and
 * schedules a new AnimatorSet. The activity listens to that set, so the previous-image frame shows
 * while the set runs and hides when it ends.
 */
package com.solnoria.android.ui.export_video

import android.animation.Animator
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.export_video.ExportVideoImage
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.export_video.adapter.EffectAdapter
import com.solnoria.android.ui.export_video.dialog.DialogApplyAll
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.activity_redirect_effect.*

class RedirectEffectActivity : BaseActivity(), Animator.AnimatorListener {

    override fun getLayoutId(): Int = R.layout.activity_redirect_effect

    private lateinit var effectAdapter: EffectAdapter
    // The image the effect is previewed on; prevImageData is the image shown before it, placed in
    // the frames behind the animated one.
    private var imageData: ExportVideoImage? = null
    private var prevImageData: ExportVideoImage? = null

    // Holds the set for the latest tap and also acts as a token: startAnimation's delayed block
    // runs only while it is still this same instance, and clearAnimation cancels it and sets it to
    // null.
    private var animatorSet: AnimatorSet? = null

    // setupAdapter must run before event and setData, because both use the lateinit effectAdapter
    // and would throw if it were not yet assigned.
    override fun init() {
        setupAdapter()
        event()
        imageData = intent.getParcelableExtra("image")
        prevImageData = intent.getParcelableExtra("prev_image")
        setData()

        // Sizing reads root.height, which is zero before the first layout pass, so the frames are
        // set up after a delay.
        delay(200) {
            setFrameImage()
            setImage()
        }
    }

    // Both frames use the same container, root height, the _120dp dimension and ratio extras, so
    // the current and previous images take matching sizes and overlap during the transition.
    private fun setFrameImage() {
        ExportVideoHelper.setSizeFrameImage(
            image,
            imageData?.imageWidth.value(1),
            imageData?.imageHeight.value(1),
            flBg,
            root.height,
            getDimen(R.dimen._120dp).toInt(),
            intent.getStringExtra("ratio-video").value("1:1"),
            intent.getStringExtra("ratio-image")
        )
        ExportVideoHelper.setSizeFrameImage(
            prevImage,
            prevImageData?.imageWidth.value(1),
            prevImageData?.imageHeight.value(1),
            flBg,
            root.height,
            getDimen(R.dimen._120dp).toInt(),
            intent.getStringExtra("ratio-video").value("1:1"),
            intent.getStringExtra("ratio-image")
        )
    }

    private fun setImage() {
        ExportVideoHelper.setImageAndBackground(
            imageData?.path.value(),
            image,
            imgBlur,
            imageData?.background,
            intent.hasExtra("ratio-image")
        )
        ExportVideoHelper.setImageAndBackground(
            prevImageData?.path.value(),
            prevImage,
            imgPrevBlur,
            prevImageData?.background,
            intent.hasExtra("ratio-image")
        )
    }

    private fun setData() {
        effectAdapter.setImageUrl(imageData?.path.value())
        val effectList = DataFactory.redirectEffect
        // Stays -1 when the "effect-name" extra is missing or matches no item id, and then item 0
        // is used. For example, if the extra equals the third item's id, index 2 is checked and
        // becomes lastPosition.
        var indexDefault = -1
        if (intent.hasExtra("effect-name")) {
            for (i in effectList.indices) {
                if (intent.getIntExtra("effect-name", 0) == effectList[i].id) {
                    indexDefault = i
                    break
                }
            }
        }
        effectList[(if (indexDefault != -1) indexDefault else 0)].isCheck = true
        effectAdapter.lastPosition = if (indexDefault != -1) indexDefault else 0
        effectAdapter.setDataSource(effectList)
        delay(300) {
            rvEffect.smoothScrollToPosition(effectAdapter.lastPosition)
        }
    }

    private fun setupAdapter() {
        val inflater = LayoutInflater.from(this)
        effectAdapter = EffectAdapter(inflater)
        rvEffect.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvEffect.adapter = effectAdapter
    }

    private fun event() {
        imgApply.setTouchableOpacity()
        imgApplyAll.setTouchableOpacity()
        ivBack.setOnClickListener { finish() }
        imgApply.setOnClickListener {
            // Uses the same "effect-name" key that setData reads, so the caller can pass the
            // returned id back in to preselect it.
            setResult(Activity.RESULT_OK, Intent().putExtra("effect-name", effectAdapter.lastItem().id))
            finish()
        }

        imgApplyAll.setOnClickListener {
            // The result, with the extra "apply_all" flag, is set only from the dialog's callback,
            // so closing the dialog any other way leaves this screen open.
            DialogApplyAll.newsInstance(Gravity.BOTTOM or Gravity.START, 0, clBottom.height) {
                setResult(Activity.RESULT_OK, Intent().putExtra("effect-name", effectAdapter.lastItem().id).putExtra("apply_all", "apply_all"))
                finish()
            }.showDialog(supportFragmentManager)
        }

        effectAdapter.setListener(object : BaseListener.ItemClick<CheckItem> {
            override fun onItemClick(data: CheckItem, position: Int) {
                // Resets the transforms left by any earlier effect and cancels its set, so each
                // preview starts from scale 1, alpha 1 and no translation.
                clearAnimation()
                startAnimation(data.id)
            }
        })
    }

    private fun startAnimation(id: Int?) {
        val set = AnimatorSet()
        animatorSet = set
        set.addListener(this)
        delay(500) {
            // A later tap or onStop has replaced or cleared the set, so this preview is dropped.
            if (animatorSet !== set) return@delay
            // Ids are string resource ids. An id not listed starts nothing. Fade and depth-page
            // share startFade, and the stack variants get the frame's height or width as the
            // distance.
            when (id) {
                R.string.slide_fade_transformation, R.string.slide_depth_page_transformer ->
                    ExportVideoHelper.startFade(animatorSet!!, flAnimate)
                R.string.slide_zoom_in_transformation ->
                    ExportVideoHelper.startZoomIn(animatorSet!!, flAnimate, flPrevAnimate)
                R.string.slide_zoom_out_transformation ->
                    ExportVideoHelper.startZoomOut(animatorSet!!, flAnimate, flPrevAnimate)
                R.string.slide_stack_top_transformation ->
                    ExportVideoHelper.startStackTop(animatorSet!!, flAnimate, flAnimate.height)
                R.string.slide_stack_bottom_transformation ->
                    ExportVideoHelper.startStackBottom(animatorSet!!, flAnimate, flAnimate.height)
                R.string.slide_stack_left_transformation ->
                    ExportVideoHelper.startStackLeft(animatorSet!!, flAnimate, flAnimate.width)
                R.string.slide_stack_right_transformation ->
                    ExportVideoHelper.startStackRight(animatorSet!!, flAnimate, flAnimate.width)
            }
        }
    }

    private fun clearAnimation() {
        gone(flPrevAnimate)
        flPrevAnimate.scaleX = 1f
        flPrevAnimate.scaleY = 1f
        flPrevAnimate.alpha = 1f
        flAnimate.scaleX = 1f
        flAnimate.scaleY = 1f
        flAnimate.alpha = 1f
        flAnimate.translationX = 0f
        flAnimate.translationY = 0f
        // If the set had started, cancelling it also calls onAnimationEnd on this listener, which
        // hides flPrevAnimate again.
        animatorSet?.cancel()
        animatorSet = null
    }

    override fun onAnimationRepeat(animation: Animator) = Unit

    // Hides the previous-image frame once the set finishes, pairing with onAnimationStart below,
    // which shows it.
    override fun onAnimationEnd(animation: Animator) {
        gone(flPrevAnimate)
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) {
        visible(flPrevAnimate)
    }

    // Clearing here nulls animatorSet, so a preview still waiting in its delay is dropped rather
    // than started while the screen is not visible.
    override fun onStop() {
        super.onStop()
        clearAnimation()
    }
}
