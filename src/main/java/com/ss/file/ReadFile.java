/*
 * Formats byte counts as sized strings, reads a text file into a list of lines, and lists the
 * files under a directory. The public getFiles normalizes the root, then the private getFiles
 * walks it recursively, passing one shared list and the original root down so each entry can be
 * made relative to it.
 */
package com.ss.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 文件读取
 */
public class ReadFile
{
	/**
	 * 将字节大小格式化为带单位的字符串
	 * @param size
	 * @return
	 */
	public static String getFileSize(long size)
	{
		// Units are binary: each step is 1024 times the one before.
		long kb = 1024;
		long mb = kb * 1024;
		long gb = mb * 1024;
		long tb = gb * 1024;
		
		String ret = null;
		
		// Up to two decimals with trailing zeros dropped: 1536 gives "1.5 KB", 1024 gives "1 KB".
		DecimalFormat df = new DecimalFormat("0.##");
		
		// Picks the largest unit the size reaches; a negative size matches no branch and returns
		// null.
		if( size >= tb )
		{
			ret = df.format(size / (tb * 1.0)) + " TB";
		}
		else if( size >= gb )
		{
			ret = df.format(size / (gb * 1.0)) + " GB";
		}
		else if( size >= mb )
		{
			ret = df.format(size / (mb * 1.0)) + " MB";
		}
		else if( size >= kb )
		{
			ret = df.format(size / (kb * 1.0)) + " KB";
		}
		else if( size >= 0 )
		{
			ret = df.format(size / 1.0) + " Byte";
		}
		
		return ret;
	}
	
	/**
	 * 将字节大小按指定单位格式化
	 * @param size
	 * @param unit byte/kb/mb/gb/tb
	 * @return
	 */
	public static String getFileSize(long size, String unit)
	{
		long kb = 1024;
		long mb = kb * 1024;
		long gb = mb * 1024;
		long tb = gb * 1024;
		
		String ret = null;
		
		DecimalFormat df = new DecimalFormat("0.##");
		
		// A null unit throws NullPointerException. An unknown unit, or a size below the chosen
		// unit (500 with "kb"), returns null.
		switch( unit.toLowerCase() )
		{
			case "byte" :
				if( size >= 0 )
				{
					ret = df.format(size / 1.0) + " Byte";
				}
				break;
			case "kb" :
				if( size >= kb )
				{
					ret = df.format(size / (kb * 1.0)) + " KB";
				}
				break;
			case "mb" :
				if( size >= mb )
				{
					ret = df.format(size / (mb * 1.0)) + " MB";
				}
				break;
			case "gb" :
				if( size >= gb )
				{
					ret = df.format(size / (gb * 1.0)) + " GB";
				}
				break;
			case "tb" :
				if( size >= tb )
				{
					ret = df.format(size / (tb * 1.0)) + " TB";
				}
				break;
		}
		
		return ret;
	}
	
	/**
	 * 按行读文件
	 * @param filePath
	 * @return
	 */
	public ArrayList<String> lineRead(String filePath)
	{
		ArrayList<String> arrayList = new ArrayList<String>();
		
		try
		{
			File file = new File(filePath);
			// No charset is given, so the platform default charset decodes the file.
			InputStreamReader inputReader = new InputStreamReader(new FileInputStream(file));
			BufferedReader bf = new BufferedReader(inputReader);
			try
			{
				String str;
				while( (str = bf.readLine()) != null )
				{
					arrayList.add(str);
				}
			}
			finally
			{
				bf.close();
				inputReader.close();
			}
			
		}
		catch( IOException e )
		{
			e.printStackTrace();
			// Any IOException, a missing file included, reaches the caller unchecked.
			throw new UncheckedIOException(e);
		}
		return arrayList;
	}
	
