/*
 * Wraps java.util.GregorianCalendar in the default time zone and exposes each date and time field
 * as a read/write property, with months counted 1 to 12 instead of the platform's 0 to 11.
 * Constructors start from the current instant and overwrite only the fields they are given. The
 * add methods leave the receiver unchanged: each changes a copy made by clone and returns that
 * copy. Parsing and formatting use SimpleDateFormat with the default locale.
 */
package solnoria.com.core_app.utils

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class GregorianCalendar : java.util.GregorianCalendar {

    var year: Int
        get() = get(YEAR)
        set(value) {
            set(YEAR, value)
        }

    /**
     * Converts between 1-based and 0-based months: setting 3 stores 2 (March), and reading it back
     * gives 3.
     */
    var month: Int
        get() = get(MONTH) + 1
        set(value) {
            set(MONTH, value - 1)
        }

    var day: Int
        get() = get(DAY_OF_MONTH)
        set(value) {
            set(DAY_OF_MONTH, value)
        }

    var hour: Int
        get() = get(HOUR_OF_DAY)
        set(value) {
            set(HOUR_OF_DAY, value)
        }

    var minute: Int
        get() = get(MINUTE)
        set(value) {
            set(MINUTE, value)
        }

    var second: Int
        get() = get(SECOND)
        set(value) {
            set(SECOND, value)
        }

    var millisecond: Int
        get() = get(MILLISECOND)
        set(value) {
            set(MILLISECOND, value)
        }

    constructor() : super(TimeZone.getDefault())

    constructor(pattern: String, time: String) : this() {
        setTime(pattern, time)
    }

    /**
     * Keeps today's date and sets only the time of day, so GregorianCalendar(9) is 09:00:00.000
     * today.
     */
    constructor(hour: Int, minute: Int = 0, second: Int = 0, millisecond: Int = 0) : this() {
        this.hour = hour
        this.minute = minute
        this.second = second
        this.millisecond = millisecond
    }

    constructor(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0, second: Int = 0, millisecond: Int = 0) : this() {
        this.year = year
        this.month = month
        this.day = day
        this.hour = hour
        this.minute = minute
        this.second = second
        this.millisecond = millisecond
    }

    /**
     * Builds the copy from the seven field values in the default time zone, which is what lets
     * each add method work on the copy.
     */
    override fun clone(): GregorianCalendar =
            GregorianCalendar(year, month, day, hour, minute, second, millisecond)

    fun addYear(amount: Int): GregorianCalendar {
        val calendar = clone()
        calendar.add(YEAR, amount)
        return calendar
    }

    fun addMonth(amount: Int): GregorianCalendar {
        val calendar = clone()
        // Calendar.add carries into larger fields and clamps the day, so adding 1 to January 31
        // gives the last day of February.
        calendar.add(MONTH, amount)
        return calendar
    }

    fun addDay(amount: Int): GregorianCalendar {
        val calendar = clone()
        calendar.add(DAY_OF_MONTH, amount)
        return calendar
    }

    fun addHour(amount: Int): GregorianCalendar {
        val calendar = clone()
        calendar.add(HOUR_OF_DAY, amount)
        return calendar
    }

    fun addMinute(amount: Int): GregorianCalendar {
        val calendar = clone()
        calendar.add(MINUTE, amount)
        return calendar
    }

    fun addSecond(amount: Int): GregorianCalendar {
        val calendar = clone()
        calendar.add(SECOND, amount)
        return calendar
    }

    fun addMillisecond(amount: Int): GregorianCalendar {
        val calendar = clone()
        calendar.add(MILLISECOND, amount)
        return calendar
    }

    fun setTime(hour: Int, minute: Int, second: Int, millisecond: Int) {
        this.hour = hour
        this.minute = minute
        this.second = second
        this.millisecond = millisecond
    }

    /**
     * Parse returns a Date that replaces every field, and text that does not match the pattern
     * throws ParseException.
     */
    fun setTime(pattern: String, time: String) = setTime(SimpleDateFormat(pattern, Locale.getDefault()).parse(time))

    /**
     * Here time is the Date this calendar holds, read through getTime.
     */
    fun formatDate(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(time)

    // Sunday is reported as 8 instead of 1
    val dayOfWeek: Int get() {
        val d = get(DAY_OF_WEEK)
        // Monday to Saturday keep the platform values 2 to 7, so results run from 2 to 8 with
        // Monday lowest.
        return if (d == 1) 8 else d
    }
}
