/*
 * Previews story image effects and returns the chosen effect id to the caller under "effect". init
 * sets up the horizontal effect list, wires the listeners, adds the background and the image view
 * that effects animate, and marks any effect passed in. effectView and animation are shared
 * between the click handler and cancelAnimationImage. Every click stops the running preview before
 * it starts the next one.
 */
package com.solnoria.android.ui.story

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationSet
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.export_video.BackgroundImage
import solnoria.com.core_app.data.model.story.ImageStory
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.export_video.adapter.EffectAdapter
import com.solnoria.android.utils.DataFactory
import kotlinx.android.synthetic.main.activity_image_effect_story.*

class ImageEffectStoryActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_image_effect_story
    private lateinit var effectAdapter: EffectAdapter
    private var effectView: View? = null
    private var animation: AnimationSet? = null
    override fun init() {
        setupAdapter()
        event()
        setBackground()
        setData()
    }

    private fun setData() {
        val effectList = DataFactory.imageEffectStory
        if (intent.hasExtra("effect")) {
            val effect = intent.getIntExtra("effect", 0)
            // Every entry whose id equals the passed effect is checked. lastPosition ends on the
            // last matching index, which is the item lastItem() later reports on Done.
            for ((i, newEffect) in effectList.withIndex()) {
                if ((newEffect.id == effect)) {
                    newEffect.check = true
                    effectAdapter.lastPosition = i
                }
            }
        }
        effectAdapter.setDataSource(effectList)
    }

    private fun event() {
        ivBack.setOnClickListener {
            finish()
        }
        effectAdapter.setListener(object : BaseListener.ItemClick<CheckItem> {
            override fun onItemClick(data: CheckItem, position: Int) {
                cancelAnimationImage()
                // An item whose id is null or 0, or a click made before the image view exists,
                // only stops the current preview and leaves the image still.
                if (effectView != null && data.id.isNotNullAndZero()) {
                    // cancelAnimationImage has just set animation to null, so this always runs and
                    // each click gets a fresh AnimationSet that shares one interpolator.
                    if (animation == null) {
                        animation = AnimationSet(true)
                    }
                    StoryUtil.startEffectAnimation(
                        animationSet = animation!!,
                        id = data.id,
                        view = effectView!!
                    )
                }
            }
        })
        tvDone.setOnClickListener {
            setResult(
                Activity.RESULT_OK, Intent().putExtra(
                    "effect",
                    effectAdapter.lastItem().id
                )
            )
            finish()
        }
    }

    private fun setupAdapter() {
        effectAdapter = EffectAdapter(LayoutInflater.from(this))
        rvEffect.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvEffect.adapter = effectAdapter
    }

    private fun setBackground() {
        var backgroundImage: BackgroundImage? = null
        // Everything here depends on "background_image". Without it, or without "image",
        // effectView stays null and effect clicks never animate.
        if (intent.hasExtra("background_image")) {
            backgroundImage = intent.getParcelableExtra("background_image")
            backgroundImage?.let {
                StoryUtil.setBackgroundImage(
                    image = imgBg,
                    viewOverlay = viewOverlay,
                    backgroundImage = it
                )
            }
            val imageStory =
                intent.getParcelableExtra<ImageStory>("image") ?: return
            effectAdapter.setImageUrl(imageStory.path.value())
            effectView =
                StoryUtil.addSavedImage(
                    parent = flImage,
                    imgInfo = imageStory,
                    isBorder = backgroundImage?.isBorder.value()
                )
        }
    }

    // The set is cancelled and dropped before the view's animation is cleared, so the next click
    // never reuses a stopped AnimationSet.
    private fun cancelAnimationImage() {
        animation?.cancel()
        animation = null
        effectView?.clearAnimation()
    }
}
