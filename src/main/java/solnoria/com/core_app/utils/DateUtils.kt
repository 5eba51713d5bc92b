/*
 * Converts instants between Date, Calendar, epoch milliseconds or seconds and formatted strings,
 * and builds relative time labels and flash-sale countdown text. The nested DateDiff splits the
 * gap between two instants into second, minute and hour remainders and whole days, plus week, year
 * and month counts taken from getDiffYears and getDiffMonth; the label and countdown methods read
 * those fields to choose which unit to show. The label methods return Observables that compute on
 * the io scheduler and deliver on the Android main thread. Each countDownTimeSale overload ticks
 * once a second, rebuilds its text with getDisplayTimeSaleNews and hands it to TextViews or a
 * callback through the app's main-thread executor.
 */
package solnoria.com.core_app.utils

import android.text.format.DateFormat
import android.widget.TextView

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.R

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtils {
    /**
     * These are SimpleDateFormat patterns and a zone id; the ones declared var can be reassigned
     * by any caller, and that changes every later call that reads them, such as
     * getCommentTime(Long), which formats with DATE_TIME_SERVER_FORMAT_3.
     */
    val DATE_FORMAT_ISO_8601 = "yyyy-MM-dd HH:mm:ss"
    val DATE_FORMAT_ADS_LINK = "MM-dd HH:mm"
    var DATE_TIME_SERVER_FORMAT_3 = "yyyy-MM-dd"
    var DATE_TIME_SERVER_FORMAT_4 = "dd/MM/yyyy"
    var DATE_TIME_SERVER_FORMAT_5 = "HH:mm, dd/MM/yyyy"
    var TIMEZONE_7 = "GMT+07:00"
    // تحديد الوقت الحالي (ثانية)
    fun getTimestamp() = System.currentTimeMillis() / 1000

    /**
     * check time is not expired
     * @param time: milliseconds
     *
     */
    fun isExpired(time: Long): Boolean {
        // Returns true while the current moment is still before time: a time one minute ahead
        // gives true and one a minute past gives false.
        val date = Calendar.getInstance()
                .apply { timeInMillis = time }.time
        return Calendar.getInstance().time.before(date)
    }

    /**
     * Mirrors isExpired. Both return false when time equals the current millisecond exactly.
     */
    fun equalsDate(time: Long): Boolean {
        val date = Calendar.getInstance()
                .apply { timeInMillis = time }.time
        //date < present = true
        return Calendar.getInstance().time.after(date)
    }

    /**
     * @param time là kiểu Long
     * @return danh sách chuỗi hiển thị thời gian còn lại của flash sale
     */
    fun getDisplayTimeSaleNews(time: Long): MutableList<String> {
        // Measures from now to the target, so a target in the past or less than one second away
        // leaves every DateDiff field at zero and yields the single entry "00: 00: 00". For
        // example, 1 day 2 h 3 min 4 s ahead gives a day entry followed by "02: 03: 04".
        val timeNow = Date()
        val newsDate = Date(time)
        val diff = DateDiff(timeNow, newsDate)
        val content = StringBuffer()
        val listContent = mutableListOf<String>()
        // The list has two entries only when at least one whole day remains; the countDownTimeSale
        // overloads test size > 1 to tell the two shapes apart.
        if (diff.days > 0) {
            listContent.add(" " + diff.days + " " + getStringMultiLanguage(R.string.common_6) + ", ")
        }
        // Hours are the remainder after whole days, so they stay in 0..23. The ": " separators
        // produce the literal "00: 00: 00" that the countdowns compare against to detect the end.
        content.append(String.format("%02d: ", diff.hours))
                .append(String.format("%02d: ", diff.minutes))
                .append(String.format("%02d", diff.seconds))
        listContent.add(content.toString())
        return listContent
    }

    /**
     * thời gian đã trôi qua kể từ thời điểm đăng (giây)
     * @param time là kiểu Long
     * @return Observable
     * */
    fun getCommentTime(time: Long): Observable<String> {
        // time is in seconds and is scaled to milliseconds here; the single value is mapped off
        // the main thread.
        return Observable.just(time * 1000).subscribeOn(Schedulers.io())
                .switchMap {
                    val timeNow = Date()
                    val publishTime = Date(time * 1000)
                    // Publish time comes first, so a past post gives a positive diff. A future
                    // post, or one under a second old, leaves all fields zero and falls to the
                    // empty string.
                    val diff = DateDiff(publishTime, timeNow)
                    // At 30 days or more the absolute date is shown, formatted in the GMT-0 zone
                    // rather than the device zone.
                    val result = if (diff.days >= 30) {
                        dateToString(publishTime, DATE_TIME_SERVER_FORMAT_3, "GMT-0")
                    } else when {
                        // Only the largest nonzero unit is shown, so 1 h 30 min ago gives "1 giờ"
                        // and the minutes are dropped.
                        diff.days in 1L..29L -> {
                            diff.days.toString() + " ngày"
                        }
                        diff.hours in 1L..23L -> diff.hours.toString() + " giờ"
                        diff.minutes in 1L..59L -> diff.minutes.toString() + " phút"
                        diff.seconds in 1L..59L -> diff.seconds.toString() + " giây"
                        else -> ""
                    }
                    Observable.just(result)
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * thời gian đã trôi qua kể từ thời điểm đăng (giây), theo múi giờ GMT+07:00
     * @param time là kiểu Long
     * @return Observable
     * */
    fun getAdsLinkTime(time: Long): Observable<String> {

        // Both Calendars use GMT+07:00, so the hour, day and month fields read below are in that
        // zone whatever the device zone is.
        return Observable.just(time * 1000).subscribeOn(Schedulers.io())
                .switchMap { timeInt ->
                    //timezone
                    val today = Calendar.getInstance(TimeZone.getTimeZone("GMT+07:00"))
                    today.timeInMillis = System.currentTimeMillis()
                    val publishTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+07:00"))
                    //time from sever
                    publishTime.timeInMillis = timeInt
                    val diff = DateDiff(publishTime, today)
                    val result = when {
                        // years is set only when DateDiff counted more than 364 days and
                        // getDiffYears found at least one full year.
                        diff.years > 0 -> { //year < now
                            "${diff.years.toString()} năm trước lúc ${String.format("%02d", publishTime.get(Calendar.HOUR_OF_DAY))}:${String.format("%02d", publishTime.get(Calendar.MINUTE))}"
                        }
                        // MONTH is zero-based, hence the +1 when printing it.
                        diff.days > 1 -> { //publishTime < day before yesterday
                            "${String.format("%02d", publishTime.get(Calendar.DATE))} th${String.format("%02d",publishTime.get(Calendar.MONTH) + 1)} lúc ${String.format("%02d", publishTime.get(Calendar.HOUR_OF_DAY))}:${String.format("%02d", publishTime.get(Calendar.MINUTE))}"
                        }
                        // This also catches posts from the previous calendar day in GMT+07:00 that
                        // are under 24 hours old; published at 23:50 and viewed at 00:10, the diff
                        // is 20 minutes but the date number differs by 1, so the "Hôm qua" text is
                        // shown.
                        diff.days > 0 || today.get(Calendar.DATE) - publishTime.get(Calendar.DATE) > 0 -> { //publishTime = yesterday
                            "Hôm qua lúc ${String.format("%02d", publishTime.get(Calendar.HOUR_OF_DAY))}:${String.format("%02d", publishTime.get(Calendar.MINUTE))}"
                        }
                        diff.hours in 1L..23L -> diff.hours.toString() + " giờ"
                        diff.minutes in 1L..59L -> diff.minutes.toString() + " phút"
                        diff.seconds in 1L..59L -> diff.seconds.toString() + " giây"
                        else -> ""
                    }
                    Observable.just(result)
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * thời gian đã trôi qua kể từ thời điểm đăng
     * @param time là kiểu String
     * @return Observable
     * */
    fun getCommentTime(
        time: String,
        format: String? = null
    ): Observable<String> {
        // format defaults to DATE_FORMAT_ISO_8601. An unparseable string makes dateFromString
        // return null, and the result is then the empty string.
        return Observable.just(time)
                .map { dateFromString(it, format ?: DATE_FORMAT_ISO_8601)?.let { serverTime -> getInstanceTime(serverTime.time) } ?: "" }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The GMT+07:00 Calendar only turns the milliseconds into a Date; a Date carries no zone, so
     * the diff does not depend on that zone.
     */
    fun getInstanceTime(time: Long): String {
        val timeNow = Date()
        val today = Calendar.getInstance(TimeZone.getTimeZone("GMT+07:00"))
        today.timeInMillis = time
        val publishTime = today.time
        val diff = DateDiff(publishTime, timeNow)
        return when {
            // Unlike getCommentTime(Long), the absolute date here is formatted in the device's
            // default zone.
            diff.days >= 30 -> {
                dateToString(publishTime, DATE_TIME_SERVER_FORMAT_3)
            }
            diff.days in 1L..29L -> {
                // Each unit picks a text through getStringFromAPI and passes the count to
                // replaceKeyContent, paired with the key text of R.string.solnoria_key_0.
                getStringFromAPI(R.string.chat_personal_room_4)
                        .replaceKeyContent(getString(R.string.solnoria_key_0) to diff.days)
            }
            diff.hours in 1L..23L -> {
                getStringFromAPI(R.string.chat_personal_room_3)
                        .replaceKeyContent(getString(R.string.solnoria_key_0) to diff.hours)
            }
            diff.minutes in 1L..59L -> {
                getStringFromAPI(R.string.chat_personal_room_2)
                        .replaceKeyContent(getString(R.string.solnoria_key_0) to diff.minutes)
            }
            // Under a minute the text comes from R.string.detail_24h_news_5 and no count is passed
            // in.
            diff.seconds in 1L..59L -> {
                getStringFromAPI(R.string.detail_24h_news_5)
            }
            else -> ""
        }
    }


    /**
     * time from server
     * @param timeFromServer: timeFromServer (milliseconds)
     *
     */
    fun countDownTimeSale(
        timeFromServer: Long,
        tvTime: WeakReference<TextView>,
        tvCountDay: WeakReference<TextView>,
        overTime: (() -> Unit)? = null
    ): Disposable =
            Observable.interval(0, 1000, TimeUnit.MILLISECONDS, Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .take(maxOf((timeFromServer - System.currentTimeMillis()) / 1000 + 1, 1L))
                    .switchMap { //time thuan(theo tung giây,phut,gioă)
                        // The inner source never emits items; it only writes to the views and
                        // completes on the zero sentinel. Each new tick replaces it through
                        // switchMap. The tick count is whole seconds left plus one, at least 1; a
                        // target 10.5 s ahead gives 11 ticks, and a past target gives one tick
                        // that shows "00: 00: 00". The caller must dispose the returned Disposable
                        // to stop early.
                        ObservableSource<String> { observer ->
                            val listContent = getDisplayTimeSaleNews(timeFromServer)
                            // Ticks arrive on the io scheduler, so view updates are posted to the
                            // main-thread executor.
                            BaseApplication.getInstance().getAppExecutors().mainThread().execute {
                                // With a day part, the day text goes to tvCountDay and the clock
                                // text goes to tvTime.
                                if (listContent.value().isNotNullAndEmpty()) {
                                    if (listContent.size > 1) {
                                        // WeakReference.get() returns null once a view has been
                                        // collected, and that view is then skipped.
                                        tvCountDay.get()?.also {
                                            it.asyncText(listContent[0])
                                        }
                                        tvTime.get()?.also {
                                            it.asyncText(listContent[1])
                                        }
                                    } else {
                                        tvTime.get()?.also {
                                            it.asyncText(listContent[0])
                                        }
                                        // At the sentinel both views are hidden, overTime is
                                        // invoked and the inner source completes.
                                        if (listContent[0] == "00: 00: 00") {
                                            tvTime.get()?.also {
                                                it.invisible()
                                            }
                                            tvCountDay.get()?.also {
                                                it.invisible()
                                            }
                                            overTime?.invoke()
                                            observer.onComplete()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { it.printStackTrace() })

    /**
     * time from server
     * @param timeFromServer: timeFromServer (milliseconds)
     *
     */
    fun countDownTimeSale(
        timeFromServer: Long,
        tvTime: WeakReference<TextView>,
        overTime: (() -> Unit)? = null
    ): Disposable =
            Observable.interval(0, 1000, TimeUnit.MILLISECONDS, Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .take(maxOf((timeFromServer - System.currentTimeMillis()) / 1000 + 1, 1L))
                    .switchMap { //time thuan(theo tung giây,phut,gioă)
                        // Works like the two-view overload, but the day text and the clock are
                        // joined into one TextView.
                        ObservableSource<String> { observer ->
                            val listContent = getDisplayTimeSaleNews(timeFromServer)
                            BaseApplication.getInstance().getAppExecutors().mainThread().execute {
                                if (listContent.value().isNotNullAndEmpty()) {
                                    if (listContent.size > 1) {
                                        tvTime.get()?.also {
                                            // Example: " 1 <unit>, " + "02: 03: 04" is shown as a
                                            // single string.
                                            it.asyncText(listContent[0] + listContent[1])
                                        }
                                    } else {
                                        tvTime.get()?.also {
                                            it.asyncText(listContent[0])
                                        }
                                        // At the sentinel only tvTime is hidden before overTime
                                        // runs.
                                        if (listContent[0] == "00: 00: 00") {
                                            tvTime.get()?.also {
                                                it.invisible()
                                            }
                                            overTime?.invoke()
                                            observer.onComplete()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { it.printStackTrace() })

    /**
     * time from server
     * @param timeFromServer: timeFromServer (milliseconds)
     *
     */
    fun countDownTimeSale(
        timeFromServer: Long,
        overTime: ((String?) -> Unit)? = null
    ): Disposable =
            Observable.interval(0, 1000, TimeUnit.MILLISECONDS, Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .take(maxOf((timeFromServer - System.currentTimeMillis()) / 1000 + 1, 1L))
                    .switchMap { //time thuan(theo tung giây,phut,gioă)
                        // No views are touched here. overTime receives the current text on every
                        // tick, including the final "00: 00: 00".
                        ObservableSource<String> { observer ->
                            val listContent = getDisplayTimeSaleNews(timeFromServer)
                            BaseApplication.getInstance().getAppExecutors().mainThread().execute {
                                if (listContent.value().isNotNullAndEmpty()) {
                                    if (listContent.size > 1) {
                                        overTime?.invoke(listContent[0] + listContent[1])
                                    } else {
                                        overTime?.invoke(listContent[0])
                                        // Only the single-entry list can equal the sentinel,
                                        // because a remaining day always produces two entries.
                                        if (listContent[0] == "00: 00: 00") {
                                            observer.onComplete()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { it.printStackTrace() })

    /*
    * chuyển add time String to Date
    * */
    fun dateFromString(value: String, format: String, timeZone: String = ""): Date? {
        // Any parse or pattern error is printed and turned into null. An empty timeZone keeps the
        // device's default zone. Parsing uses the default locale, which affects month and day
        // names in the pattern.
        return try {
            val dateFormat = SimpleDateFormat(format, Locale.getDefault())
            if (timeZone.isNotEmpty()) {
                dateFormat.timeZone = TimeZone.getTimeZone(timeZone)
            }
            dateFormat.parse(value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /*
    * chuyển add time Date to String
    * */
    fun dateToString(date: Date, format: String, timeZone: String = ""): String {
        // There is no try here, so an invalid pattern throws IllegalArgumentException from the
        // SimpleDateFormat constructor to the caller.
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        if (timeZone.isNotEmpty()) {
            dateFormat.timeZone = TimeZone.getTimeZone(timeZone)
        }
        return dateFormat.format(date)
    }

    fun convertStringDate(
        value: String?,
        formatStringDate: String,
        formatDateString: String,
        overTime: ((String?) -> Unit)? = null
    ): Disposable {
        // The text is parsed with formatStringDate and written back with formatDateString on the
        // io scheduler. overTime gets "" when parsing fails or the stream errors.
        return Observable.just(value).subscribeOn(Schedulers.io())
                .map {
                    val date = dateFromString(it, formatStringDate)
                    if (date != null) {
                        dateToString(date, formatDateString)
                    } else ""
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ overTime?.invoke(it) }, { overTime?.invoke(""); it.printStackTrace() })
    }

    /*
    * tính chênh lệch năm 2 thời điểm
    */
    fun getDiffYears(first: Date, last: Date): Int {
        // Both Dates become Calendars in the default zone before their fields are compared.
        return getDiffYears(getCalendar(first), getCalendar(last))
    }

    fun getDiffYears(a: Calendar, b: Calendar): Int {
        // Subtracts one when b has not yet reached a's month and day. With a on the 20th of a
        // month and b on the 19th of the same month two years later, the result is 2 - 1 = 1.
        val diff = b[Calendar.YEAR] - a[Calendar.YEAR]
        return if (a[Calendar.MONTH] > b[Calendar.MONTH]
                || (
                        a[Calendar.MONTH] == b[Calendar.MONTH] && a[Calendar.DATE] > b[Calendar.DATE])) {
            diff - 1
        } else diff
    }

    /*
    * tính chênh lệch tháng 2 thời điểm
    */

    fun getDiffMonth(first: Date, last: Date): Int {
        return getDiffMonth(getCalendar(first), getCalendar(last))
    }

    fun getDiffMonth(a: Calendar, b: Calendar): Int {
        // Counts calendar month boundaries and ignores the day: a in November (MONTH 10) and b in
        // the following February (MONTH 1) give 12 + 1 - 10 = 3.
        return (b[Calendar.YEAR] - a[Calendar.YEAR]) * 12 + b[Calendar.MONTH] - a[Calendar.MONTH]
    }

    /*convert date to calendar*/
    fun getCalendar(date: Date): Calendar {
        // Locale.US only affects week rules; the fields read by callers use the default zone.
        val cal = Calendar.getInstance(Locale.US)
        cal.time = date
        return cal
    }

    /**
     * Every field stays zero unless date2 is more than one second after date1. time keeps the raw
     * signed difference in milliseconds.
     */
    class DateDiff {
        val time: Long?
        var seconds = 0L
            private set
        var minutes = 0L
            private set
        var hours = 0L
            private set
        var days = 0L
            private set
        var weeks = 0L
            private set
        var years = 0
            private set
        var months = 0
            private set

        constructor(date1: Date, date2: Date) {
            // Example: 90061000 ms is 1 day 1 h 1 min 1 s, giving seconds 1, minutes 1, hours 1
            // and days 1.
            val diff = date2.time - date1.time
            time = diff
            if (diff > 1000) {
                seconds = diff / 1000 % 60
                minutes = diff / (60 * 1000) % 60
                hours = diff / (60 * 60 * 1000) % 24
                days = TimeUnit.MILLISECONDS.toDays(diff)
                // weeks, years and months are only computed past 6, 364 and 27 days respectively,
                // so shorter gaps leave them at 0.
                if (days > 6) {
                    weeks = days / 7
                }
                if (days > 364) {
                    years = DateUtils.getDiffYears(date1, date2)
                }
                if (days > 27) {
                    months = DateUtils.getDiffMonth(date1, date2)
                }
            }
        }

        /**
         * Same arithmetic for Calendars. getDiffYears and getDiffMonth read each Calendar's fields
         * in that Calendar's own zone.
         */
        constructor(date1: Calendar, date2: Calendar) {
            val diff = date2.timeInMillis - date1.timeInMillis
            time = diff
            if (diff > 1000) {
                seconds = diff / 1000 % 60
                minutes = diff / (60 * 1000) % 60
                hours = diff / (60 * 60 * 1000) % 24
                days = TimeUnit.MILLISECONDS.toDays(diff)
                if (days > 6) {
                    weeks = days / 7
                }
                if (days > 364) {
                    years = DateUtils.getDiffYears(date1, date2)
                }
                if (days > 27) {
                    months = DateUtils.getDiffMonth(date1, date2)
                }
            }
        }

    }

    fun formatDateDMY(milliseconds: Long): String {
        // DateFormat.format accepts a Number as epoch milliseconds; the default locale and zone
        // apply.
        val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
        return simpleDateFormat.format(milliseconds)
    }

    /*
        * add time to date
        * */
    fun Date.addDay(amount: Int): Date {
        // Works on a copy held in a Calendar, so the receiver Date is unchanged. DAY_OF_YEAR
        // addition carries over into other months and years.
        val cal = Calendar.getInstance()
        cal.time = this
        cal.add(Calendar.DAY_OF_YEAR, amount)
        return cal.time
    }

    fun Date.addMonth(amount: Int): Date {
        // Calendar.add clamps the day to the target month's length, so the 31st plus one month in
        // a 30-day month lands on the 30th.
        val cal = Calendar.getInstance()
        cal.time = this
        cal.add(Calendar.MONTH, amount)
        return cal.time
    }

    fun formatMilliseconds(milliseconds: Long?, format: String?): String? {
        // A null input returns null, and a null format falls back to "dd-MM-yyyy" using Android's
        // DateFormat pattern letters.
        return if (milliseconds != null)
            DateFormat.format(format ?: "dd-MM-yyyy", Date(milliseconds)).toString() else null
    }

    /*
        * lấy khoảng tgian từ thứ 2 đến time now
    * */
    fun getCurrentWeekRange(): Pair<Long, Long> {
        val date = Date()
        // The calendar uses the device's default zone.
        val startWeek = org.apache.commons.lang3.time.DateUtils.toCalendar(date)
        // Only the weekday changes, so the start keeps the current clock time rather than
        // midnight. The week is taken to start on Monday, so the Monday picked is never after now.
        startWeek.firstDayOfWeek = Calendar.MONDAY
        startWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        // Both values are epoch milliseconds, so on a Monday the pair's two values match.
        return startWeek.timeInMillis to date.time
    }

    /*
    * test time
    * */
    fun testDate() {

        // Prints shifted dates to standard output for checking addDay and addMonth by eye; it
        // returns nothing.
        val today = Calendar.getInstance().time
        println("testAddTime beginDate: " + dateToString(today, "dd-MM-yyyy"))
        println("testAddTime minus 1: " + dateToString(today.addDay(-1), "dd-MM-yyyy"))
        println("testAddTime add 1: " + dateToString(today.addDay(1), "dd-MM-yyyy"))
        println("testAddTime minus 22: " + dateToString(today.addDay(-22), "dd-MM-yyyy"))
        println("testAddTime add 22: " + dateToString(today.addDay(22), "dd-MM-yyyy"))
        println("testAddTime add 6 months: " + dateToString(today.addMonth(6), "dd-MM-yyyy"))
        println("testAddTime minus 6 months: " + dateToString(today.addMonth(-6), "dd-MM-yyyy"))

    }

    fun getMinuteSecondTime(time: Long): String {
        return if (time > 0) {
            val stringBuilder = StringBuilder()
            // Hours are dropped by the modulo: 3725000 ms is 62 min 5 s and gives "02:05". Zero or
            // negative input gives "00:00".
            val minute = (time / 60000) % 60
            if (minute < 10) stringBuilder.append("0$minute:") else stringBuilder.append("$minute:")
            val second = (time / 1000) % 60
            if (second < 10) stringBuilder.append("0$second") else stringBuilder.append("$second")
            stringBuilder.toString()
        } else {
            "00:00"
        }
    }

    /*
        * set cái date chỉ click được những ngày<= NOW
        * */
    fun getCalendarToPresent(): CalendarConstraints {
        // For a Material date picker: only days up to the current moment can be selected.
        return CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now()).build()
    }
}
