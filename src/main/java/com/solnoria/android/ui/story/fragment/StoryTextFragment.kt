/*
 * Shows a text-story canvas filled with a top-to-bottom two-colour gradient, taken from a list
 * supplied by DataFactory, and lets the user cycle through those backgrounds. The currentBg index
 * drives both setBackground and the "background" extra sent to InputTextStoryActivity. That
 * activity is opened under request code 118, and a RESULT_OK from it closes the host activity.
 * addText and onClickTextView lay out stored TextOfImage items as positioned views, and reopen the
 * editor with them.
 */
package com.solnoria.android.ui.story.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.data.model.story.TextOfImage
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.story.InputTextStoryActivity
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.toColor

class StoryTextFragment : BaseFragment() {
    /**
     * Starts as null; onClickTextView sends it only when it holds items.
     */
    private var listText: List<TextOfImage>? = null
    /**
     * Index into listBg, kept within 0 until listBg.size by the wrap in the change-background
     * listener.
     */
    private var currentBg = 0
    private var listBg = DataFactory.getColorBackgroundTextStory()

    override fun getLayoutId(): Int = R.layout.fragment_story_text

    override fun initEventAndData(view: View) {
        requireView().findViewById<FontTextView>(R.id.tvInputText).setText(getStringFromAPI(R.string.text_24h_news_1, R.string.press_input_text))
        event()
        // Draws the entry at the initial index 0; an empty listBg would throw
        // IndexOutOfBoundsException in setBackground.
        setBackground()
    }

    private fun event() {
        requireView().findViewById<FontTextView>(R.id.tvInputText).setTouchableOpacity()
        requireView()
                .findViewById<FontTextView>(R.id.tvInputText)
                .setOnClickListener {
                    startActivityForResult(Intent(requireContext(), InputTextStoryActivity::class.java)
                            .putExtra("background", currentBg)
                            , 118)
                }

        requireView().findViewById<ImageView>(R.id.imgChangeBg).setOnClickListener {
            // Wraps to the start: with five backgrounds, index 4 becomes 5 and is reset to 0.
            currentBg++
            if (currentBg >= listBg.size) currentBg = 0
            setBackground()
        }
    }

    private fun setBackground() {
        // value is the top colour and value1 the bottom colour, each converted by toColor.
        val first = listBg[currentBg]
        requireView().findViewById<FrameLayout>(R.id.flText)
                .background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(first.value.toColor(), first.value1.toColor()))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only a successful result from the text editor closes the host activity; cancelling
            // leaves this screen as it was.
            118 -> {
                if (resultCode == Activity.RESULT_OK) {
                    activity?.finish()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Adds one FontTextView per stored item to flText; when listText is null, nothing is added.
     */
    private fun addText() {
        listText?.forEach { item ->
            requireView().findViewById<FrameLayout>(R.id.flText)
                    .addView(FontTextView(requireContext()).apply {
                        setOnClickListener { onClickTextView() }
                        text = item.text
                        setPadding(getDimen(R.dimen._10dp).toInt(), 0, getDimen(R.dimen._10dp).toInt(), 0)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.textSize.value(14).toFloat())
                        setTextColor(item.color.toColor())
                        // A background is set only when bgColor is present, and bgAlpha is then
                        // applied to that drawable.
                        if (item.bgColor != null) {
                            setBackgroundColor(item.bgColor.toColor())
                            background?.alpha = item.bgAlpha.value()
                        }
                        setFont(item.fontId.value(R.font.koho_medium))
                        layoutParams = ViewGroup.LayoutParams(item.width, item.height)
                        // gravityId is OR-ed in, so the horizontal alignment comes from the item
                        // while vertical centring is always kept.
                        gravity = Gravity.CENTER_VERTICAL or item.gravityId
                        // Position is applied in a posted runnable, after the view has been added.
                        post {
                            x = item.x
                            y = item.y
                        }
                    })
        }
    }

    private fun onClickTextView() {
        val intent = Intent(requireContext(), InputTextStoryActivity::class.java)
        // The list and background index are sent only together; with no text, the editor opens
        // with no extras.
        if (listText.isNotNullAndEmpty()) {
            intent.putExtra("list-text", listText!!.toTypedArray())
            intent.putExtra("background", currentBg)
        }
        startActivityForResult(intent, 118)
    }

}
