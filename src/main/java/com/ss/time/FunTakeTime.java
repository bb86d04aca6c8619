/*
 * Measures elapsed wall-clock milliseconds from the moment an instance is built.
 */
package com.ss.time;

/**
 * 计时:创建时开始计时
 */
public class FunTakeTime
{
	private long startTime = System.currentTimeMillis();
	
	/**
	 * 从创建到现在的耗时/ms
	 * @return
	 */
	public long getTime()
	{
		return System.currentTimeMillis() - startTime;
	}
}
