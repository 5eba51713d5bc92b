/*
 * Static helpers that convert between epoch milliseconds or seconds, Date, Calendar and text in
 * the "yyyy-MM-dd HH:mm:ss" layout and in caller-given patterns. The UTC methods parse and format
 * in UTC, while the other formatters use the device's default zone and locale. Parsing and
 * formatting failures never throw: they yield null, 0 or an empty string. Long-based inputs
 * usually pass through getDateInMillis, which turns a zero or negative value into the current
 * time.
 */
package com.solnoria.android.ui.browser.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {

	public static long getTimeInMillis(){
		final Calendar calendar = Calendar.getInstance();
		return calendar.getTimeInMillis();
	}

	/**
	 * A value of 0 or less is treated as absent, so the result is the current time. This means
	 * formatTimeByIso8601UTC(0) formats the present moment, not the epoch.
	 */
	public static Date getDateInMillis(long millis){
		final Calendar calendar = Calendar.getInstance();
		if(millis > 0){
			calendar.setTimeInMillis(millis);
		}
		return calendar.getTime();
	}


	public static boolean isToday(long timestamp){
		final Calendar date = Calendar.getInstance();
		date.setTimeInMillis(timestamp);

		final Calendar today = Calendar.getInstance();

		return isSameDay(date, today);
	}

	public static boolean isYesterday(long timestamp){
		final Calendar date = Calendar.getInstance();
		date.setTimeInMillis(timestamp);

		final Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);

		return isSameDay(date, yesterday);
	}

	/**
	 * Each date becomes a default-zone Calendar, so two instants count as the same day only by
	 * local date.
	 */
	public static boolean isSameDay(Date a, Date b){
		if(a == null || b == null) return false;

		final Calendar ca = Calendar.getInstance();
		ca.setTime(a);

		final Calendar cb = Calendar.getInstance();
		cb.setTime(b);

		return isSameDay(ca, cb);
	}

	/**
	 * Zero means no timestamp, so it returns false even when both arguments are zero.
	 */
	public static boolean isSameDay(long a, long b){
		if(a == 0 || b == 0) return false;
		final Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(a);

		final Calendar cb = Calendar.getInstance();
		cb.setTimeInMillis(b);

		return isSameDay(ca, cb);
	}

	/**
	 * Checking YEAR together with DAY_OF_YEAR keeps day 10 of one year from matching day 10 of
	 * another year.
	 */
	public static boolean isSameDay(Calendar cal1, Calendar cal2) {
		return cal1 != null && cal2 != null
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2
                .get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Returns 0 when the text is empty or does not parse, so callers cannot tell failure apart
	 * from the epoch.
	 */
	public static long parseTimeByIso8601UTCInMillis(String date, Locale locale){
		Date result = parseTimeByIso8601UTC(date, locale);
		if(result != null){
			return result.getTime();
		}
		return 0;
	}

	public static Date parseTimeByIso8601UTC(String date){
		return parseTimeByIso8601UTC(date, Locale.US);
	}

	/**
	 * The text is read as UTC, so "1970-01-01 00:00:01" parses to 1000 ms whatever the device zone
	 * is. A null locale falls back to US.
	 */
	public static Date parseTimeByIso8601UTC(String date, Locale locale){

		if (TextUtils.isEmpty(date)) return null;
		if(locale == null){
			locale = Locale.US;
		}

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			Date result = df.parse(date);
			return result;
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String formatTimeByIso8601UTC(long time){
		return formatTimeByIso8601UTC(getDateInMillis(time));
	}
	
	public static String formatTimeByIso8601UTC(long time, Locale locale){
		return formatTimeByIso8601UTC(getDateInMillis(time), locale);
	}

	public static String formatTimeByIso8601UTC(Date date){
		return formatTimeByIso8601UTC(date, Locale.US);
	}

	/**
	 * A null date yields an empty string. The output uses the same layout and UTC zone as the
	 * parser above, so round trips keep their value.
	 */
	public static String formatTimeByIso8601UTC(Date date , Locale locale){
		if (date == null) return "";

		if(locale == null){
			locale = Locale.US;
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			String result = df.format(date);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	

	public static long parseTimeInMillis(String date){
		Date result = parseDate(date);
		if(result != null){
			return result.getTime();
		}
		return 0;
	}

	public static Date parseDate(String date){
		return parseDate(date, "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	}

	/**
	 * Both patterns use the default locale. If the input does not parse, the result is an empty
	 * string.
	 */
	public static String formatDate(String value, String inputFormat, String outputFormat){
		Date date = parseDate(value, inputFormat);
		if(date != null){
			return formatDate(date, outputFormat);	
		}
		return "";
	}

	public static String formatDate(long time, String outputFormat){
		return formatDate(getDateInMillis(time), outputFormat, Locale.getDefault());
	}

	public static String formatDate(Date date, String outputFormat){
		return formatDate(date, outputFormat, Locale.getDefault());
	}

	/**
	 * Any exception, such as a null date or a bad pattern, is caught, and the method returns an
	 * empty string.
	 */
	public static String formatDate(Date date, String outputFormat, Locale locale){
		String result = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(outputFormat, locale);
			result = formatter.format(date);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Date parseDate(String value, String inputFormat){
		return parseDate(value, inputFormat, Locale.getDefault());
	}

	/**
	 * On any failure, including null text or a bad pattern, this returns null.
	 */
	public static Date parseDate(String value, String format, Locale locale){
		Date result = null;
		try{
			SimpleDateFormat simple = new SimpleDateFormat(format, locale);
			result = simple.parse(value);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static TimeZone getTimeZoneLocal(){
		return TimeZone.getDefault();
	}

	public static String getTimeZoneIdLocal(){
		return getTimeZoneLocal().getID();
	}

    /**
     * Unlike the UTC helpers, this uses the default zone and locale.
     */
    public static String getCurrentTimeStamp(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTimeStamp = dateFormat.format(new Date()); // Find todays date

        return currentTimeStamp;
    }

    /**
     * Positive for past times. Division truncates, so 1500 ms elapsed gives 1, and future
     * timestamps give negative values.
     */
    public static long formatDateDifferentInSeconds(long createdAt){


        long different =  System.currentTimeMillis() - createdAt;
        return TimeUnit.MILLISECONDS.toSeconds(different);

    }

	/**
	 * The day of month goes into tv_date. tv_month gets "MMM yy" with its first letter
	 * upper-cased, for example "abc 24" becomes "Abc 24". Any exception puts dashes in both views.
	 */
	public static void formatDate(TextView tv_date, TextView tv_month, long createdAt){
		try {
			Date date = new Date(createdAt);
			Calendar calendar = Calendar.getInstance(Locale.getDefault());
			calendar.setTime(date);

			tv_date.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

			String monthString = DateUtils.formatDate(calendar.getTime(), "MMM yy" ,Locale.getDefault());
			tv_month.setText((monthString.length() > 1) ? monthString.substring(0, 1).toUpperCase(Locale.getDefault()) + monthString.substring(1, monthString.length()) : monthString);

		} catch (Exception e) {
			tv_date.setText("-");
			tv_month.setText("-/-");
		}
	}

    /**
     * The argument is multiplied by 1000, so it is read as seconds. For example, 86400 is one day
     * after the epoch.
     */
    public static String formatDate(long milisTime){
        return DateFormat.format("dd-MM-yyyy",
                new Date(milisTime*1000l)).toString();
    }

    public static String formatDateTime(long milisTime){
        return DateFormat.format("yyyy-MM-dd HH:mm:ss",
                new Date(milisTime*1000l)).toString();
    }
    
    /**
     * Both bounds are in seconds. Returns true when today's local midnight lies within the
     * inclusive range from..to. A bound of 0 or less becomes the current time through
     * getDateInMillis.
     */
    public static boolean checkDateSell(long fromSeconds, long toSeconds){
    	
    	Time methodClock = new Time(Time.getCurrentTimezone());
		methodClock.setToNow();
		
		Calendar cal = Calendar.getInstance();
		// The clock's fields give today's local date, and the time of day is set to midnight, so
		// any sale ending today still counts.
		cal.set(methodClock.year, methodClock.month, methodClock.monthDay, 0, 0, 0);
		
		Date dateFrom = getDateInMillis(fromSeconds*1000);
		Date dateTo = getDateInMillis(toSeconds*1000);
		
		if(dateFrom.compareTo(getDateInMillis(cal.getTimeInMillis())) <= 0 && dateTo.compareTo(getDateInMillis(cal.getTimeInMillis())) >= 0){
			return true;
		}else {
			return false;
		}
		
    }
}
