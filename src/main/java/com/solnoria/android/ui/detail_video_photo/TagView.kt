package com.solnoria.android.ui.detail_video_photo

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The marker of one product tag on a photo: its icon (ivTag) over a background that flashes when
 * the tags are shown.
 */
class TagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
