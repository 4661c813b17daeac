/*
 * Static helpers for strings, numbers, validation, files and a class-wide Properties store. The
 * store is filled by loadProperties or loadPropertiesFromFile and read through getProperty,
 * getPropertyOrDefault and getProperties, so lookups return values only after loading. The number
 * parsers check text against digitsPattern and check its range with BigDecimal before parsing,
 * falling back to a default. getRemainingSeconds works with DateUtils, combining addDays and the
 * compact time format with timeDifference and formatHms. The public static lists and fields hold
 * mutable state shared by all code in the process that uses this class.
 */
package com.ixvivo.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils2
{
	/**
	 * Shared by every loader and getter; each load adds or overwrites keys, no method here clears
	 * it, and getProperties hands out this live object.
	 */
	private static Properties properties = new Properties();
	
    /**
     * Matches only text of one or more 0-9 digits, so signs, spaces, decimals and the empty string
     * are rejected.
     */
    public static final String digitsPattern = "^\\d+$";
    
	public StringUtils2(){}

	public static int successCount = 0;
	public static int failureCount = 0;
	public static List<String> itemList = new ArrayList<String>();
	public static String separator = "";
	public static String fallback = "";
	public static List<String> extraList = new ArrayList<String>();

	/**
	 * Prints formatThousands for a sample value.
	 */
	public static void main(String[] args)
	{
		System.out.println(formatThousands(235678L));
	}

	/** 二进制算法求最大公约数 */
	public static int gcd(int first, int second)
	{
		if (first < second)
		{
			first = gcd(second, first);
		}
		else if (second != 0)
		{
			if (isEven(first))
			{
				if (isEven(second))
				{
					first = gcd(first / 2, second / 2) * 2;
				}
				else
				{
					first = gcd(first / 2, second);
				}
			}
			else if (isEven(second))
			{
				first = gcd(first, second / 2);
			}
			else
			{
				first = gcd(second, first - second);
			}
		}
		return first;
	}

	private static boolean isEven(int value)
	{
		return value % 2 == 0;
	}

	/**
	 * Returns false only on an IOException while reading; the stream is closed here on every path,
	 * so callers must not reuse it.
	 */
	public static boolean loadProperties(InputStream input)
	{
		boolean flag = true;
		try
		{
			properties.load(input);
		} catch (IOException ioe)
		{
			flag = false;
		} finally
		{
			if (input != null)
			{
				try
				{
					input.close();
				} catch (IOException ioe)
				{
					ioe.printStackTrace();
				}
			}
		}
		return flag;
	}

	/**
	 * Returns null, not an empty array, for a null or empty list.
	 */
	public static String[] toArray(List<String> list)
	{
		String[] ss = null;
		if (list != null && list.size() > 0)
		{
			ss = new String[list.size()];

			for (int i = 0; i < list.size(); i++)
			{
				ss[i] = list.get(i);
			}
		}

		return ss;
	}

	/**
	 * Copies every entry not equal to element into an array one shorter. At the last index, if
	 * nothing has been dropped yet (i equals m) and the last entry differs too, the original array
	 * is returned. E.g. [a,b,c] minus b gives [a,c], minus x returns the same array, and a null or
	 * empty array or a blank element gives null.
	 */
	public static String[] removeElement(String[] origArr, String element)
	{
		if (origArr == null || origArr.length <= 0 || StringUtils2.isBlank(element))
		{
			return null;
		}
		else
		{
			int orgLen = origArr.length;
			int dstLen = orgLen - 1;

			String[] dstArr = new String[dstLen];

			int m = 0;
			for (int i = 0; i < orgLen; i++)
			{
				if (i == orgLen - 1 && i == m)
				{
					if (!element.equals(origArr[i]))
					{
						return origArr;
					}
				}
				else if (!element.equals(origArr[i]))
				{
					dstArr[m] = origArr[i];
					m++;
				}
			}
			return dstArr;
		}
	}

	public static String getAppRoot()
	{
		// Null when the asopdc.root system property is unset.
		return System.getProperty("asopdc.root");
	}


	/**
	 * Groups thousands, e.g. 235678 gives 235,678, with the grouping symbol taken from the default
	 * locale.
	 */
	public static String formatThousands(long value)
	{
		String style = "#,###";
		DecimalFormat df = new DecimalFormat(style);

		String formated = df.format(value);

		return formated;
	}

	//list-->"a|b|c"
	public static String joinObjects(List<Object> list, String separator)
	{
		StringBuilder builder = new StringBuilder();
		if (list != null && list.size() > 0)
		{
			for (Object value : list)
			{
				// Every value gets separator in front, and exactly one leading character is cut
				// afterwards, so the join is even only for a one-character separator; null entries
				// appear as "null".
				builder.append(separator + value);
			}
			if (builder.length() > 0)
			{
				return builder.substring(1).toString();
			}
			else
			{
				return builder.toString();
			}
		}
		else
		{
			return builder.toString();
		}
	}


	public static void setProperty(String key, String value)
	{
		// Writes into the shared store; Properties, as a Hashtable, throws NullPointerException
		// for a null key or value.
		properties.setProperty(key, value);
	}
	
	public static boolean isNumeric(String str){
        
        return str!=null && str.matches(StringUtils2.digitsPattern);
     }
    
    public static int parseIntOrDefault(String intStr, int defaultValue)
    {
        int retint = defaultValue;
        
        // The digits-only check sends signs and negatives to the default, and the BigDecimal
        // comparison catches values above Integer.MAX_VALUE before parseInt could throw, e.g.
        // "2147483648" gives defaultValue and "007" gives 7.
        if (isNumeric(intStr) && new BigDecimal(intStr).compareTo(BigDecimal.valueOf(Integer.MAX_VALUE)) <= 0)
        {
            retint = Integer.parseInt(intStr);
        }
        
        return retint;
    }

	public static int parseIntOrZero(String intStr)
	{
		int retint = 0;
		retint = parseIntOrDefault(intStr,retint);
		return retint;
	}
    
    public static long parseLongOrDefault(String intStr, long defaultValue)
    {
        long retint = defaultValue;
        
        // Same checks as parseIntOrDefault, against Long.MAX_VALUE.
        if (isNumeric(intStr) && new BigDecimal(intStr).compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) <= 0)
        {
            retint = Long.parseLong(intStr);
        }
        
        return retint;
    }

    public static long parseLongOrZero(String intStr)
    {
        long retint = 0L;
        
        retint = parseLongOrDefault(intStr,0L);
        
        return retint;
    }
    
    public static Double multiplyDecimal(Double d1, Double d2) {
		// Going through toString lets BigDecimal work on the decimal text, so 0.1 times 3 gives
		// 0.3 rather than the double product 0.30000000000000004; null arguments throw.
		BigDecimal bd1 = new BigDecimal(d1.toString());
		BigDecimal bd2 = new BigDecimal(d2.toString());
		Double value = new Double(bd1.multiply(bd2).doubleValue());
		return value;
	}

	/**两个数值字符串相加或相减
	 * @param isSubtractionNo 是否为减法操作，否(+)，是(-)
	 * @param firstEdIncome
	 * @param expectedIncome
	 * @return
	 */
	public static Double calculate(boolean isSubtractionNo,String firstEdIncome,String expectedIncome){
		Double resultIncome = 0.0;
		if (StringUtils2.isBlank(firstEdIncome) || StringUtils2.isBlank(expectedIncome)) {
			resultIncome = 0.0;
			return resultIncome;
		}
		BigDecimal bd1 = new BigDecimal(firstEdIncome);
		BigDecimal bd2 = new BigDecimal(expectedIncome);
		if (isSubtractionNo) {//减法
			resultIncome = bd1.subtract(bd2).doubleValue();
		}else{//加法
			resultIncome = bd1.add(bd2).doubleValue();
		}
        return resultIncome;

	}

	/**
	 * 计算指定时间（基于1970-1-1）与当前系统时间的相对时间，比如：15分钟前
	 *
	 * @param timeMillis
	 * @return
	 */
	public static String formatTimeAgo(long timeMillis)
	{

		// The absolute difference is used, so a time in the future also reads as so long ago.
		// Whole minutes pick the unit: under one minute 刚刚, under an hour minutes, under a day
		// hours, under 365 days days, else 365-day years; e.g. 90 minutes gives 1 小时前.
		long absTimeDiff = Math.abs(timeMillis - System.currentTimeMillis());
		String str = "刚刚";

		if (absTimeDiff <= 0)
			return str;

		long minutes = absTimeDiff / 1000 / 60;

		if (minutes <= 0)
		{
			str = "刚刚";
		}
		else if (minutes < 60)
		{
			str = minutes + " 分钟前";
		}
		else if (minutes >= 60 && minutes < 24 * 60)
		{
			long hour = minutes / 60;
			str = hour + " 小时前";
		}
		else if (minutes >= 24 * 60 && minutes < 365 * 24 * 60)// 大于一天，
		{
			long days = minutes / 60 / 24;

			str = days + " 天前";
		}
		else if (minutes >= 365 * 24 * 60)// 大于一年
		{
			str = minutes / (365 * 24 * 60) + " 年前";
		}

		return str;
	}


	public static String getPropertyOrDefault(String key, String defaultValue)
	{
		return properties.getProperty(key, defaultValue);
	}

    /**
     * Same prefix-then-cut join as joinObjects, so it also expects a one-character separator.
     */
    public static String joinPrefixed(List<String> prefixedValues,String separator)
    {
        StringBuilder builder = new StringBuilder();
        
        if (prefixedValues != null && prefixedValues.size() > 0)
        {
            for (String value : prefixedValues)
            {
                builder.append(separator + value);
            }
            
            if (builder.length() > 0)
            {
                return builder.substring(1).toString();
            }
            else
            {
                return builder.toString();
            }
        }
        else
        {
            return builder.toString();
        }
    }

    /**
     * Joins keys in the map's iteration order; a blank separator becomes "|", and a null or empty
     * map gives "".
     */
    public static String joinKeys(Map<String, String> map,String separator)
    {
    	if (map != null && map.size() > 0)
        {
        	if(StringUtils2.isBlank(separator))
    		{
        		separator = "|";
    		}
            StringBuilder builder = new StringBuilder();
            for(java.util.Map.Entry<String, String> entry : map.entrySet())
            {
                builder.append(separator+entry.getKey());
            }
            
            if (builder.length() > 0)
            {
                return builder.substring(1).toString();
            }
            else
            {
                return "";
            }
        }
        else
        {
            return "";
        }
    }

    /**
     * Like joinKeys for list values, e.g. [a,b,c] with a null separator gives a|b|c.
     */
    public static String joinList(List<String> list,String separator)
    {
    	if (list != null && list.size() > 0)
        {
        	if(StringUtils2.isBlank(separator))
    		{
        		separator = "|";
    		}
            StringBuilder builder = new StringBuilder();
            for(String value : list)
            {
                builder.append(separator+value);
            }
            
            if (builder.length() > 0)
            {
                return builder.substring(1).toString();
            }
            else
            {
                return "";
            }
        }
        else
        {
            return "";
        }
    }

	/**
	 * Changes the caller makes to the returned object are seen by every getter.
	 */
	public static Properties getProperties()
	{
		return properties;
	}

	/**
	 * Deletes a file, or a directory after its contents, recursing into subdirectories first;
	 * results of File.delete are not checked, and a path that is neither file nor directory is
	 * left alone.
	 */
	public static void deleteRecursively(File root)
	{
		if (root.isFile())
		{
			root.delete();
		}
		else
		{
			if (root.isDirectory())
			{
				File[] files = root.listFiles();
				if (files != null && files.length != 0)
				{
					for (File file : files)
					{
						if (file.isDirectory())
						{
							deleteRecursively(file);
						}
						file.delete();
					}
					root.delete();
				}
				else
				{
					root.delete();
				}
			}
		}
	}

	/**
	 * Renders seconds as HHmmss with two-digit fields, e.g. 3725 gives 010205; hours above 99 take
	 * more digits.
	 */
	private static String formatHms(long seconds)
	{
		StringBuilder hmsBuilder = new StringBuilder();
		String hour = "";
		String mintues = "";

		long hours = seconds / 3600;
		long mintuesLong = (seconds % 3600) / 60;
		long secondsLong = seconds % 3600 % 60;

		hour = twoDigits(hours);
		mintues = twoDigits(mintuesLong);
		String sec = twoDigits(secondsLong);
		hmsBuilder.append(hour);
		hmsBuilder.append(mintues);
		hmsBuilder.append(sec);
		return hmsBuilder.toString();
	}

	/**
	 * Zero and negative values become 00, and 1 to 9 get a leading zero.
	 */
	private static String twoDigits(long value)
	{
		String s = "00";
		if (value <= 0L)
			s = "00";
		else if (value > 0L && value < 10L)
			s = "0" + value;
		else if (value >= 10L)
			s = value + "";
		return s;
	}

    /**
     * True for null or "" (whitespace counts as text, unlike isBlank).
     */
    public static boolean isEmpty(String value)
    {
        return value == null || value.length() == 0;
    }

    public static boolean isBlank(String value)
    {
        // trim strips characters up to U+0020, so spaces and control characters count as blank but
        // other Unicode spaces do not.
        return value == null || value.trim().length()<=0;
    }
    
    public static boolean isNotBlank(String value)
    {
        return !isBlank(value);
    }
    
    /**
     * value is a file path; false when the file cannot be opened or read.
     */
    public static boolean loadPropertiesFromFile(String value)
    {
        boolean flag = false;
        try {
            flag = loadProperties(new FileInputStream(value));
        } catch (IOException e) {
            flag = false;
        }
        return flag;
    }
    
    public static String getProperty(String key)
    {
    	return properties.getProperty(key);
    }

    public static String stripHtml(String content)
    {
        if(content == null || content.trim().equals(""))
            return "";
        
        String regEx_html = "<[^>]*>";
        // A character class, not the sequence "/>": every (, ), /, > and < left anywhere in the
        // text is removed, including in plain prose.
        String regEx_html2 = "[(/>)<]";
        String regEx_html3 = "\\&[a-zA-Z]{1,10};";
        
        // Entities such as &nbsp; are removed first, then whole tags, then stray characters.
        content = content.replaceAll(regEx_html3, ""); //过滤html特殊标签格式
        content = content.replaceAll(regEx_html, ""); //过滤html标签 
        content = content.replaceAll(regEx_html2, ""); //过滤html标签 
        return content; //返回纯文本
    }

    /**
     * Counts CJK ideographs from U+4E00 to U+9FA5 as 2 and every other char as 1, e.g. "ab中" gives
     * 4; a null name throws.
     */
    public static int getDisplayLength(String name)
    {
    	int length = 0;
    	for(int i=0;i<name.length();i++)
    	{
    		String str = name.substring(i,i+1);
    		
    		if(str.matches("[\u4e00-\u9fa5]"))
    		{
    			length+=2;
    		}
    		else
    		{
    			length++;
    		}
    	}
    	return length;
    }
    
    /**
     * True only when the text is not blank and every character is an ASCII letter, a digit, a CJK
     * ideograph, "-", "_" or "."; it returns false at the first other character, e.g. "a b" fails
     * on the space.
     */
    public static boolean isValidIdentifier(String value)
    {
    	boolean valid = false;
    	if(!StringUtils2.isBlank(value))
    	{
    		int nameSize = value.length();
    		Pattern pattern = Pattern.compile("[a-zA-Z]|\\d|[\u4e00-\u9fa5]|-|_|\\."); 
        	Matcher matcher = null;
        	
        	for(int i=0;i<nameSize;i++)
    		{
        		matcher= pattern.matcher(value.substring(i,i+1));  
        		
        		if(!matcher.find())
        		{
        			return valid;
        		}
    		}
        	valid = true;
    	}
    	
    	return valid;
    }
    
    /**
     * Blank gives null; otherwise the text is parsed as a double and shown as a grouped whole
     * number with DecimalFormat's half-even rounding, e.g. "1234.5" gives 1,234, while non-numeric
     * text throws NumberFormatException.
     */
    public static String formatNumber(String numberValue)
    {
        if(StringUtils2.isBlank(numberValue))
        {
            return null;
        }
        else
        {
            Double val = Double.parseDouble(numberValue);
            String style = "#,###";
            DecimalFormat df = new DecimalFormat(style);
            
            return df.format(val);
        }
    }
    
    public static boolean isEmail(String email)
    {
        // Local part of letters, digits, _, - and .; domain either dotted labels or a bracketed
        // three-part numeric prefix, ending in 2 to 4 letters or 1 to 3 digits with an optional
        // "]".
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

        Pattern p = Pattern.compile(strPattern);
        
        return p.matcher(email).matches();
    }
    
    public static boolean isPhoneNumber(String phoneNumber)
    {
        String strPattern = "^((13[0-9])|(15[0-9])|(14[1,4,5,7])|(17[0,6-8])|(18[0-9]))\\d{8}$";
        
        // Any text starting with 1000000 passes before the pattern is tried; otherwise 11 digits
        // beginning 13, 15 or 18 with any third digit, 14 followed by 1, 4, 5 or 7, or 17 followed
        // by 0, 6, 7 or 8.
        if(phoneNumber.startsWith("1000000"))
        {
            return true;
        }

        Pattern p = Pattern.compile(strPattern);
        
        return p.matcher(phoneNumber).matches();
    }

    /**
	 * 获取IP地址。
    */
    public static String getHostIp(String host)
    {
        InetAddress host1 = null;

        String ip = "";
        try {
            host1 = InetAddress.getByName(host);
            ip = host1.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        return ip;
    }
    
    /**
	 * 获取过期日期后一天距现在的剩余时间
	 * @param expireDateTime 过期日期，格式yyyyMMddHHmmss
	 * @return 剩余时分秒，格式HHmmss；已过期或参数无效时为"0"
	 */
	public static String getRemainingSeconds(String expireDateTime)
	{
		String timeLeftStr = "0";

		if(!TextUtils.isEmpty(expireDateTime)
				&& expireDateTime.length() == 14)
		{
			String tomorrow = DateUtils.addDays(expireDateTime,1,DateUtils.compactDateTime);
			String currentTimeStr = DateUtils.nowCompactDateTime();
			// Subtracting the 14-digit strings as numbers serves only as an ordering check, since
			// the digits order like the times they encode; an expiry addDays cannot read comes
			// back as "", counts as 0 and yields "0".
			long timeLeft = StringUtils2.parseLongOrZero(tomorrow) - StringUtils2.parseLongOrZero(currentTimeStr);

			if(timeLeft<=0)
				return timeLeftStr;
			else
			{
				// The real gap comes from timeDifference in milliseconds, divided down to seconds,
				// e.g. expiry 20110818120000 checked at 20110819110000 leaves 3600 seconds and
				// gives 010000.
				timeLeftStr = formatHms(timeDifference(tomorrow, currentTimeStr)/1000);
			}
		}
		
		return timeLeftStr;
	}
	/**
	 * Milliseconds from nowtime to expireTime, both yyyyMMddHHmmss; negative when the expiry is
	 * earlier, and 0 when either is null or empty or fails to parse.
	 */
	public static long timeDifference(String expireTime, String nowtime) {

        if (expireTime != null && !expireTime.isEmpty() && nowtime != null
                && !nowtime.isEmpty()) {
            long timeDif = 0;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date expireDate = null;
            Date nowDate = null;
            try {
                expireDate = sdf.parse(expireTime);
                nowDate = sdf.parse(nowtime);
            } catch (Exception e) {
            }
            if (expireDate != null && nowDate != null) {
                timeDif = expireDate.getTime() - nowDate.getTime();
            }
            return timeDif;
        }

        return 0;
    }

	/** Values the publish and list screens share while they are open. */
	public static List<String> uploadingImages = new ArrayList<String>();
	public static List<String> imagePaths = new ArrayList<String>();
	public static List<String> cacheList = new ArrayList<String>();
	public static List<String> cachedItems = new ArrayList<String>();
	public static String publishTitle;
	public static String publishContent;
	public static String location;
	public static String detail;
	public static int cachedWidth;
	public static int cachedHeight;
	public static int imageWidth;
	public static int imageHeight;

	public static boolean isNotEmpty(String value)
	{
		return !isEmpty(value);
	}

	/** True for null, "" and the text "null". */
	public static boolean isNull(String value)
	{
		return isEmpty(value) || "null".equals(value);
	}

	/** True for text that is not blank and not "null". */
	public static boolean isValid(String value)
	{
		return !isBlank(value) && !"null".equals(value);
	}

	/** The amount in the text, 0 when it holds none. */
	public static double toDouble(String amount)
	{
		try
		{
			// Trims before parsing; Double.parseDouble also accepts forms such as 1e3 and NaN.
			return isBlank(amount) ? 0 : Double.parseDouble(amount.trim());
		} catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/** The text, or "" for null. */
	public static String toText(String value)
	{
		return value == null ? "" : value;
	}

	/** The time as yyyy-MM-dd HH:mm. */
	public static String formatDate(long timeMillis)
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timeMillis));
	}

	/** A fixed line number: an optional area code of 3 or 4 digits (0...) and 7 or 8 digits. */
	public static boolean isTelNumber(String phoneNumber)
	{
		return phoneNumber != null && phoneNumber.matches("^(0\\d{2,3}-?)?\\d{7,8}$");
	}

	/** d1 / d2 to two decimals, rounded half up. */
	public static Double divide(Double d1, Double d2)
	{
		BigDecimal bd1 = new BigDecimal(d1.toString());
		BigDecimal bd2 = new BigDecimal(d2.toString());
		// A zero divisor throws ArithmeticException, and null arguments throw too.
		return bd1.divide(bd2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static String formatAmount(boolean isSubtractionNo, String first, String second)
	{
		// The String form of calculate, so blank input gives "0.0" and results of 10 million or
		// more use exponent notation such as 1.0E7.
		return String.valueOf(calculate(isSubtractionNo, first, second));
	}
}
