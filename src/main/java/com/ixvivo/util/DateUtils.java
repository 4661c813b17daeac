/*
 * Converts dates between Date, Calendar, epoch milliseconds and text, mainly in the compact
 * yyyyMMddHHmmss and dashed yyyy-MM-dd HH:mm:ss patterns held in the static strings below. Methods
 * that format or parse create their own SimpleDateFormat per call, so calls share no formatter
 * state. The shared state is the Random used for ids and the pattern strings, which are public and
 * not final, so reassigning one changes every method that reads it. Several helpers chain:
 * toCalendar falls back on parseCompactDateTimeOrNow or parseYmd, which substitute the current
 * time for empty input, and formatRelativeTime builds on addDays and parseCompactDateTime. The
 * remaining helpers return day-of-week, time-left and relative-time text in Chinese, plus the
 * screen width.
 */
package com.ixvivo.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 日期工具类
 */
public class DateUtils
{ 
	/**
	 * One instance for the whole class, so successive ids from generateId draw from one random
	 * sequence.
	 */
	private static Random random = new Random();
    
    public static  String ymd = "yyyyMMdd";
    
    public static String ymdDash = "yyyy-MM-dd";
    
    public static String hms = "HHmmss";
    
    public static String hmsColon = "HH:mm:ss";
    
    /**
     * Static initializers run top to bottom, so ymd and hms must stay declared above this line;
     * declared later, the qualified references would still read null here and the pattern would
     * become "nullnull".
     */
    public static String compactDateTime = DateUtils.ymd+DateUtils.hms;
    
    public static String dateTime = DateUtils.ymdDash + " " + hmsColon;
    
    /**
     * 默认为 SimpleDateFormat("yyyyMMddHHmmssSSS")
     */
    SimpleDateFormat millisFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    
	/**
	 * Runs addDays on a sample compact time and prints a fixed epoch value in the dateTime form.
	 */
	public static void main(String[] args)
	{
		String str = addDays("20110818163435",-30,DateUtils.compactDateTime);
		System.out.print(formatDateTime(1311214580953L));
	}
	
	/**
	 * Takes a month from 1 to 12, with 0 meaning the current month; February gets 29 days when the
	 * current year, not a year from the caller, is a Gregorian leap year, e.g. 2000 and 2024 but
	 * not 1900. Any other month value falls outside the table and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int daysInMonth(int month)
	{
	    if(month == 0)
	    {
	        month = currentMonth();
	    }
		int year = currentYear();
		int feb = ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) ? 29 : 28;
		int[] days = new int[]{31,feb,31,30,31,30,31,31,30,31,30,31};
		// Months are 1-based here, so month 2 reads days[1], the February entry.
		return days[month-1];
	}
	
	/**
	 * Builds text of the form t<current millis>r<random long, sign flipped when negative>; the
	 * timestamp plus the random part keep ids apart.
	 */
	public static String generateId()
	{
		long r = random.nextLong();
		r = r<0?-r:r;
		return "t"+Calendar.getInstance().getTimeInMillis()+"r"+r;
	}
    
