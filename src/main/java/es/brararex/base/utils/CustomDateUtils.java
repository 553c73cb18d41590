/*
 * Static date helpers: formatting "now" and a window of days around it, and converting server
 * date-time strings into local fields or Calendar/Date objects. They also report the device's GMT
 * offset and zone id, compute an age from a birth date string, and turn a seconds count into "h '
 * \"" text. formatDateTime depends on stringToCalendar, and getAge on stringToDate. A new
 * SimpleDateFormat is created on every call, and each uses the default locale.
 */
package es.brararex.base.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class CustomDateUtils {

    private static final String LOGTAG = "CustomDateUtils";

    private static String PATTERN_DATE = "dd/MM/yyyy";
    /**
     * Half-width of the default window, so getCurrentDateRange() yields 15 dates.
     */
    private static final int NUM_RANGE_DATE = 7;

    public static String getCurrentDate(){

        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_DATE);
        return sdf.format(new Date());
    }

    public static ArrayList<String> getCurrentDateRange(){
        return getCurrentDateRange(NUM_RANGE_DATE);
    }

    /**
     * Produces 2·numDates+1 dates centred on today. For numDates = 7, it runs from 7 days ago
     * through 7 days ahead, with today at index 7. numDates = 0 gives only today, and any negative
     * value gives an empty list.
     */
    public static ArrayList<String> getCurrentDateRange(int numDates){

        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_DATE);
        ArrayList<String> datesList = new ArrayList<String>();

        Calendar cal=Calendar.getInstance();
        // The start is one day before the first wanted date, because the loop adds a day before it
        // formats each date.
        cal.add(Calendar.DAY_OF_MONTH,-numDates-1);

        for (int i=0; i <= numDates*2;i++) {

            cal.add(Calendar.DAY_OF_MONTH,1);
            datesList.add(sdf.format(cal.getTime()));
        }

        return datesList;
    }

    /**
     * Returns seven strings in this order: year, two-digit month, two-digit day, 12-hour hour,
     * "a.m."/"p.m.", 24-hour hour and two-digit minute. It returns null if the input does not
     * parse.
     */
    public static ArrayList<String> formatDateTime(String preformatted_date, String preformatted_time){
        // preformatted_date ---> "yyyy-MM-dd"
        // preformatted_time ---> "HH:mm"
        String dateTime = preformatted_date + "T" + preformatted_time + ":00";

        Calendar calendar = null;

        try {
            // The input is read as GMT, but the Calendar fields come out in the device timezone.
            // For example, "14:05" on a device one hour ahead of GMT gives "3", "p.m.", "15" and
            // "05".
            TimeZone timezone_ADIE_server = TimeZone.getTimeZone("GMT+0");
            calendar = stringToCalendar(dateTime, timezone_ADIE_server);
            Log.d(LOGTAG, "definitive formatDateTime --> calendar: " + calendar);
        } catch (ParseException e) {
            e.printStackTrace();
            // a malformed date or time gives null, as stringToDate does
            return null;
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        month = month + 1; // month start at 0 into Calendar
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // the 12-hour clock shows noon and midnight as 12, not 0
        int hour = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
        int ampm = calendar.get(Calendar.AM_PM);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        String formatted_month = "";
        String formatted_day = "";
        String formatted_minute = "";

        if(month < 10)
            formatted_month = "0" + month;
        else
            formatted_month = "" + month;

        if(dayOfMonth < 10)
            formatted_day = "0" + dayOfMonth;
        else
            formatted_day = "" + dayOfMonth;

        if(minute < 10)
            formatted_minute = "0" + minute;
        else
            formatted_minute = "" + minute;

        ArrayList<String> formatted_datetime = new ArrayList<String>();
        formatted_datetime.add(String.valueOf(year));
        formatted_datetime.add(formatted_month); // including "0" if month < 10
        formatted_datetime.add(formatted_day); // including "0" if dayOfMonth < 10

        formatted_datetime.add(String.valueOf(hour));

        if(ampm == Calendar.PM)
            formatted_datetime.add("p.m.");
        else
            formatted_datetime.add("a.m.");

        // The 24-hour hour is not zero-padded, so 9 o'clock is "9", not "09".
        formatted_datetime.add(String.valueOf(hourOfDay));
        formatted_datetime.add(formatted_minute); // including "0" if minute < 10

        return formatted_datetime;
    }

    /**
     * The string must match yyyy-MM-dd'T'HH:mm:ss, read in the given timezone, or a ParseException
     * is thrown. The returned Calendar holds the same instant in the device's default zone.
     */
    public static Calendar stringToCalendar(String strDate, TimeZone timezone) throws ParseException{
        Log.d(LOGTAG, "timezone passed to  stringToCalendar: " + timezone);
        String FORMAT_DATETIME = "yyyy-MM-dd'T'HH:mm:ss";
        DateFormat sdf = new SimpleDateFormat(FORMAT_DATETIME);
        sdf.setTimeZone(timezone);

        Date date = sdf.parse(strDate);

        Calendar cal=Calendar.getInstance();
        cal.setTime(date);

        // the string read as GMT and shown in the default timezone, only logged
        SimpleDateFormat sourceFormat = new SimpleDateFormat(FORMAT_DATETIME);
        sourceFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date parsed = sourceFormat.parse(strDate);

        TimeZone tz = TimeZone.getDefault();
        SimpleDateFormat destFormat = new SimpleDateFormat(FORMAT_DATETIME);
        destFormat.setTimeZone(tz);

        String result = destFormat.format(parsed);
        Log.d(LOGTAG, "result: " + result);

        return cal;
    }

    /**
     * Formats the current instant with pattern "Z", which uses the device's default zone. The GMT
     * of the Calendar does not affect the result. For example, "+0530" becomes "+5:30", "-0800"
     * becomes "-8:00" and "+1000" stays "+10:00".
     */
    public static String getLocaleOffset() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date currentLocalTime = calendar.getTime();
        DateFormat date = new SimpleDateFormat("Z");
        String localTime = date.format(currentLocalTime);
        // The slicing relies on the five-character sign-and-HHMM form that "Z" produces.
        String plus_minus = localTime.substring(0,1);
        String plus_minus_hours = localTime.substring(1,3);
        String plus_minus_mins = localTime.substring(3,5);

        // if plus_minus_hours starts with a zero, trim it
        if (plus_minus_hours.substring(0,1).equals("0")){
            plus_minus_hours = plus_minus_hours.substring(1,2);
        }

        return plus_minus + plus_minus_hours + ":" + plus_minus_mins;
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Needs both date and time ("yyyy-MM-dd HH:mm:ss"), read in the default timezone. On a
     * mismatch the stack trace is printed and null is returned.
     */
    public static Date stringToDate(String strDate){

        String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
        DateFormat sdf = new SimpleDateFormat(FORMAT_DATETIME);
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Day and month names follow the default locale.
     */
    public static String getDateFormatted_EEEddMMMyyyy(Date date){

        String FORMAT_DATETIME = "EEE dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATETIME);
        return sdf.format(date);
    }

    public static String getDateFormattedMonthText(Date date){

        String FORMAT_DATETIME = "ddMMMyyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATETIME);
        return sdf.format(date);
    }

    public static String getDateFormattedDDmonthYYYY(Date date){

        String FORMAT_DATETIME = "dd/MMMM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATETIME);
        return sdf.format(date);
    }

    /**
     * Counts whole years by comparing month, then day of month, against today. For example, if
     * today is in March and the birth month is September, the year difference is reduced by one.
     * An unparsable string gives -1 instead of throwing.
     */
    public static int getAge(String strDate){

        Date dateOfBirth = stringToDate(strDate);
        // a malformed date gives -1: no age
        if (dateOfBirth == null) return -1;

        Calendar dob = Calendar.getInstance();
        dob.setTime(dateOfBirth);

        Calendar today = Calendar.getInstance();

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        // birthday not reached yet this year (month and day: a day of the year shifts in leap years)
        if(today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)){
            age--;
        }
        return age;
    }

    public static String getFormatedSeconds(String secondsTotal){
        // A non-numeric string makes Integer.parseInt throw NumberFormatException.
        int secondsInt = Integer.parseInt(secondsTotal);
        return getFormatedSeconds(secondsInt);
    }

    /**
     * For example, 3725 gives 1 hour, 125 % 3600 / 60 = 2 minutes and 3725 % 60 = 5 seconds, so
     * "1h 2' 5\"". Hours do not wrap at 24.
     */
    public static String getFormatedSeconds(int secondsTotal){

        int hours = secondsTotal / 3600;
        int minutes = (secondsTotal % 3600) / 60;
        int seconds = secondsTotal % 60;

        return hours + "h " + minutes + "' " + seconds + "\"";
    }
}
