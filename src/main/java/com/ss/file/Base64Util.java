/*
 * Converts between files and Base64 text: file2Base64 reads a whole file into memory and encodes
 * it, and base64ToInputStream decodes text into an in-memory stream. The constructor is private,
 * so the one shared instance is reached through getSingleton.
 */
package com.ss.file;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

/**
 * Base64与文件互转
 */
public class Base64Util
{
	private static final Base64Util SINGLETON = new Base64Util();
	
	private Base64Util()
	{
	}
	
	public static Base64Util getSingleton()
	{
		return SINGLETON;
	}
	
	/**
	 * 文件内容转Base64
	 * @param path
	 * @return 读取失败返回null
	 */
	public String file2Base64(String path)
	{
		try
		{
			return Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(path)));
		}
		catch( IOException e )
		{
			e.printStackTrace();
		}
		// Reached only after an IOException, which is printed and not rethrown, so callers must
		// handle null.
		return null;
	}
	
	/**
	 * Base64解码为输入流
	 * @param base64
	 * @return
	 */
	public InputStream base64ToInputStream(String base64)
	{
		// Text that is not valid Base64 makes the JDK decoder throw IllegalArgumentException here.
		return new ByteArrayInputStream(Base64.getDecoder().decode(base64));
	}
}
