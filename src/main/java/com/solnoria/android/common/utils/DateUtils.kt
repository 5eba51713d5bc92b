/*
 * Turns timestamps into calendar differences, relative-time labels and countdown text, and parses
 * and formats date strings. DateDiff splits the gap between two instants into seconds, minutes,
 * hours, days and weeks, and for long gaps it also calls getDiffYears and getDiffMonth.
 * getDisplayTimeSaleNews and the label builders read DateDiff's fields to choose their text. The
 * label builders return RxJava streams that compute on the io scheduler and deliver on the Android
 * main thread. The countDownTimeSale overloads tick once a second, rebuild the clock from the
 * current time on each tick, and push the text to views or a callback through the app's
 * main-thread executor.
 */
package com.solnoria.android.common.utils

import android.widget.TextView

import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria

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
     * Default parse pattern for the string overload of getCommentTime when no format is passed.
     */
    val DATE_FORMAT_ISO_8601 = "yyyy-MM-dd HH:mm:ss"

    val DATE_FORMAT_ADS_LINK = "MM-dd HH:mm"

    /**
     * Mutable, so changing it alters the date text of every label that falls back to it for ages
     * of 30 days or more.
     */
    var DATE_TIME_SERVER_FORMAT_3 = "yyyy-MM-dd"

    var DATE_TIME_SERVER_FORMAT_4 = "dd/MM/yyyy"

    fun getDiffYears(first: Date, last: Date): Int {
        return getDiffYears(getCalendar(first), getCalendar(last))
    }

    /**
     * Counts whole years from a to b, taking one off when b has not yet reached a's month and day.
     * Example: a in month 5 day 10 and b three years later in month 5 day 9 gives 3, then 2
     * because 10 > 9.
     */
    fun getDiffYears(a: Calendar, b: Calendar): Int {
        var diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR)
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) || a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE)) {
            diff--
        }
        return diff
    }

    fun getDiffMonth(first: Date, last: Date): Int {
        return getDiffMonth(getCalendar(first), getCalendar(last))
    }

    /**
     * Ignores the day of month: Calendar.MONTH is zero-based on both sides, so a date at the end
     * of one month and a date at the start of the next give 1 even when they are one day apart.
     */
    fun getDiffMonth(a: Calendar, b: Calendar): Int {
        return (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH)
    }

    /**
     * Uses the device's default time zone, so the YEAR, MONTH and DATE fields that the diff
     * helpers read are local fields.
     */
    fun getCalendar(date: Date): Calendar {
        val cal = Calendar.getInstance(Locale.US)
        cal.time = date
        return cal
    }

    /**
     * Returns true only while the given time is still after the current moment.
     */
    fun isExpired(time: Long): Boolean {

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time

        return Calendar.getInstance().time.before(calendar.time)
    }

    /**
     * Returns true once the current moment has passed the given time.
     */
    fun equalsDate(time: Long): Boolean {

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time

        return Calendar.getInstance().time.after(calendar.time)
    }

    /**
     * Holds the gap from date1 to date2, with date2 taken as the later instant. Every field except
     * time stays 0 when the gap is one second or less, and also when it is negative.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    class DateDiff {

        /**
         * Get the time difference in milliseconds
         *
         * @return milliseconds
         */
        val time: Long?

        /**
         * Get time difference in seconds
         *
         * @return seconds
         */
        var seconds: Long = 0
            private set

        /**
         * Get time difference in minutes
         *
         * @return minutes
         */
        var minutes: Long = 0
            private set

        /**
         * Get time difference in hours
         *
         * @return hours
         */
        var hours: Long = 0
            private set

        /**
         * Get time difference in days
         *
         * @return days
         */
        var days: Long = 0
            private set

        /**
         * Get time difference in weeks
         *
         * @return weeks
         */
        var weeks: Long = 0
            private set

        /**
         * Get time difference in years
         *
         * @return years
         */
        var years: Int = 0
            private set

        /**
         * Get time difference depending on diff M
         *
         * @return months
         */
        var months: Int = 0
            private set

        /**
         * Example: a gap of 90061000 ms gives seconds 1, minutes 1, hours 1 and days 1. Seconds,
         * minutes and hours are remainders within their larger unit, while days is the full count.
         */
        constructor(date1: Date, date2: Date) {
            val diffTime = date2.time - date1.time
            this.time = diffTime
            // The strict comparison means a gap of exactly 1000 ms also leaves every field at 0.
            if (diffTime > 1000) {
                this.seconds = diffTime / 1000 % 60
                this.minutes = diffTime / (60 * 1000) % 60
                this.hours = diffTime / (60 * 60 * 1000) % 24
                this.days = TimeUnit.MILLISECONDS.toDays(diffTime)
                // Weeks
                if (this.days > 6) {
                    this.weeks = this.days / 7
                }
                // Years
                if (this.days > 364) {
                    // Years and months are calendar counts from the dates, not derived from days,
                    // and they are only filled past these day thresholds. Below the thresholds
                    // they stay 0.
                    this.years = DateUtils.getDiffYears(date1, date2)
                }
                // Months
                if (this.days > 27) {
                    this.months = DateUtils.getDiffMonth(date1, date2)
                }
            }
        }

        /**
         * Same logic as the Date constructor. The Calendar arguments keep their own time zones
         * when getDiffYears and getDiffMonth read the fields.
         */
        constructor(date1: Calendar, date2: Calendar) {
            val diffTime = date2.timeInMillis - date1.timeInMillis
            this.time = diffTime
            if (diffTime > 1000) {
                this.seconds = diffTime / 1000 % 60
                this.minutes = diffTime / (60 * 1000) % 60
                this.hours = diffTime / (60 * 60 * 1000) % 24
                this.days = TimeUnit.MILLISECONDS.toDays(diffTime)
                // Weeks
                if (this.days > 6) {
                    this.weeks = this.days / 7
                }
                // Years
                if (this.days > 364) {
                    this.years = DateUtils.getDiffYears(date1, date2)
                }
                // Months
                if (this.days > 27) {
                    this.months = DateUtils.getDiffMonth(date1, date2)
                }
            }
        }
    }

    /**
     * Current time in whole seconds, not milliseconds.
     */
    fun getTimestamp(): Long {
        return System.currentTimeMillis() / 1000
    }

    /**
     * get time for time sale
     */
    fun getDisplayTimeSaleNews(time: Long): List<String> {
        val timeDay = Date()

        val timeDate = Date(time)
        // Measures from now to the target, so a target in the past or under a second away yields
        // all zeros and the clock "00: 00: 00".
        val diff = DateDiff(timeDay, timeDate)
        val stringBuffer = StringBuffer()
        val listDateOfFormatTime = ArrayList<String>()

        // The list has two entries when at least one full day remains, the day text and then the
        // clock, and otherwise only the clock. The countdown overloads rely on this size.
        if (diff.days > 0) {
            listDateOfFormatTime.add(" ${diff.days} ngày, ")
        }

        // Hours are taken modulo 24, so the clock never shows the whole days that the first entry
        // already covers.
        listDateOfFormatTime.add(
                stringBuffer.append(String.format("%02d: ", diff.hours))
                        .append(String.format("%02d: ", diff.minutes))
                        .append(String.format("%02d", diff.seconds)).toString()
        )
        return listDateOfFormatTime
    }

    fun getCommentTime(time: Long): Observable<String> {
        // The input time is in seconds. The switchMap body recomputes time * 1000 from the
        // captured parameter rather than using the emitted value.
        return Observable.just(time * 1000)
                .subscribeOn(Schedulers.io())
                .switchMap {

                    val now = Date()

                    val timeDate = Date(time * 1000)
                    val diff = DateDiff(timeDate, now)

                    // Branches run in order, so hours are shown only when days is 0, and minutes
                    // only when hours is also 0. A future time or one under a second old yields an
                    // empty string.
                    val timeText = when {
                        diff.days >= 30 -> {
                            // Formats the date in the GMT zone, so the calendar day can differ
                            // from the local one near midnight.
                            dateToString(timeDate, DateUtils.DATE_TIME_SERVER_FORMAT_3, "GMT-0")
                        }
                        diff.days in 1..29 -> {
                            "${diff.days} ngày"
                        }
                        diff.hours in 1..23 -> {
                            "${diff.hours} giờ"
                        }
                        diff.minutes in 1..59 -> {
                            "${diff.minutes} phút trước"
                        }
                        diff.seconds in 1..59 -> {
                            "${diff.seconds} giây trước"
                        }
                        else -> {
                            ""
                        }
                    }
                    Observable.just(timeText)

                }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Both calendars use the fixed GMT+07:00 zone, so the hour, minute, date and month printed
     * below are read in that zone whatever the device setting is.
     */
    fun getAdsLinkTime(time: Long): Observable<String> {
        return Observable.just(time * 1000)
                .subscribeOn(Schedulers.io())
                .switchMap {

                    val now = Calendar.getInstance(TimeZone.getTimeZone("GMT+07:00"))
                    now.timeInMillis = System.currentTimeMillis()

                    val timeDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+07:00"))
                    timeDate.timeInMillis = it

                    // Elapsed time from the ads time to now. diff.years is non-zero only when more
                    // than 364 days have passed.
                    val diff = DateDiff(timeDate, now)

                    var timeText = ""
                    // Year text, then date text for gaps over one full day, then either the
                    // yesterday text or a relative hours, minutes or seconds text.
                    if (diff.years > 0) {
                        timeText = "${diff.years} năm trước lúc ${String.format("%02d", timeDate[Calendar.HOUR_OF_DAY])}:${String.format("%02d", timeDate[Calendar.MINUTE])}"
                    } else if (diff.days > 1) {
                        // Calendar.MONTH is zero-based
                        timeText = "${String.format("%02d", timeDate[Calendar.DATE])} th${String.format("%02d", timeDate[Calendar.MONTH] + 1)} lúc ${String.format("%02d", timeDate[Calendar.HOUR_OF_DAY])}:${String.format("%02d", timeDate[Calendar.MINUTE])}"
                    } else {
                        // Under a day, compares only day-of-month. Across a month start the
                        // difference is negative, so the relative text is used.
                        timeText = if (diff.days > 0 || now[Calendar.DATE] - timeDate[Calendar.DATE] > 0) {
                            "Hôm qua lúc ${String.format("%02d", timeDate[Calendar.HOUR_OF_DAY])}:${String.format("%02d", timeDate[Calendar.MINUTE])}"
                        } else {
                            when {
                                diff.hours in 1..23 -> {
                                    "${diff.hours} giờ trước"
                                }
                                diff.minutes in 1..59 -> {
                                    "${diff.minutes} phút trước"
                                }
                                diff.seconds in 1..59 -> {
                                    "${diff.seconds} giây trước"
                                }
                                else -> {
                                    ""
                                }
                            }

                        }
                    }

                    Observable.just(timeText)

                }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * An unparsable time makes dateFromString return null; it is then taken as now, so it gives
     * an empty string, as a time under a second old does.
     */
    fun getCommentTime(time: String, format: String? = null): Observable<String> {
        return Observable.just(time)
                .map { dateFromString(it, format ?: DATE_FORMAT_ISO_8601) ?: Date() }
                .subscribeOn(Schedulers.io())
                .switchMap { timeDate ->

                    val now = Date()
                    // Elapsed time from the parsed date to now. The branches below follow the same
                    // order as the Long overload, but the date for ages of 30 days or more is
                    // formatted in the default zone.
                    val diff = DateDiff(timeDate, now)

                    val timeText = when {
                        diff.days >= 30 -> {
                            dateToString(timeDate, DATE_TIME_SERVER_FORMAT_3)
                        }
                        diff.days in 1..29 -> {
                            "${diff.days} ngày trước"
                        }
                        diff.hours in 1..23 -> {
                            "${diff.hours} giờ trước"
                        }
                        diff.minutes in 1..59 -> {
                            "${diff.minutes} phút trước"
                        }
                        diff.seconds in 1..59 -> {
                            "${diff.seconds} giây trước"
                        }
                        else -> {
                            ""
                        }
                    }
                    Observable.just(timeText)

                }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * One tick per second. take caps the tick count at the whole seconds left until
     * timeFromServer plus one. With a day entry, the day text goes to tvCountDay and the clock to tvTime. Only a
     * lone zero clock hides both views and calls overTime.
     */
    fun countDownTimeSale(timeFromServer: Long, tvTime: WeakReference<TextView>, tvCountDay: WeakReference<TextView>, overTime: (() -> Unit)? = null): Disposable {
        // Ticks start at once and then come every second on the io scheduler. Each tick rebuilds
        // the text from the current clock, so a late tick does not make the count drift.
        return Observable.interval(0, 1000, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .take(maxOf((timeFromServer - System.currentTimeMillis()) / 1000 + 1, 1L))
                .switchMap {
                    // The inner source never emits a value. It only completes at zero, and
                    // switchMap drops it when the next tick arrives.
                    ObservableSource<String> { observer ->

                        val timeTxt = getDisplayTimeSaleNews(timeFromServer)

                        // The view updates run on the main-thread executor. A view that has
                        // already been collected is skipped because get() returns null.
                        Solnoria.getInstance().appExecutors.mainThread().execute {

                            timeTxt.let { listTime ->

                                if (listTime.value().isNotNullAndEmpty()) {

                                    if (listTime.size > 1) {

                                        tvCountDay.get()?.asyncText(listTime[0])

                                        tvTime.get()?.asyncText(listTime[1])

                                    } else {

                                        tvTime.get()?.asyncText(listTime[0])

                                        // Matches the clock exactly as getDisplayTimeSaleNews
                                        // builds it. A day entry, if present, keeps this branch
                                        // from running.
                                        if (listTime[0] == "00: 00: 00") {

                                            tvTime.get()?.invisible()
                                            tvCountDay.get()?.invisible()

                                            overTime?.invoke()

                                            observer.onComplete()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {
                    it.printStackTrace()

                })

    }

    /**
     * Same ticking as the overload above, but the day text and the clock share one view.
     */
    fun countDownTimeSale(timeFromServer: Long, tvTime: WeakReference<TextView>, overTime: (() -> Unit)? = null): Disposable {
        return Observable.interval(0, 1000, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .take(maxOf((timeFromServer - System.currentTimeMillis()) / 1000 + 1, 1L))
                .switchMap {
                    ObservableSource<String> { observer ->
                        val timeTxt = getDisplayTimeSaleNews(timeFromServer)

                        Solnoria.getInstance().appExecutors.mainThread().execute {

                            timeTxt.let { listTime ->

                                if (listTime.value().isNotNullAndEmpty()) {

                                    if (listTime.size > 1) {
                                        tvTime.get()?.asyncText(listTime[0] + listTime[1])

                                    } else {

                                        tvTime.get()?.asyncText(listTime[0])

                                        if (listTime[0] == "00: 00: 00") {
                                            tvTime.get()?.invisible()

                                            overTime?.invoke()

                                            observer.onComplete()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {
                    it.printStackTrace()
                })

    }

    /**
     * overTime is called on every tick with the clock text, not only at the end. When a day entry
     * exists, only the clock part is passed.
     */
    fun countDownTimeSale(timeFromServer: Long, overTime: ((String) -> Unit)? = null): Disposable {
        return Observable.interval(0, 1000, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .take(maxOf((timeFromServer - System.currentTimeMillis()) / 1000 + 1, 1L))
                .switchMap {
                    ObservableSource<String> { observer ->
                        val timeTxt = getDisplayTimeSaleNews(timeFromServer)
                        Solnoria.getInstance().appExecutors.mainThread().execute {
                            timeTxt.let { listTime ->

                                if (listTime.value().isNotNullAndEmpty()) {

                                    if (listTime.size > 1) {
                                        overTime?.invoke(listTime[1])
                                    } else {

                                        overTime?.invoke(listTime[0])

                                        if (listTime[0] == "00: 00: 00") {
                                            observer.onComplete()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {
                    it.printStackTrace()
                })

    }

    /**
     * An empty timeZone keeps the default zone. Any parse exception is printed and turned into
     * null, so callers must handle null.
     */
    fun dateFromString(value: String, format: String, timeZone: String = ""): Date? {
        var result: Date?
        try {
            // A new formatter per call means no SimpleDateFormat instance is shared between the io
            // threads that call it.
            val formatter = SimpleDateFormat(format, Locale.getDefault())
            if (timeZone.isNotEmpty()) {
                formatter.timeZone = TimeZone.getTimeZone(timeZone)
            }

            result = formatter.parse(value)
        } catch (exception: Exception) {
            result = null
            exception.printStackTrace()
        }

        return result
    }

    /**
     * An unknown zone id makes TimeZone.getTimeZone fall back to GMT.
     */
    fun dateToString(date: Date, format: String, timeZone: String = ""): String {
        val formatter = SimpleDateFormat(format, Locale.getDefault())
        if (timeZone.isNotEmpty()) {
            formatter.timeZone = TimeZone.getTimeZone(timeZone)
        }
        return formatter.format(date)
    }


    /**
     * Parses on io and reformats the string, then hands the result to overTime on the main thread.
     * An unparsable value or an error delivers an empty string instead.
     */
    fun convertStringDate(value: String, formatStringDate: String, formatDateString: String, overTime: ((String) -> Unit)? = null): Disposable {
        return Observable.just(value)
                .subscribeOn(Schedulers.io())
                .map {
                    dateFromString(it, formatStringDate)?.let { date ->
                        dateToString(date, formatDateString)
                    } ?: ""
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    overTime?.invoke(it)
                }, {
                    overTime?.invoke("")
                    it.printStackTrace()
                })
    }

    /**
     * SimpleDateFormat.format accepts the Long as a Number of epoch milliseconds, in the default
     * locale and zone.
     */
    fun formatDateDMY(milliseconds: Long): String {
        val formatter = SimpleDateFormat("dd-MM-yyyy")
        return formatter.format(milliseconds)
    }

    /**
     * Calendar.add carries the change over into the month and year, so adding -1 to the first day
     * of a month gives the last day of the previous month.
     */
    fun Date.addDay(amount: Int): Date {
        val cal = Calendar.getInstance()
        cal.time = this
        cal.add(Calendar.DAY_OF_YEAR, amount)
        return cal.time
    }

    /**
     * Calendar.add clamps the day to the target month's length, so day 31 plus one month lands on
     * the last day of a shorter month.
     */
    fun Date.addMonth(amount: Int): Date {
        val cal = Calendar.getInstance()
        cal.time = this
        cal.add(Calendar.MONTH, amount)
        return cal.time
    }

    // The call forms the statistics screens use: DateUtils.addDay(date, amount).
    @JvmName("addDayTo")
    fun addDay(date: Date, amount: Int): Date = date.addDay(amount)

    /**
     * The extension addMonth compiles to a method with the same (Date, int) parameters, so JvmName
     * keeps this wrapper's JVM name distinct.
     */
    @JvmName("addMonthTo")
    fun addMonth(date: Date, amount: Int): Date = date.addMonth(amount)

    /**
     * Prints today shifted by ±1 day, ±22 days and ±6 months to standard output.
     */
    fun testDate() {
        Calendar.getInstance().time.let { beginDate ->
            //add Day
            println("testAddTime beginDate: ${dateToString(beginDate, "dd-MM-yyyy")}")
            println("testAddTime minus 1: ${dateToString(beginDate.addDay(-1), "dd-MM-yyyy")}")
            println("testAddTime add 1: ${dateToString(beginDate.addDay(1), "dd-MM-yyyy")}")

            println("testAddTime minus 22: ${dateToString(beginDate.addDay(-22), "dd-MM-yyyy")}")
            println("testAddTime add 22: ${dateToString(beginDate.addDay(22), "dd-MM-yyyy")}")

            //add Month
            println("testAddTime add 6 months: ${dateToString(beginDate.addMonth(6), "dd-MM-yyyy")}")
            println("testAddTime minus 6 months: ${dateToString(beginDate.addMonth(-6), "dd-MM-yyyy")}")

        }

    }
}
