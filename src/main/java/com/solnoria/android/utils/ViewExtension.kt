/*
 * Extension and top-level helpers for Android views used across the app's screens. The video
 * helpers decide which link view holder should start playback, using how much of a
 * RecyclerView-based Container is visible and the state of its SinglePlayerSelector, and pass that
 * decision to each visible row through BaseChildPlayVideoLinks. The address pickers store the
 * chosen Province, District or Ward in each TextView's tag, and the next picker needs an id from
 * its caller, so province comes before district and district before ward. The span builders join
 * coloured, clickable and image spans into one SpannableStringBuilder for feed titles. The other
 * helpers restyle view trees for dark mode, search hints, rounded list rows and text links.
 */
package com.solnoria.android.utils

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.emoji.text.EmojiCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.dialog.BaseDialogList
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.TitleTextNews
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.update_info.District
import solnoria.com.core_app.data.model.update_info.Province
import solnoria.com.core_app.data.model.update_info.Ward
import solnoria.com.core_app.ul.CenteredImageSpan
import solnoria.com.core_app.ul.CustomTypefaceSpan
import solnoria.com.core_app.ul.SinglePlayerSelector
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getIntResources
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.releaseVideoLink
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visibleAreaOffset

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.TextViewClickMovement
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.home.viewholder.BaseChildPlayVideoLinks
import com.solnoria.android.ui.main.home.viewholder.BaseLinkViewHolder
import com.solnoria.android.ui.main.home.viewholder.NewsViewHolder

import im.ene.toro.widget.Container

import kotlin.math.min

import org.greenrobot.eventbus.EventBus

/**
 * Replaces the movement method so that tapping a link inside the text opens it in the in-app
 * browser; long presses are accepted but do nothing.
 */
fun TextView.setupLinkSolnoria() {
    this.movementMethod =
        TextViewClickMovement(object : TextViewClickMovement.OnTextViewClickMovementListener {
            override fun onLinkClicked(linkText: String) {
                Navigator.openSolnoriaBrowser(context, linkText)
            }

            override fun onLongClick(text: String) {
            }
        }, context)
}

/**
 * Starts one video only when this list is shown, at least 90% of it is on screen, it is a
 * Container and no player in rvPlayers is playing. If those checks fail while the list is visible,
 * every video link is released. If the list is not VISIBLE, the call does nothing.
 */
