/*
 * Holds an empty main method that does nothing when run.
 */
package com.ss.excel.util.excel;

public class LogConfig
{
	
	public static void main(String[] args)
	{
	}
}
