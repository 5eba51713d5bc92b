/*
 * Renders a like, comment and share row in one of three Style layouts: titles only, icons with
 * titles, or icons with counts. Public setters store counts, the like state, click listeners and
 * the theme in fields before drawing them. changeStyle re-applies every stored value whenever the
 * style changes, so setters may be called before or after a style switch. Initialization inflates
 * the layout, reads an optional style attribute, then calls changeStyle so the first render
 * matches the chosen style.
 */
package com.solnoria.android.common.ul

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.toTextThousand
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.setTint
import com.solnoria.android.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_like_comment_share.view.*

class LikeCommentShareView : ConstraintLayout, LayoutContainer {
    // Returning the view itself lets the synthetic child references such as ivLike and tvCountLike
    // resolve inside this layout.
    override val containerView: View?
        get() = this

    // Remembered so changeStyle can re-apply the theme after a style switch.
    private var isDarkTheme = false

    // Each listener is kept so changeStyle can attach it again to whichever views the new style
    // uses.
    private var onLikeClickListener: OnClickListener? = null
    private var onCommentClickListener: OnClickListener? = null
    private var onShareClickListener: OnClickListener? = null
    private var onCountLikeClickListener: OnClickListener? = null
    private var onCountShareClickListener: OnClickListener? = null

    // Supplies the localized suffix texts appended to the counts.
    val languageManager = LanguageAppManager.getInstance()

    // The starting value comes from an integer resource; Style.from returns null for a number that
    // matches no entry, and then TITLE is used.
    var style: Style = Style.from(context.resources.getInteger(R.integer.format_like_comment_share_view_style))
        ?: Style.TITLE
        set(value) {
            // Skipping equal values avoids a redraw, but it also means assigning the current style
            // triggers nothing, which is why initialize calls changeStyle itself.
            if (field != value) {
                field = value
                changeStyle(value)
            }
        }

    constructor(context: Context) : super(context) {

        initialize(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        initialize(attrs)
    }

    // Inflating must come first, since the style setter and changeStyle both touch the inflated
    // child views.
    private fun initialize(attrs: AttributeSet?) {

        LayoutInflater.from(context).inflate(R.layout.layout_like_comment_share, this, true)

        setTextForViews(this)

        attrs?.apply {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LikeCommentShareView)
            // The XML value at index 0 falls back to the current style; a number that matches no
            // Style makes from return null and the double-bang throws.
            style = Style.from(typedArray.getInt(0, style.value))!!
            typedArray.recycle()
        }

        // Needed because the setter does nothing when the XML value equals the resource default,
        // and in that case nothing has drawn the views yet.
        changeStyle(style)
    }

    // Last values handed to the public setters, replayed by changeStyle.
    private var isLike = false
    private var countLike: Long = 0
    private var countComment: Long = 0
    private var countShare: Long = 0

    private fun changeStyle(style: Style) {
        when (style) {
            Style.TITLE, Style.ICON_AND_TITLE -> {
                // Icons show only for ICON_AND_TITLE and are set to GONE for TITLE, while the text
                // views carry fixed labels instead of counts.
                ivLike.setVisibility(style == Style.ICON_AND_TITLE, View.GONE)
                ivComment.setVisibility(style == Style.ICON_AND_TITLE, View.GONE)
                ivShare.setVisibility(style == Style.ICON_AND_TITLE, View.GONE)

                tvCountLike.visible()
                tvCountComment.visible()
                tvCountShare.visible()
                dividerLikeComment.visible()
                dividerCommentShare.visible()

                tvCountLike.setText(R.string.like)
                tvCountComment.setText(R.string.comment)
                tvCountShare.setText(R.string.share)

            }
            Style.ICON_AND_COUNT -> {

                ivLike.visible()
                ivComment.visible()
                ivShare.visible()
                dividerLikeComment.gone()
                dividerCommentShare.gone()

                // Clears any selection a title style left on the like text, since in this style
                // only ivLike carries the liked state.
                tvCountLike.isSelected = false

            }
            else -> {
            }
        }

        // Replays stored state; the setCount methods write text only in ICON_AND_COUNT, so title
        // styles keep the labels set above.
        setCountLike(countLike)
        setCountComment(countComment)
        setCountShare(countShare)

        setStateLike(isLike)
        // Order matters in ICON_AND_COUNT: the like and share listeners go to the icons, and the
        // later calls give tvCountLike and tvCountShare their own count listeners.
        setOnClickLikeListener(onLikeClickListener)
        setOnClickCommentListener(onCommentClickListener)
        setOnClickShareListener(onShareClickListener)
        setOnClickListLikeListener(onCountLikeClickListener)

        setOnClickCountShareListener(onCountShareClickListener)
        setThemeLayout(isDarkTheme)
    }

