package com.solnoria.android.common.ul.sticker_view

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Robolectric

/**
 * A text sticker as the story and video text editors use it: its box follows its text (wider for a
 * longer line, taller for more lines), the editors find it by its tag, and its remove button takes
 * it off the frame and tells the editor.
 */
@RunWith(SolnoriaTestRunner::class)
class StickerTextTest {

    @Test
    fun theBoxFollowsTheTextAndRemoveTakesTheStickerOff() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val frame = FrameLayout(activity)
        activity.setContentView(frame)
        var removed: View? = null
        val sticker = StickerText(activity).apply {
            text = "Hi"
            finalText = text!!
            textSize = 16
            setListener(object : StickerView.Listener {
                override fun onClickStickView(view: View) = Unit
                override fun onRemoveStickView(view: View) {
                    removed = view
                }
            })
        }
        frame.addView(sticker)
        assertEquals(sticker, frame.findViewWithTag<StickerText>("DraggableViewGroup"))

        sticker.calculateSizeStickView("Hi", 1)
        val shortWidth = sticker.layoutParams.width
        val oneLine = sticker.layoutParams.height
        sticker.calculateSizeStickView("Hi there, a longer line", 1)
        assertTrue(sticker.layoutParams.width > shortWidth)
        sticker.calculateSizeStickView("Hi\nthere\nthird")
        assertTrue(sticker.layoutParams.height > oneLine)

        // Children: the border, the text, then the remove button.
        sticker.getChildAt(2).performClick()
        assertEquals(sticker, removed)
        assertNull(frame.findViewWithTag<StickerText>("DraggableViewGroup"))
    }
}