    public static int currentMonth()
    {
        // Calendar.MONTH counts from 0, so one is added to give 1 to 12; the locale does not
        // change the month value.
        return Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH) +1 ;
    }
    
	/**
	 * 格式化日期时间，但currentMillis是从1970-1-1 起的毫秒数
	 * @param currentMillis
	 * @return 
	 */
	public static String formatDateTime(long currentMillis)
	{
		// Wraps the milliseconds in a Date and reuses the Date overload, so the result is
		// yyyy-MM-dd HH:mm:ss in the default time zone.
		return DateUtils.formatDateTime(new Date(currentMillis));
	}
	
	/**
	 * 在日期上加天数
	 * @param beginDate 日期字符串
	 * @param days 天数：可正可负
	 * @param pattern 日期格式：yyyy年MM月
	 * @return 返回计算好后的日期字符串
	 */
	public static String addDays(String beginDate,int days,String pattern)
	{
		String retData="";
		try {
			java.text.SimpleDateFormat df=new java.text.SimpleDateFormat(pattern);
			// beginDate is always read as yyyyMMddHHmmss, whatever pattern says; pattern only
			// shapes the output, and a null beginDate means now.
			Date beginDay=beginDate==null?new Date():parseCompactDateTime(beginDate);
			// Works in whole seconds: the start's milliseconds are dropped, days times 86400
			// seconds are added, then the value is scaled back, e.g. 20110818163435 with days -30
			// gives 20110719163435 in a zone with no daylight-saving change in between.
			Date endDay=new Date((beginDay.getTime()/1000+days*24*3600)*1000);
			retData=df.format(endDay);
		
		} catch (Exception ex) {}
		return retData;
	}

    /** 当前年份 */
    public static int currentYear()
    {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
    
    /** 当前月份有多少天 */
    public static int daysInCurrentMonth()
    {
        return daysInMonth( currentMonth());
    }
    
    /**
     * Same result as daysInCurrentMonth.
     */
    public static int daysInThisMonth()
    {
        return daysInMonth(currentMonth());
    }

    /**
     * Same result as daysInCurrentMonth.
     */
    public static int getDaysOfMonth()
    {
        return daysInMonth(currentMonth());
    }

    /** 根据日期格式化成yyyy-MM-dd日期 */
    public static String formatDashDate(Date date)
    {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Returns null for a null Calendar; otherwise its time as yyyyMMddHHmmss.
     */
    public static String formatCompactDateTime(Calendar datetime)
    {
        if(datetime == null)
            return null;
        SimpleDateFormat format = new SimpleDateFormat(DateUtils.compactDateTime);
        
        return format.format(datetime.getTime());
    }
    
    /**
     * Unlike the Calendar overload, this has no null check before formatting.
     */
    public static String formatCompactDateTime(Date datetime)
    {
        SimpleDateFormat format = new SimpleDateFormat(DateUtils.compactDateTime);
        
        return format.format(datetime);
    }

    /** 格式化为当天零点的yyyyMMddHHmmss */
    public static String formatCompactDayStart(Date date)
    {
        if(date == null)
            return null;
        String str = new SimpleDateFormat(DateUtils.ymd).format(date);
        if(str.length() == 8)
        {
            str += "000000";
        }
        return str;
    }

    public static Date parseCompactDateTime(String compactDateTime)
    {   
        // The ParsePosition form returns null instead of throwing when the text does not match,
        // and blank input also gives null; characters after the 14 digits are ignored, and lenient
        // parsing rolls a day such as 20110230 into March.
        return StringUtils2.isBlank(compactDateTime)?null:new SimpleDateFormat(DateUtils.compactDateTime).parse(compactDateTime,new ParsePosition(0));
    }
	
	/**
	 * Empty input means now, and text that fails to parse falls back to midnight today through
	 * parseYmd(null), so the caller never gets null.
	 */
	public static Date parseCompactDateTimeOrNow(String compactDateTime)
	{
		if(isEmpty(compactDateTime))
			compactDateTime = nowCompactDateTime();
		
		Date date = null;
		try {
			date = new SimpleDateFormat(DateUtils.compactDateTime).parse(compactDateTime);
		} catch (ParseException e) {
			e.printStackTrace();
			date = parseYmd(null);
		}
		return date;
	}
    
    public static Date parseDashDate(String dashDate)
    {   
        // Returns null on a mismatch through the ParsePosition form; there is no blank check here,
        // unlike parseCompactDateTime.
        return new SimpleDateFormat("yyyy-MM-dd").parse(dashDate,new ParsePosition(0));
    }


    public static String formatYmd(Calendar datetime)
    {
        if(datetime == null)
            return null;
        SimpleDateFormat format = new SimpleDateFormat(DateUtils.ymd);
        
        return format.format(datetime.getTime());
    }

    public static String formatHms(Calendar datetime)
    {
        if(datetime == null)
            return null;
        SimpleDateFormat format = new SimpleDateFormat(DateUtils.hms);
        
        return format.format(datetime.getTime());
    }

    public static String formatDateTime(Date datetime)
    {
        if(datetime == null)
            return null;
        SimpleDateFormat format = new SimpleDateFormat(DateUtils.dateTime);
        
        return format.format(datetime);
        
    }
    //yyyy-MM-dd HH:mm:ss
    public static String nowDateTime()
    {
    	SimpleDateFormat format = new SimpleDateFormat(DateUtils.dateTime);
    	
    	return format.format(Calendar.getInstance().getTime());
    }

	//#yyyy-MM-dd
	public static String todayDash() {
		SimpleDateFormat format = new SimpleDateFormat(DateUtils.ymdDash);

		return format.format(Calendar.getInstance().getTime());
	}

    //#yyyyMMddHHmmss
    public static String nowCompactDateTime()
    {
            return new SimpleDateFormat(DateUtils.compactDateTime).format(Calendar.getInstance().getTime());
    }
    
    //yyyyMMdd
    public static String today()
    {
    	return new SimpleDateFormat(DateUtils.ymd).format(Calendar.getInstance().getTime());
    }

    //HHmmss
    public static String nowTime()
    {
    	return new SimpleDateFormat(DateUtils.hms).format(Calendar.getInstance().getTime());
    }
    
    //yyyyMMdd
	public static Date parseYmd(String ymd) {
		if (isEmpty(ymd)) {
			ymd = today();
		}
		Date date = null;
		try {
			date = new SimpleDateFormat(DateUtils.ymd).parse(ymd);
		} catch (ParseException e) {
			e.printStackTrace();
			date = parseYmd(null);
		}
		return date;
	}

    public static boolean isEmpty(String date)
    {
        // Whitespace counts as text here.
        return date == null || date.length() == 0;
    }
    
    /**
     * Picks the parser by length: more than 10 characters is read as yyyyMMddHHmmss, anything else
     * as yyyyMMdd, e.g. 20110818 becomes midnight while 20110818163435 keeps its time. Both
     * parsers replace unreadable input with now or today, so setTime receives a non-null Date.
     */
    public static Calendar toCalendar(String compactDateString)
    {
    	if(isEmpty(compactDateString))
    	{
    		compactDateString = nowCompactDateTime();
    	}
    	
    	Date date = null;
    	if(compactDateString.length()>10)
    	{
    		date = parseCompactDateTimeOrNow(compactDateString);
    	}
    	else
    	{
    		date = parseYmd(compactDateString);	
    	}

    	Calendar calendar = Calendar.getInstance();
    	calendar.setTime(date);
    	return calendar;
    }

    public static Calendar toCalendar(Date dashDate)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dashDate);
        return calendar;
    }
    
    /**
     * Slices by position without validation: 201108181634 or anything longer becomes 2011-08-18
     * 16:34, seconds are dropped, and under 12 characters gives "".
     */
    public static String toDisplayDateTime(String dateTimeStr)
    {
    	String dateDisp = "";
    	
    	if(dateTimeStr!=null && dateTimeStr.length()>=12)
    	{
    		dateDisp = "";
    		dateDisp += dateTimeStr.substring(0, 4) + "-";
    		dateDisp += dateTimeStr.substring(4, 6) + "-";
    		dateDisp += dateTimeStr.substring(6, 8) + " ";
    		dateDisp += dateTimeStr.substring(8, 10) + ":";
    		dateDisp += dateTimeStr.substring(10, 12);
    	}
    	
    	return dateDisp;
    }
    
    /**
     * Needs more than 8 characters, so a bare yyyyMMdd gives ""; the first 8 are parsed and
     * reformatted, e.g. 20110818163435 gives 2011-08-18, and a parse failure leaves "".
     */
    public static String toDashDate(String dateStr)
    {
    	String dateDisp = "";
    	
    	if(dateStr!=null && dateStr.length()>8)
    	{
    		String ymd = dateStr.substring(0,8);
    		java.text.SimpleDateFormat ymddf=new java.text.SimpleDateFormat("yyyyMMdd");
    		java.text.SimpleDateFormat dashdf=new java.text.SimpleDateFormat("yyyy-MM-dd");
    		
    		try {
				dateDisp = dashdf.format(ymddf.parse(ymd));
			} catch (ParseException e) {
				e.printStackTrace();
			}   		
    	}
    	return dateDisp;
    }

    /**
     * Slices without parsing, so any text of 8 or more characters is accepted, e.g. 20110818 gives
     * 2011-08-18.
     */
    public static String formatDashDate(String dateStr)
    {
        String retstr = "";
        if(dateStr!=null && dateStr.length()>=8)
        {
            retstr += dateStr.substring(0,4);
            retstr += "-";
            retstr += dateStr.substring(4,6);
            retstr += "-";
            retstr += dateStr.substring(6,8);            
        }
        return retstr;
    }

    /**
     * Drops the characters at positions 4 and 7, whatever they are, and appends midnight:
     * 2011-08-18 gives 20110818000000.
     */
    public static String toCompactDateTime(String dashDateString)
    {
    	String compact = "";
    	if(dashDateString!=null && dashDateString.length()>=10)
    	{

            compact += dashDateString.substring(0,4);
            compact += dashDateString.substring(5,7);
            compact += dashDateString.substring(8,10);
            compact += "000000";
    			
    	}
    	return compact;
    }

    /** 当天是星期几，如：星期一 */
    public static String dayOfWeek()
    {
        Calendar calendar = Calendar.getInstance();
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // array that starts with Sunday.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if(index < 0)
        {
            index = 0;
        }
        return weekDays[index];
    }

    /** 给定时间加一分钟后距现在的剩余时间，如：5分钟、3天2小时、1年20天 */
	public static String formatTimeLeft(Date createtime)
	{
		// The deadline is createtime plus 60 000 ms. Whole minutes left pick the unit: under 60
		// gives minutes, under a day whole hours, under 365 days days plus leftover hours, beyond
		// that 365-day years plus leftover days. E.g. 1500 minutes gives 1天1小时, and under a minute
		// gives 0分钟.
		long expire = 1000 * 60L;
		String timeLeftStr = "";

		long currentTime = System.currentTimeMillis();
		long createTime = createtime.getTime();

		long timeLeft = createTime + expire - currentTime;

		if(timeLeft<=0)
			return "0";

		long minutes = timeLeft/1000/60;

		if(minutes<60)
		{
			timeLeftStr = minutes + "分钟";
		}
		else if(minutes>=60 && minutes<24*60)
		{
			long hour = minutes/60;
			timeLeftStr = hour + "小时";
		}
		else if(minutes>=24*60 && minutes<365*24*60)//大于一天，
		{
			long days = minutes/60/24;
			// Leftover minutes after whole days; an hour count of 0 is still printed when this is
			// between 1 and 59.
			long h = minutes%(24*60);
			
			timeLeftStr = days + "天";
			if(h>0)
			{
			    int hour = (int)(h/60);
			    timeLeftStr += hour + "小时";
			}
		}
		else if(minutes>=365*24*60)//大于一年
		{
			timeLeftStr = minutes/(365*24*60) + "年";
			
			long hh = minutes%(365*24*60);
			
			if(hh>0)
			{
				long hour = (hh/60/24);
				timeLeftStr += hour + "天";
			}
		}

		return timeLeftStr;
	}
	
    public static String nullSafe(String value)
    {
        return value == null ? "" : value;
    }
    
	/** 剩余的时分秒。 */
	public static String [] toHourMinSec(String secondsStr)
	{
		String [] time = new String[3];
		
		long seconds = StringUtils2.parseLongOrZero(secondsStr);
		
		if(seconds==0)
		{
			time[0] = "0";
			time[1] = "0";
			time[2] = "0";
		}
		else
		{
			int day = 0;
			if(seconds>=3600)
			{
				day = (int)seconds/(24*60*60);
				seconds = seconds%(24*60*60);
			}

			Calendar calendar = Calendar.getInstance();
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);//设置calendar为当天的00:00:00am
			
			Calendar calendar_two = Calendar.getInstance();
			calendar_two.setTimeInMillis(calendar.getTimeInMillis() + seconds * 1000);//后一个参数是毫秒值

			int hours = calendar_two.get(Calendar.HOUR_OF_DAY);
			if(hours==0.0)
			{
				hours = 24*day;
			}
			else
			{
				hours += 24*day;
			}
			
			time[0] = hours==0?"0":hours+"";//时(rs[0]) ，分(rs[1])，秒(rs[2])
	
			int mins = calendar_two.get(Calendar.MINUTE);
					 
			time[1] = mins==0.0?"0":mins+"";
			
			int seconds_two = calendar_two.get(Calendar.SECOND);
	        
	        time[2] = seconds_two==0.0?"0":seconds_two+"";
		}
		return time;
	}
	
	/** 
	 * 转换为相对现在的时间，如几小时前。
	 * @param compactDateTime yyyyMMddHHmmss
	 */
	public static String formatRelativeTime(String compactDateTime)
	{
		String alertTime = "刚刚";

		long currentTimeMillis = System.currentTimeMillis();
		
		Date createDate = parseCompactDateTime(compactDateTime);
		// Yesterday's yyyyMMdd, taken from now by addDays; appending six zeros gives yesterday's
		// midnight.
		String yesterday = addDays(null,-1,DateUtils.ymd);
		Date yestermorning = parseCompactDateTime(yesterday+"000000");
		
		if(yestermorning.getTime()>createDate.getTime())
		{
			String month = compactDateTime.substring(4, 6);
			String day = compactDateTime.substring(6, 8);
			
			if(month.startsWith("0"))
			{
				month = month.substring(1);
			}
			if(day.startsWith("0"))
			{
				day = day.substring(1);
			}
			
			alertTime = month + "-" + day;
		}
		else
		{
			//计算当天的零点毫秒
			
			String today = DateUtils.nowCompactDateTime();
			
			// The date part of now plus zeros gives today's midnight.
			String toDayMorning = today.substring(0,8)+"000000";
			
			Date morningDate = parseCompactDateTime(toDayMorning);
			if(morningDate.getTime()>createDate.getTime())
			{
				return "昨天";
			}
			else
			{
				long elapsed = currentTimeMillis - createDate.getTime();
				
				if(elapsed<=0)
				{
					return "0";
				}

				long minutes = elapsed/1000/60;

				if(minutes<60)
				{
					alertTime = minutes + "分钟前";
				}
				else if(minutes>=60 && minutes<24*60)
				{
					long hour = minutes/60;
					alertTime = hour + "小时前";
				}
			}
		}
		return alertTime;
	}

    /** The current month, January being 0. */
    public static int getMonth()
    {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth()
    {
        // Reads the system Resources, so it reports the default display metrics without needing an
        // app Context.
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