    // The count is stored in every style but drawn only in ICON_AND_COUNT; a count of zero or less
    // hides the text with GONE. Otherwise the text is the thousand-formatted count in place of %s,
    // a space, then the localized suffix.
    fun setCountLike(count: Long) {
        countLike = count
        if (style == Style.ICON_AND_COUNT) {
            tvCountLike.setVisibility(count > 0, View.GONE)
            tvCountLike.asyncText(
                String.format(
                    "%s " + languageManager.getTextWithKey(R.string.personal_news_39.getString()).value(),
                    count.toTextThousand()
                )
            )
        }
    }

    fun setCountComment(count: Long) {
        countComment = count
        if (style == Style.ICON_AND_COUNT) {
            tvCountComment.setVisibility(count > 0, View.GONE)
            tvCountComment.asyncText(
                String.format(
                    "%s " + languageManager.getTextWithKey(R.string.personal_news_38.getString()).value(),
                    count.toTextThousand()
                )
            )
        }
    }

    fun setCountShare(count: Long) {
        countShare = count
        if (style == Style.ICON_AND_COUNT) {
            tvCountShare.setVisibility(count > 0, View.GONE)
            tvCountShare.asyncText(
                String.format(
                    "%s " + languageManager.getTextWithKey(R.string.personal_news_49.getString()).value(),
                    count.toTextThousand()
                )
            )
        }
    }

    // The selected flag drives colour: in the title styles the ColorStateList from setThemeLayout
    // shows selected views in theme_primary. TITLE marks only the text, ICON_AND_COUNT only the
    // icon, ICON_AND_TITLE both.
    fun setStateLike(isLike: Boolean) {
        this.isLike = isLike
        when (style) {
            Style.TITLE -> {
                tvCountLike.isSelected = isLike
            }
            Style.ICON_AND_COUNT -> {
                ivLike.isSelected = isLike
            }
            Style.ICON_AND_TITLE -> {
                ivLike.isSelected = isLike
                tvCountLike.isSelected = isLike
            }
        }
    }

    // Each style attaches the listener only to the views it shows; in ICON_AND_COUNT the like
    // count text is left for setOnClickListLikeListener.
    fun setOnClickLikeListener(listener: OnClickListener? = null) {
        onLikeClickListener = listener
        when (style) {
            Style.TITLE -> {
                tvCountLike.setTouchableOpacity()
                tvCountLike.setOnClickListener(listener)
            }
            Style.ICON_AND_COUNT -> {
                ivLike.setTouchableOpacity()
                ivLike.setOnClickListener(listener)
            }
            Style.ICON_AND_TITLE -> {
                ivLike.setTouchableOpacity()
                tvCountLike.setTouchableOpacity()
                ivLike.setOnClickListener(listener)
                tvCountLike.setOnClickListener(listener)
            }
        }
    }

    // Comment taps use the same icon and text in every style, so no style check is needed.
    fun setOnClickCommentListener(listener: OnClickListener? = null) {
        onCommentClickListener = listener
        ivComment.setTouchableOpacity()
        tvCountComment.setTouchableOpacity()
        ivComment.setOnClickListener(listener)
        tvCountComment.setOnClickListener(listener)
    }