fun RecyclerView.playFirstVideoLinks(rvPlayers: Container? = null) {
    if (this@playFirstVideoLinks.visibility == View.VISIBLE) {
        val container = this@playFirstVideoLinks
        if (this@playFirstVideoLinks.visibleAreaOffset() >= 0.9f && container is Container
            && rvPlayers?.filterBy(Container.Filter.PLAYING)?.size.value() == 0
        ) {
            var initialPosition = 0
            var firstVisibleItem: BaseLinkViewHolder? = null
            val selector = container.playerSelector
            // A player that is already playing is left alone, so repeated scroll callbacks do not
            // restart it.
            if (selector is SinglePlayerSelector && selector.player?.isPlaying.value()) {
                return
            } else {
                // When the selector already holds a player, playback resumes from that player's
                // playerOrder. Otherwise initialPosition stays 0.
                if (selector is SinglePlayerSelector && selector.player != null) {
                    initialPosition = selector.player?.playerOrder.value()
                    firstVisibleItem = selector.player as? BaseLinkViewHolder
                } else {
                    // Without a selected player, only the first two attached children are checked.
                    // The first child wins if it is a video link holder. The second is used only
                    // when the first is not.
                    container.layoutManager?.getChildAt(0)?.let {
                        val holder = this@playFirstVideoLinks.getChildViewHolder(it)
                        if (holder is BaseLinkViewHolder && holder.isVideo()) {
                            firstVisibleItem = holder
                        } else {
                            if (container.layoutManager?.childCount.value() > 1) {
                                container.layoutManager?.getChildAt(1)?.let { v ->
                                    val holder1 =
                                        this@playFirstVideoLinks.getChildViewHolder(v)
                                    if (holder1 is BaseLinkViewHolder) {
                                        if (holder1.isVideo()) {
                                            firstVisibleItem = holder1
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // No candidate means no playback, and, unlike the failed visibility check above,
            // nothing is released.
            if (firstVisibleItem == null) {
                return
            }
            firstVisibleItem?.let { it.onClickPlayVideo(initialPosition, it) }
            return
        }
        // release
        releaseVideoLink()
    }
}

/**
 * The JvmName gives this wrapper a different JVM name. Without it, it would clash with the
 * extension below, which also compiles to a static method taking (Container, Boolean).
 */
@JvmName("scrollPlayVideoOf")
fun scrollPlayVideo(container: Container, isForcedDisableVideo: Boolean = false) = container.scrollPlayVideo(isForcedDisableVideo)

/**
 * Walks the adapter positions from the first to the last visible row and lets each row that
 * implements BaseChildPlayVideoLinks decide about its own videos. Positions with no bound view
 * holder are skipped because findViewHolderForAdapterPosition returns null for them.
 */
fun Container.scrollPlayVideo(isForcedDisableVideo: Boolean = false) {
    var firstIndex: Int = -1 // first visible index from adapter
    var lastIndex: Int = -1  // last visible index from adapter
    // A staggered grid reports one position per span, so the first entry of the first-visible
    // array and the last entry of the last-visible array bound the range. For example, with two
    // spans, [4, 5] and [10, 11] give 4 to 11. With any other layout manager both stay -1.
    if (layoutManager is StaggeredGridLayoutManager) {
        firstIndex =
            (layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(null)
                .firstOrNull().value(-1)
        lastIndex =
            (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                .lastOrNull().value(-1)
    } else if (layoutManager is LinearLayoutManager) {
        firstIndex = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        lastIndex = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
    }
    for (i in firstIndex..lastIndex + 1) {
        findViewHolderForAdapterPosition(i)?.apply {
            if (this is BaseChildPlayVideoLinks) {
                this.playFirstVideoLinks(this@scrollPlayVideo, isForcedDisableVideo)
            }
        }
    }
}

/**
 * Opens a list dialog of provinces. Picking one stores the Province as this view's tag and resets
 * the district and ward views to their placeholder text with null tags, so no stale district or
 * ward from another province survives.
 */
fun TextView.pickProvince(
    menuList: List<Province>?,
    tvDistrict: TextView? = null,
    tvWard: TextView? = null
) {
    // The non-null assertion on context throws if the view has no context.
    BaseDialogList(
        context!!,
        R.string.purchase_6.getStringMultiLanguage().value(), menuList.value(),
        object : BaseDialogList.OnSelectedItem<Province> {
            override fun onSelected(position: Int, data: Province) {
                this@pickProvince.text = data.preName
                this@pickProvince.tag = data
                tvDistrict?.text = R.string.district.getString()
                tvDistrict?.tag = null
                tvWard?.text = R.string.ward.getString()
                tvWard?.tag = null
            }
        }
    ).show()
}

/**
 * Shows a simple message and stops when no province id is given. Otherwise it lists only the
 * districts whose provinceCode equals provinceId.
 */
fun TextView.pickDistrict(
    menuList: List<District>?,
    provinceId: Int?,
    tvWard: TextView? = null
) {
    if (provinceId == null) {
        DialogFactory.showSimpleDialog(
            this.context!!,
            R.string.shop_management_order_detail_coupon_42.getStringMultiLanguage().value()
        )
        return
    }
    BaseDialogList(
        context!!,
        R.string.purchase_7.getStringMultiLanguage().value(),
        menuList?.filter { it.provinceCode == provinceId }.value(),
        object : BaseDialogList.OnSelectedItem<District> {
            override fun onSelected(position: Int, data: District) {
                // Choosing the district that is already stored in the tag returns early, so the
                // ward the user already picked is kept.
                if (this@pickDistrict.tag is District) {
                    if ((this@pickDistrict.tag as District).id == data.id)
                    // pick again same value --> return
                        return
                }
                this@pickDistrict.text = data.districtName
                this@pickDistrict.tag = data
                //clear ward
                tvWard?.text = R.string.ward.getString()
                tvWard?.tag = null
            }


        }
    ).show()
}

/**
 * Needs a district id, otherwise a message is shown. The list keeps only wards that match both the
 * province id and the district code. The chosen Ward goes into this view's tag.
 */
fun TextView.pickWard(
    menuList: List<Ward>?,
    provinceId: Int?,
    districtId: String?
) {
    if (districtId == null) {
        DialogFactory.showSimpleDialog(
            this.context!!,
            R.string.shop_management_order_detail_coupon_41.getStringMultiLanguage().value()
        )
        return
    }
    BaseDialogList(
        context!!,
        R.string.purchase_8.getStringMultiLanguage().value(),
        menuList?.filter { it.provinceId == provinceId && it.districtCode == districtId }
            .value(), object : BaseDialogList.OnSelectedItem<Ward> {
            override fun onSelected(position: Int, data: Ward) {
                this@pickWard.text = data.name
                this@pickWard.tag = data
            }
        }
    ).show()
}

/**
 * Builds a feed header: the clickable post title, an optional star icon, the first tagged user, a
 * clickable "N others" count and an optional target link. Title and count clicks go to onClick
 * with true and false respectively.
 */
suspend fun String?.getTextWithRoleUsers(
    context: Context,
    data: TitleTextNews,
    colorName: Int = ContextCompat.getColor(
        BaseApplication.getInstance().applicationContext,
        R.color.text_color_gray
    ),
    colorSub: Int = ContextCompat.getColor(
        BaseApplication.getInstance().applicationContext,
        R.color.gray2
    ),
    onClick: (Boolean) -> Unit
): CharSequence {
    // The escaped "&lt;br /&gt;" is turned back into a real tag, and raw newlines become br tags.
    // Legacy HTML parsing would otherwise fold newlines into spaces. EmojiCompat must be
    // initialised before this call.
    val title: CharSequence? = EmojiCompat.get()
        .process(
            HtmlCompat.fromHtml(
                this@getTextWithRoleUsers.value().trim().replace("&lt;br /&gt;", "<br />").replace("\n", "<br />"),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        )

    val roleUsers = data.roleTaggedUsers.value()
    var finalText = SpannableStringBuilder()
    // Only the plain text of the parsed HTML is kept, because title.toString() drops its spans.
    // When isCreatedDomain is 1, two spaces are added so that the last one can carry the star
    // image.
    finalText.append(getClickSpan(title.toString() + if (data.isCreatedDomain.value()==1) "  " else "" , colorName, true, onClick))
         // Spans the final character, which is the second added space. An ImageSpan draws in place
         // of the character it covers.
         if (data.isCreatedDomain.value()==1)  finalText.setSpan(
                CenteredImageSpan(
                    BaseApplication.getInstance().applicationContext,
                    R.drawable.icon_star_domain
                ),
                finalText.length - 1, finalText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        // With tagged users, the output reads: title, connector word, first user's name. The first
        // user's page opens with type 1 for a shop and 2 otherwise.
        if (roleUsers.isNotEmpty()) {
            finalText.append(getSpan(" ${LanguageAppManager.getInstance().getTextWithKey(R.string.business_news_41.getString())?.toLowerCase()} ", colorSub))
            var comment = roleUsers[0]
            finalText.append(
                getClickSpan(
                    comment.namePrimitive.value() , colorName, false
                ) {
                    Navigator.openPage(context, comment.userId.value(), if (comment.isShop) 1 else 2)
                }
            )
            // The rest are shown only as a count. For example, three tagged users give the first
            // name followed by "2 " and the lower-cased key text.
            if (roleUsers.size > 1) {
                finalText.append(getSpan(" ${LanguageAppManager.getInstance().getTextWithKey(R.string.business_news_42.getString())?.toLowerCase()} ", colorSub))
                finalText.append(
                    getClickSpan(
                        String.format("%d ${LanguageAppManager.getInstance().getTextWithKey(R.string.business_news_43.getString())?.toLowerCase()}", roleUsers.size - 1),
                        colorName, false, onClick
                    )
                )
            }
        }

    //add target
    when (val target = data.target) {
        is Group -> {
            // A Group target is added only when it is not hidden. A Shop target is always added.
            // Any other target type adds nothing.
            if (!target.hide) {
                finalText.addTarget(target.name.value(), colorName, target)
            }
        }

        is Shop -> {
            finalText.addTarget(target.shopName.value(), colorName, target)
        }

    }
    return finalText
}


/**
 * Appends five "\r" characters, draws the arrow icon over the third of them (length-3 to
 * length-2), then appends the clickable name. A tap posts the pair ("event_click_group_name",
 * data) on the default EventBus, so a subscriber elsewhere handles navigation.
 */
fun SpannableStringBuilder.addTarget(name :String, color : Int ,data: Any) {
    this.append(getSpan("\r\r\r\r\r", color))

    var cr = CenteredImageSpan(
        Solnoria.getInstance().applicationContext,
        R.drawable.ic_arrow_right
    ).apply {
        paddingTop = 2
    }
    this.setSpan(
        cr,
        this.length - 3,
        this.length - 2,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this.append(
        getClickSpan(
            name, color, false
        ) {
            EventBus.getDefault().post("event_click_group_name" to data)
        }
    )

}

/**
 * Colours the whole text with one foreground span. An empty string gives a span of length zero.
 */
fun getSpan(text : String, color : Int):Spannable{
    val spannable = Spannable.Factory.getInstance().newSpannable(text)
    spannable.setSpan(
        ForegroundColorSpan(color), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannable
}
/**
 * The span sets only the colour in updateDrawState and does not call super, so the text has no
 * underline and does not use the link colour. The click reports isTitle to the callback, and a
 * null callback makes the tap do nothing.
 */
fun getClickSpan(text : String, color : Int, isTitle : Boolean = false, onClick: ((Boolean) -> Unit)?):Spannable{
    return Spannable.Factory.getInstance().newSpannable(text).apply {
        setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick?.invoke(isTitle)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                }
            }, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

/**
 * Same as above, but with a callback that takes no arguments and must not be null.
 */
fun getClickSpan(text : String, color : Int, onClick: (() -> Unit)):Spannable{
    return Spannable.Factory.getInstance().newSpannable(text).apply {
        setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                }
            }, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

/**
 * Builds a hint whose character at index 1 is drawn as the tinted drawable. The hint string must
 * have at least two characters, and the image takes the place of its second one.
 */
fun EditText.changeColorIconHintSearch(
    @StringRes hintText: Int,
    @DrawableRes drawable: Int,
    color: Int
) {
    val sb = SpannableStringBuilder("")
    sb.append(hintText.getString())
    // If the drawable cannot be loaded, the method returns before the hint is set, so the old hint
    // stays.
    val d: Drawable = ContextCompat.getDrawable(this.context, drawable) ?: return
    val wrapped = DrawableCompat.wrap(d)
    DrawableCompat.setTint(wrapped, color)
    // The icon is 1.2 times the current text size, in pixels. For example, a 30px text size gives
    // a 36px square.
    val size: Int = (textSize * 1.2).toInt()
    wrapped.setBounds(0, 0, size, size)
    sb.setSpan(
        ImageSpan(wrapped),
        1,
        2,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this.hint = sb
}

/**
 * Assumes this view's layoutParams are RecyclerView.LayoutParams, so it works only on list rows. A
 * rounded row gets a bottom-rounded background clipped to its outline and a _10dp bottom margin.
 * Otherwise the row gets a plain white background and no margin.
 */
fun View.setBottomRadius(isRadius: Boolean) {
    if (isRadius) {
        this.background =
            ContextCompat.getDrawable(this.context, R.drawable.bg_radius_white_bottom)
        this.clipToOutline = true
        (this.layoutParams as RecyclerView.LayoutParams).apply {
            bottomMargin = this@setBottomRadius.context.resources.getDimension(R.dimen._10dp).toInt()
        }

    } else {
        this.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white))
        (this.layoutParams as RecyclerView.LayoutParams).apply {
            bottomMargin = 0
        }
    }


}

/**
 * Works only inside MainActivity. It switches the search bar background, the toolbar root colour
 * and the backgrounds of the root's direct ImageView children between dark and light drawables.
 */
fun Fragment.setDarkToolbar(isDark: Boolean) {
    if (activity is MainActivity) {
        val rootSearch = (activity as? MainActivity)?.getToolbar()?.findViewById<ViewGroup>(R.id.rootSearch)
        val llSearch =  (activity as? MainActivity)?.getToolbar()?.findViewById<ViewGroup>(R.id.llSearch)

        llSearch?.setBackgroundResource(
            if (isDark
            ) R.drawable.background_search_home_darkmode else R.drawable.background_search_home
        )
        rootSearch?.setBackgroundColor(  ContextCompat.getColor(
            requireContext(),
            if (isDark
            ) R.color.background_news_feed else R.color.transparent)
        )
        rootSearch?.let {
            changeBackgroundTintIcon(
                it,
                if (isDark
                ) R.drawable.background_button_home_darkmode else R.drawable.background_button_home
            )
        }

    }
}

/**
 * Touches only direct children. ImageViews inside nested groups keep their background.
 */
fun changeBackgroundTintIcon(viewGroup: ViewGroup, drawable: Int) {
    for (i in 0 until viewGroup.childCount) {
        val it = viewGroup.getChildAt(i)
        if (it is ImageView) {
            it.setBackgroundResource(drawable)
        }
    }
}

/**
 * Recurses into nested ViewGroups and tints every ImageView. A null colour removes any tint.
 */
fun changeWhiteTintImageView(viewGroup: ViewGroup, color: Int?) {

    for (i in 0 until viewGroup.childCount) {
        val it = viewGroup.getChildAt(i)
        if (it is ImageView) {
            if (color != null) {
                it.setColorFilter(color)
            } else {
                it.clearColorFilter()
            }

        } else if (it is ViewGroup) {
            changeWhiteTintImageView(it, color)
        }
    }
}

/**
 * Recurses through the tree. The order of checks matters: ImageView first, then TextView, so
 * subclasses such as EditText or Button also get white or black text. Any other ViewGroup is then
 * descended into.
 */
fun changeDarkMode(
    viewGroup: ViewGroup,
    isDark: Boolean
) {

    for (i in 0 until viewGroup.childCount) {
        val it = viewGroup.getChildAt(i)
        if (it is ImageView) {
            if (isDark) {
                it.setColorFilter(ContextCompat.getColor(it.context, R.color.gray2))
            } else
                it.clearColorFilter()
        } else if (it is TextView) {
            it.setTextColor(
                ContextCompat.getColor(
                    it.context,
                    if (isDark
                    ) R.color.white else R.color.black
                )
            )
        } else if (it is ViewGroup) {
            changeDarkMode(it, isDark)
        }
    }

}

/**
 * Styles only the first occurrence of target with the font and colour. color is a colour resource
 * id, not a colour value. spanText is the same object as wordtoSpan, so the spans set here are the
 * ones shown. With no match, the text is set again without changes.
 */
fun TextView.spanFontAndColor(target: String, color: Int, fontRes: Int) {
    val wordtoSpan = SpannableString(text)
    val spanText: CharSequence = wordtoSpan
    if (spanText.contains(target)) {
        val fontCustom = CustomTypefaceSpan(
            "",
            ResourcesCompat.getFont(context, fontRes)
        )
        val startSpan = spanText.indexOf(target)
        val endSpan = startSpan + target.length

        wordtoSpan.setSpan(fontCustom, startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        wordtoSpan.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    color
                )
            ), startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    text = spanText
}

/**
 * Chat is shown only when the integer resource hide_chat is 0.
 */
fun isShowChat(): Boolean {
    return R.integer.hide_chat.getIntResources() == 0
}

/**
 * Adds a scroll listener and does not remove it, so calling this twice runs the logic twice per
 * scroll. On each scroll it measures how much of every visible rvPhotoAnimation child is on
 * screen, starts its slideshow above 50% and cancels it otherwise.
 */
fun RecyclerView.detectPlaySlidePhoto() {
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            val lm: RecyclerView.LayoutManager = this@detectPlaySlidePhoto.layoutManager ?: return
            val firstIndex: Int
            val lastIndex: Int
            if (lm is LinearLayoutManager) {
                firstIndex = lm.findFirstVisibleItemPosition()
                lastIndex = lm.findLastVisibleItemPosition()
            } else if (lm is StaggeredGridLayoutManager) {
                var fIndex = lm.findFirstVisibleItemPositions(null)
                firstIndex = if (fIndex != null && fIndex.isNotEmpty()) fIndex[0] else -1
                fIndex = lm.findLastVisibleItemPositions(null)
                lastIndex =
                    if (fIndex != null && fIndex.isNotEmpty()) fIndex[fIndex.size - 1] else -1
            } else {
                firstIndex = -1
                lastIndex = -1
            }
            // Stops when the layout manager reports no visible item or is not a supported type.
            if (firstIndex == -1 || lastIndex == -1) return
            val rvPhotoAnimationView = Rect()
            this@detectPlaySlidePhoto.getGlobalVisibleRect(rvPhotoAnimationView)
            for (i in firstIndex..lastIndex) {
                val view = lm.findViewByPosition(i)
                val rvPhotoAnimation =
                    view?.findViewById<View>(R.id.rvPhotoAnimation) ?: continue
                if (rvPhotoAnimation.visibility == View.VISIBLE && rvPhotoAnimation.height > 0) {
                    val rect = Rect()
                    if (!rvPhotoAnimation.getGlobalVisibleRect(rect)) continue
                    // The fraction shown is measured from the edge that is cut off, capped at 1.
                    // For example, with the list bottom at 1000, a view with top 800 and height
                    // 400 gives (1000-800)/400 = 0.5. That is 50%, not above it, so its slideshow
                    // is cancelled.
                    var percentage =
                        if (rect.bottom >= rvPhotoAnimationView.bottom) min(
                            (rvPhotoAnimationView.bottom - rect.top).toFloat() / rvPhotoAnimation.height,
                            1f
                        ) else min(
                            (rect.bottom - rvPhotoAnimationView.top).toFloat() / rvPhotoAnimation.height,
                            1f
                        )
                    val vh =
                        this@detectPlaySlidePhoto.findViewHolderForAdapterPosition(i)

                    if ((percentage * 100) > 50) {
                        // After a start, isResetSlidePhoto is cleared, so only the first start
                        // after it was set asks for a reset.
                        if (vh is NewsViewHolder) {
                            vh.runSlidePhoto(vh.isResetSlidePhoto)
                            vh.isResetSlidePhoto = false
                        }
                    } else {
                        if (vh is NewsViewHolder) vh.cancelRunSlidePhoto(false)
                    }
                }
            }
        }
    })
}

/**
 * Turns each given substring into a clickable span that uses the link colour. Each search starts
 * just past the previous match's start, so links must be passed in the order they appear.
 * Repeating a word binds it to its next occurrence.
 */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    var startIndexOfLink = -1
    for (link in links) {
        val onClickSpan = object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                // use this to change the link color
                textPaint.color = textPaint.linkColor
            }

            override fun onClick(view: View) {
                // Clearing the selection and redrawing removes the highlight LinkMovementMethod
                // leaves after a tap. The cast works because the text is set with
                // BufferType.SPANNABLE below.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }
        }
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
        spannableString.setSpan(
            onClickSpan, startIndexOfLink, startIndexOfLink + link.first.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    this.movementMethod =
        LinkMovementMethod.getInstance() // without LinkMovementMethod, link can not click
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}
