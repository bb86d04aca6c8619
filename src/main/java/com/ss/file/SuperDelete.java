/*
 * Deletes a file, or a folder with everything under it, reporting each failure on standard output
 * and returning whether the path is gone. Folders are emptied by recursing into each child; after
 * each child the folder itself is tried, which only succeeds once the last child is gone.
 */
package com.ss.file;

import com.ss.check.NotNullCheck;

import java.io.File;

/**
 * 文件/文件夹删除
 */
public class SuperDelete
{
	
	public static boolean deleteFiles(String fileOrFolderPath)
	{
		// A path that fails NotNullCheck.str or does not exist returns false.
		if( NotNullCheck.str(fileOrFolderPath) && new File(fileOrFolderPath).exists() )
		{
			if( new File(fileOrFolderPath).isDirectory() )
			{
				File[] files = new File(fileOrFolderPath).listFiles();
				if( files.length == 0 )
				{
					return new File(fileOrFolderPath).delete();
				}
				
				System.out.println("files.length:" + files.length);
				for( File f : files )
				{
					System.out.println("f.getAbsolutePath():" + f.getAbsolutePath());
					boolean deleted = deleteFiles(f.getAbsolutePath());
					if( deleted == false )
					{
						System.out.println("SuperDelete deleteFiles file delete failed:" + f.getAbsolutePath());
					}
					
					// Fails and prints a message for every child but the last, while the folder
					// still has entries.
					boolean delete = f.getParentFile().delete();
					if( delete == false )
					{
						System.out.println("SuperDelete deleteFiles file delete failed:" + f.getParentFile());
					}
				}
			}
			else
			{
				return new File(fileOrFolderPath).delete();
			}
		}
		else
		{
			System.out.println("SuperDelete deleteFiles file not exist:" + fileOrFolderPath);
			return false;
		}
		// A non-empty folder counts as deleted only once it is gone.
		return !new File(fileOrFolderPath).exists();
	}
	
	public static void main(String[] args)
	{
		deleteFiles("D:\\test\\1\\2");
	}
}
