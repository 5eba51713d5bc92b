/*
 * Converts timestamps into calendar-day checks, formatted date strings and relative-age labels for
 * chat screens. The day checks all funnel into isSameDateFromCalendar, which compares the year,
 * month and day-of-month fields of calendars built in the default time zone. Every date pattern is
 * formatted with the shared locale field, and labels come from getStringFromAPI plus a few literal
 * strings. getTimeUser and getTimeListThread compute their label on the io scheduler and deliver
 * one string on the main thread. getTimeThread runs the same logic as getTimeListThread
 * synchronously.
 */
package com.solnoria.chatv2.utils

import android.content.Context

import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent

import com.solnoria.chatv2.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.absoluteValue

object ChatDateUtils {

    /**
     * This is mutable and shared by every SimpleDateFormat here, so changing it affects weekday
     * names and formats in all later calls.
     */
    var locale = Locale("vi")

    fun isSameDateFromTimestamp(timeInMillis1: Long, timeInMillis2: Long): Boolean {

        // Zero on either side counts as no timestamp and yields false, even when both are zero.
        if (timeInMillis1 == 0L || timeInMillis2 == 0L) return false

        val cal1 = Calendar.getInstance()
        cal1.timeInMillis = timeInMillis1

        val cal2 = Calendar.getInstance()
        cal2.timeInMillis = timeInMillis2

        return isSameDateFromCalendar(cal1, cal2)
    }

