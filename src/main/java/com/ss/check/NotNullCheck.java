package com.ss.check;

/**
 * 非空检查
 */
public class NotNullCheck
{
	/**
	 * 字符串既不为null也不为空白时返回true
	 * @param str
	 * @return
	 */
	public static boolean str(String str)
	{
		return str != null && str.trim().length() > 0;
	}
}
