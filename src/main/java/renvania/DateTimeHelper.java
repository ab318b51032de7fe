/*
 * Formats, parses and shifts dates in the device's default time zone, and turns elapsed time into
 * a localized "N units" string. Parsing expects text shaped like "yyyy-MM-dd HH:mm:ss". The String
 * overload of TimeSince parses that form and delegates to the long overload, which does the unit
 * selection. The year helpers build dates from the current moment, so they keep the present time
 * of day.
 */
package renvania;

import android.content.Context;
import android.util.Log;

import com.veltafen.fengshuicompass.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeHelper {
    /**
     * Computed once at class initialization, so every read returns the same stamp for the life of
     * the process.
     */
    public static String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

    public static String GetStringFromDate(Date date, Locale locale) {
        return DateFormat.getDateInstance(DateFormat.LONG, locale).format(date);
    }

    /**
     * Returns null both for null input and for text that does not parse; the ParseException is
     * only printed.
     */
    public static Date GetDateFromString(String dateString) {
        if(dateString == null){
            return null;
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.US );
            Date date = null;
            try {
                date = sdf.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date;
        }
    }
    // TODAY (Form: Date)
    public static Date TODAY(){
        // Setting the time zone does not change the instant, so this is simply the current moment.
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        cal.setTimeZone(tz);
        Date today = cal.getTime();
        return today;
    }

    // TIMEEND (Form: Date)
    public static Date TimeEnd(Date date){
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        cal.setTimeZone(tz);
        //add them 365 ngay
        cal.setTime(date);
        // This adds 365 days, not one calendar year, so when the span crosses a leap day the
        // result falls one day short of the same date next year.
        cal.add(Calendar.DAY_OF_MONTH, 365);
        Date timeEnd = cal.getTime();
        return timeEnd;
    }

    // STARTYEAR (Form: String)
    public static String StartYear(){
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        cal.setTimeZone(tz);
        //them 1 nam
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR)+1);
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        cal.set(Calendar.DAY_OF_MONTH, 1);

        Log.v("MyDebug", "StartYear: " + GetStringFromDate(cal.getTime(), Locale.US));

        return GetStringFromDate(cal.getTime(), Locale.US);
    }

    // ENDYEAR (Form: Date)
    public static Date EndYear(){
        // Builds its date from the fixed year in the code, independent of the current year, with
        // the current time of day.
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        cal.setTimeZone(tz);
        cal.set(Calendar.YEAR, 2020);
        cal.set(Calendar.MONTH, Calendar.DECEMBER);
        cal.set(Calendar.DAY_OF_MONTH, 31);

        return cal.getTime();
    }


    /**
     * 31 December of the current year, keeping the current time of day.
     */
    public static Date LastYear(){
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        cal.setTimeZone(tz);

        cal.set(Calendar.MONTH, Calendar.DECEMBER);
        cal.set(Calendar.DAY_OF_MONTH, 31);

        return cal.getTime();


    }

    public static String DateToStringFormat(Date date){

        // KK is the 0–11 hour paired with the AM/PM marker and the default locale. For example,
        // 13:05 formats as "01:05 PM" and 12:30 as "00:30 PM".
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy, KK:mm a");
        String stringDate = sdf.format(date);


        return stringDate;

    }

    /**
     * Only the first 19 characters are parsed, so trailing fractions or zone text are ignored. A
     * shorter string makes substring throw, and text that does not parse returns null.
     */
    public static String TimeSince(String time, Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
        Date d = null;
        try {
            d = sdf.parse(time.substring(0, 19));
            return TimeSince(d.getTime(), context);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;

    }

    public static String TimeSince(long timeStamp, Context context) {
        // Function to calculate date and time difference from a current date time and past time
        String timeDifferenceString = "";
        long now = new Date().getTime();
        // The long division truncates milliseconds to whole seconds before the double conversion,
        // so the floor changes nothing. A timestamp in the future gives a negative value and ends
        // in the "now" branch.
        double timeDifference = Math.floor( (now - timeStamp) / 1000 );
        double result = 0;
        // The divisors are 365 days, 30 days, one day, one hour and one minute in seconds. Each
        // unit needs strictly more than 1. For example, exactly 86400 s gives 1.0 days, so it
        // falls through to hours and prints 24. 90000 s gives 1.04 days, printed as 1.
        if((result = timeDifference / 31536000) > 1) {
            timeDifferenceString = String.format("%.0f " + context.getString(R.string.years), Math.floor(result));
        } else if((result = timeDifference / 2592000) > 1) {
            timeDifferenceString = String.format("%.0f " + context.getString(R.string.months), Math.floor(result));
        } else if((result = timeDifference / 86400) > 1) {
            timeDifferenceString = String.format("%.0f " + context.getString(R.string.days), Math.floor(result));
        } else if((result = timeDifference / 3600) > 1) {
            timeDifferenceString = String.format("%.0f " + context.getString(R.string.hours), Math.floor(result));
        } else if((result = timeDifference / 60) > 1) {
            timeDifferenceString = String.format("%.0f " + context.getString(R.string.minutes), Math.floor(result));
        } else if(timeDifference > 1) {
            timeDifferenceString = String.format("%.0f " + context.getString(R.string.seconds), Math.floor(timeDifference));
        } else {
            // The leading space takes the place of the number that the other branches print.
            timeDifferenceString = " " + context.getString(R.string.now);
        }
        return timeDifferenceString;
    }



}