    fun isSameDateFromCalendar(cal1: Calendar?, cal2: Calendar?): Boolean {

        if (cal1 == null || cal2 == null) return false

        // Only calendar fields are compared, so two instants a minute apart across local midnight
        // are different days, while 00:10 and 23:50 of one day are the same day.
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(
            Calendar.MONTH
        ) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH))
    }

    fun isSameDate(date1: Date?, date2: Date?): Boolean {

        if (date1 == null || date2 == null) return false

        val cal1 = Calendar.getInstance()
        cal1.time = date1

        val cal2 = Calendar.getInstance()
        cal2.time = date2

        return isSameDateFromCalendar(cal1, cal2)
    }

    fun isYesterday(whenInMillis1: Long): Boolean {

        val cal1 = Calendar.getInstance()
        cal1.timeInMillis = whenInMillis1

        val cal2 = Calendar.getInstance()
        // Subtracting one DAY_OF_YEAR rolls across month and year boundaries, so on the first day
        // of a year this gives the last day of the previous year. Unlike isSameDateFromTimestamp,
        // 0 is not treated as missing here.
        cal2.add(Calendar.DAY_OF_YEAR, -1)

        return isSameDateFromCalendar(cal1, cal2)
    }

    /**
     * Formats the current moment, for example 14:05 with the default pattern.
     */
    fun getCurrentTimeByFormat(format: String = "HH:mm"): String {
        return SimpleDateFormat(format, locale).format(Calendar.getInstance().time)
    }

    fun formatTimeline(timeInMillis: Long, context: Context): String {

        var strTimeline = ""

        // Today is checked before yesterday, and only older times fall through to the full
        // weekday-and-date pattern.
        if (isToday(timeInMillis))
            strTimeline =
                getStringFromAPI(R.string.chat_personal_room_options_15)
        else if (isYesterday(timeInMillis))
            strTimeline =
                getStringFromAPI(R.string.chat_personal_room_options_16)
        else {
            strTimeline =
                SimpleDateFormat("EEEE, dd/MM/yyyy", locale).format(
                    getDateInMillis(timeInMillis)
                )

            // The first character is upper-cased with the shared locale so the label starts with a
            // capital; strings of length 0 or 1 are left unchanged.
            if (strTimeline.length > 1) {
                strTimeline =
                    strTimeline.substring(0, 1).uppercase(locale) + strTimeline.substring(
                        1,
                        strTimeline.length
                    )
            }

        }

        return strTimeline
    }

    fun formatShortTimeline(timeInMillis: Long): String {
        var strTimeline =
            SimpleDateFormat("EEEE, dd/MM", locale).format(
                getDateInMillis(timeInMillis)
            )

        // Same capitalisation as formatTimeline, applied to the shorter pattern without the year.
        if (strTimeline.length > 1) {
            strTimeline =
                strTimeline.substring(0, 1).uppercase(locale) + strTimeline.substring(
                    1,
                    strTimeline.length
                )
        }

        return strTimeline
    }

    fun isToday(whenInMillis1: Long): Boolean {
        val cal1 = Calendar.getInstance()
        cal1.timeInMillis = whenInMillis1

        val cal2 = Calendar.getInstance()

        return isSameDateFromCalendar(cal1, cal2)
    }

    /**
     * Zero or negative input falls back to the current time, so convertTimeStampToDate(0) and the
     * formatters show now rather than the epoch.
     */
    fun getDateInMillis(timeInMillis1: Long): Date {

        val current = Calendar.getInstance()
        if (timeInMillis1 > 0) {
            current.timeInMillis = timeInMillis1
        }

        return current.time
    }

    fun convertTimeStampToDate(
        timeStamp: Long,
        pattern: String = "yyyy-MM-dd HH:mm:ss"
    ): String {
        // With the default pattern the output is year-month-day followed by 24-hour time with
        // seconds.
        return SimpleDateFormat(pattern, locale).format(
            getDateInMillis(timeStamp)
        )
    }

    fun getTimeUser(time: Long): Observable<String> {
        return Observable.just(time)
            .subscribeOn(Schedulers.io())
            .switchMap {
                val date1 = Date()
                val date2 = Date(it)
                // DateDiff gets the stored time first and now second, the same order used by the
                // two thread-age helpers.
                val timeDiff = DateUtils.DateDiff(date2, date1)
                var timeResult = ""

                //Lớn hơn 1 ngày => không biết thời gian
                if (timeDiff.days == 0L) {
                    //Hiện tối đa 23 giờ
                    if (timeDiff.hours in 1..23) {
                        timeResult = replaceKeyContent(
                            getStringFromAPI(R.string.chat_list_3),
                            getString(R.string.solnoria_key_0) to timeDiff.hours
                        )
                        // Returning early keeps the minutes check below from running; for 0 days
                        // and 3 hours the result is chat_list_3 with the key replaced by 3.
                        return@switchMap Observable.just(timeResult)
                    }
                }

                if (timeDiff.days == 0L && timeDiff.hours == 0L) {
                    //Hiện tối đa 59 phút
                    if (timeDiff.minutes in 1..59) {
                        timeResult = replaceKeyContent(
                            getStringFromAPI(R.string.chat_list_2),
                            getString(R.string.solnoria_key_0) to timeDiff.minutes
                        )
                        return@switchMap Observable.just(timeResult)
                    }
                }
                // Anything outside the two ranges, such as a diff of a day or more or under one
                // minute, yields an empty string.
                return@switchMap Observable.just(timeResult)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getTimeListThread(time: Long): Observable<String> {
        return Observable.just(time)
            .subscribeOn(Schedulers.io())
            .switchMap {
                val date1 = Date()
                val date2 = Date(it)
                val timeDiff = DateUtils.DateDiff(date2, date1)
                var timeResult = ""

                // Branches are tried from the largest unit down, and the first match wins. With
                // years, months, weeks and days all 0 and hours 5, the label is 5 followed by
                // common_2.
                when {
                    timeDiff.years > 0 -> {
                        timeResult = "${timeDiff.years} ${
                            getStringFromAPI(
                                if (timeDiff.years == 1) R.string.common_9 else R.string.common_10
                            )
                        }"
                    }
                    // Day counts above 27 also land here, so they are reported in months rather
                    // than in weeks or days.
                    timeDiff.months > 0 || timeDiff.days > 27 -> {
                        timeResult = "${timeDiff.months.absoluteValue} ${
                            getStringFromAPI(
                                if (timeDiff.months.absoluteValue == 1) R.string.common_7 else R.string.common_8
                            )
                        }"
                    }

                    timeDiff.weeks > 0 -> {
                        // Weeks use a literal unit word instead of a string from getStringFromAPI.
                        timeResult =
                            "${timeDiff.weeks} tuần"
                    }

                    timeDiff.days > 0 -> {
                        timeResult = if (timeDiff.days > 1) {
                            "${timeDiff.days} ${
                                getStringFromAPI(
                                    if (timeDiff.days == 1L) R.string.common_5 else R.string.common_6
                                )
                            }"
                        } else {
                            // Exactly one day shows the same string that formatTimeline uses for
                            // yesterday, with no number.
                            getStringFromAPI(
                                R.string.chat_personal_room_options_16
                            )
                        }
                    }
                    timeDiff.hours > 0 -> {
                        timeResult = "${timeDiff.hours} ${
                            getStringFromAPI(
                                if (timeDiff.hours == 1L) R.string.common_1 else R.string.common_2
                            )
                        }"
                    }

                    timeDiff.minutes > 0 -> {
                        timeResult = "${timeDiff.minutes} ${
                            getStringFromAPI(
                                if (timeDiff.minutes == 1L) R.string.common_3 else R.string.common_4
                            )
                        }"
                    }
                    else -> {
                        // This is the fallback when no unit is positive, again a literal instead
                        // of a getStringFromAPI string.
                        timeResult = "Vài giây trước"
                    }
                }

                Observable.just(timeResult)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same branch order and strings as getTimeListThread, but computed on the calling thread and
     * returned directly.
     */
    fun getTimeThread(time: Long): String {
        val date1 = Date()
        val date2 = Date(time)
        val timeDiff = DateUtils.DateDiff(date2, date1)
        var timeResult = ""

        when {
            timeDiff.years > 0 -> {
                timeResult = "${timeDiff.years} ${
                    getStringFromAPI(
                        if (timeDiff.years == 1) R.string.common_9 else R.string.common_10
                    )
                }"
            }
            timeDiff.months > 0 || timeDiff.days > 27 -> {
                timeResult = "${timeDiff.months.absoluteValue} ${
                    getStringFromAPI(
                        if (timeDiff.months.absoluteValue == 1) R.string.common_7 else R.string.common_8
                    )
                }"
            }

            timeDiff.weeks > 0 -> {
                timeResult =
                    "${timeDiff.weeks} tuần"
            }

            timeDiff.days > 0 -> {
                timeResult = if (timeDiff.days > 1) {
                    "${timeDiff.days} ${
                        getStringFromAPI(
                            if (timeDiff.days == 1L) R.string.common_5 else R.string.common_6
                        )
                    }"
                } else {
                    getStringFromAPI(
                        R.string.chat_personal_room_options_16
                    )
                }
            }
            timeDiff.hours > 0 -> {
                timeResult = "${timeDiff.hours} ${
                    getStringFromAPI(
                        if (timeDiff.hours == 1L) R.string.common_1 else R.string.common_2
                    )
                }"
            }

            timeDiff.minutes > 0 -> {
                timeResult = "${timeDiff.minutes} ${
                    getStringFromAPI(
                        if (timeDiff.minutes == 1L) R.string.common_3 else R.string.common_4
                    )
                }"
            }
            else -> {
                timeResult = "Vài giây trước"
            }
        }

        return timeResult
    }



}
