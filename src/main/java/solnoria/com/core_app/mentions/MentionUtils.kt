/*
 * Turns raw text with hashtags and numeric mention placeholders into styled Editables whose spans
 * carry click data. spanHashTag marks each #word in place. spanNewsTag swaps the n-th placeholder
 * match for the n-th tag's display name and spans it. spanTag and the extension functions choose
 * the placeholder pattern and color. The converters and getHashTagsInHome build the Editable on
 * the computation scheduler and deliver it to a callback on the Android main thread; disposing the
 * returned Disposable drops a pending callback. inputTags works the other way, writing stored tags
 * back into a MentionsEditText.
 */
package solnoria.com.core_app.mentions

import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.R
import solnoria.com.core_app.data.model.chatv2.tag.TagChat
import solnoria.com.core_app.data.model.comment.TagUserComment
import solnoria.com.core_app.data.model.mentions.HashTag
import solnoria.com.core_app.data.model.mentions.Mentionable
import solnoria.com.core_app.data.model.mentions.OnClickSpan
import solnoria.com.core_app.data.model.mentions.SocialSpan
import solnoria.com.core_app.data.model.search.SuggestPersonal
import solnoria.com.core_app.ul.CustomTypefaceSpan
import solnoria.com.core_app.ul.FontCache
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toNormalChar
import solnoria.com.core_app.utils.value

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.Callable
import java.util.regex.Matcher
import java.util.regex.Pattern
import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.ColorInt
import solnoria.com.core_app.mentions.MentionUtils.PATTERN_TAG_CHAT
import solnoria.com.core_app.mentions.MentionUtils.PATTERN_TAG_NEWS
import solnoria.com.core_app.mentions.MentionUtils.colorTagDarkMode
import solnoria.com.core_app.mentions.MentionUtils.colorTagDefault
import solnoria.com.core_app.mentions.MentionUtils.spanHashTag
import solnoria.com.core_app.mentions.MentionUtils.spanNewsTag
import solnoria.com.core_app.mentions.MentionUtils.spanQuerySearchChat
import solnoria.com.core_app.mentions.MentionUtils.spanTag
import solnoria.com.core_app.mentions.ui.MentionsEditText

object MentionUtils {

    /**
     * Format strings for building placeholders: TAG_NEWS with 42 gives "<42>", which PATTERN_TAG
     * matches, and TAG_CHAT gives "<tagchat>42<tagchat>", which PATTERN_TAG_CHAT matches.
     */
    val TAG_NEWS = "<%d>"
    val TAG_CHAT = "<tagchat>%d<tagchat>"

    /**
     * These patterns are declared var, so reassigning one changes what every later call matches.
     * Java's \w covers only ASCII letters, digits and underscore by default, so "#café" is spanned
     * only as "#caf".
     */
    var PATTERN_HASHTAG = Pattern.compile("#(\\w+)") // HashTag
    var PATTERN_TAG = Pattern.compile("<(\\d+)>") // <123456>
    var PATTERN_TAG_NEWS = Pattern.compile("\u0e56\u06e3\u06dcH(\\d+)\u0e56\u06e3\u06dcH")
    /**
     * Also accepts negative ids, e.g. "<tagchat>-7<tagchat>"; group 1 holds the signed number.
     */
    var PATTERN_TAG_CHAT = Pattern.compile("<tagchat>((-\\d+)|(\\d+))<tagchat>") // <tagchat>123456<tagchat>
    val PATTERN_NOT_NORMAL_CHAR = Pattern.compile("[^A-Za-z0-9]")
    /**
     * A query containing any of these characters takes the indexOf branch in spanQuerySearchChat.
     */
    val PATTERN_SPECIAL_CHAR = Pattern.compile("[!@#\$%^&*()_+=|<>?{}\\[\\]~,.-]")

    /**
     * Default span color for hashtags and tags; colorTagDarkMode replaces it when
     * convertToSocialSpan runs with isDarkMode.
     */
    val colorTagDefault = -0xF5F5F6
    val colorTagDarkMode = -0x161617