    fun setOnClickShareListener(listener: OnClickListener? = null) {
        onShareClickListener = listener
        when (style) {
            Style.TITLE -> {
                tvCountShare.setTouchableOpacity()
                tvCountShare.setOnClickListener(listener)
            }
            Style.ICON_AND_COUNT -> {
                ivShare.setTouchableOpacity()
                // The icon's click goes through setSafeOnClickListener and forwards to the stored
                // listener, so a null listener makes the tap do nothing; the text views get the
                // listener directly.
                ivShare.setSafeOnClickListener {
                    listener?.onClick(it)
                }
            }
            Style.ICON_AND_TITLE -> {
                ivShare.setTouchableOpacity()
                tvCountShare.setTouchableOpacity()
                ivShare.setSafeOnClickListener {
                    listener?.onClick(it)
                }
                tvCountShare.setOnClickListener(listener)
            }
        }
    }

    // Only ICON_AND_COUNT makes the like count text open this listener; other styles just store it
    // for a later switch.
    fun setOnClickListLikeListener(listener: OnClickListener?) {
        onCountLikeClickListener = listener
        when (style) {
            Style.ICON_AND_COUNT -> {
                tvCountLike.setTouchableOpacity()
                tvCountLike.setOnClickListener(listener)
            }
            else -> {
            }
        }
    }

    // Same pattern as the like count: only ICON_AND_COUNT wires tvCountShare here, because the
    // title styles use that text as the share button.
    fun setOnClickCountShareListener(listener: OnClickListener? = null) {
        onCountShareClickListener = listener
        when (style) {
            Style.ICON_AND_COUNT -> {
                tvCountShare.setTouchableOpacity()
                tvCountShare.setOnClickListener(listener)
            }
            else -> {
            }
        }
    }

    // Not stored, so changeStyle never touches it and the view-news text keeps this listener
    // across style changes.
    fun setOnClickViewNewsListener(listener: OnClickListener?) {
        tvViewNews.setTouchableOpacity()
        tvViewNews.setOnClickListener(listener)
    }

    // Passing true hides the bookmark icon with GONE; false shows it.
    fun hideBookMart(isHide: Boolean) {
        ivBookmart.setVisibility(!isHide, View.GONE)
    }

    fun setThemeLayout(isDark: Boolean) {
        isDarkTheme = isDark
        // Unselected colour: white on a dark theme, otherwise theme_accent; the selected colour is
        // always theme_primary.
        val colorDefault = if (isDark) R.color.white else R.color.theme_accent
        when (style) {
            Style.TITLE, Style.ICON_AND_TITLE -> {
                val colorList = generateColorStateList(colorDefault, R.color.theme_primary)
                ivLike.imageTintList = colorList
                ivComment.imageTintList = colorList
                ivShare.imageTintList = colorList
                tvCountLike.setTextColor(colorList)
                tvCountComment.setTextColor(colorList)
                tvCountShare.setTextColor(colorList)
            }
            // Icons are tinted theme_primary regardless of theme and the counts get one plain
            // colour, so no colour here reacts to the selected state.
            Style.ICON_AND_COUNT -> {
                ivLike.setTint(R.color.theme_primary)
                ivComment.setTint(R.color.theme_primary)
                ivShare.setTint(R.color.theme_primary)
                val color = colorDefault.getColor()
                tvCountLike.setTextColor(color)
                tvCountComment.setTextColor(color)
                tvCountShare.setTextColor(color)
            }
        }
    }

    private fun generateColorStateList(@ColorRes defaultColorResId: Int, @ColorRes selectedColorResId: Int): ColorStateList {
        // Order matters: a ColorStateList uses the first state set that matches, and
        // EMPTY_STATE_SET matches every state, so it must stay last or selected views would never
        // get the selected colour.
        val states = arrayOf(SELECTED_STATE_SET, EMPTY_STATE_SET)
        val colors = intArrayOf(selectedColorResId.getColor(), defaultColorResId.getColor())
        return ColorStateList(states, colors)
    }

    // These integers are what from decodes from the style resource and the XML attribute.
    enum class Style(val value: Int) {
        TITLE(0), ICON_AND_TITLE(1), ICON_AND_COUNT(2);

        companion object {
            /**
             * Returns null when no entry has the given value, for example 3.
             */
            fun from(value: Int) = values().find { it.value == value }
        }
    }
}
