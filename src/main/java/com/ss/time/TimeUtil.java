/*
 * Formats the current time with SimpleDateFormat and turns a millisecond duration into a minutes,
 * seconds and milliseconds text.
 */
package com.ss.time;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtil
{
	/**
	 * 当前时间,精确到秒
	 * @return
	 */
	public static String getFormatNowTimeToSeconds()
	{
		return getFormatNowTimeToSeconds("yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * 按指定格式获取当前时间
	 * @param pattern
	 * @return
	 */
	public static String getFormatNowTimeToSeconds(String pattern)
	{
		// A new SimpleDateFormat is built on every call, and an invalid pattern makes its
		// constructor throw IllegalArgumentException.
		return new SimpleDateFormat(pattern).format(new Date());
	}
	
	/**
	 * 将耗时(毫秒)转换为可读文本,如 1分2秒30毫秒
	 * @param millisecond
	 * @return
	 */
	public static String millisecondTakesTimeToDateStr(long millisecond)
	{
		// Example: 62030 ms gives 1 minute, 2030 / 1000 = 2 seconds and 30 ms, so 1分2秒30毫秒;
		// seconds appear whenever minutes do, so 60005 gives 1分0秒5毫秒.
		long minutes = millisecond / 60000;
		long seconds = millisecond % 60000 / 1000;
		String ret = millisecond % 1000 + "毫秒";
		if( minutes > 0 || seconds > 0 )
		{
			ret = seconds + "秒" + ret;
		}
		if( minutes > 0 )
		{
			ret = minutes + "分" + ret;
		}
		return ret;
	}
}
