package solnoria.com.core_app.mentions

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Spanned
import androidx.annotation.ColorInt
import solnoria.com.core_app.R
import solnoria.com.core_app.data.model.chatv2.tag.TagChat
import solnoria.com.core_app.data.model.comment.TagUserComment
import solnoria.com.core_app.data.model.mentions.OnClickSpan
import solnoria.com.core_app.mentions.MentionUtils.PATTERN_TAG_CHAT
import solnoria.com.core_app.mentions.MentionUtils.PATTERN_TAG_NEWS
import solnoria.com.core_app.mentions.MentionUtils.colorTagDarkMode
import solnoria.com.core_app.mentions.MentionUtils.colorTagDefault
import solnoria.com.core_app.mentions.MentionUtils.spanHashTag
import solnoria.com.core_app.mentions.MentionUtils.spanNewsTag
import solnoria.com.core_app.mentions.MentionUtils.spanQuerySearchChat
import solnoria.com.core_app.mentions.MentionUtils.spanTag
import solnoria.com.core_app.mentions.ui.MentionsEditText
import solnoria.com.core_app.ul.CustomTypefaceSpan
import solnoria.com.core_app.ul.FontCache
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Spans are built on the computation scheduler and delivered on the main thread. On error, result
 * still gets a plain copy of the text. Keep the Disposable to stop the callback.
 */
@SuppressLint("Range")
fun CharSequence?.convertToTitleNewsSpan(context: Context,title:String, tags: List<TagUserComment>?, @ColorInt color: Int = colorTagDefault, listener: OnClickSpan? = null, result: (editable: Editable) -> Unit): Disposable = Observable.just(this)
        .map {
            val editable = Editable.Factory.getInstance().newEditable(this)
            if(title.isNotNullAndEmpty()){
                val typeface: Typeface = FontCache[R.font.sf_bold, context]
                // The bold span assumes the text begins with the title. If the title is longer
                // than the text, setSpan throws, and the error branch returns the unstyled text
                // instead.
                editable.setSpan(CustomTypefaceSpan("", typeface),0,title.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spanHashTag(editable, listener, color)
            spanNewsTag(editable, tags.value(), PATTERN_TAG_NEWS, listener, color)
            return@map editable
        }
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                { result(it) },
                { it.printStackTrace();result(Editable.Factory.getInstance().newEditable(this)) }
        )

@SuppressLint("Range")
fun CharSequence?.convertToNewsSpan(tags: List<TagUserComment>?, @ColorInt color: Int = colorTagDefault, listener: OnClickSpan? = null, result: (editable: Editable) -> Unit): Disposable = Observable.just(this)
        .map {
            val editable = Editable.Factory.getInstance().newEditable(this)
            spanHashTag(editable, listener, color)
            spanNewsTag(editable, tags.value(), PATTERN_TAG_NEWS, listener, color)
            return@map editable
        }
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                { result(it) },
                { it.printStackTrace();result(Editable.Factory.getInstance().newEditable(this)) }
        )

/**
 * Inserts the given tags as mentions into the text and sets it on this edit text.
 * @param text string
 * @param tags list tag
 */
fun MentionsEditText.inputTags(text: String?, tags: List<TagUserComment>?) {
    // Tags are processed from the highest startIndex down, so each replacement only changes text
    // after the tags still waiting, and their offsets stay valid.
    val tagsSortBy = tags?.sortedWith(Comparator { p0, p1 -> compareValues(p1.startIndex, p0.startIndex) })
    val editable = Editable.Factory.getInstance().newEditable(text)
    tagsSortBy?.forEach { tag ->
        val start = tag.startIndex.value()
        val end = tag.endIndex.value()
        when {
            // Tags with a non-positive end, or an end not after the start, are skipped.
            end <= 0 -> return@forEach
            end <= start -> return@forEach
        }
        // The replaced range is the length of the "<id>" placeholder, not endIndex. For example,
        // id 42 at start 10 gives end 10 + 4 = 14.
        val endCustom = start + "<${tag.suggestibleId.value()}>".length
        insertMentionInternal(tag, editable, start, endCustom)
    }
    setText(editable)
}
@SuppressLint("Range")
fun CharSequence?.convertToSocialSpan(lengthBegin: Int = 0, tags: List<TagUserComment>?,@ColorInt color: Int = colorTagDefault, listener: OnClickSpan? = null, isDarkMode:Boolean = false,result: (editable: Editable) -> Unit): Disposable = Observable.just(this)
        .map {
            val editable = Editable.Factory.getInstance().newEditable(this)
            // Dark mode ignores the color argument and uses colorTagDarkMode for both hashtags and
            // tags.
            if(isDarkMode){
                spanHashTag(editable, listener, colorTagDarkMode)
                spanTag(lengthBegin, editable, tags.value(), colorTagDarkMode, listener)
            }else {
                // Without a color, hashtags get spanHashTag's own default rather than the given
                // color.
                spanHashTag(editable, listener)
                spanTag(lengthBegin,editable, tags.value(), color, listener)
            }
            return@map editable
        }
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                { result(it) },
                { it.printStackTrace();result(Editable.Factory.getInstance().newEditable(this)) }
        )

fun CharSequence.convertToTagChat(tags: List<TagChat>?, @ColorInt color: Int = colorTagDefault, listener: OnClickSpan? = null,querySearch:String? = null, result: (editable: Editable) -> Unit): Disposable = Observable.just(this)
        .map {
            val editable = Editable.Factory.getInstance().newEditable(this)
            spanNewsTag(editable, tags.value(), PATTERN_TAG_CHAT, listener, color)

            // The search query is highlighted after the tag spans, on the same editable.
            spanQuerySearchChat(editable, querySearch)
            return@map editable
        }
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                { result(it) },
                { it.printStackTrace();result(Editable.Factory.getInstance().newEditable(this)) }
        )
