/*
 * Static path helpers: one reports whether a file exists and can create it along with its parent
 * folders, the other returns the last name in a path.
 */
package com.ss.file;

import java.io.File;
import java.io.IOException;

/**
 * 文件路径检查
 */
public class FilePathCheck
{
	/**
	 * 文件是否存在
	 * @param path
	 * @param create 不存在时是否创建(连同上级目录)
	 * @return 调用时文件是否已存在
	 */
	public static boolean fileIsExistAndCreate(String path, boolean create)
	{
		File file = new File(path);
		if( file.exists() )
		{
			return true;
		}
		if( create )
		{
			try
			{
				// The absolute form is used so that a bare name such as "a.txt" still has a parent
				// folder to create.
				File parent = file.getAbsoluteFile().getParentFile();
				if( parent != null )
				{
					parent.mkdirs();
				}
				file.createNewFile();
			}
			catch( IOException e )
			{
				e.printStackTrace();
			}
		}
		// False is also returned after a successful create, because the result reports only
		// whether the file existed before the call; a failed create is printed, not thrown.
		return false;
	}
	
	/**
	 * 获取路径末尾的文件名
	 * @param path
	 * @return 没有文件名时返回null
	 */
	public static String getFileNameFromPath(String path)
	{
		if( path == null )
		{
			return null;
		}
		String name = new File(path).getName();
		// A path such as "/" yields an empty name, which becomes null.
		return name.length() > 0 ? name : null;
	}
}