	/**
	 * 获取某目录下的所有文件/文件夹名称
	 * @param searchPath 给定目录
	 * @param absoluteFilePath 获得绝对路径(true)/相对路径(false)/相对searchPath的路径(null)
	 * @param isSuffix 文件返回后缀(true)/去掉后缀(false)
	 * @param hasSons 是否获取后代文件(true)，还是第一层文件(false)
	 * @return
	 */
	public static ArrayList<String> getFiles(String searchPath, Boolean absoluteFilePath, boolean isSuffix, boolean hasSons)
					throws FileNotFoundException
	{
		if( searchPath == null || searchPath.trim().length() < 1 )
		{
			throw new FileNotFoundException("文件目录不能为空！");
		}
		
		// Appending "/" lets the root be stripped from child paths, e.g. "data" becomes "data/".
		if( searchPath.lastIndexOf("/") != (searchPath.length() - 1) )
		{
			searchPath = searchPath + "/";
		}
		
		
		// A null list marks the top level; the root is passed twice so it stays fixed while the
		// second path descends.
		return getFiles(null, searchPath, searchPath, absoluteFilePath, isSuffix, hasSons);
	}
	
	private static ArrayList<String> getFiles(ArrayList<String> sonList, String searchPathBak,
															String searchPath, Boolean absoluteFilePath, boolean isSuffix, boolean hasSons)
					throws FileNotFoundException
	{
		File file = new File(searchPath);
		if( !file.exists() )
		{
			throw new FileNotFoundException("文件目录不正确！");
		}
		
		if( !file.isDirectory() )
		{
			throw new FileNotFoundException("传入非目录地址！");
		}
		
		ArrayList<String> files = null;
		// Nested calls add to the caller's list instead of making their own.
		if( sonList == null )
		{
			files = new ArrayList<String>();
		}
		else
		{
			files = sonList;
		}
		
		File[] tempList = file.listFiles();
		for( int i = 0; i < tempList.length; i++ )
		{
			if( tempList[i].isFile() )
			{
				String fileName = null;
				// With null, top-level files give bare names and deeper ones a path relative to
				// the root: root "data/" and data/a/b.txt give "a/b.txt".
				if( absoluteFilePath == null )//相对searchPath的路径
				{
					if( sonList == null )
					{
						fileName = tempList[i].getName();
					}
					else
					{
						fileName = relativePath(tempList[i], searchPathBak);
					}
				}
				else
				{
					if( absoluteFilePath )//返回绝对路径
					{
						try
						{
							fileName = tempList[i].getCanonicalPath();
						}
						catch( IOException e )
						{
							e.printStackTrace();
						}
					}
					else//返回相对路径
					{
						fileName = relativePath(tempList[i], searchPathBak);
					}
				}
				
				if( isSuffix )
				{
					files.add(fileName);
				}
				else
				{
					// Only the last extension is removed: "a.tar.gz" becomes "a.tar", and a name
					// with no dot is kept whole.
					int dotIndex = fileName.lastIndexOf(".");
					files.add(dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName);
				}
				
			}
			else if( tempList[i].isDirectory() )
			{
				if( hasSons )
				{
					getFiles(files, searchPathBak, tempList[i].getPath(), absoluteFilePath, isSuffix, hasSons);
				}
				else
				{
					// Non-recursive mode: the subdirectory itself is added, not entered.
					if( Boolean.TRUE.equals(absoluteFilePath) )
					{
						files.add(tempList[i].getPath());
					}
					else
					{
						// Backslashes become "/" before the current directory path, ending in "/"
						// at the top level, is cut out, so "data/sub" under "data/" gives "sub".
						files.add(tempList[i].getPath().replaceAll("\\\\", "/").replace(searchPath, ""));//兼容windows, 获取相对路径
					}
				}
				
			}
			else
			{
				throw new FileNotFoundException("未知 类型文件(夹)");
			}
		}
		
		return files;
	}
	
	/**
	 * 文件相对root的路径
	 * Backslashes are turned into "/" so the Windows path matches the root, which was given with "/".
	 */
	private static String relativePath(File file, String root)
	{
		// Pattern.quote makes the root match literally, and only its first occurrence is removed.
		return file.getPath().replaceAll("\\\\", "/").replaceFirst(Pattern.quote(root), "");//兼容windows
	}
	
}
