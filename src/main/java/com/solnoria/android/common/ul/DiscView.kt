/*
 * A compound view that inflates one of three disc layouts, spins the disc image, and loops a
 * pulsing animation on three node images in turn. Construction inflates the layout, looks up the
 * images and builds the animations. startRotate() starts the disc and staggers the nodes 1000 ms
 * apart, and each node's end listener restarts it after a short pause. endRotate() sets the shared
 * isEnd flag, removes the listeners and clears every animation, so later restarts and staggered
 * starts do nothing.
 */
package com.solnoria.android.common.ul

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.utils.delay

import kotlinx.android.extensions.LayoutContainer

class DiscView : LinearLayout, LayoutContainer {

    private lateinit var rotate: RotateAnimation
    /**
     * Shared stop flag, checked inside every delayed block before a node is shown or restarted,
     * because endRotate() can run while such a block is still pending.
     */
    private var isEnd: Boolean = false
    lateinit var animate1: Animation
    lateinit var animate2: Animation
    lateinit var animate3: Animation

    private lateinit var imgDisc: AppCompatImageView
    lateinit var imgNode1: AppCompatImageView
    lateinit var imgNode2: AppCompatImageView
    lateinit var imgNode3: AppCompatImageView
    /**
     * Returns the view itself for LayoutContainer.
     */
    override val containerView: View?
        get() = this

    constructor(context: Context) : super(context) {
        init(null, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, null)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int?) {
        // When the attribute is not set, index 0 reads as 0 and the default layout is inflated.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DiscType)
        // Disc type attribute picks the layout variant: 1 = small, 2 = center, otherwise default
        when (typedArray.getInt(0, 0)) {
            1 -> {
                LayoutInflater.from(context).inflate(R.layout.layout_disc_small, this, true)
            }
            2 -> {
                LayoutInflater.from(context).inflate(R.layout.layout_disc_center, this, true)
            }
            else -> {
                LayoutInflater.from(context).inflate(R.layout.layout_disc, this, true)
            }
        }
        // Recycled only after the value is read.
        typedArray.recycle()
        // Must follow inflation, because it looks up views that only exist once a layout has been
        // added.
        initView()
        // Half a turn, from 0° to 180°, about the image centre over 1200 ms, or 150° per second,
        // repeating without end at a constant rate.
        rotate = RotateAnimation(
                0f,
                360f / 2,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f)
        rotate.duration = 1200
        rotate.repeatCount = RotateAnimation.INFINITE
        rotate.interpolator = LinearInterpolator()

        // Three separate instances, because each animation holds one listener and each listener
        // restarts only its own node.
        animate1 = AnimationUtils.loadAnimation(context, R.anim.animate_node_music)
        animate2 = AnimationUtils.loadAnimation(context, R.anim.animate_node_music)
        animate3 = AnimationUtils.loadAnimation(context, R.anim.animate_node_music)
        animationEvent()
    }

    private fun initView() {
        imgDisc = this.rootView.findViewById(R.id.imgDisc)
        imgNode1 = this.rootView.findViewById(R.id.imgNode1)
        imgNode2 = this.rootView.findViewById(R.id.imgNode2)
        imgNode3 = this.rootView.findViewById(R.id.imgNode3)

    }

    private fun animationEvent() {
        animate1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // The node is hidden, then shown and restarted after 100 ms. This loops each node with
            // a short gap until isEnd is set.
            override fun onAnimationEnd(animation: Animation?) {
                gone(imgNode1)
                if (!isEnd) {
                    delay(100) {
                        // Checked again because endRotate() may have run during the 100 ms wait.
                        if (!isEnd) {
                            visible(imgNode1)
                            imgNode1.startAnimation(animate1)
                        }
                    }
                }
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
        animate2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                gone(imgNode2)
                if (!isEnd) {
                    delay(100) {
                        if (!isEnd) {
                            visible(imgNode2)
                            imgNode2.startAnimation(animate2)
                        }
                    }
                }
            }


            override fun onAnimationStart(animation: Animation?) {
            }

        })
        animate3.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                gone(imgNode3)
                if (!isEnd) {
                    delay(100) {
                        if (!isEnd) {
                            visible(imgNode3)
                            imgNode3.startAnimation(animate3)
                        }
                    }
                }
            }

            override fun onAnimationStart(animation: Animation?) {

            }

        })
    }

    fun startRotate() {
        isEnd = false
        // Attaches the listeners again, because endRotate() removes them.
        animationEvent()
        imgDisc.startAnimation(rotate)
        visible(imgNode1)
        imgNode1.startAnimation(animate1)
        // The nodes start at 0, 1000 and 2000 ms, and each step is skipped once isEnd is set.
        delay(1000) {
            if (!isEnd) {
                visible(imgNode2)
                imgNode2.startAnimation(animate2)
                delay(1000) {
                    if (!isEnd) {
                        visible(imgNode3)
                        imgNode3.startAnimation(animate3)
                    }
                }
            }

        }
    }

    fun endRotate() {
        isEnd = true
        // With no listeners, a node's onAnimationEnd can no longer schedule a restart.
        animate1.setAnimationListener(null)
        animate2.setAnimationListener(null)
        animate3.setAnimationListener(null)

        imgDisc.clearAnimation()
        imgNode1.clearAnimation()
        imgNode2.clearAnimation()
        imgNode3.clearAnimation()
        // This block does not check isEnd, so it hides all three nodes 1000 ms later, whatever
        // state the view is in by then.
        delay(1000) {
            gone(imgNode1)
            gone(imgNode2)
            gone(imgNode3)
        }
    }
}
