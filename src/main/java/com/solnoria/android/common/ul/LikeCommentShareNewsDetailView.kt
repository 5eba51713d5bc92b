/*
 * Builds a like, comment and share bar for a news detail screen as a RelativeLayout, showing
 * localized counters and action icons and passing taps to listeners the host supplies. Both
 * constructors run init, which inflates the layout into this view and hides the counters, the
 * count row, the divider and the detail and link labels. Each count setter toggles its own label,
 * then recomputes the divider and row visibility from all three labels, so the setters can be
 * called in any order. setThemeLayout recolors text and icons and gives the like icon a tint that
 * follows its selected state.
 */
package com.solnoria.android.common.ul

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
import solnoria.com.core_app.utils.toTextThousand
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_like_comment_share_news_detail.view.*

class LikeCommentShareNewsDetailView : RelativeLayout, LayoutContainer {


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    // Kotlin runs property initializers before a secondary constructor's body, so this is set
    // before init() is called.
    val languageManager =LanguageAppManager.getInstance()

    // Returning this makes the synthetic view references resolve against this layout's own
    // children.
    override val containerView: View?
        get() = this


    private fun init() {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot true, the inflated children become direct children of this view, which
        // the synthetic lookups below depend on.
        inflater.inflate(R.layout.layout_like_comment_share_news_detail, this, true)
        setText()
        // Everything optional starts hidden: counters appear only once a setter receives a
        // positive count, and the detail and link labels only when isHideProduct or isHideLink
        // gets false.
        tvCountLike.gone()
        tvCountComment.gone()
        tvCountShare.gone()
        llCount.gone()
        lineShadow.gone()
        tvDetail.gone()
        tvLink.gone()

    }

    private fun setText(){
        val languageManager = LanguageAppManager.getInstance()
        // Each label text is a key from a string resource, resolved through the language manager.
        tvDetail.text = languageManager.getTextWithKey(getString(R.string.business_news_44))
        tvLink.text = languageManager.getTextWithKey(getString(R.string.business_news_46))
    }

    fun setCountLike(count: Long) {
        // A count of zero or less hides the label, but the text is still set below.
        if (count > 0) tvCountLike.visible() else tvCountLike.gone()
        // These checks run after the visibility change so they see the label's new state.
        hideLine()
        updateLayoutCount()
        val newsLike = languageManager.getTextWithKey(getString(R.string.personal_news_39)).value()
        // Produces the formatted count, a space, then the localized label.
        tvCountLike.asyncText(String.format("%s " + newsLike, count.toTextThousand()))
    }

    fun setCountComment(count: Long) {
        if (count > 0) tvCountComment.visible() else tvCountComment.gone()
        hideLine()
        updateLayoutCount()
        val newsComment = languageManager.getTextWithKey(getString(R.string.personal_news_38)).value()
        tvCountComment.asyncText(String.format("%s " + newsComment, count.toTextThousand()))
    }

    fun setCountShare(count: Long) {
        if (count > 0) tvCountShare.visible() else tvCountShare.gone()
        hideLine()
        updateLayoutCount()
        // Unlike the other counters, this text comes from a formatted string resource rather than
        // the language manager.
        tvCountShare.asyncText(context.getString(R.string.count_share, count.toTextThousand()))
    }

    private fun updateLayoutCount() {
        // The count row stays shown while at least one counter label is visible.
        val visible = tvCountLike.isVisible() || tvCountComment.isVisible() || tvCountShare.isVisible()
        if (!visible) {
            llCount.gone()
        } else {
            llCount.visible()
        }
    }

    fun setOnClickCountShareListener(listener: OnClickListener?=null) {
        tvCountShare.setOnClickListener(listener)
    }

    private fun hideLine() {
        // The divider is hidden only when all three counters are GONE.
        if (tvCountLike.visibility == View.GONE && tvCountComment.visibility == View.GONE && tvCountShare.visibility == View.GONE) {
            lineShadow.gone()
        } else {
            lineShadow.visible()
        }
    }

    fun setStateLike(isLike: Boolean) {
        // The like icon's tint follows this selected state once setThemeLayout has installed its
        // tint list.
        ivLike.isSelected = isLike
    }

    fun setOnClickLikeListener(listener: OnClickListener?=null) {
        ivLike.setOnClickListener(listener)
    }

    fun setOnClickShareListener(listener: OnClickListener?=null) {
        ivShare.setOnClickListener(listener)
    }

    fun setOnClickCommentListener(listener: OnClickListener?=null) {
        ivComment.setOnClickListener(listener)
        // The comment counter shares the icon's listener, so both taps reach the same handler.
        tvCountComment.setOnClickListener(listener)
    }

    fun setOnClickListLikeListener(listener: OnClickListener?) {
        tvCountLike.setOnClickListener(listener)
    }

    fun hideBookMart(isHide: Boolean) {
        // The flag is inverted: true hides the bookmark icon.
        if (!isHide) ivBookmart.visible() else ivBookmart.gone()
    }

    fun isHideProduct(isHide: Boolean) {
        if (isHide) tvDetail.gone() else tvDetail.visible()
    }

    fun isHideLink(isHide: Boolean) {
        if (isHide) tvLink.gone() else tvLink.visible()
    }

    fun setDetailOnClick(onClick : OnClickListener) {
        tvDetail.setOnClickListener (onClick)
    }

    fun setLinkOnClick(onClick: OnClickListener) {
        tvLink.setOnClickListener(onClick)
    }

    // background is a color value applied directly, not a resource id.
    fun setThemeLayout(isDark: Boolean, background: Int) {
        setBackgroundColor(background)
        val textColor = ContextCompat.getColor(context,
            if (isDark) R.color.white else R.color.text_color_gray_1)
        val iconColor = ContextCompat.getColor(context,
            if (isDark) R.color.backgroundIcon else R.color.text_color_gray_1)
        val tintColor = ContextCompat.getColor(context,
            if (isDark) R.color.white else R.color.text_color_gray_1)
        tvCountLike.setTextColor(textColor)
        tvCountComment.setTextColor(textColor)
        tvCountShare.setTextColor(textColor)

        ivShare.setColorFilter(tintColor)
        ivBookmart.setColorFilter(tintColor)
        ivComment.setColorFilter(tintColor)

        // The first matching state wins, so unselected uses tintColor and selected uses orange.
        val colorStates = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_selected)
            ),
            intArrayOf(
                tintColor,  // selected = false
                ContextCompat.getColor(context, R.color.orange) // selected = true
            )
        )
        ImageViewCompat.setImageTintList(ivLike, colorStates)

        tvDetail.setTextColor(textColor)
        tvLink.setTextColor(textColor)


    }
}
