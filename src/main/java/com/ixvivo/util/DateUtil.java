/*
 * Static helpers that convert dates between strings and Calendar or Date objects, using a new
 * SimpleDateFormat on each call in the default time zone. Compact yyyyMMdd and yyyyMMddHHmmss
 * strings are the main exchange form. Parsers turn them into Dates and fall back to today or to
 * null. Formatters, substring reshapers and Chinese text builders produce display strings. Many
 * methods read the current clock, so their results depend on when they are called.
 */
package com.ixvivo.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class DateUtil {

	public static String DATE_PATTERN = "yyyyMMdd";
    public static String DATE_DASHED_PATTERN = "yyyy-MM-dd";
	public static String TIME_PATTERN = "HHmmss";
	public static String TIME_DASHED_PATTERN = "HH:mm:ss";
	/**
	 * The two derived patterns are yyyyMMddHHmmss and yyyy-MM-dd HH:mm:ss. The fields are mutable
	 * statics, so reassigning a base pattern later does not change these values.
	 */
	public static String TIMESTAMP_PATTERN = DATE_PATTERN + TIME_PATTERN;
    public static String DATETIME_DASHED_PATTERN = DATE_DASHED_PATTERN + " " + TIME_DASHED_PATTERN;

    private static Random random = new Random();

    SimpleDateFormat millisFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    /**
     * 生成一个ID
     */
    public static String generateId() {
        // Builds an id from "t", the current epoch millis, "r" and a random long that is negated
        // when below zero, giving the shape t1311214580953r42.
        long r = random.nextLong();
        if (r < 0){
            r = -r;
        }
        return "t" + Calendar.getInstance().getTimeInMillis() + "r" + r;
    }
	
	/**
	 * 当前的日期,返回的格式是: yyyyMMdd
	 */
	public static String currentDateCompact() {
		return new SimpleDateFormat(DATE_PATTERN).format(Calendar.getInstance()
				.getTime());
	}
    public static String currentDateTimeDashed(){
        return new SimpleDateFormat(DATETIME_DASHED_PATTERN).format(Calendar.getInstance().getTime());
    }

    /**
     * 格式：yyyy-MM-dd
     */
    public static String currentDateDashed(){
        return new SimpleDateFormat(DATE_DASHED_PATTERN).format(Calendar
                .getInstance().getTime());
    }

	/**
	 * 当前的时间,返回的格式是: HHmmss
	 */
	public static String currentTimeCompact() {
		return new SimpleDateFormat(TIME_PATTERN).format(Calendar.getInstance()
				.getTime());
	}

	/**
	 * 当前的日期和时间,返回的格式是: yyyyMMddHHmmss
	 */
	public static String currentTimestamp() {
		return new SimpleDateFormat(TIMESTAMP_PATTERN).format(Calendar
				.getInstance().getTime());
	}

	/**
	 * yyyyMMdd
	 */
	public static String formatCompactDate(Calendar d) {
		if (d == null)
			return null;
		return new SimpleDateFormat(DATE_PATTERN).format(d.getTime());
	}

	public static String formatCompactTime(Calendar d) {
		if (d == null)
			return null;
		return new SimpleDateFormat(TIME_PATTERN).format(d.getTime());
	}

	public static String formatTimestamp(Calendar d) {
		if (d == null)
			return null;
		return new SimpleDateFormat(TIMESTAMP_PATTERN).format(d.getTime());
	}

	/**
	 * 格式为: yyyyMMdd
	 */
	public static Date parseCompactDate(String datestring) {
		// Null or empty input parses as today. On a parse error the stack trace is printed and the
		// method calls itself with null, so it returns today at midnight rather than null.
		if (isEmptyString(datestring))
			datestring = currentDateCompact();
		Date retVal = null;
		DateFormat simpleDateFormat = new java.text.SimpleDateFormat(
				DATE_PATTERN);
		try {
			retVal = simpleDateFormat.parse(datestring);
		} catch (ParseException e) {
			e.printStackTrace();

			retVal = parseCompactDate(null);
		}
		return retVal;
	}

	/**
	 * 格式为: yyyyMMddHHmmss
	 */
	public static Date parseTimestamp(String timeStampString) {
		// Empty input means now. A parse failure falls back to parseCompactDate(null), which is
		// today at midnight, so the input's time part is lost.
		if (isEmptyString(timeStampString))
			timeStampString = currentTimestamp();
		Date retVal = null;
		DateFormat simpleDateFormat = new SimpleDateFormat(TIMESTAMP_PATTERN);
		try {
			retVal = simpleDateFormat.parse(timeStampString);
		} catch (ParseException e) {
			e.printStackTrace();

			retVal = parseCompactDate(null);
		}
		return retVal;
	}
	
	public static String formatDateTime(Date d) {
    	if (d == null)
    		return null;
    	DateFormat dateFormat = new SimpleDateFormat(DATETIME_DASHED_PATTERN);
    	return dateFormat.format(d);
    }

	/**
	 * 把一个表示日期的字符串转换为Calendar对象
	 */
	public static Calendar toCalendar(String datestring) {
		if (isEmptyString(datestring))
			datestring = currentTimestamp();

			Date d;
			// Strings longer than 10 characters are read as yyyyMMddHHmmss and shorter ones as
			// yyyyMMdd. Empty input has already become the current timestamp.
			if (datestring.length() > 10)
				d = parseTimestamp(datestring);
			else
				d = parseCompactDate(datestring);

			Calendar retVal = Calendar.getInstance();
			retVal.setTime(d);
			return retVal;

	}

	/**
	 * 把Date 对象转换为Calendar对象
	 */
	public static Calendar toCalendar(Date date) {
		Calendar retVal = Calendar.getInstance();
		retVal.setTime(date);
		return retVal;
	}

	public static String formatTimestampPadded(Date d) {
		if (d == null)
			return null;
		// Formats only the date part and then appends six zeros, so a Date of 2014-11-11 15:20
		// yields 20141111000000.
		String seed = new SimpleDateFormat(DATE_PATTERN).format(d);
		if (seed.length() == 8)
			seed += "000000";
		return seed;
	}

	/**
	 * 把一个日期的数字字符串转换为带有分隔 符"-"的字符串 如: 20080101 -> 2008-01-01
	 */
	public static String toDashedDate(String str) {
		if (str == null || str.length() < 8)
			return "";
		// Cuts at fixed positions without checking digits, so 20080101xyz also becomes 2008-01-01.
		return str.substring(0, 4) + "-" + str.substring(4, 6) + "-"
				+ str.substring(6, 8);

	}

	public static String toCompactTimestamp(String str) {
		if (str == null || str.length() < 10)
			return "";
		// Reads positions 0-4, 5-7 and 8-10 of a dashed date, so 2014-11-11 becomes
		// 20141111000000. Input shorter than 10 characters returns an empty string.
		return str.substring(0, 4) + str.substring(5, 7) + str.substring(8, 10)
				+ "000000";
	}

	public static String nullToEmpty(String str) {
		if (str == null)
			return "";
		return str;
	}

	public static boolean isEmptyString(String str) {
		if (str == null || str.length() == 0)
			return true;
		else
			return false;
	}

	/**
	 * 获取指定月份中的天数,如果输入的月份是0,则表示的是当前的月份
	 */
	public static int daysInMonth(int month) {
		// Months are numbered 1 to 12. February's length always follows the current year's leap
		// rule, so month 2 gives 29 in 2024. A value below 0 or above 12 throws
		// ArrayIndexOutOfBoundsException.
		if (month == 0)
			month = currentMonth();
		int year = currentYear();
		int[] days = new int[] { 31, ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31, };
		return days[month - 1];
	}

	public static int currentMonthDays() {
		return daysInMonth(currentMonth());
	}

	/**
	 * 当前月的天数
	 */
	public static int currentMonthDayCount() {
		return daysInMonth(currentMonth());
	}

	/**
	 * 当月有多少天
	 */
	public static int currentMonthLength() {
		return daysInMonth(currentMonth());
	}

    /**
     * 格式化日期偏移
     */
	public static String formatDateOffset(String strDate, int deltaDays, String pattern) {
		String strRet = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			Date date = null;
			// A null date means now. A string that fails lenient parsing gives a null Date, and
			// the resulting exception is caught, so an empty string is returned.
			if (strDate == null) {
				date = new Date();
			} else {
				date = parseTimestampLenient(strDate);
			}
			//换算成秒
			long ctime = date.getTime() / 1000;
			// Shifts by whole days counted in seconds and drops the milliseconds. For example,
			// 20110818163435 with -30 becomes 20110719163435 under TIMESTAMP_PATTERN.
			ctime += 24 * 60 * 60 * deltaDays;
			date.setTime(ctime * 1000);
			strRet = sdf.format(date);
		} catch (Exception e) {
		}
		return strRet;
	}


    /**
     * 把一个表示日期的字符串转换为Date对象
     *      格式为: yyyyMMddHHmmss
     */
    public static Date parseTimestampLenient(String datestring) {
        if (StringUtils2.isEmpty(datestring))
            return null;
        SimpleDateFormat sdf = new SimpleDateFormat(TIMESTAMP_PATTERN);
        // The ParsePosition overload returns null instead of throwing when the text does not
        // match, and it ignores any characters after a successful match.
        ParsePosition pos = new ParsePosition(0);
        Date d = sdf.parse(datestring, pos);
        return d;
    }

    public static String formatDashedDate(Date d){
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    public static String formatCompactTimestamp(Date d){
        return new SimpleDateFormat(DateUtil.TIMESTAMP_PATTERN).format(d);
    }

    public static Date parseDashedDate(String datestring){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		ParsePosition pos = new ParsePosition(0);
		Date d = sdf.parse(datestring,pos);
        return d;
    }

    /**
     * 返回当前月
     */
	public static int currentMonth() {
		Calendar c = Calendar.getInstance(Locale.CHINA);
		return c.get(Calendar.MONTH) + 1;
	}

	public static int currentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}


    /**
     * 把时长拆分为时、分、秒
     * @param durationStr 时长字符串
     */
    public static String[] splitDurationParts(String durationStr){
        // Returns hours, minutes and seconds as decimal strings. Input that parses to 0 returns
        // all three as "0".
        String[] parts=new String[]{"0","0","0"};
        long seconds=StringUtils2.parseLongOrZero(durationStr);
        if(seconds==0) // 时分秒都为0
            return parts;
        int days=0;
        // Whole days are taken off here and added back later as 24 hours each, because the
        // remainder is read from a Calendar set to today's midnight plus the leftover seconds. For
        // example, 90061 gives 1 day and 3661 seconds, which yields 25, 1 and 1.
        if(seconds>=3600){ // 超过1小时
            days=(int)seconds/86400;
            seconds=seconds % 86400;
        }

        Calendar cal=Calendar.getInstance();
        int year=cal.get(Calendar.YEAR);
        int month=cal.get((Calendar.MONTH));
        int day=cal.get(Calendar.DAY_OF_MONTH);
        // 清空小时
        cal.set(year, month, day, 0,0,0);
        long millis=cal.getTimeInMillis();

        Calendar cTemp=Calendar.getInstance();
        cTemp.setTimeInMillis(millis+seconds*1000);

        int hours=cTemp.get(Calendar.HOUR_OF_DAY)+days*24;
        if (hours==0)
            parts[0]="0";
        else
            parts[0]=""+hours;
        int minities=cTemp.get(Calendar.MINUTE);
        if (minities==0)
            parts[1]="0";
        else
            parts[1]=""+minities;
        int secondss=cTemp.get(Calendar.SECOND);
        if (secondss==0)
            parts[2]="0";
        else
            parts[2]=""+secondss;
        return parts;
    }

    /**
     * 格式化日期:
     * @param dateStr: 20141111000000
     * @return 2014-11-11
     */
    public static String normalizeDashedDate(String dateStr){
        String retVal="";
        // Only the first 8 characters are parsed, but the input must be longer than 8. A bare
        // 20141111 therefore returns an empty string, as does a prefix that fails to parse.
        if(dateStr!=null && dateStr.length()>8){
            String inDateStr=dateStr.substring(0,8); // yyyyMMdd
            SimpleDateFormat sdf1=new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");
            Date outDate= null;
            try {
                outDate = sdf1.parse(inDateStr);
                retVal=sdf2.format(outDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return retVal;
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(long millis){
        SimpleDateFormat sdf=new SimpleDateFormat(DateUtil.DATETIME_DASHED_PATTERN);
        Date date=new Date(millis);
        return sdf.format(date);
    }

    public static String currentWeekdayName(){
        Calendar cal=Calendar.getInstance();
        String[] arrayWeekday=new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the array with Sunday at
        // 0.
        int weekday=cal.get(Calendar.DAY_OF_WEEK)-1; // 星期日为0
        if(weekday<0)
            weekday=0;
        return arrayWeekday[weekday];
    }

    /**
     * 转换为yyyy-MM-dd HH:mm
     */
    public static String toDashedDateTime(String strDatetime){
        if(strDatetime!=null && strDatetime.length()>=12){
            // Cuts fixed positions of yyyyMMddHHmm, so 201411111230 becomes 2014-11-11 12:30.
            // Input shorter than 12 characters gives an empty string.
            return strDatetime.substring(0,4)+"-"+strDatetime.substring(4,6)+"-"+strDatetime.substring(6,8)+" "+strDatetime.substring(8,10)+":"+strDatetime.substring(10,12);
        }
        return "";
    }

	public static void main(String args[]){
        formatDateOffset("20110818163435", -30, DateUtil.TIMESTAMP_PATTERN);
        System.out.print(formatDateTime(1311214580953L));
    }
    /**
     * 格式: 20分钟, 5小时, 5天3小时, 1年20天
     */
    public static String remainingTimeText(Date closeDate){ // 多加一分钟的计时
        // One extra minute is added before measuring, and values are truncated. The result is
        // minutes under an hour, hours under a day, days plus leftover hours under 365 days, and
        // otherwise years plus leftover days. For example, 1500 minutes left counts as 1501, which
        // gives 1天1小时.
        long duration=closeDate.getTime()+60000-System.currentTimeMillis();
        if(duration<=0)
            return "0";
        long mm=duration/1000/60;
        String str="";
        if(mm<60) // 小于1小时 mm分钟
            str+=mm+"分钟";
        else if(mm>=60 && mm<24*60){
            long hh=mm/60;
            str+=hh+"小时";
        }else if(mm>=24*60 && mm < 365*24*60){
            long dd=mm/(60*24);
            long hh=mm % (24*60);
           str+=dd+"天";
            if(hh>0){
                hh=hh/60;
                str+=hh+"小时";
            }
        }else if(mm >= 365*24*60){ // yyyy年
            long dd=mm/(365*24*60);
            str+=dd+"年";
            dd=mm % (365*24*60);
            if(dd>0){
                dd=dd/(24*60);
                str+=dd+"天";
            }
        }
        return str;
    }

    /**
     * 月-日，昨天，多少小时前，多少分钟前
     */
    public static String relativeTimeText(String createdAt){
        long currentMillis=System.currentTimeMillis();
        Date createAt=parseTimestampLenient(createdAt);
        // Yesterday's midnight is built as a compact date plus 000000 and parsed back. createdAt
        // must parse as yyyyMMddHHmmss, because the parsed Date is dereferenced directly.
        String strYesterday=DateUtil.formatDateOffset(null, -1, DateUtil.DATE_PATTERN)+"000000"; // 昨天零点
        Date yesterday=parseTimestampLenient(strYesterday);
        String closeText="刚刚";
        // Times before yesterday's midnight show month-day without leading zeros, so 20141005
        // gives 10-5. Times between yesterday's and today's midnight give 昨天. Times today give
        // minutes or hours ago, and a future time gives 0.
        if(yesterday.getTime()>createAt.getTime()){ // 早于昨天
            // 10-10
            String month=createdAt.substring(4,6);
            String day=createdAt.substring(6,8);
            if(month.startsWith("0"))
                month=month.substring(1);
            if(day.startsWith("0"))
                day=day.substring(1);
            closeText=month+"-"+day;
        }else{
            // 昨天
            String currentDate=currentTimestamp().substring(0,8);

            Date currentDay=parseTimestampLenient(currentDate+"000000");
            if(currentDay.getTime()>createAt.getTime()){
                closeText="昨天";
            }else{
                long duration=currentMillis-createAt.getTime();
                if(duration<=0){
                    closeText="0";
                }else{
                    long mm=duration/1000/60;
                    if(mm<60) // 小于1小时 mm分钟
                        closeText=mm+"分钟前";
                    else if(mm>=60 && mm<24*60){
                        long hh=mm/60;
                        closeText=hh+"小时前";
                    }
                }
            }
        }
        return closeText;
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth() {
        // Reads the display metrics of the system resources, so no Context is needed.
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