    /**
     * Applies a span from spanCallable to every match of pattern. The callable runs once per match
     * because setting the same span object again only moves it, so a shared instance would end up
     * on the last match alone. A failing callable is rethrown as RuntimeException, which stops the
     * loop and leaves earlier matches spanned.
     */
    fun span(
        pattern: Pattern,
        spannable: Spannable,
        spanCallable: Callable<Any>
    ) {
        val matcher: Matcher = pattern.matcher(spannable)
        while (matcher.find()) {
            val start: Int = matcher.start()
            val end: Int = matcher.end()
            var spans: Any
            try {
                spans = spanCallable.call()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
            spannable.setSpan(
                spans,
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Span HashTag
     */
    fun spanHashTag(
        spannable: Editable,
        listener: OnClickSpan? = null,
        color: Int = colorTagDefault
    ) {
        // Matching runs on the Editable itself, which works here because only spans are added and
        // the text never changes. Each match, '#' included, gets a clickable SocialSpan and a
        // medium typeface span over the same range; for example, "hi #abc" is spanned over 3..7.
        val matcher: Matcher = PATTERN_HASHTAG.matcher(spannable)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            spannable.setSpan(
                SocialSpan(
                    HashTag(
                        spannable.subSequence(start, end).toString()
                    ), color, listener
                ),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val typeface: Typeface =
                FontCache.get(R.font.sf_medium, BaseApplication.getInstance())
            spannable.setSpan(
                CustomTypefaceSpan("", typeface),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Span Tag
     *
     * TAG_NEWS: "<123456>"
     * pattern: "\<(\d+)\>"
     * @param spannable spannable
     * @param tags       List diff User
     */
    fun spanNewsTag(
        spannable: Editable,
        tags: List<Mentionable>,
        pattern: Pattern,
        listener: OnClickSpan? = null,
        color: Int = colorTagDefault
    ) {
        // With no tags there is nothing to substitute, so the placeholders stay as raw text.
        if (tags.isEmpty()) return
        // Matching runs on a String snapshot, so start and end are positions in the original text,
        // while the Editable shrinks or grows with each replacement; offset holds the total length
        // change so far.
        val matcher: Matcher = pattern.matcher(spannable.toString())
        var replaceIndexTag = 0
        var offset = 0
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            // Tags are paired with matches by position, not by the id inside the placeholder: the
            // n-th match takes tags[n]. Matches past the end of the list get null and are left
            // unchanged.
            val user: Mentionable? = if (replaceIndexTag < tags.size) tags[replaceIndexTag] else null
            // For a TagChat, a positive userId (read through value(-1)) selects
            // suggestiblePrimaryText; otherwise the list text is shown.
            val mentionName: String = when (user) {
                is TagChat -> {
                    if (user.userId.value(-1) > 0) user.suggestiblePrimaryText
                    else user.suggestibleTextOnList.value()
                }
                else -> user?.suggestibleTextOnList.value()
            }
            // This advances even when user is null, so later matches stay aligned with their list
            // index.
            replaceIndexTag++
            if (user != null) {
                try {
                    // Worked example: text "<1> and <22>" with names "Al" and "Bea". The first
                    // match, 0..3, becomes "Al" at 0..2, so offset = 2 - 3 = -1. The second match,
                    // 8..12, maps to 7..11 and becomes "Bea" at 7..10, so offset = 10 - 12 = -2.
                    val spanStart = start + offset
                    spannable.replace(start + offset, end + offset, mentionName)
                    val spanEnd = spanStart + mentionName.length.value()
                    offset = spanEnd - end
                    // Both spans cover the inserted name, not the old placeholder range.
                    spannable.setSpan(
                        SocialSpan(
                            SuggestPersonal(
                                user.avatar.value(),
                                user.isShopUser.value(),
                                user.suggestibleId.value(),
                                0,
                                user.suggestibleTextOnList.value()
                            ), color, listener
                        ), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    val typeface: Typeface =
                        FontCache.get(R.font.sf_medium, BaseApplication.getInstance())
                    spannable.setSpan(
                        CustomTypefaceSpan("", typeface),
                        spanStart,
                        spanEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {
                    // A failure is logged and the loop continues with the next match.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Them mau chu khi bat luc search
     */
    fun spanQuerySearchChat(
        spannable: Editable,
        querySearch: String?
    ) {
        // A null or empty query leaves the text without any highlight.
        if (querySearch.isNullOrEmpty()) return
        // There is only one span object for each style, so at most one range gets the black
        // background and white text.
        val bgResult = BackgroundColorSpan(
            ContextCompat.getColor(
                BaseApplication.getInstance(),
                R.color.black
            )
        )
        val txResult = ForegroundColorSpan(
            ContextCompat.getColor(
                BaseApplication.getInstance(),
                R.color.white
            )
        )
        // Both branches compare lowercased, toNormalChar-converted copies of the text and the
        // query, and the positions found there are applied to the Editable unchanged.
        if (PATTERN_SPECIAL_CHAR.matcher(querySearch).find()) {
            val specialIndexStart = spannable.toString().lowercase(Locale.ROOT).toNormalChar()
                .indexOf(
                    querySearch.lowercase(
                        Locale.ROOT
                    ).toNormalChar()
                )
            if (specialIndexStart < 0) return
            // The end is computed from the length of the raw query, not of its converted form.
            val specialIndexEnd = specialIndexStart + querySearch.length
            // SPAN_INCLUSIVE_EXCLUSIVE lets text typed at the start of the range join the
            // highlight, but not text typed at its end.
            spannable.setSpan(
                txResult,
                specialIndexStart,
                specialIndexEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                bgResult,
                specialIndexStart,
                specialIndexEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            val searchChar = querySearch.lowercase(Locale.ROOT).toNormalChar()
            // Pattern.quote makes the query literal, so characters outside PATTERN_SPECIAL_CHAR,
            // such as a backslash, are not read as regex syntax.
            val pattern = Pattern.compile(Pattern.quote(searchChar))

            val matcher = pattern.matcher(spannable.toString().lowercase(Locale.ROOT).toNormalChar())
            // Only the first occurrence is highlighted, as in the other branch.
            if (matcher.find()) {
                spannable.setSpan(
                    txResult, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    bgResult, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * Span Tag and convert Tag to Username
     *
     * TAG_NEWS: "<123456>"
     * pattern: "\<(\d+)\>"
     * @param spannable spannable
     * @param tags       List diff User
     */
    fun spanTag(
        lengthBegin: Int = 0, spannable: Editable,
        tags: List<TagUserComment>,
        color: Int = colorTagDefault,
        listener: OnClickSpan? = null
    ) {
        // Delegates to spanNewsTag with PATTERN_TAG, so "<123>" placeholders are replaced by the
        // tags' names in list order.
        spanNewsTag(spannable, tags, PATTERN_TAG, listener, color)
    }

    /**
     * Builds a text of all hashtags joined by spaces, followed by a line of tagged users, off the
     * main thread. For example, hashtags ["#a", "#b"] and users with ids 5 and 7 give "#a #b\n <5>
     * <7>", and spanTag then swaps those placeholders for names. The result is delivered on the
     * main thread.
     */
    fun getHashTagsInHome(hashTags: List<String>?,
                          tags: List<TagUserComment>?,
                          color: Int = colorTagDefault,
                          listener: OnClickSpan? = null,
                          result: (Editable) -> Unit
    ): Disposable {
        return Observable.just(hashTags.value())
            .map { list2 ->
                val textTag = Editable.Factory.getInstance().newEditable("")
                // Null hashTags append nothing; the tags line still starts with "\n ", so the text
                // then begins with a newline.
                hashTags?.joinToString(" ") { it }?.let { strHashTag ->
                    textTag.append(strHashTag)
                    spanHashTag(textTag, listener, color)
                }
                // Placeholders are built from the same list, in the same order, that spanTag later
                // pairs them with, so each name lands on its own user.
                tags?.joinToString(" ") {
                    "<${it.userId}>"
                }?.let { strTag ->
                    if (strTag.isNotNullAndEmpty()) {
                        textTag.append("\n $strTag")
                        spanTag(0, textTag, tags, color, listener) // Span cho user được tag
                    }
                }
                textTag
            }
            .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ textTag ->
                result(textTag)
            }, { e ->
                e.printStackTrace()
                // Errors still reach result, with an empty Editable, so callers get a callback on
                // failure too.
                result(Editable.Factory.getInstance().newEditable(""))
            })
    }
}

/**
 * Makes the first title.length characters bold, then spans hashtags and replaces PATTERN_TAG_NEWS
 * placeholders with tag names, all on the computation scheduler. The bold span is set before the
 * replacements, and the Editable shifts it as text before it changes length. If title is longer
 * than the text, setSpan throws, and result receives an unstyled copy of the original text.
 */
@SuppressLint("Range")
fun CharSequence?.convertToTitleNewsSpan(context: Context,title:String, tags: List<TagUserComment>?, @ColorInt color: Int = colorTagDefault, listener: OnClickSpan? = null, result: (editable: Editable) -> Unit): Disposable = Observable.just(this)
        .map {
            val editable = Editable.Factory.getInstance().newEditable(this)
            if(title.isNotNullAndEmpty()){
                val typeface: Typeface = FontCache[R.font.sf_bold, context]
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

/**
 * Runs the same pipeline as convertToTitleNewsSpan without the title styling. Setting
 * processHashTag to false leaves #words unspanned while placeholders are still replaced.
 */
@SuppressLint("Range")
fun CharSequence?.convertToNewsSpan(tags: List<TagUserComment>?, @ColorInt color: Int = colorTagDefault, listener: OnClickSpan? = null, processHashTag: Boolean = true, result: (editable: Editable) -> Unit): Disposable = Observable.just(this)
        .map {
            val editable = Editable.Factory.getInstance().newEditable(this)
            if (processHashTag) spanHashTag(editable, listener, color)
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
    // Sorted by startIndex, highest first, so each insertion changes only text after the positions
    // still to be handled, and their stored indices stay valid.
    val tagsSortBy = tags?.sortedWith(Comparator { first, second -> compareValues(second.startIndex, first.startIndex) })
    val editable = Editable.Factory.getInstance().newEditable(text)
    tagsSortBy?.forEach { tag ->
        val start = tag.startIndex.value()
        val end = tag.endIndex.value()
        when {
            // Tags with no positive end, or with an end not after start, are skipped.
            end <= 0 -> return@forEach
            end <= start -> return@forEach
        }
        // The replaced range is sized by the "<id>" placeholder rather than by endIndex: start 10
        // with id 42 gives endCustom 10 + 4 = 14.
        val endCustom = start + "<${tag.suggestibleId.value()}>".length
        insertMentionInternal(tag, editable, start, endCustom)
    }
    // The text is set once, after all tags are inserted.
    setText(editable)
}
/**
 * In dark mode, both hashtags and tags use colorTagDarkMode and the color argument is ignored.
 * Otherwise hashtags take colorTagDefault and only tags use color. Placeholders follow
 * PATTERN_TAG, and on error result gets an unstyled copy.
 */
@SuppressLint("Range")
fun CharSequence?.convertToSocialSpan(lengthBegin: Int = 0, tags: List<TagUserComment>?,@ColorInt color: Int = colorTagDefault, listener: OnClickSpan? = null, isDarkMode:Boolean = false,result: (editable: Editable) -> Unit): Disposable = Observable.just(this)
        .map {
            val editable = Editable.Factory.getInstance().newEditable(this)
            if(isDarkMode){
                spanHashTag(editable, listener, colorTagDarkMode)
                spanTag(lengthBegin, editable, tags.value(), colorTagDarkMode, listener)
            }else {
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

/**
 * Replaces <tagchat> placeholders, negative ids included, with names before highlighting
 * querySearch, so the search matches the displayed names rather than the raw placeholders.
 */
fun CharSequence.convertToTagChat(tags: List<TagChat>?, @ColorInt color: Int = colorTagDefault, listener: OnClickSpan? = null,querySearch:String? = null, result: (editable: Editable) -> Unit): Disposable = Observable.just(this)
        .map {
            val editable = Editable.Factory.getInstance().newEditable(this)
            spanNewsTag(editable, tags.value(), PATTERN_TAG_CHAT, listener, color)

            spanQuerySearchChat(editable, querySearch)
            return@map editable
        }
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                { result(it) },
                { it.printStackTrace();result(Editable.Factory.getInstance().newEditable(this)) }
        )
