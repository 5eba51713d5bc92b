/*
 * Builds the action row under a timeline video: like, comment, share, bookmark, product, view-news
 * and see-image controls, plus a strip of counts. Each count setter shows or hides its own
 * widgets, then rechecks whether the llCount container should show, and writes localized text.
 * Listener setters add touch-opacity feedback before attaching the click handler. Theme methods
 * recolor text and icons, and give the like icon a tint that depends on its selected state. Counts
 * and view-news start hidden, so nothing appears until a caller sets a value.
 */
package com.solnoria.android.ui.timeline_video.holders

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.toTextThousand
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_video_like_comment_share.*

class VideoLikeCommentShareView : RelativeLayout, LayoutContainer {

    // Returning the view itself makes the synthetic lookups such as tvCountLike and llButtons
    // search inside this layout.
    override val containerView: View?
        get() = this
    val languageManager = LanguageAppManager.getInstance()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        // With attachToRoot set to true, the inflated children become direct children of this
        // RelativeLayout. Every synthetic reference below resolves only after this call.
        LayoutInflater.from(context).inflate(R.layout.layout_video_like_comment_share, this, true)
        llButtons.setTextForViews()
        // Starting hidden keeps recycled or fresh rows from showing empty counts before
        // setCountLike, setCountComment or setCountShare runs.
        ivCountLike.gone()
        tvCountLike.gone()
        tvCountComment.gone()
        tvCountShare.gone()
        tvViewNews.gone()
    }


    // A count of zero or less hides both the like icon and its text. With a count of 0 here and no
    // visible comment or share count, updateLayoutCount hides the whole llCount strip.
    fun setCountLike(count: Long) {
        if (count > 0) {
            tvCountLike.visible()
            ivCountLike.visible()
        } else {
            ivCountLike.gone()
            tvCountLike.gone()
        }
        hideLine()
        // This must run after the visibility changes above, because updateLayoutCount reads the
        // current isVisible state of the three count texts.
        updateLayoutCount()
        // The template is "%s " followed by the localized label, and format puts the
        // thousand-formatted count into %s. The text is written even when the view is hidden, so
        // it is ready if it becomes visible later.
        val message = "%s ".plus(languageManager.getTextWithKey(getString(R.string.personal_news_39)).value())
        tvCountLike.asyncText(message.format(count.toTextThousand()))
    }

    fun setCountComment(count: Long) {
        if (count > 0) {
            tvCountComment.visible()
        } else {
            tvCountComment.gone()
        }
        hideLine()
        updateLayoutCount()
        val message = "%s ".plus(languageManager.getTextWithKey(getString(R.string.personal_news_38)).value())
        tvCountComment.asyncText(message.format(count.toTextThousand()))
    }

    // Unlike likes, shares have only a text view to toggle. The label comes from the browser_2
    // key.
    fun setCountShare(count: Long) {
        if (count > 0) {
            tvCountShare.visible()
        } else {
            tvCountShare.gone()
        }
        hideLine()
        updateLayoutCount()
        tvCountShare.asyncText(
                "%s ".plus(
                        LanguageAppManager.getInstance().getTextWithKey(getString(R.string.browser_2)).value()
                )
                        .format(count.toTextThousand())
        )
    }

    // Intentionally does nothing.
    private fun hideLine() {
    }

    private fun updateLayoutCount() {
        // llCount hides only when all three count texts are gone. ivCountLike is not checked here
        // because setCountLike always toggles it together with tvCountLike.
        if (!tvCountLike.isVisible() && !tvCountComment.isVisible() && !tvCountShare.isVisible()) {
            llCount.gone()
        } else {
            llCount.visible()
        }
    }

    fun setStateLike(isLike: Boolean) {
        // The selected state picks the like icon's tint from the list built in
        // setColorTextAndIcon: colorWithIcon when not selected, pink when selected.
        ivLike.isSelected = isLike
    }

    fun setOnClickLikeListener(listener: OnClickListener? = null) {
        ivLike.setTouchableOpacity()
        ivLike.setOnClickListener(listener)
    }

    fun setOnClickShareListener(listener: OnClickListener? = null) {
        ivShare.setTouchableOpacity()
        ivShare.setOnClickListener(listener)
    }

    fun setOnClickCountShareListener(listener: OnClickListener? = null) {
        tvCountShare.setTouchableOpacity()
        tvCountShare.setOnClickListener(listener)
    }

    // The icon and the comment count share one listener, so tapping either one runs the same
    // handler.
    fun setOnClickCommentListener(listener: OnClickListener? = null) {
        ivComment.setTouchableOpacity()
        tvCountComment.setTouchableOpacity()
        ivComment.setOnClickListener(listener)
        tvCountComment.setOnClickListener(listener)
    }

    fun setOnClickListLikeListener(listener: OnClickListener?) {
        ivCountLike.setTouchableOpacity()
        tvCountLike.setTouchableOpacity()
        ivCountLike.setOnClickListener(listener)
        tvCountLike.setOnClickListener(listener)
    }

    /**
     * Hides the bookmark button, for screens that show media which can't be bookmarked.
     */
    fun hideBookMart(isHide: Boolean) {
        ivBookMark.visibility = if (isHide) View.GONE else View.VISIBLE
    }

    fun setOnClickViewNewsListener(listener: OnClickListener?) {
        tvViewNews.setTouchableOpacity()
        tvViewNews.setOnClickListener(listener)
    }

    fun setOnClickViewProductListener(listener: OnClickListener?) {
        ivProduct.setTouchableOpacity()
        ivProduct.setOnClickListener(listener)
    }

    fun setOnClickViewSeeImageListener(listener: OnClickListener?) {
        tvSeeImage.setTouchableOpacity()
        tvSeeImage.setOnClickListener(listener)
    }

    fun setTextViewNews(text: String) {
        tvViewNews.asyncText(text)
    }

    fun showSeeImageButton(isShow: Boolean) {
        if (isShow)
            tvSeeImage.visible()
        else tvSeeImage.gone()
    }

    fun showSeeNewsButton(isShow: Boolean) {
        if (isShow)
            tvViewNews.visible()
        else tvViewNews.gone()
    }

    fun showProductButton(isShow: Boolean) {
        if (isShow)
            ivProduct.visible()
        else ivProduct.gone()
    }

    // The dark theme uses white for both text and icons. The light theme uses text_color_gray for
    // text and gray2 for icons and backgrounds.
    fun setThemeLayout(isDark: Boolean) {
        setColorTextAndIcon(ContextCompat.getColor(context, if (isDark) R.color.white else R.color.text_color_gray),
                ContextCompat.getColor(context, if (isDark) R.color.white else R.color.gray2))
    }

    fun setColorTextAndIcon(color: Int, colorWithIcon: Int) {
        tvCountLike.setTextColor(color)
        tvViewNews.setTextColor(color)
        tvSeeImage.setTextColor(color)
        tvCountComment.setTextColor(color)
        tvCountShare.setTextColor(color)

        ivShare.setColorFilter(colorWithIcon)
        ivComment.setColorFilter(colorWithIcon)
        ivProduct.setColorFilter(colorWithIcon)

        // Tinting the backgrounds keeps the view-news, see-image and product backgrounds the same
        // color as the icons.
        tvViewNews.backgroundTintList = ColorStateList.valueOf(colorWithIcon)
        tvSeeImage.backgroundTintList = ColorStateList.valueOf(colorWithIcon)
        ivProduct.backgroundTintList = ColorStateList.valueOf(colorWithIcon)

        // ColorStateList takes the first state set that matches. A view that is not selected
        // matches the first entry; a selected view fails it and falls through to the second, pink
        // entry.
        val colorStates = ColorStateList(
                arrayOf(
                        intArrayOf(-android.R.attr.state_selected), // not selected
                        intArrayOf(android.R.attr.state_selected), // selected
                ),
                intArrayOf(
                        colorWithIcon,
                        ContextCompat.getColor(context, R.color.pink)
                )
        )
        ImageViewCompat.setImageTintList(ivLike, colorStates)


    }

    // Only the three count texts change color here. Icons, button texts and backgrounds keep
    // whatever colors they already have.
    fun setThemeWithOnlyText(isDark: Boolean) {
        val mColor = ContextCompat.getColor(context, if (isDark) R.color.white else R.color.text_color_gray)
        tvCountLike.setTextColor(mColor)
        tvCountComment.setTextColor(mColor)
        tvCountShare.setTextColor(mColor)
    }


}
